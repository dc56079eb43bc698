/*
 * Shows the account panel of the "my" tab. It reads the saved login token, fetches the member-home
 * record over HTTP and, from the reply, shows either the login and register buttons or the user's
 * name, avatar, verification state and member type. Each row of the panel opens another screen,
 * and most of them send a logged-out user to login first. The panel is fetched again when the view
 * is created, on pull-to-refresh, on a LoginEvent and when some started activities return. The
 * field token and the visibility of the buttons are shared by all of these paths.
 */
package com.hzy.yishougou2.fragment;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.activity.AddressManageActivity;
import com.hzy.yishougou2.activity.ChangePasswordActivity;
import com.hzy.yishougou2.activity.LoginActvitiy;
import com.hzy.yishougou2.activity.MainActivity;
import com.hzy.yishougou2.activity.MineActivity;
import com.hzy.yishougou2.activity.MyCommentActivity;
import com.hzy.yishougou2.activity.MyOrderActivity;
import com.hzy.yishougou2.activity.Myconsult;
import com.hzy.yishougou2.activity.MyfavorActivity;
import com.hzy.yishougou2.activity.RefundActivity;
import com.hzy.yishougou2.activity.RegisterActivity;
import com.hzy.yishougou2.activity.StoreManageActivit;
import com.hzy.yishougou2.bean.AcountData;
import com.hzy.yishougou2.bean.Myacount;
import com.hzy.yishougou2.event.LoginEvent;
import com.hzy.yishougou2.utils.CookieSaveUtil;
import com.hzy.yishougou2.utils.Strings;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.JsonUtil;
import hzy.lib_ysg.util.ToastUtils;
import hzy.lib_ysg.util.UILUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registration on the EventBus happens in the constructor and ends only in onDestroy, so
 * LoginEvent reaches the instance even while its view is detached between onDestroyView and the
 * next onCreateView.
 */
public class UserFragment extends Fragment implements View.OnClickListener {

	/**
	 * Request code for login and register; onActivityResult fetches the account again whenever a
	 * result comes back with this code.
	 */
	private static final int FROM_userfragment = 1;
	/**
	 * Inflated once and reused, so widgets and listeners set in initview survive view recreation;
	 * onDestroyView detaches it from its parent.
	 */
	private View view = null;
	private ImageView iv_user;
	private Button btn_esc;
	private TextView tv_userName, tv_phone, tv_fukuan, tv_fahuo, tv_shouhuo,
			tv_pingjia, tv_regoods, tv_Status, tv_zixun;
	private Button btn_login, btn_register;
	private FragmentActivity activity;

	/**
	 * Null or empty means logged out; it is re-read from CookieSaveUtil in onCreateView, onClick
	 * and onActivityResult.
	 */
	String token;
	private PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * Set only by showProgressDialog; while it is null, disMissDialog does nothing.
	 */
	private ProgressDialog proDialog;
	private ImageView iv_level;

	public UserFragment() {
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		token = CookieSaveUtil.getPreference(activity);

		// Only the first call inflates and wires the layout; later calls return the cached view.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_user, container, false);
			initview();
		}
		// Runs on every onCreateView, so the panel is refreshed each time the view comes back.
		getmycount();
		return view;

	}

	// 获取我的帐户
	private void getmycount() {
		// Reads the preference directly rather than the token field; a blank value takes the
		// logged-out branch and sends no request.
		if (!Strings.isBlank(CookieSaveUtil.getPreference(activity))) {
			// 已登陆
			btn_esc.setVisibility(View.GONE); // 注销按钮
			tv_phone.setVisibility(View.VISIBLE);
			// The reply arrives asynchronously; every outcome ends the pull-to-refresh and
			// dismisses the dialog so neither spinner is left running.
			HTTPUtils.get(activity, UrlInterface.MEMBER_HOME,
					new VolleyListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mPullRefreshScrollView.onRefreshComplete();
							disMissDialog();

						}

						@Override
						public void onResponse(String response) {
							Log.d("UserFr", response);
							// A reply that is not JSON is reported as a network error.
							if (!JsonUtil.IsJson(response)) {
								ToastUtils.showToast(activity, "网络连接错误！");
								mPullRefreshScrollView.onRefreshComplete();
								disMissDialog();
							} else {
								// Any exception while parsing or reading the detail is reported as
								// not logged in or session expired, and the spinners still stop
								// below.
								try {
									doJSON(response);
								} catch (Exception e) {
									e.printStackTrace();
									ToastUtils.showToast(getActivity(),
											"您未登陆或登陆超时");
								}
								disMissDialog();
								mPullRefreshScrollView.onRefreshComplete();
							}
						}

					});
		} else {
			// 未登陆
			tv_userName.setVisibility(View.GONE);
			iv_level.setVisibility(View.GONE);
			tv_phone.setVisibility(View.GONE);
			tv_Status.setVisibility(View.GONE);
			btn_login.setVisibility(View.VISIBLE);
			btn_register.setVisibility(View.VISIBLE);
			btn_esc.setVisibility(View.GONE); // 注销按钮
			mPullRefreshScrollView.onRefreshComplete();
		}
	}

	/**
	 * The detail fields are read before code is checked, so the reply must carry a detail object
	 * even when code is not 1. Otherwise the exception is caught by the caller.
	 */
	private void doJSON(String response) {

		Myacount myacount = GsonUtils.parseJSON(response, Myacount.class);
		int code = myacount.getCode();
		AcountData detail = myacount.getDetail();
		int status = detail.getStatus();
		int Enter_type = detail.getEnter_type();
		int cangJia = detail.getWhether();
		// Code 1 means the account was returned. Login and register become INVISIBLE, which keeps
		// their space, and the profile widgets are shown.
		if (code == 1) {
			btn_login.setVisibility(View.INVISIBLE);
			btn_register.setVisibility(View.INVISIBLE);
			tv_userName.setVisibility(View.VISIBLE);
			tv_Status.setVisibility(View.VISIBLE);
			iv_level.setVisibility(View.VISIBLE);
			tv_userName.setText(detail.getUname());// 用户名
			UILUtils.displayImage(detail.getFace(), iv_user);// 用户头像
			// 认证状态
			switch (status) {
			case 0:
				tv_Status.setText(cangJia == 0 ? "未认证" : "未认证(合作商家)");
				iv_level.setImageResource(R.mipmap.ic_weirenzheng);
				break;
			case 1:
				tv_Status.setText(cangJia == 0 ? "已认证" : "已认证(合作商家)");
				iv_level.setImageResource(R.mipmap.ic_yirenzheng);
				break;
			case 2:
				tv_Status.setText(cangJia == 0 ? "未通过" : "未通过(合作商家)");
				iv_level.setImageResource(R.mipmap.ic_nopass);
				break;
			case 3:
				iv_level.setImageResource(R.mipmap.ic_daishenhe);
				tv_Status.setText(cangJia == 0 ? "待审核" : "待审核(合作商家)");
				break;
			case 4:
				iv_level.setImageResource(R.mipmap.ic_weijiaofei);
				tv_Status.setText(cangJia == 0 ? "未缴费" : "未缴费(合作商家)");
				break;
			}
			// 会员状态
			switch (Enter_type) {
			case 0:
				tv_phone.setText("普通会员");
				iv_level.setVisibility(View.GONE);
				tv_Status.setVisibility(View.GONE);
				break;
			case 1:
				tv_phone.setText("微商");
				break;
			case 2:
				tv_phone.setText("代理商");
				break;
			case 3:
				tv_phone.setText("厂商");
				break;

			}
		} else {
			// Any other code shows login and register again and hides the phone line, the level
			// icon and the logout button.
			btn_login.setVisibility(View.VISIBLE);
			btn_register.setVisibility(View.VISIBLE);
			tv_phone.setVisibility(View.GONE);
			iv_level.setVisibility(View.GONE);
			btn_esc.setVisibility(View.GONE); // 注销按钮

		}
	}

	// 初始化view
	private void initview() {
		mPullRefreshScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.scrollView1);
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Stamps the pull header with the current date and time before fetching
						// again.
						String label = DateUtils.formatDateTime(activity,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel("上次更新时间" + label);
						refreshView.getLoadingLayoutProxy().setReleaseLabel(
								"松开即可刷新...");
						getmycount();
					}
				});
		tv_userName = (TextView) view.findViewById(R.id.tv_userName);
		tv_phone = (TextView) view.findViewById(R.id.tv_phone);
		tv_Status = (TextView) view.findViewById(R.id.tv_Status);
		tv_fukuan = (TextView) view.findViewById(R.id.tv_fukuan);
		tv_fahuo = (TextView) view.findViewById(R.id.tv_fahuo);
		tv_shouhuo = (TextView) view.findViewById(R.id.tv_shouhuo);
		tv_pingjia = (TextView) view.findViewById(R.id.tv_pingjia);
		tv_regoods = (TextView) view.findViewById(R.id.tv_regoods);
		
		// The four order-count labels start hidden, and nothing in this class shows them again.
		tv_fukuan.setVisibility(View.GONE); // 待付款
		tv_fahuo.setVisibility(View.GONE);// 待发货
		tv_shouhuo.setVisibility(View.GONE);// 待收货
		tv_pingjia.setVisibility(View.GONE);// 待评论
		iv_user = (ImageView) view.findViewById(R.id.iv_user);
		iv_level = (ImageView) view.findViewById(R.id.iv_level);
		tv_userName.setOnClickListener(this);
		btn_login = (Button) view.findViewById(R.id.btn_login);
		btn_register = (Button) view.findViewById(R.id.btn_bindphone);
		btn_login.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		iv_user.setOnClickListener(this);

		view.findViewById(R.id.tv_addressmanage).setOnClickListener(this);
		view.findViewById(R.id.rl_order).setOnClickListener(this);
		view.findViewById(R.id.linear_unpay).setOnClickListener(this);
		view.findViewById(R.id.linear_unsend).setOnClickListener(this);
		view.findViewById(R.id.linear_unreceive).setOnClickListener(this);
		view.findViewById(R.id.linear_uncomment).setOnClickListener(this);
		view.findViewById(R.id.rl_info).setOnClickListener(this);
		view.findViewById(R.id.rl_address).setOnClickListener(this);
		view.findViewById(R.id.rl_collection).setOnClickListener(this);
		view.findViewById(R.id.rl_changePW).setOnClickListener(this);
		view.findViewById(R.id.rl_comment).setOnClickListener(this);
		view.findViewById(R.id.rl_shop).setOnClickListener(this);
		view.findViewById(R.id.rl_consultancy).setOnClickListener(this);
		view.findViewById(R.id.rl_refund).setOnClickListener(this);

		// Every account path hides this button, and so does updateCartNUM.
		btn_esc = (Button) view.findViewById(R.id.btn_esc);

		btn_esc.setOnClickListener(this);

		// With a saved token, login and register are hidden at once rather than waiting for the
		// reply.
		if (token != null && !"".equals(token)) {

			btn_login.setVisibility(View.GONE);
			btn_register.setVisibility(View.GONE);

		}
	}

	@Subscribe
	public void onEventMainThread(LoginEvent event) {
		getmycount();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		// Removing the cached view from its container lets onCreateView return the same view
		// later, since Android will not add a view that still has a parent.
		ViewGroup parent = (ViewGroup) view.getParent();
		parent.removeView(view);
		super.onDestroyView();

	}

	@Override
	public void onClick(View v) {
		// Re-read on each click so a login or logout made since the last fetch is respected.
		token = CookieSaveUtil.getPreference(activity);
		switch (v.getId()) {

		case R.id.btn_login:
			intent2login();
			break;

		// Each guarded row follows the same pattern. A null or empty token opens login with
		// request code 1, so the return triggers a fetch; otherwise the target screen opens.
		case R.id.iv_user:
		case R.id.rl_info:
			if (token == null || "".equals(token)) {
				intent2login();
			} else {
				intent2others(MineActivity.class);
			}
			break;
		// 去注册
		case R.id.btn_bindphone:
			intent2register();
			break;

		case R.id.tv_userName:
			if (token == null || "".equals(token)) {
				intent2login();
			}
			break;
		case R.id.rl_order:
			if (token == null || "".equals(token)) {

				intent2login();
			} else {
				intent2OrderActivity(0);
			}
			break;
		case R.id.linear_unpay:
			if (token == null || "".equals(token)) {
				intent2login();
			} else {
				intent2OrderActivity(1);
			}
			break;
		case R.id.linear_unsend:
			if (token == null || "".equals(token)) {
				intent2login();
			} else {
				intent2OrderActivity(2);
			}
			break;
		case R.id.linear_unreceive:
			if (token == null || "".equals(token)) {
				intent2login();
			} else {
				intent2OrderActivity(3);
			}
			break;
		case R.id.linear_uncomment:
			if (token == null || "".equals(token)) {
				intent2login();
			} else {
				intent2OrderActivity(4);
			}
			break;
		case R.id.rl_collection:
			if (token == null || "".equals(token)) {
				intent2login();
			} else {
				intent2others(MyfavorActivity.class);
			}
			break;
		// Refund and consultation open without a token check.
		case R.id.rl_refund:
			startActivity(new Intent(getActivity(), RefundActivity.class));
			break;
		case R.id.rl_address:
			if (token == null || "".equals(token)) {
				intent2login();
			} else {
				intent2others(AddressManageActivity.class);
			}
			break;
		case R.id.rl_comment:
			if (token == null || "".equals(token)) {
				intent2login();
			} else {
				intent2others(MyCommentActivity.class);
			}
			break;
		case R.id.rl_consultancy:
			startActivity(new Intent(getActivity(),Myconsult.class));
			break;
		case R.id.rl_changePW:
			if (token == null || "".equals(token)) {
				intent2login();
			} else {
				intent2others(ChangePasswordActivity.class);
			}
			break;
		case R.id.rl_shop:
			if (token == null || "".equals(token)) {
				intent2login();
			} else {
				// Store management opens only when the member-type text is not "普通会员". Ordinary
				// members get no response, and so does a panel where doJSON never set the text.
				if (!Strings.isEquals(tv_phone.getText().toString(), "普通会员")) {
					intent2others(StoreManageActivit.class);
				}

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Uses request code 1 and passes the same value as an extra, so returning from registration
	 * fetches the account.
	 */
	private void intent2register() {
		Intent intent = new Intent(activity, RegisterActivity.class);
		intent.putExtra("FROM_userfragment", FROM_userfragment);
		startActivityForResult(intent, FROM_userfragment);
	}

	/**
	 * Request code 0 matches none of the requestCode checks in onActivityResult, so only result
	 * codes 2 and 3 cause any action.
	 */
	private void intent2others(Class cls) {
		Intent intent = new Intent(activity, cls);
		startActivityForResult(intent, 0);
	}

	/**
	 * Lets the caller choose the request code checked in onActivityResult.
	 */
	private void intent2others(Class cls, int requestCode) {
		Intent intent = new Intent(activity, cls);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * The position is chosen by the clicked row: 0 for the order row, and 1 to 4 for unpaid,
	 * unsent, unreceived and uncommented.
	 */
	private void intent2OrderActivity(int position) {
		Intent intent = new Intent(activity, MyOrderActivity.class);
		intent.putExtra("position", position);
		startActivityForResult(intent, 0);
	}

	private void intent2login() {
		Intent intent = new Intent(activity, LoginActvitiy.class);
		startActivityForResult(intent, FROM_userfragment);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The cart count is refreshed first, then the token is re-read. The checks are
		// independent, so requestCode 1 with resultCode 2 sends two fetches.
		super.onActivityResult(requestCode, resultCode, data);
		updateCartNUM();
		token = CookieSaveUtil.getPreference(activity);
		if (requestCode == FROM_userfragment) {
			getmycount();
		}
		if (resultCode == 2) {
			getmycount();
		}
		if (requestCode == 3) {
			getmycount();
		}
		// Result code 3 restarts MainActivity at item 2 and finishes the current host activity.
		if (resultCode == 3) {
			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("curItem", 2);
			startActivity(intent);
			activity.finish();
		}
	}

	private void updateCartNUM() {

		// The host must be MainActivity, or this cast throws.
		MainActivity activity = (MainActivity) getActivity();
		activity.getcatnum();
		btn_esc.setVisibility(View.GONE);
	}

	/** 显示进度等待框 */
	public void showProgressDialog(String text, int style) {
		// Each call builds a new dialog and replaces the reference, so disMissDialog closes only
		// the most recent one.
		proDialog = new ProgressDialog(activity);
		proDialog.setMessage(text);
		proDialog.setProgressStyle(style);
		proDialog.show();
	}

	/** 进度框消失 */
	public void disMissDialog() {
		if (proDialog != null) {
			proDialog.dismiss();
		}
	}
}
