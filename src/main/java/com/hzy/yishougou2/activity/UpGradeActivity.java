/*
 * Shows the member's logo, name, phone and current type, taken from intent extras, and loads the
 * list of upgrade levels over HTTP into a horizontal RecyclerView. The first level is preselected
 * when the list arrives. Tapping another level updates the two labels and btypeId, and the adapter
 * highlights it. The pay button hands the chosen btypeId and the businessid extra to PayActivity2,
 * so btypeId is the state shared by the load callback, the item click and the pay button.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.adapter.UpgradeAdapter;
import com.hzy.yishougou2.bean.AgentList;
import com.hzy.yishougou2.utils.CookieSaveUtil;
import com.hzy.yishougou2.utils.SpacesItemDecoration;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.UILUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;

@ContentView(value = R.layout.activity_upgrade)
public class UpGradeActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private UpgradeAdapter adapter;
    private List<AgentList.DetailEntity> mDatas;
    /**
     * Labels indexed by btype minus one: btype 1 to 3 maps to entries 0 to 2.
     */
    private String[] type = new String[]{"分销商", "代理商", "厂商"};
    private ImageView ivLogo;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvType;
    private TextView tvAmount;
    private TextView tvCount;
    private Button btnZf;
    private String name;
    private String uname;
    private String logo;
    private int btype;
    private int businessid;
    /**
     * Level chosen for payment; stays 0 until the list loads or an item is tapped.
     */
    private int btypeId;

    @Override
    protected String activityLabel() {
        return "会员升级";
    }

    @Override
    public void Dorequst() {

    }

    @Override
    public void initview() {
        name = getIntent().getStringExtra("name");
        uname = getIntent().getStringExtra("uname");
        logo = getIntent().getStringExtra("logo");
        btype = getIntent().getIntExtra("btype", 0);
        businessid = getIntent().getIntExtra("business_id", 0);

        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvType = (TextView) findViewById(R.id.tv_btype);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        tvCount = (TextView) findViewById(R.id.tv_count);
        btnZf = (Button) findViewById(R.id.btn_zf);

        btnZf.setOnClickListener(this);
        UILUtils.displayImage(logo,ivLogo);
        tvName.setText(name);
        tvPhone.setText(uname);
        // The intent's btype is 1-based, so btype 2 reads type[1].
        tvType.setText(type[btype - 1]);

        // Only starts an asynchronous request; the list, labels and btypeId are filled later in
        // onResponse, which also uses adapter.
        initData();

        //recyclerView
        recyclerView=(RecyclerView)findViewById(R.id.recyclerview);
        //线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置为水平线性布局
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new UpgradeAdapter(this);
        //添加自定义分割线
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        //设置Adapter
        recyclerView.setAdapter(adapter);
        // Copies the tapped level's amount and cost into the labels and records its btype_id for
        // payment. SetSelect marks the position, and notifyDataSetChanged redraws the rows so the
        // new selection shows.
        adapter.setOnItemClickLitener(new UpgradeAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                tvAmount.setText("名额:" + mDatas.get(position).getAmount());
                tvCount.setText("金额:" + mDatas.get(position).getCost());
                btypeId = mDatas.get(position).getBtype_id();
                adapter.SetSelect(position);
                adapter.notifyDataSetChanged();
            }
        });
    }


    private void initData() {
        // Empty placeholder that the parsed response list replaces.
        mDatas = new ArrayList<>();

        // GET request that carries the saved cookie string as the Cookie header.
        OkHttpUtils.get()
                .addHeader("Cookie", CookieSaveUtil.getPreference(this))
                .url(UrlInterface.GETAGENT_LIST)
                .build()
                .execute(new StringCallback() {
                    // On a network error nothing changes: the list stays empty and btypeId stays
                    // 0.
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            AgentList agentList = GsonUtils.parseJSON(response, AgentList.class);
                            // The list is replaced, not merged, so the item click indexes into the
                            // newest response.
                            mDatas = agentList.getDetail();

                            adapter.setDatas(mDatas);
                            // Preselects the first level. If the list is empty, get(0) throws
                            // after the adapter is already updated. The catch leaves the labels
                            // and btypeId as they were.
                            tvAmount.setText("名额:" + mDatas.get(0).getAmount());
                            tvCount.setText("金额:" + mDatas.get(0).getCost());
                            btypeId = mDatas.get(0).getBtype_id();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_zf:
                // Pays for whichever level was last preselected or tapped.
                Intent intent = new Intent(UpGradeActivity.this, PayActivity2.class);
                intent.putExtra("btypeId", btypeId);
                intent.putExtra("businessid", businessid);
                startActivity(intent);
                break;
        }
    }
}
