/*
 * Configures the Universal-Image-Loader singleton once and loads images with one of two fixed
 * option sets. Both cache in memory and on disk; the list set also decodes to RGB_565, which
 * halves memory per pixel but drops transparency. displayImage before init fails, since UIL must
 * be initialized first.
 */
package hzy.lib_ysg.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载（Universal-Image-Loader）。init 由 Application 调用一次。
 * 空或 null 的地址不会出错：UIL 只会清空该 ImageView。
 */
public class UILUtils {

    /**
     * 列表用：加载前先清空，复用的行不会显示上一条的图片。
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 首页用（店铺头像、分类图标）：刷新时保留旧图直到新图到达，不闪烁。
     */
    private static final DisplayImageOptions OPTIONS_HOME = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static void init(Context context) {
        // OPTIONS also becomes the default for any UIL call that passes no options.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .defaultDisplayImageOptions(OPTIONS)
                .build();
        // UIL ignores a repeated init of the same singleton.
        ImageLoader.getInstance().init(config);
    }

    public static void displayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, OPTIONS);
    }

    public static void displayImage_home(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, OPTIONS_HOME);
    }
}
