/*
 * Lets the user choose an invoice header type, a header text and an invoice content category, then
 * hands the choice back to the previous page through EventBus. initview reads type, head and
 * content from the launch intent and checks the matching radio buttons. Because the listeners are
 * registered first, those checks run onCheckedChanged, which keeps type, billCotent and the header
 * field's enabled state in step with the buttons. Pressing the submit button reads the header
 * text, posts a BillInfoEvent with header, content and type, and closes the page.
 */
package com.hzy.yishougou2.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.event.BillInfoEvent;
import com.hzy.yishougou2.utils.Strings;

import hzy.lib_ysg.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置发票信息的页面
 */
@ContentView(R.layout.invoice_info)
public class BillInfoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.edt_bill_info)
    private EditText edtHead;

    @ViewInject(R.id.rg_bill_head)
    private RadioGroup rgHead;
    @ViewInject(R.id.rg_bill_content)
    private RadioGroup rgContent;
    @ViewInject(R.id.radio_billType1)
    private RadioButton rbBillType1;
    @ViewInject(R.id.radio_billType2)
    private RadioButton rbBillType2;
    @ViewInject(R.id.radio_billType3)
    private RadioButton rbBillType3;
    @ViewInject(R.id.radio_billType4)
    private RadioButton rbBillType4;

    @ViewInject(R.id.radio_unit)
    private RadioButton rbUnit;
    @ViewInject(R.id.radio_personal)
    private RadioButton rbPersonal;
    @ViewInject(R.id.radio_no)
    private RadioButton rbNo;
    @ViewInject(R.id.btn_subBill)
    private Button btnSubBill;

    /**
     * Header type code: 1 is personal, 2 is company, 3 is no invoice.
     */
    private int type;
    private String billHead = "";
    /**
     * Holds the label string of the chosen content radio, taken from and compared with the
     * billType1 to billType4 resources.
     */
    private String billCotent;

    @Override
    protected String activityLabel() {
        return "设置发票信息";
    }

    @Override
    public void Dorequst() {

    }

    @Override
    public void initview() {
        Intent intent = getIntent();
        // Example: with no extra the value is 3, so 不开发票 is preselected. A value outside 1 to 3
        // checks no header radio and is posted back unchanged unless the user picks one.
        type = intent.getIntExtra("type", 3);
        billHead = intent.getStringExtra("head");
        billCotent = intent.getStringExtra("content");

        btnSubBill.setOnClickListener(this);

        // Registered before the defaults below are checked, so each setChecked fires
        // onCheckedChanged. Otherwise the header field's enabled state and billCotent would not
        // follow the preselected buttons.
        rgHead.setOnCheckedChangeListener(this);
        rgContent.setOnCheckedChangeListener(this);

        // 设置默认选中的发票类型
        switch (type) {
            case 1://个人
                rbPersonal.setChecked(true);
                break;
            case 2://单位
                // The incoming header is shown only for the company type, and only when it is not
                // blank.
                if (!Strings.isBlank(billHead)){
                    edtHead.setText(billHead);
                }
                rbUnit.setChecked(true);
                break;
            case 3://不开发票
                rbNo.setChecked(true);
                break;
        }
        // Blank or missing content falls back to billType1. A non-blank value matching none of the
        // four labels leaves every content radio unchecked, while billCotent keeps the passed
        // value.
        if (Strings.isBlank(billCotent) || Strings.isEquals(billCotent, getString(R.string.billType1))) {
            rbBillType1.setChecked(true);
        } else if (Strings.isEquals(billCotent, getString(R.string.billType2))) {
            rbBillType2.setChecked(true);
        } else if (Strings.isEquals(billCotent, getString(R.string.billType3))) {
            rbBillType3.setChecked(true);
        } else if (Strings.isEquals(billCotent, getString(R.string.billType4))) {
            rbBillType4.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both radio groups share this listener, so the group id decides whether the header type
        // or the content label is updated.
        switch (group.getId()) {//不同的group
            case R.id.rg_bill_head:
                switch (checkedId) {
                    case R.id.radio_personal:
                        type = 1;
                        // The header text field is editable only while the company type is
                        // selected.
                        edtHead.setEnabled(false);
                        break;
                    case R.id.radio_unit:
                        type = 2;
                        edtHead.setEnabled(true);
                        break;
                    case R.id.radio_no:
                        type = 3;
                        edtHead.setEnabled(false);
                        break;
                    default:break;
                }
                break;
            case R.id.rg_bill_content:
                switch (checkedId) {
                    case R.id.radio_billType1:
                        billCotent = getString(R.string.billType1);
                        break;
                    case R.id.radio_billType2:
                        billCotent = getString(R.string.billType2);
                        break;
                    case R.id.radio_billType3:
                        billCotent = getString(R.string.billType3);
                        break;
                    case R.id.radio_billType4:
                        billCotent = getString(R.string.billType4);
                        break;
                    default:break;
                }
                break;
            default:break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_subBill:
                // The header is read from the field whatever the type, so text typed earlier is
                // still sent after switching to personal or no invoice.
                billHead = edtHead.getText().toString().trim();
                Log.d("BillInfo", type + "," + billHead + "," + billCotent);
                // The event carries the result instead of setResult, and it is posted before
                // finish so the previous page's subscriber receives it.
                EventBus.getDefault().post(new BillInfoEvent(billHead,billCotent,type));// 用事件总线实现，将发票信息传给上一个页面
                finish();
                break;
            default:break;
        }
    }
}
