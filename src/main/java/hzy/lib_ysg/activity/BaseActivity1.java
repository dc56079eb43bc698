/*
 * Follows BaseActivity's onCreate order without top bar or click handling: injection, then
 * initview(), then Dorequst(). activityLabel() must be implemented but is not called here.
 */
package hzy.lib_ysg.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.xutils.x;

/**
 * 自带顶栏的页面基类：只注入布局与控件，然后 initview()、Dorequst()。
 */
public abstract class BaseActivity1 extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initview();
        Dorequst();
    }

    protected abstract String activityLabel();

    public abstract void Dorequst();

    public abstract void initview();
}
