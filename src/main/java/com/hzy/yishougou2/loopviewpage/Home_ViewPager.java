/*
 * Changes only measuring: in the unbounded-height case it measures twice, first normally so
 * ViewPager creates its pages, then with an EXACTLY height taken from the tallest attached page.
 */
package com.hzy.yishougou2.loopviewpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 首页“8点档”和商品详情页用的 ViewPager。父布局不限高度时（列表的行、ScrollView 里），
 * 普通 ViewPager 高度为 0，这里改为按最高的一页决定自身高度；其余情况与 ViewPager 相同。
 */
public class Home_ViewPager extends ViewPager {

    public Home_ViewPager(Context context) {
        super(context);
    }

    public Home_ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 先让 ViewPager 测量一次，它会在这里创建页面
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With EXACTLY or AT_MOST height the first pass stands, so the pager acts like a plain
        // ViewPager.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            return;
        }
        // Pages are measured at the content width, e.g. measured width 1080 with 16 px padding on
        // each side gives 1048.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = 0;
        // Only attached pages count, and ViewPager attaches just those within its offscreen page
        // limit, so a taller distant page does not raise the height until it is attached.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        height += getPaddingTop() + getPaddingBottom();
        // With no attached pages the height is just the vertical padding.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
