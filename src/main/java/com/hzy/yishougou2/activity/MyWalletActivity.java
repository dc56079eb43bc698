/*
 * Shows the user's wallet figures on one screen. Dorequst sends a single GET, and its callback
 * parses the reply into MyWalletBean. It then copies values from three nested maps (store,
 * distributor and totals) into TextViews. initview binds those TextViews and the withdrawal and
 * bank buttons, and onClick sends each button to its own screen. The response callback writes to
 * the views that initview binds, so they have to be bound before a reply is handled.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.MyWalletBean;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;

import org.xutils.view.annotation.ContentView;

/**
 * 我的钱包
 */
@ContentView(R.layout.activity_my_wallet)
public class MyWalletActivity extends BaseActivity {
    /**
     * Holds the last parsed reply; each successful response replaces it.
     */
    private MyWalletBean myWalletBean;
    private TextView tv_Totalturnover;//总营业额
    private TextView tv_Amountfrozen;//冻结总额
    private TextView tv_Totalcommission;//总佣金
    private TextView tv_Cancarry;//可提金额
    private TextView tv_agentplaces;//代理分销商
    private TextView tv_Promotionplaces;//推广分销商
    private TextView tv_Joiningfees;//加盟费
    private TextView tv_PromotionAmountFrozen;//推广冻结金额
    private TextView tv_remainingplaces;//剩余名额
    private TextView tv_PromotionCosts;//推广费用
    private TextView tv_PromotionCommission;//推广佣金
    private TextView tv_Totalturnover2;//总营业额
    private TextView tv_TotalCancarry;//可提金额
    private TextView tv_TotalFreeze;//冻结金额
    private TextView tv_storeSales;

    @Override
    protected String activityLabel() {
        return "我的钱包";
    }

    @Override
    public void Dorequst() {
        // Sends one GET with no parameters. The error callback is empty, so on failure the screen
        // keeps whatever text its views already show.
        HTTPUtils.get(this, UrlInterface.MYWALLET, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }

            @Override
            public void onResponse(String s) {
                Log.e("MyWalletActivity", "MyWalletActivity:" + s);
                try {
                    // A parse failure, or a null detail or nested map, throws here or below and is
                    // caught at the end. Views set before the throw keep their new values and the
                    // rest stay unchanged.
                    myWalletBean = GsonUtils.parseJSON(s, MyWalletBean.class);
                    MyWalletBean.DetailEntity detailEntity = myWalletBean.getDetail();
                    // String concatenation turns each value into a String, so the CharSequence
                    // overload of setText is used whatever type the getter returns. This group
                    // fills the store section from getStoreMap.
                    tv_Totalturnover.setText(detailEntity.getStoreMap().getTurnover()+"");
                    tv_Amountfrozen.setText(detailEntity.getStoreMap().getFreeze()+"");
                    tv_Totalcommission.setText(detailEntity.getStoreMap().getTicheng()+"");
                    tv_Cancarry.setText(detailEntity.getStoreMap().getMaywithdraw()+"");

                    // Distributor section: its counts and amounts come from getDistributorMap.
                    tv_agentplaces.setText(detailEntity.getDistributorMap().getAgencyNum()+"");
                    tv_Promotionplaces.setText(detailEntity.getDistributorMap().getPopularize()+"");
                    tv_Joiningfees.setText(detailEntity.getDistributorMap().getLeague()+"");
                    tv_remainingplaces.setText(detailEntity.getDistributorMap().getSurplus()+"");
                    tv_PromotionCosts.setText(detailEntity.getDistributorMap().getPop_money()+"");
                    tv_PromotionCommission.setText(detailEntity.getDistributorMap().getTotaltx()+"");

                    // Totals section, read from getTotalMap.
                    tv_Totalturnover2.setText(detailEntity.getTotalMap().getTotalturnover()+"");
                    tv_TotalCancarry.setText(detailEntity.getTotalMap().getTotalwithdraw()+"");
                    tv_TotalFreeze.setText(detailEntity.getTotalMap().getTotalfreeze()+"");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initview() {
        // Both buttons report to this activity's onClick, which tells them apart by view id.
        findViewById(R.id.btn_withdrawal).setOnClickListener(this);
        findViewById(R.id.btn_bank).setOnClickListener(this);

        // The response handler in Dorequst writes to these fields, so they must be bound before a
        // reply arrives.
        tv_Totalturnover = (TextView) findViewById(R.id.tv_Totalturnover);
        tv_Amountfrozen = (TextView) findViewById(R.id.tv_Amountfrozen);
        tv_Totalcommission = (TextView) findViewById(R.id.tv_Totalcommission);
        tv_Cancarry = (TextView) findViewById(R.id.tv_Cancarry);
        tv_agentplaces = (TextView) findViewById(R.id.tv_agentplaces);
        tv_Promotionplaces = (TextView) findViewById(R.id.tv_Promotionplaces);
        tv_Joiningfees = (TextView) findViewById(R.id.tv_Joiningfees);
        tv_PromotionAmountFrozen = (TextView) findViewById(R.id.tv_PromotionAmountFrozen);
        tv_remainingplaces = (TextView) findViewById(R.id.tv_remainingplaces);
        tv_PromotionCosts = (TextView) findViewById(R.id.tv_PromotionCosts);
        tv_PromotionCommission = (TextView) findViewById(R.id.tv_PromotionCommission);
        tv_Totalturnover2 = (TextView) findViewById(R.id.tv_Totalturnover2);
        tv_TotalCancarry = (TextView) findViewById(R.id.tv_TotalCancarry);
        tv_TotalFreeze = (TextView) findViewById(R.id.tv_TotalFreeze);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. The switch then acts only on the two button ids
        // and ignores any other view.
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_withdrawal:
                intent2withdrawal();
                break;
            case R.id.btn_bank:
                intent = new Intent(this, com.hzy.yishougou2.activity.BankCardManage.class);
                startActivity(intent);
                break;
        }
    }

    private void intent2withdrawal() {
        Intent intent = new Intent(this, ApplicateWithdrawalActivity.class);
        startActivity(intent);
    }
}
