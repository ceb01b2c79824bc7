package com.elrodex.travel2.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a picture for a Fragment through Android's picker. The Fragment starts the picker and
 * passes its onActivityResult to onResult, which reports the chosen picture to the listener.
 */
public class FrPictureSelectUtil {
    private static final String TAG = "FrPictureSelectUtil";
    /**
     * Request code of the picker; the fragment's other screens use 0.
     */
    public static final int REQUEST_PICTURE = 0x3a1;
    /**
     * Longest side of the decoded picture, in pixels.
     */
    private static final int MAX_SIZE = 800;

    private final Fragment fragment;
    private final OnPictureSelectListener listener;

    public FrPictureSelectUtil(Fragment fragment, OnPictureSelectListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    public void pictureSelect() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(intent, REQUEST_PICTURE);
    }

    /**
     * Ignores other requests, a cancelled pick and a picture that can't be read.
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICTURE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        Bitmap bitmap = decode(uri);
        if (bitmap == null) {
            Tools.toastInfo(fragment.getActivity(), "图片读取失败");
            return;
        }
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        listener.onResult(path, bitmap);
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = fragment.getActivity().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = fragment.getActivity().getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "cannot read " + uri + ": " + e);
            return null;
        }
    }
}
