/*
 * Provides a form for adding a bank card. Tapping the account-type field opens a dialog listing
 * the banks in Items, and picking one stores its one-based position in cardType. Saving checks
 * holder, bank, card number and type in that order. It then posts them to ADDBANKCARD, and when
 * the server returns code 1 it sets result code 2 and closes.
 */
package com.hzy.yishougou2.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.UrlInterface.UrlInterface;
import com.hzy.yishougou2.adapter.AddBankAdapter;
import com.hzy.yishougou2.bean.BaseBean;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_add_bank_card)
public class AddBankCardActivity extends BaseActivity {
    private EditText et_CardUser, et_Cardbank, et_CardNum;
    private TextView et_Cardtype;
    /**
     * Positions in this list define the bank_type sent to the server, so reordering or inserting
     * entries changes the codes sent.
     */
    List<String> Items = new ArrayList<>();
    /**
     * Stays 0 until a type is picked, and Dosave treats 0 as no selection.
     */
    int cardType;

    @Override
    protected String activityLabel() {
        return "添加银行卡";
    }


    @Override
    public void initview() {
        Items.add("中国银行");
        Items.add("中国建设银行");
        Items.add("中国工商银行");
        Items.add("中国农业银行");
        Items.add("中国邮政储蓄");
        et_CardUser = (EditText) this.findViewById(R.id.et_CardUser);//持卡人
        et_Cardtype = (TextView) this.findViewById(R.id.et_Cardtype);//账户类型
        et_Cardbank = (EditText) this.findViewById(R.id.et_Cardbank);//开户行
        et_CardNum = (EditText) this.findViewById(R.id.et_CardNum);//卡号
        this.findViewById(R.id.btn_save).setOnClickListener(this);
        et_Cardtype.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The click is passed to BaseActivity first, then this screen handles its own two views.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.et_Cardtype:
                SelectCardType();
                break;
            case R.id.btn_save:
                Dosave();
                break;
        }
    }


    @Override
    public void Dorequst() {

    }

    private void SelectCardType() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setTitle("选择账户类型：");
        ListView lv_banktype = (ListView) dialog.findViewById(R.id.lv_banktype);
        AddBankAdapter adapter = new AddBankAdapter(this, Items, R.layout.city_item);
        lv_banktype.setAdapter(adapter);
        lv_banktype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_Cardtype.setText("" + Items.get(i));
                // Adds one so that 0 can mean unselected; for example, the third entry (index 2)
                // is sent as bank_type "3".
                cardType= i + 1;
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void Dosave() {
        String cardholder = et_CardUser.getText().toString();
        String openingBank = et_Cardbank.getText().toString();
        String cardNo = et_CardNum.getText().toString();
        final Map<String, String> parame = new HashMap<>();
        // The fields are not trimmed, so text made only of spaces passes these checks. Only the
        // first empty field is reported.
        if (cardholder != null && !"".equals(cardholder)) {
            if (openingBank != null && !"".equals(openingBank)) {
                if (cardNo != null && !"".equals(cardNo)) {
                    if (cardType == 0) {
                        ToastUtils.showToast(this, "请选择账户类型！");
                    } else {
                        parame.put("cardholder", "" + cardholder);
                        parame.put("bank_type", ""+cardType);
                        parame.put("openingBank", "" + openingBank);
                        parame.put("cardNo", "" + cardNo);
                        HTTPUtils.post(AddBankCardActivity.this, UrlInterface.ADDBANKCARD, parame, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                                BaseBean basebean= GsonUtils.parseJSON(response,BaseBean.class);
                                ToastUtils.showToast(AddBankCardActivity.this.getApplication(),basebean.getMsg());
                                if (basebean.getCode()==1){
                                    // Result code 2 tells the screen that launched this one that
                                    // the card was added; any other server code keeps the form
                                    // open.
                                    AddBankCardActivity.this.setResult(2);
                                    AddBankCardActivity.this.finish();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                ToastUtils.showToast(AddBankCardActivity.this, "网络连接错误！");
                            }
                        });
                    }
                } else {
                    ToastUtils.showToast(this, "请填写卡号！");
                }
            } else {
                ToastUtils.showToast(this, "请填写开户行！");
            }
        } else {
            ToastUtils.showToast(this, "请填写持卡人！");
        }

    }
}
