/*
 * Shares one configured image loader and one set of display options through a lazily created
 * singleton. getInstance builds the instance once, under a lock on the class, from the application
 * context, and the constructor then runs initializeImageLoader. That method initializes the
 * library's global ImageLoader with a disk cache in the app's own cache directory, MD5-hashed file
 * names and last-in-first-out loading. It also builds options that show one placeholder drawable
 * while loading, for an empty URI and on failure. displayImage passes those options with every
 * request.
 */
package com.elrodex.travel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.elrodex.travel.R;

public class ImageUtil {
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private final Context mContext;
    /**
     * Set on the first getInstance call; later calls return it and ignore the context they pass.
     */
    private static ImageUtil sInstance;

    public static ImageUtil getInstance(Context context)
    {
        if (sInstance == null)
        {
            synchronized (ImageUtil.class)
            {
                if (sInstance == null)
                {
                    // The application context lives as long as the process, so the singleton keeps
                    // no reference to the calling activity.
                    sInstance = new ImageUtil(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private ImageUtil(Context context)
    {
        mContext = context;
        initializeImageLoader() ;

    }

    /**
     * Rebuilds mOptions on every run; the constructor runs it once, so displayImage always has
     * options.
     */
    public ImageLoader initializeImageLoader()
    {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                mContext)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb sd卡(本地)缓存的最大值
                .discCache(new UnlimitedDiscCache(StorageUtils.getOwnCacheDirectory(mContext.getApplicationContext(), "imageloader/Cache"))) // 自定义缓存的路径
                .memoryCacheExtraOptions(1024, 1024)
                // 这个内存键值对选项仅仅用于Memory Cache的缓存，不会对本地缓存和WEB网址进行变动
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
        mImageLoader = ImageLoader.getInstance();
        mOptions = new DisplayImageOptions.Builder()
                // 设置imageloader的图片
                .showImageOnLoading(R.drawable.zhimo) // resource or drawable
                .showImageForEmptyUri(R.drawable.zhimo) // resource or drawable
                .showImageOnFail(R.drawable.zhimo)
                .cacheInMemory(true) // default is false
                .cacheOnDisk(true) // default is false
                .considerExifParams(true)
                // 图片可缩放
                // 类型
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888) // default
                .resetViewBeforeLoading(false) // default
                .build();
        return mImageLoader;
    }

    public void displayImage(String uri,ImageView imageview){
        // Same object as mImageLoader, because that field was assigned from
        // ImageLoader.getInstance().
        ImageLoader.getInstance().displayImage(uri, imageview, mOptions);
    }
}
