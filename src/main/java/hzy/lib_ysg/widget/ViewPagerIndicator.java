/*
 * Draws a row of outlined black dots and one filled red dot that slides along them to mark the
 * current page. setOffset moves the red dot and repaints the view, and size sets the dot count,
 * which defaults to 5.
 */
package hzy.lib_ysg.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import hzy.lib_ysg.util.ScreenUtils;

public class ViewPagerIndicator extends View {

    private static final float RADIUS = 10;
    private static final float CIRCLE_Y = 30;
    private static float CIRCLE_X = 130f;
    private Paint paint;
    private Paint currentPaint;
    private float offSet;
    private int size = 5;
    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // Starts the row 60 pixels left of screen centre, so a 1080-wide screen gives x = 480; the
        // field is static, so each new instance resets it for every instance.
        CIRCLE_X = (screenWidth/2-60 )/1;
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < getSize(); i++) {
            canvas.drawCircle(CIRCLE_X + i * RADIUS * 3, CIRCLE_Y, RADIUS, paint);
        }
        canvas.drawCircle(CIRCLE_X + offSet, CIRCLE_Y, RADIUS, currentPaint);
    }

    public void setOffset(int position, float offset) {
        // Dots are 3 radii (30) apart, so position 6 with size 5 and offset 0.5 gives (1 + 0.5) *
        // 30 = 45.
        offSet = (position%getSize()) * RADIUS * 3 + offset * RADIUS * 3;
        invalidate();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setTextSize(30);
        paint.setColor(Color.BLACK);

        currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        currentPaint.setTextSize(30);
        currentPaint.setColor(Color.RED);
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
