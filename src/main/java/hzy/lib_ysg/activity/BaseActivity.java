/*
 * Runs a fixed setup order in onCreate: xUtils injection first, so annotated layout and views
 * exist, then top bar wiring, then initview(), then Dorequst(), so subclasses can rely on views
 * being ready before requests start. It also handles the back view's clicks and owns one reusable
 * progress dialog.
 */
package hzy.lib_ysg.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.hzy.yishougou2.R;

import org.xutils.x;

/**
 * 页面基类：注入布局与控件，顶栏返回与标题，然后 initview()、Dorequst()。
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected View topBack;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initTopBar();
        initview();
        Dorequst();
    }

    protected void initTopBar() {
        topBack = findViewById(R.id.top_iv_back);
        // Layouts without a back view or title skip that part instead of failing.
        if (topBack != null) {
            topBack.setOnClickListener(this);
        }
        View title = findViewById(R.id.tv_top);
        // The title is set only when the view is a TextView; its text comes from activityLabel().
        if (title instanceof TextView) {
            ((TextView) title).setText(activityLabel());
        }
    }

    protected abstract String activityLabel();

    public abstract void Dorequst();

    public abstract void initview();

    /**
     * Subclasses that override onClick must call super or handle the back id themselves, or back
     * stops closing the page.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_iv_back) {
            finish();
        }
    }

    /**
     * The dialog is created once and reused; a call while it is showing only updates style and
     * message.
     */
    public void showProgressDialog(String text, int style) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setProgressStyle(style);
        progressDialog.setMessage(text);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    public void disMissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
