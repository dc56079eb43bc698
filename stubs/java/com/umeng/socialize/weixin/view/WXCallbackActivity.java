// Small stand-in for the share library's callback activity, written for this app: sharing is not rebuilt.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Empty here, unlike the library's activity, which takes in the share result and hands it on.
 */
public class WXCallbackActivity extends Activity {
}
