/*
 * Lists the user's bank cards from the BANKCARDLIST endpoint in a ListView, and lets a tapped card
 * be either picked for a withdrawal or opened for details. Dorequst fetches the list, replaces the
 * shared detail field and tells the adapter to redraw. The adapter reads that field on every call,
 * so the new list shows without rebinding. initview picks the mode from the launch intent: with
 * ApplicateWithdrawalActivity set true, a tap returns the card_id to the caller; otherwise it
 * opens BankCardInformationActivity. Adding a card goes through AddBankCardActivity, and a result
 * code of 2 from it triggers a fresh Dorequst.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.BankCardBean;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_bank_card_manage)
public class BankCardManage extends BaseActivity {
    /**
     * Shared between the network callback and the adapter. It starts empty, so the adapter reports
     * zero rows until the first response replaces it.
     */
    private List<BankCardBean.DetailEntity> detail = new ArrayList<>();
    private BankCardManageAdapter adapter;
    int banksize = 1;
    private ListView lv_bankmanage;
    /**
     * True when the caller passed ApplicateWithdrawalActivity=true. It switches item taps from
     * showing details to returning a card to that caller.
     */
    boolean IsFromApplicateWithdrawal;
    @Override
    protected String activityLabel() {
        return "银行卡";
    }

    @Override
    public void Dorequst() {
        String url = UrlInterface.BANKCARDLIST;
        HTTPUtils.get(this, url, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showToast(BankCardManage.this, "网络连接错误！");
            }

            @Override
            public void onResponse(String s) {
                try {
                    // Any exception from parsing or from the adapter update lands in the catch
                    // below and shows the same toast as a failed request.
                    BankCardBean bankCardBean = GsonUtils.parseJSON(s, BankCardBean.class);
                    detail = bankCardBean.getDetail();
                    // Relies on initview having created adapter before the response arrives.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(BankCardManage.this, "网络连接错误！");
                }
            }
        });
    }

    @Override
    public void initview() {
        IsFromApplicateWithdrawal = this.getIntent().getBooleanExtra("ApplicateWithdrawalActivity",false);
        lv_bankmanage = (ListView) findViewById(R.id.lv_bankcardManage);
        adapter = new BankCardManageAdapter();
        lv_bankmanage.setAdapter(adapter);
        lv_bankmanage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (IsFromApplicateWithdrawal){
                    // The activity's own launch intent is reused as the result data, so the extras
                    // it arrived with travel back alongside card_id under result code 1.
                    Intent data = BankCardManage.this.getIntent();
                    data.putExtra("card_id",adapter.getItem(i).getCard_id());
                    BankCardManage.this.setResult(1,data);
                    BankCardManage.this.finish();

                }else{
                    Intent intent = new Intent(BankCardManage.this, BankCardInformationActivity.class);
                    intent.putExtra("BankCardBean.DetailEntity", adapter.getItem(i));
                    startActivity(intent);
                }
            }
        });
        // Clicks on the add button are routed to this activity's onClick.
        findViewById(R.id.tv_addBankCard).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_addBankCard:
                intent2Add();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 reloads the list; the request code 0 used by intent2Add is not
        // checked.
        if (resultCode == 2){
            Dorequst();
        }
    }

    private void intent2Add() {
        Intent intent = new Intent(this, AddBankCardActivity.class);
        startActivityForResult(intent,0);

    }
    class BankCardManageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return detail.size();
        }

        @Override
        public BankCardBean.DetailEntity getItem(int i) {
            return detail.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are not used; item clicks work from the position i through getItem.
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // A recycled row is reused as is, and its text views are looked up again on every
                // call.
                view = getLayoutInflater().inflate(R.layout.item_bank_card_manage, null);
            }
            TextView tv_bankName = (TextView) view.findViewById(R.id.tv_bankName);
            TextView tv_CardType = (TextView) view.findViewById(R.id.tv_CardType);
            TextView tv_cardNO = (TextView) view.findViewById(R.id.tv_cardNO);
            BankCardBean.DetailEntity detailEntity = detail.get(i);
            // Concatenating with an empty string turns a null bank name into the text null instead
            // of throwing.
            tv_bankName.setText(""+detailEntity.getBankName());
            String cardno = detailEntity.getCardNo();
            // 只显示卡号后四位
            if (cardno.length()>4){
                tv_cardNO.setText("**** **** **** " + cardno.substring(cardno.length() - 4));
            }else{
                tv_cardNO.setText("**** **** **** " + cardno);

            }
            return view;
        }
    }
}
