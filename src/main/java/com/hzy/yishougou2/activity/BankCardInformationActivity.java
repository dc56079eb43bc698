/*
 * Shows one bank card's details. initview reads the card entry passed as a serializable extra and
 * fills type and number from it at once; Dorequst then fetches the card by its id to fill the
 * holder and the opening bank. Dorequst reads entity, so it needs initview to have run first.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.BankCardBean;
import com.hzy.yishougou2.bean.CardInfo;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_bank_card_information)
public class BankCardInformationActivity extends BaseActivity {
    private TextView et_CardUser;
    private TextView et_Cardtype;
    private TextView et_Cardbank;
    private TextView et_CardNo;
    private BankCardBean.DetailEntity entity;

    @Override
    protected String activityLabel() {
        return "银行卡信息";
    }

    @Override
    public void Dorequst() {
        // Needs entity from initview; the card id is appended straight to the URL.
        String path = UrlInterface.CARDINFO + entity.getCard_id();
        HTTPUtils.get(this, path, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String response) {
                CardInfo cardInfo = GsonUtils.parseJSON(response, CardInfo.class);
                // For any other code the holder and bank fields stay blank.
                if (cardInfo.getCode() == 1) {
                    et_CardUser.setText(cardInfo.getDetail().getCardholder());
                    et_Cardbank.setText(cardInfo.getDetail().getOpeningBank());

                }

            }
        });


    }

    @Override
    public void initview() {

        // The extra key is this literal string, and the sender must put the entry under the same
        // key.
        entity = (BankCardBean.DetailEntity) getIntent().getSerializableExtra("BankCardBean.DetailEntity");


        et_CardUser = (TextView) findViewById(R.id.et_CardUser);
        et_Cardtype = (TextView) findViewById(R.id.et_Cardtype);
        et_Cardbank = (TextView) findViewById(R.id.et_Cardbank);
        et_CardNo = (TextView) findViewById(R.id.et_CardNo);
        // Type and number come from the passed entry, not from the request.
        et_Cardtype.setText("" + entity.getBankName());
        et_CardNo.setText("" + entity.getCardNo());


    }
}
