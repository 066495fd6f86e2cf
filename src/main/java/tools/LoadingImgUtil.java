/*
 * Loads a remote image into an ImageView through the already initialised Universal Image Loader
 * singleton, with one shared set of display options that caches in memory and on disk and fades
 * the image in.
 */
package tools;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * 图片加载工具（Universal Image Loader）
 */
public class LoadingImgUtil {

    /**
     * 淡入动画时长（毫秒）
     */
    private static final int FADE_IN_MILLIS = 500;

    /**
     * 内存和磁盘缓存，加载完成后淡入显示
     */
    private static DisplayImageOptions animateOptions;

    /**
     * 加载网络图片到ImageView，带淡入动画
     *
     * @param url       图片地址
     * @param imageView 显示图片的控件
     */
    public static void loadimgAnimateOption(String url, ImageView imageView) {
        // MyApplication已经初始化了ImageLoader
        ImageLoader.getInstance().displayImage(url, imageView, getAnimateOptions());
    }

    private static DisplayImageOptions getAnimateOptions() {
        // Built on the first call and reused by every later load, so a change to these options
        // affects all callers; RGB_565 uses two bytes per pixel instead of four and drops
        // transparency.
        if (animateOptions == null) {
            animateOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new FadeInBitmapDisplayer(FADE_IN_MILLIS))
                    .build();
        }
        return animateOptions;
    }
}
