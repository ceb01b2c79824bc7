/*
 * Callback that receives a selected picture's path and bitmap.
 */
package com.elrodex.travel2.utils;

import android.graphics.Bitmap;

public interface OnPictureSelectListener {
    void onResult(String path, Bitmap bitmap);
}
