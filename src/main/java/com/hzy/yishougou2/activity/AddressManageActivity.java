/*
 * Lists the user's saved delivery addresses and lets them add, edit, delete or, when opened from
 * order confirmation, pick one. Dorequst fetches the list; each parsed response replaces
 * address_list, and the inner adapter reads that field on every call, so a notify redraws from the
 * newest list. Add and edit open AddAddressActivity with request code Address_edit, and any return
 * under that code reloads the list; a delete the server accepts reloads it too. When the launching
 * intent carries IsFROMConfirmOrder, tapping a row hands that address back with result code 1 and
 * closes the screen.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.AddressBean;
import com.hzy.yishougou2.bean.BaseBean;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.JsonUtil;
import hzy.lib_ysg.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_address_manage)
public class AddressManageActivity extends BaseActivity implements View.OnClickListener {

    private ListView lv_address;
    private Addadapter addadapter;
    /**
     * Request code for both the add and edit screens; any result under it triggers a reload.
     */
    private static final int Address_edit = 9;
    private AddressBean addressBean;
    /**
     * Replaced as a whole by each successful fetch; it starts empty, so the list shows no rows
     * until the first response.
     */
    private List<AddressBean.DetailEntity.AddressListEntity> address_list = new ArrayList<AddressBean.DetailEntity.AddressListEntity>();
    /**
     * Read once in initview; switches row taps into pick-and-return mode.
     */
    private boolean isFROMConfirmOrder;

    @Override
    protected String activityLabel() {
        return null;
    }

    @Override
    public void Dorequst() {
        getAddressdata();
    }

    private void getAddressdata() {
        HTTPUtils.get(this, UrlInterface.ADDRESS_LIST, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }

            @Override
            public void onResponse(String response) {
                System.out.println(response);
                // A body that is not JSON shows an error and keeps the current list.
                if (!JsonUtil.IsJson(response)) {
                    ToastUtils.showToast(AddressManageActivity.this, "网络连接错误！");
                    return;
                }
                addressBean = GsonUtils.parseJSON(response, AddressBean.class);
                // Reassigning the field is enough because getCount and getView read address_list
                // afresh each time.
                address_list = addressBean.getDetail().getAddress_list();
                addadapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initview() {
        isFROMConfirmOrder = getIntent().getBooleanExtra("IsFROMConfirmOrder", false);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        lv_address = (ListView) findViewById(R.id.lv_address);
        addadapter = new Addadapter();
        lv_address.setAdapter(addadapter);

    }

    private void deteleaddress(String addr_id) {
        // The address id is appended straight to the delete URL and sent as a GET.
        String path = UrlInterface.ADDRESS_DEL + addr_id;
        HTTPUtils.get(this, path, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String response) {
                BaseBean baseBean = GsonUtils.parseJSON(response, BaseBean.class);
                ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                // The server message is shown for every code, but only code 1 reloads the list.
                if (baseBean.getCode() == 1) {
                    getAddressdata();
                }
            }
        });
    }

    private void set_default(String addr_id) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so backing out of the add or edit screen also reloads.
        if (requestCode == Address_edit) {
            getAddressdata();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_add:
                // Started without the "editAdress" extra that the row's edit button sets.
                Intent intent = new Intent(this, AddAddressActivity.class);
                startActivityForResult(intent, Address_edit);
                break;
        }
    }

    class Addadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return address_list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, final ViewGroup parent) {
            Viewholder viewholder = null;
            // View-holder pattern: child views are looked up only when a row is inflated and
            // reused from the tag for recycled rows.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.listiview_address_item, null);
                TextView tv_receiveName = (TextView) view.findViewById(R.id.tv_receiveName);//收货人
                TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);//收货电话
                TextView tv_address = (TextView) view.findViewById(R.id.tv_address);//收货地址
                TextView tv_postCode = (TextView) view.findViewById(R.id.tv_postCode);//邮编
                TextView cb_isDefault = (TextView) view.findViewById(R.id.cb_isDefault);//是否是默认地址
                ImageView btn_edit = (ImageView) view.findViewById(R.id.btn_edit);//编辑
                Button btn_delete = (Button) view.findViewById(R.id.btn_delete);//删除
                viewholder = new Viewholder(tv_receiveName, tv_phone, tv_address, tv_postCode, cb_isDefault, btn_edit, btn_delete);
                view.setTag(viewholder);
            } else {
                viewholder = (Viewholder) view.getTag();
            }
            AddressBean.DetailEntity.AddressListEntity addressListEntity = address_list.get(position);
            viewholder.tv_receiveName.setText("收货人：" + addressListEntity.getName());
            viewholder.tv_phone.setText("电话：" + addressListEntity.getMobile());
            viewholder.tv_address.setText("收货地址：" + addressListEntity.getProvince() + addressListEntity.getCity() + addressListEntity.getRegion() + addressListEntity.getAddr());
            viewholder.tv_postCode.setText("邮编：" + addressListEntity.getZip());
            // def_addr of 1 shows the default marker; INVISIBLE keeps its space so rows line up.
            viewholder.cb_isDefault.setVisibility(addressListEntity.getDef_addr() == 1 ? View.VISIBLE : View.INVISIBLE);

            // Listeners are set again on every bind so a recycled row acts on the position it now
            // shows.
            viewholder.btn_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry is read from the list at click time, after any reload.
                    AddressBean.DetailEntity.AddressListEntity addressListEntity = address_list.get(position);
                    Intent intent = new Intent(AddressManageActivity.this, AddAddressActivity.class);
                    intent.putExtra("editAdress", true);
                    intent.putExtra("addressListEntity", addressListEntity);
                    startActivityForResult(intent, Address_edit);
                }
            });
            viewholder.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddressBean.DetailEntity.AddressListEntity addressListEntity = address_list.get(position);
                    deteleaddress("" + addressListEntity.getAddr_id());
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Outside pick mode a row tap has no effect.
                    if (isFROMConfirmOrder) {
                        AddressBean.DetailEntity.AddressListEntity addressListEntity = address_list.get(position);

                        // The launching intent itself is returned as the result data, so the
                        // caller gets its own extras back along with "address".
                        Intent intent = getIntent();
                        intent.putExtra("address", addressListEntity);
                        // The result code is 1, not RESULT_OK.
                        setResult(1,intent);
                        finish();

                    }
                }
            });


            return view;
        }

        /**
         * Holds one row's child views so getView can fill them without searching again.
         */
        class Viewholder {
            public TextView tv_receiveName;
            public TextView tv_phone;
            public TextView tv_address;
            public TextView tv_postCode;
            public TextView cb_isDefault;
            public ImageView btn_edit;
            public Button btn_delete;

            private Viewholder(TextView tv_receiveName, TextView tv_phone, TextView tv_address, TextView tv_postCode, TextView cb_isDefault, ImageView btn_edit, Button btn_delete) {
                this.tv_receiveName = tv_receiveName;
                this.tv_phone = tv_phone;
                this.tv_address = tv_address;
                this.tv_postCode = tv_postCode;
                this.cb_isDefault = cb_isDefault;
                this.btn_edit = btn_edit;
                this.btn_delete = btn_delete;
            }
        }
    }
}
