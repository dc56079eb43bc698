package hzy.lib_ysg.activity;

/**
 * 含 Fragment 的页面基类，与 BaseActivity 相同。
 */
public abstract class BasefragmentActivity extends BaseActivity {
}
