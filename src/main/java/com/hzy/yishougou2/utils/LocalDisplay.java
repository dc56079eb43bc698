/*
 * Reads the screen metrics once and converts layout sizes given in dp into pixels for views.
 * Horizontal values (widths and left/right margins or padding) go through designedDP2px, which
 * scales them from a 320dp-wide design to the real screen width. Vertical values use plain dp2px,
 * and the Ratio variants take pixel values as given. init must run before any conversion, because
 * until then density and width are zero and every converted value comes out 0.
 */
package com.hzy.yishougou2.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LocalDisplay {

	public static int SCREEN_WIDTH_PIXELS;
	public static int SCREEN_HEIGHT_PIXELS;
	public static float SCREEN_DENSITY;
	public static int SCREEN_WIDTH_DP;
	public static int SCREEN_HEIGHT_DP;
	
	/**
	 * Guards init so the metrics are read only on the first call with a non-null context.
	 */
	private static boolean sInitialed = false;
	
	public static void init(Context context){
		if (sInitialed || context == null) 
			return;
		
		sInitialed = true;
		
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		
		SCREEN_WIDTH_PIXELS = dm.widthPixels;
		SCREEN_HEIGHT_PIXELS = dm.heightPixels;
		SCREEN_DENSITY = dm.density;
		SCREEN_WIDTH_DP = (int) (SCREEN_WIDTH_PIXELS / dm.density);
		SCREEN_HEIGHT_DP = (int) (SCREEN_HEIGHT_PIXELS / dm.density);
	}
	
	public static int dp2px(float dpValue) {
		// Adds 0.5 before truncating so positive values round to the nearest pixel; for example,
		// 10dp at density 3 gives 30.5, then 30.
		return (int) (dpValue * SCREEN_DENSITY + 0.5f);
	}
	
	public static int designedDP2px(float designedDpValue) {
		
		// Scales by screen width over 320dp: on a 360dp screen at density 3, 10 becomes 11.25, and
		// dp2px then gives 34.
		if (SCREEN_WIDTH_DP != 320) {
			designedDpValue = designedDpValue*SCREEN_WIDTH_DP/320.0f;
		}
		
		return dp2px(designedDpValue);
	}
	public static void setPadding(View view, float l, float t, float r, float b){
		view.setPadding(designedDP2px(l), dp2px(t), designedDP2px(r), dp2px(b));
	}
	
	private static void haveMargins(ViewGroup.MarginLayoutParams params, float width, float height,  float l, float t, float r, float b){
		
		// A zero width or height means leave that dimension unchanged, so these helpers cannot set
		// a size of 0.
		if (width != 0) {
			params.width = designedDP2px(width);
		}
		if (height != 0) {
			params.height = dp2px(height);
		}
		params.setMargins(designedDP2px(l), dp2px(t), designedDP2px(r), dp2px(b));
	}
	
	private static void noMargins(ViewGroup.MarginLayoutParams params, float width, float height){
		if (width != 0) {
			params.width = designedDP2px(width);
		}
		if (height != 0) {
			params.height = dp2px(height);
		}
	}
	
	public static void setLinearParams(View view, float width, float height, float l, float t, float r, float b){
		// The cast throws ClassCastException unless the view's parent gave it LinearLayout params;
		// the other setters need the matching params type for their own layout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		haveMargins(params, width, height, l, t, r, b);
	}
	
	public static void setLinearParams(View view, float width, float height){
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		noMargins(params, width, height);
		// Only this no-margin overload also stretches an ImageView's content to fill the new size.
		if (view instanceof ImageView) {
			((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}
	
	public static void setRelaParams(View view, float width, float height, float l, float t, float r, float b){
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		haveMargins(params, width, height, l, t, r, b);
	}
	
	public static void setRelaParams(View view, float width, float height){
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		noMargins(params, width, height);
	}
	
	public static void setFrameParams(View view, float width, float height){
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		noMargins(params, width, height);
	}
	
	public static void setFrameParamsRatio(View view, float width, float height){
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		if (width != 0) {
			// Values are treated as pixels and truncated, with no dp or design-width scaling.
			params.width = (int)width;
		}
		if (height != 0) {
			params.height = (int)height;
		}
	}
	
	public static void setFrameParams(View view, float width, float height,  float l, float t, float r, float b){
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		haveMargins(params, width, height, l, t, r, b);
	}
	public static void setFrameParamsRatio(View view, float width, float height,  float l, float t, float r, float b){
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		if (width != 0) {
			params.width = (int)width;
		}
		if (height != 0) {
			params.height = (int)height;
		}
		params.setMargins((int)l, (int)t, (int)r, (int)b);
	}
	
	public static void setAbListViewParams(View view, float width, float height){
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
		if (width != 0) {
			params.width = designedDP2px(width);
		}
		if (height != 0) {
			params.height = dp2px(height);
		}
	}
	
	public static void setViewGroupParams(View view, float width, float height){
		// Uses the base params type, so it works under any parent but sets no margins.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (width != 0) {
			params.width = designedDP2px(width);
		}
		if (height != 0) {
			params.height = dp2px(height);
		}
	}
	
}
