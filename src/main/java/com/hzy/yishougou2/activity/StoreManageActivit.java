/*
 * Shows a store's summary in a list header and opens related screens from the list rows below it.
 * Dorequst fetches the store details once. Its callback fills the header views that initview looks
 * up, so initview must have run before the reply is handled. From the reply's pay flag and auth
 * status, the callback decides which of the two header buttons shows, with what label and which
 * target screen. Values from the reply are kept in fields so the button listeners can pass them on
 * as extras.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.adapter.StoreManageAdapter;
import com.hzy.yishougou2.bean.StoreManageBean;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.UILUtils;

import java.math.BigDecimal;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_store_manage)
public class StoreManageActivit extends BaseActivity {
    private ListView lv_store;
    private View headview;
    private StoreManageAdapter adapter;
    private ImageView iv_shop_icon, iv_rz;
    private TextView tv_shopname, tv_phone, tv_btype, tv_opentime, tv_storeStatus, tv_distributors_type, tv_Totalcommission, tv_LowerDistributors;
    private TextView tvUpgrade,tvJiaofei;
    private StoreManageBean storeManageBean;


    /**
     * Auth status from the reply. It indexes both str and icon, so only values 0 to 4 can be
     * shown.
     */
    private int astatus;
    private String reason;
    private int businessId;
    private String logo;
    private String name;
    private String uname;
    private int btype;
    /**
     * str and icon are parallel arrays: one auth status picks both the label and the badge image.
     * For example, status 2 picks the third label and the third icon.
     */
    private String[] str = {"未认证", "已认证", "未通过", "验证中", "未续费"};
    private int[] icon = {R.mipmap.icon_wrz, R.mipmap.icon_yrz, R.mipmap.icon_wtg, R.mipmap.icon_dshh, R.mipmap.icon_wjf};

    /**
     * Endpoints passed to PayActivity1 as the "url" extra: the first for the initial payment, the
     * second for renewal.
     */
    private String bussinessGoPayUrl = UrlInterface.BUSINESSGOTOPAY;
    private String bussinessRenewal = UrlInterface.BUSINESSRENEWAL;

    @Override
    protected String activityLabel() {
        return "店铺管理";
    }

    @Override
    public void Dorequst() {
        HTTPUtils.get(this, UrlInterface.STOREMANAGER, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println(volleyError);
            }

            @Override
            public void onResponse(String s) {
                Log.d("StoreManageAc", "StoreManageAc:" + s);
                // Any exception thrown while filling the header, such as a missing detail object
                // or an auth status outside 0 to 4, is printed. The views not yet reached keep
                // their previous contents.
                try {
                    storeManageBean = GsonUtils.parseJSON(s, StoreManageBean.class);
                    // Only code 1 fills the header. Any other code leaves it unchanged and shows
                    // no message.
                    if (storeManageBean.getCode() == 1) {

                        logo = storeManageBean.getDetail().getFace();
                        UILUtils.displayImage(logo, iv_shop_icon);
                        name = storeManageBean.getDetail().getName();
                        tv_shopname.setText(name);
                        uname = storeManageBean.getDetail().getUname();
                        tv_phone.setText(uname);
                        btype = storeManageBean.getDetail().getBtype();
                        // Types 1, 2 and 3 each set their own label. Any other value leaves the
                        // text view's previous text.
                        if (btype == 1) {
                            tv_btype.setText("分销商类型：分销商");
                        }
                        if (btype == 2) {
                            tv_btype.setText("分销商类型：代理商");
                        }
                        if (btype == 3) {
                            tv_btype.setText("分销商类型：厂商");
                        }

                        tv_opentime.setText("开店时间：" + storeManageBean.getDetail().getOpentime());
                        astatus = storeManageBean.getDetail().getAuth_status();
                        tv_storeStatus.setText("" + str[astatus]);
                        iv_rz.setImageResource(icon[astatus]);
                        // toPlainString prints the amount without exponent notation, so a value of
                        // 1E+3 shows as 1000.
                        BigDecimal bd = new BigDecimal(storeManageBean.getDetail().getTurnover());
                        tv_distributors_type.setText(bd.toPlainString());
                        tv_Totalcommission.setText(storeManageBean.getDetail().getProfit());
                        tv_LowerDistributors.setText(storeManageBean.getDetail().getDistributor() + "");
                        businessId = storeManageBean.getDetail().getBusiness_id();
                        reason = storeManageBean.getDetail().getRepulse();
                        // An unpaid store (is_pay 0) gets only the pay button. The early return
                        // skips every auth-status branch below.
                        if (storeManageBean.getDetail().getIs_pay() == 0) {
                            tvJiaofei.setVisibility(View.GONE);
                            tvUpgrade.setVisibility(View.VISIBLE);
                            tvUpgrade.setText("去支付");
                            tvUpgrade.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(StoreManageActivit.this, PayActivity1.class);
                                    intent.putExtra("businessId", businessId);
                                    intent.putExtra("url", bussinessGoPayUrl);
                                    startActivity(intent);
                                }
                            });

                            return;
                        }

                        // Each status branch sets the visibility of both buttons. Statuses 0 and 3
                        // hide both.
                        if (astatus == 0) {
                            tvJiaofei.setVisibility(View.GONE);
                            tvUpgrade.setVisibility(View.GONE);
                        } else if (astatus == 1) {
                            // Verified stores get an upgrade button that passes the current store
                            // details along.
                            tvUpgrade.setVisibility(View.VISIBLE);
                            tvJiaofei.setVisibility(View.GONE);
                            tvUpgrade.setText("升级");
                            tvUpgrade.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(StoreManageActivit.this, UpGradeActivity.class);
                                    intent.putExtra("btype", btype);
                                    intent.putExtra("logo", logo);
                                    intent.putExtra("name", name);
                                    intent.putExtra("uname", uname);
                                    intent.putExtra("business_id", businessId);
                                    startActivity(intent);
                                }
                            });
                        } else if (astatus == 2) {
                            // Rejected stores get a button that opens the rejection reason,
                            // together with the type and business id.
                            tvUpgrade.setVisibility(View.GONE);
                            tvJiaofei.setVisibility(View.VISIBLE);
                            tvJiaofei.setText("查看");
                            tvJiaofei.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(StoreManageActivit.this, ReasonActivity.class);
                                    intent.putExtra("reason", reason);
                                    intent.putExtra("btype", btype);
                                    intent.putExtra("businessId", businessId);
                                    startActivity(intent);
                                }
                            });

                        } else if (astatus == 3) {
                            tvJiaofei.setVisibility(View.GONE);
                            tvUpgrade.setVisibility(View.GONE);
                        } else if (astatus == 4) {
                            // Status 4 gets a renewal button that pays through the renewal
                            // endpoint.
                            tvJiaofei.setVisibility(View.VISIBLE);
                            tvUpgrade.setVisibility(View.GONE);
                            tvJiaofei.setText("续费");
                            tvJiaofei.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(StoreManageActivit.this, PayActivity1.class);
                                    intent.putExtra("businessId", businessId);
                                    intent.putExtra("url", bussinessRenewal);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void initview() {
        // The header is inflated with no parent, and all the summary views are looked up in it
        // rather than in the activity layout.
        headview = getLayoutInflater().inflate(R.layout.headview_store_manage, null);
        // Clicks on the QR code label are handled by this activity's onClick.
        headview.findViewById(R.id.tv_QRcode).setOnClickListener(this);
        iv_shop_icon = (ImageView) headview.findViewById(R.id.iv_shop_icon);
        iv_rz = (ImageView) headview.findViewById(R.id.iv_rz);
        tv_shopname = (TextView) headview.findViewById(R.id.tv_shopname);
        tv_phone = (TextView) headview.findViewById(R.id.tv_phone);
        tv_btype = (TextView) headview.findViewById(R.id.tv_btype);
        tv_opentime = (TextView) headview.findViewById(R.id.tv_opentime);
        tv_storeStatus = (TextView) headview.findViewById(R.id.tv_storeStatus);
        tv_distributors_type = (TextView) headview.findViewById(R.id.tv_distributors_type);
        tv_Totalcommission = (TextView) headview.findViewById(R.id.tv_Totalcommission);
        tv_LowerDistributors = (TextView) headview.findViewById(R.id.tv_LowerDistributors);
        tvUpgrade = (TextView) headview.findViewById(R.id.tv_upgrade);
        tvJiaofei = (TextView) headview.findViewById(R.id.tv_jiaofei);

        lv_store = (ListView) findViewById(R.id.lv_store);
        adapter = new StoreManageAdapter(this);
        // Added before setAdapter, which older Android versions require. Marking it non-selectable
        // keeps taps on the header from reaching the item click listener.
        lv_store.addHeaderView(headview, null, false);
        lv_store.setAdapter(adapter);
        lv_store.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Subtracting the header count makes the first adapter row 0. Rows 0 to 6 each
                // open a fixed screen, so StoreManageAdapter's row order must match this switch.
                // Positions above 6 do nothing.
                final int currentpos = i - lv_store.getHeaderViewsCount();
                switch (currentpos) {
                    case 0:
                        intent2activity(SalesPerformanceActivity.class);
                        break;
                    case 1:
                        intent2activity(MydistributorsActivity.class);
                        break;
                    case 2:
                        intent2activity(DistributorAuditActivity1.class);
                        break;
                    case 3:
                        intent2activity(MyPromoterActivity.class);
                        break;
                    case 4:
                        intent2activity(MyProfileActivity.class);
                        break;
                    case 5:
                        intent2activity(MyWalletActivity.class);
                        break;
                    case 6:
                        intent2activity(WithdrawActivity.class);
                        break;
                }
            }
        });
    }

    /**
     * Opens the given screen with no extras.
     */
    private void intent2activity(Class clas) {
        Intent i = new Intent(this, clas);
        startActivity(i);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the QR code label is handled here. Other ids get only the BaseActivity handling
        // called above.
        switch (view.getId()) {
            case R.id.tv_QRcode:
                intent2activity(My2codeActivity.class);
                break;
        }
    }
}
