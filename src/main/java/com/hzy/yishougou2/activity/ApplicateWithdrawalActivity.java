/*
 * Withdrawal request screen: it loads the available and pending balances, lets the user pick a
 * bank card and submits a whole-number amount. Dorequst stores the available balance in
 * availableMoney, which DoSaveApplicate later uses as the limit. Tapping any of the three card
 * labels opens BankCardManage; when it returns with result code 1, card_id is stored and
 * getCardInfo fills those labels. A submit is refused locally until a card is picked and an amount
 * within the limit is entered, and a successful one closes the screen.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.CardInfo;
import com.hzy.yishougou2.bean.GotoWithdraw;
import com.hzy.yishougou2.bean.WithDraw;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;

/**
 * 文件描述：申请提现界面
 */
@ContentView(R.layout.activity_withdrawal_application)
public class ApplicateWithdrawalActivity extends BaseActivity {
    private EditText et_withdrawalAmount;
    private TextView tv_carrying;
    private TextView tv_Cancarry;
    private TextView tv_CardType;
    private TextView tv_CardNo;
    private TextView tv_CardBank;

    @Override
    protected String activityLabel() {
        return "提现申请";
    }

    @Override
    public void Dorequst() {
        String path = UrlInterface.GOTOWITHDRAW;
        HTTPUtils.get(this, path, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String response) {
                try {

                    // Any parse failure or missing detail lands in the catch, leaving the labels
                    // and availableMoney as they were.
                    GotoWithdraw.DetailEntity detailEntity = GsonUtils.parseJSON(response, GotoWithdraw.class).getDetail();

                    // Stored for the limit check in DoSaveApplicate.
                    availableMoney = detailEntity.getMoney();
                    tv_Cancarry.setText("" + availableMoney);
                    tv_carrying.setText("" + detailEntity.getUnderway());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void initview() {
        tv_Cancarry = (TextView) findViewById(R.id.tv_Cancarry);
        tv_carrying = (TextView) findViewById(R.id.tv_carrying);

        tv_CardType = (TextView) findViewById(R.id.tv_CardType);
        tv_CardNo = (TextView) findViewById(R.id.tv_CardNo);
        tv_CardBank = (TextView) findViewById(R.id.tv_CardBank);
        tv_CardBank.setOnClickListener(this);

        tv_CardNo.setOnClickListener(this);

        tv_CardType.setOnClickListener(this);
        findViewById(R.id.btn_withdrawa).setOnClickListener(this);

        et_withdrawalAmount = (EditText) findViewById(R.id.et_WithdrawalAmount);
        et_withdrawalAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // All three card labels fall through to the same card picker.
            case R.id.tv_CardType:
            case R.id.tv_CardNo:
            case R.id.tv_CardBank:
                //选银行卡
                go2SelectCard();
                break;
            case R.id.btn_withdrawa:
                DoSaveApplicate();

                break;


        }

    }

    /**
     * 0 means no card picked yet; it is also the fallback when the returned intent has no
     * "card_id".
     */
    private int card_id;
    /**
     * Stays 0 until the balance loads, so before then every positive amount is refused.
     */
    private double availableMoney;

    private void DoSaveApplicate() {
        String money = et_withdrawalAmount.getText().toString();


        // Checks run in order: card picked, then amount entered, then amount within the balance.
        if (card_id == 0) {
            ToastUtils.showToast(this, "请选择银行卡");
        } else {
            if (money == null || "".equals(money)) {
                ToastUtils.showToast(this, "请填写提现金额！");
            } else {
                // The amount is parsed as a whole number and compared with the balance truncated
                // to int, e.g. 120.8 available gives a limit of 120, so 120 passes and 121 is
                // refused.
                int amount = Integer.parseInt(money);
                if (amount > (int) availableMoney) {
                    ToastUtils.showToast(this, "可提现金额不足");

                } else {
                    Map<String, String> param = new HashMap();
                    param.put("card_id", card_id + "");
                    param.put("money", amount + "");

                    String path = UrlInterface.SAVEWITHDRAW;

                    HTTPUtils.post(this, path, param, new VolleyListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                WithDraw basebean = GsonUtils.parseJSON(response, WithDraw.class);

                                ToastUtils.showToast(getApplicationContext(), basebean.getMsg());
                                if (basebean.getCode() == 1) {
                                    // Reloads the balances and then closes the screen.
                                    Dorequst();
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any reply with code 1 is taken as a card choice;
        // go2SelectCard is the only launch here.
        if (resultCode == 1) {//成功选择银行卡
            card_id = data.getIntExtra("card_id",0);

            getCardInfo();
        }
    }

    private void getCardInfo() {
        // The card id is appended straight to the info URL.
        String path = UrlInterface.CARDINFO + card_id;
        HTTPUtils.get(this, path, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String response) {
                CardInfo cardInfo = GsonUtils.parseJSON(response, CardInfo.class);
                // Only code 1 updates the three card labels; other codes leave the previous text.
                if (cardInfo.getCode() == 1) {
                    tv_CardType.setText("类型：" + cardInfo.getDetail().getBank_type());
                    tv_CardNo.setText("卡号：" + cardInfo.getDetail().getCardNo());
                    tv_CardBank.setText("开户行：" + cardInfo.getDetail().getOpeningBank());
                }


            }
        });
    }

    private void go2SelectCard() {
        Intent intent = new Intent(this, BankCardManage.class);
        intent.putExtra("ApplicateWithdrawalActivity", true);
        // Request code 1; the reply is recognised by its result code instead.
        startActivityForResult(intent, 1);
    }
}
