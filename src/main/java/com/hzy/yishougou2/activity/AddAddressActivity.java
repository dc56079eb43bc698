/*
 * Provides a form for adding a new shipping address or editing an existing one. initview reads the
 * intent extras "editAdress" and "addressListEntity", and when an entity is passed it fills the
 * fields and the region selections from it. Tapping the area text opens SelectAreaActivity, and
 * onActivityResult stores the returned province, city and county. The save button validates the
 * fields, then posts them to ADDRESS_EDIT or ADDRESS_ADD and finishes on a success code. The
 * isDefault flag is shared by initview, the toggle in onClick and the save request.
 */
package com.hzy.yishougou2.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.UrlInterface.UrlInterface;
import com.hzy.yishougou2.bean.AddressBean;
import com.hzy.yishougou2.bean.BaseBean;
import com.hzy.yishougou2.bean.ProvinceBean;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;

/**
 * The xUtils ContentView annotation names the layout for this screen, so there is no explicit
 * setContentView call here.
 */
@ContentView(R.layout.activity_add_address)
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    private EditText userName, tel, telcom, postal, addressDetail;
    private TextView addressCity, addressCity2, addressCity3, tv_area,setDefaultTv;
    /**
     * Null means not chosen yet, and DoEditAdress refuses to submit until all three region
     * selections are set.
     */
    private ProvinceBean.DetailEntity province = null;
    private ProvinceBean.DetailEntity city = null;
    private ProvinceBean.DetailEntity county = null;
    private   BaseBean baseBean;
    /**
     * Chosen by the caller through the "editAdress" extra. When true, the caller must also pass
     * "addressListEntity", because its addr_id is read during save.
     */
    private boolean isEdit;
    /**
     * Mirrors the on/off icon on setDefaultTv and is sent as def_addr "1" or "0".
     */
    private boolean isDefault;
    AddressBean.DetailEntity.AddressListEntity addressListEntity;
    private String url;

    @Override
    protected String activityLabel() {
        return "添加地址";
    }

    @Override
    public void initview() {
        isEdit=this.getIntent().getBooleanExtra("editAdress",false);
        addressListEntity=(AddressBean.DetailEntity.AddressListEntity) this.getIntent().getSerializableExtra("addressListEntity");
        topBack.setOnClickListener(this);
        this.findViewById(R.id.btn_sure).setOnClickListener(this);
        userName = (EditText) this.findViewById(R.id.userName);
        tel = (EditText) this.findViewById(R.id.tel);
        telcom = (EditText) this.findViewById(R.id.telcom);
        postal = (EditText) this.findViewById(R.id.postal);
        addressCity = (TextView) this.findViewById(R.id.addressCity);
        addressCity2 = (TextView) this.findViewById(R.id.addressCity2);
        addressCity3 = (TextView) this.findViewById(R.id.addressCity3);
        tv_area = (TextView) this.findViewById(R.id.tv_area);
        addressDetail = (EditText) this.findViewById(R.id.addressDetail);
        setDefaultTv = (TextView) this.findViewById(R.id.setdefault_tv);

        userName.setOnClickListener(this);
        tel.setOnClickListener(this);
        telcom.setOnClickListener(this);
        postal.setOnClickListener(this);
        addressCity.setOnClickListener(this);
        addressCity2.setOnClickListener(this);
        addressCity3.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        addressDetail.setOnClickListener(this);
        setDefaultTv.setOnClickListener(this);

       // Seeding province, city and county from the stored ids lets an edited address be saved
       // without reopening the area picker.
       if (addressListEntity!=null){
           userName.setText(""+addressListEntity.getName());
           tel.setText(""+addressListEntity.getMobile());
           postal.setText(""+addressListEntity.getZip());
           tv_area.setText(addressListEntity.getProvince()+addressListEntity.getCity()+addressListEntity.getRegion());
           addressDetail.setText(""+addressListEntity.getAddr());
           province = new ProvinceBean.DetailEntity(addressListEntity.getProvince_id(),addressListEntity.getProvince());
           city = new ProvinceBean.DetailEntity(addressListEntity.getCity_id(),addressListEntity.getCity());
           county = new ProvinceBean.DetailEntity(addressListEntity.getRegion_id(),addressListEntity.getRegion());

           if (addressListEntity.getDef_addr()==1){
                Drawable drawable=getResources().getDrawable(R.mipmap.on);
               // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set
               // to its minimum size first, or the icon would not show.
               drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
               setDefaultTv.setCompoundDrawables(null,null,drawable,null);
               isDefault = true;
           }else{
               isDefault = false;
               Drawable drawable=getResources().getDrawable(R.mipmap.off);
               drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
               setDefaultTv.setCompoundDrawables(null,null,drawable,null);
           }
       }

    }



    @Override
    public void Dorequst() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_iv_back:
                finish();
                break;
            case R.id.tv_area:
                Go2selectArea();
                break;
            case R.id.btn_sure://提交保存
                DoEditAdress();
                break;
            case R.id.setdefault_tv:
                // The icon is switched to the opposite of the current state and then the flag is
                // flipped, so the icon and isDefault stay in step.
                if (isDefault) {
                    Drawable drawable=getResources().getDrawable(R.mipmap.off);
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    setDefaultTv.setCompoundDrawables(null,null,drawable,null);
                }else{
                    Drawable drawable=getResources().getDrawable(R.mipmap.on);
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    setDefaultTv.setCompoundDrawables(null,null,drawable,null);
                }
                isDefault = !isDefault;
                break;


        }
    }

    private void DoEditAdress() {
        String uname = userName.getText().toString().trim();
        String telText = tel.getText().toString().trim();
        String postalText = postal.getText().toString().trim();
        String addressDetailText = addressDetail.getText().toString().trim();
        // The text is trimmed first, so a name made only of spaces counts as empty.
        if (uname != null &&!"".equals(uname)) {
            // istruePhoneNum shows its own error and toast, so nothing more is shown here when it
            // fails.
            if (istruePhoneNum()) {
                // The checks run in order, so only the first missing region is reported on each
                // tap.
                if (province == null) {
                    ToastUtils.showToast(getApplicationContext(), "请选择省");
                } else if (city == null) {
                    ToastUtils.showToast(getApplicationContext(), "请选择市");
                } else if (county == null) {
                    ToastUtils.showToast(getApplicationContext(), "请选择：县、区");
                } else if (addressDetailText != null&&!"".equals(addressDetailText)) {
                    Map<String, String> param = new HashMap<>();
                    param.put("name", "" + uname);
                    param.put("mobile", "" + telText);
                    param.put("province_id", "" + province.getRegion_id());
                    param.put("province", "" + province.getLocal_name());
                    param.put("city_id", "" + city.getRegion_id());
                    param.put("city", "" + city.getLocal_name());
                    param.put("region_id", "" + county.getRegion_id());
                    param.put("region", "" + county.getLocal_name());
                    param.put("zip", "" + postalText);
                    param.put("addr", "" + addressDetailText);
                    if (isDefault){
                        param.put("def_addr", "1");
                    }else{
                        param.put("def_addr", "0");
                    }
                    // Editing adds addr_id and targets the edit endpoint; a new address omits
                    // addr_id and targets the add endpoint.
                    if (isEdit){
                        param.put("addr_id", ""+addressListEntity.getAddr_id());
                        url= UrlInterface.ADDRESS_EDIT;
                    }else{
                        url= UrlInterface.ADDRESS_ADD;
                    }
                    HTTPUtils.post(AddAddressActivity.this,url, param, new VolleyListener() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            baseBean = GsonUtils.parseJSON(response, BaseBean.class);
                            ToastUtils.showToast(AddAddressActivity.this,baseBean.getMsg());
                            // Code 1 closes the screen. Any other code leaves the form open with
                            // the server's message shown by the toast above.
                            if (baseBean.getCode()==1){
                              finish();
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastUtils.showToast(AddAddressActivity.this, R.string.network_error);
                        }
                    });
                }else{
                    addressDetail.setError("请输入详细地址");
                    ToastUtils.showToast(getApplicationContext(),"请输入详细地址");
                }
            }

        }else {
            userName.setError("请输入收货人姓名");
            ToastUtils.showToast(getApplicationContext(),"请输入收货人姓名");
        }
    }

    private void Go2selectArea() {
        Intent intent = new Intent(this, SelectAreaActivity.class);
        // The request code is 0, but onActivityResult only checks the result code.
        this.startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 carries a selection. Any other result, such as backing out of the
        // picker, keeps the previous province, city and county.
        if (resultCode == 3) {
            province = (ProvinceBean.DetailEntity) data.getSerializableExtra("province");
            city = (ProvinceBean.DetailEntity) data.getSerializableExtra("city");
            county = (ProvinceBean.DetailEntity) data.getSerializableExtra("county");
            String provinceName="";
            String cityName="";
            String countyName = "";
            // A null name becomes empty so the combined label skips it; for example "A", "B" and a
            // null county show as "AB".
            if (province.getLocal_name()==null){
                provinceName="";
            }else{
                provinceName=province.getLocal_name();
            }
            if (city.getLocal_name()==null){
                cityName="";
            }else {
                cityName=city.getLocal_name();
            }
            if (county.getLocal_name()==null){
                countyName="";
            }else {
                countyName=county.getLocal_name();
            }
            tv_area.setText(provinceName + cityName+ countyName);
        }
    }
    /**
     * The pattern \d{11}, used with matches(), accepts exactly eleven digits. "12345678901"
     * passes, while ten digits, a leading "+" or any space fails. The text here is not trimmed,
     * unlike the value that is sent.
     */
    public boolean istruePhoneNum() {
        boolean flag = false;
        Pattern p = Pattern.compile("\\d{11}");
        String num = tel.getText().toString();
        Matcher m = p.matcher(num);
        if (num != null && !"".equals(num) && m.matches()) {
            flag = true;
        }else {
            tel.setError("请输入正确格式的电话号码");
            Toast.makeText(this, "请输入正确格式的电话号码", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }
}
