/*
 * Shows a carousel built from a FrameLayout holding one ViewPager. start() rebuilds the image
 * views, the adapter and the indicator dots; the Runnable next then advances one page each period
 * on a main-thread Handler, wrapping from the last page to the first. Every page selection, by
 * timer or swipe, goes through the page-change listener to showDot, so the dots follow the pager.
 * Attaching to a window restarts the timer and detaching stops it, and each restart removes any
 * pending post first so only one chain runs.
 */
package com.hzy.yishougou2.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import hzy.lib_ysg.util.UILUtils;

/**
 * 轮播图：一组图片（网络地址或本地资源）依次显示，可手动滑动，下方每张图一个圆点。
 */
public class BannerView extends FrameLayout {

    private final ViewPager pager;
    /**
     * Bound to the main looper, so timer steps touch views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Current image views; the timer runs only while there are more than one.
     */
    private final List<ImageView> images = new ArrayList<>();
    private final List<ImageView> dots = new ArrayList<>();
    /**
     * Delay between pages in milliseconds, set by start(); 0 before the first call.
     */
    private int period;
    private int dotOnRes;
    private int dotOffRes;

    /**
     * Reposts itself after each step, forming a chain that runs until removeCallbacks or until
     * fewer than two images remain; with 3 images the items go 0, 1, 2, 0.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                // Modulo wraps the last index to 0; smooth scrolling also animates the jump back
                // from the last page to the first.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size(), true);
                handler.postDelayed(this, period);
            }
        }
    };

    /**
     * Two-argument constructor, the one layout inflation uses; the pager is created in code and
     * fills the frame.
     */
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /**
     * 开始轮播，可重复调用（替换上一组图片）。urls 不为 null 时显示网络图片，否则显示 resIds 的本地图片；
     * 每 periodMs 毫秒换下一张；dotLayout 中每张图一个圆点，当前图为 dotOn，其余为 dotOff。
     * titles 不显示；listener 不为 null 时设为每张图的点击事件。
     */
    public void start(Context context, String[] urls, int[] resIds, int periodMs, LinearLayout dotLayout,
                      int dotOn, int dotOff, List<String> titles, View.OnClickListener listener) {
        // Cancel any pending step first, so a repeated call does not start a second chain.
        handler.removeCallbacks(next);
        period = periodMs;
        dotOnRes = dotOn;
        dotOffRes = dotOff;
        images.clear();
        // urls takes priority over resIds; with both null there are no images, no dots and no
        // timer.
        int count = urls != null ? urls.length : (resIds != null ? resIds.length : 0);
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (urls != null) {
                UILUtils.displayImage(urls[i], iv);
            } else {
                iv.setImageResource(resIds[i]);
            }
            if (listener != null) {
                iv.setOnClickListener(listener);
            }
            images.add(iv);
        }
        // The adapter gets its own copy of the list, so a later images.clear() does not empty an
        // adapter still attached.
        pager.setAdapter(new ImagePagerAdapter(new ArrayList<>(images)));

        // Dots are rebuilt from scratch; dotLayout must not be null.
        dotLayout.removeAllViews();
        dots.clear();
        // 4 dp in pixels, e.g. density 3 gives 12 px on each side of a dot.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            dotLayout.addView(dot, lp);
            dots.add(dot);
        }
        // A new adapter starts at item 0, so dot 0 is marked directly; with no dots this does
        // nothing.
        showDot(0);
        // A single image neither scrolls nor starts the timer.
        if (count > 1) {
            handler.postDelayed(next, period);
        }
    }

    /**
     * Every dot gets the off image except the one at position; an out-of-range position leaves all
     * off.
     */
    private void showDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == position ? dotOnRes : dotOffRes);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Remove before posting, so attaching after start() has already posted does not double the
        // chain.
        handler.removeCallbacks(next);
        if (images.size() > 1) {
            handler.postDelayed(next, period);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain so no steps run while the view is off screen.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    /**
     * Pages are fixed ImageView instances, not recreated: instantiateItem adds the stored view to
     * the container, destroyItem removes it, and the view itself serves as the key object.
     */
    private static class ImagePagerAdapter extends PagerAdapter {

        private final List<ImageView> pages;

        ImagePagerAdapter(List<ImageView> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = pages.get(position);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
