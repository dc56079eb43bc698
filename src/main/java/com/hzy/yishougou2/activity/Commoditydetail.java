/*
 * Shows one product's detail screen. The goods id from the launching intent is posted to the
 * detail endpoint, and the parsed reply fills the name, barcode, prices, stock and first gallery
 * image, then broadcasts the item's id over EventBus to the three tab fragments paged below. A
 * quantity stepper and a text watcher keep allNum, the count that is later sent with the product
 * id when adding to cart or buying now. The network callbacks write the views that initview binds,
 * so those views must be bound before a reply arrives. Buying now opens MainActivity once the cart
 * request answers, and the top icon adds the item to favourites.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.BaseApiBean;
import com.hzy.yishougou2.bean.CommodityBena;
import com.hzy.yishougou2.event.Conmmoditygooid;
import com.hzy.yishougou2.fragment.ProductDetailsTab1;
import com.hzy.yishougou2.fragment.ProductDetailsTab2;
import com.hzy.yishougou2.fragment.ProductDetailsTab3;
import com.hzy.yishougou2.loopviewpage.Home_ViewPager;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity1;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.JsonUtil;
import hzy.lib_ysg.util.ToastUtils;
import hzy.lib_ysg.util.UILUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;

/**
 * 描述:商品详情
 */
@ContentView(R.layout.commoditydetail)
public class Commoditydetail extends BaseActivity1 implements View.OnClickListener {

    private ImageView iv_commodity;
    private TextView tvStock;
    private Button btn_sub;
    private EditText et_count;
    private Button btn_add;
    private RelativeLayout rela_buyItNow;
    /**
     * Parsed detail reply, null until the first successful parse; the add button and the text
     * watcher read enable_store from it.
     */
    private CommodityBena commodityBena;
    private TextView tv_commodity_name;
    private TextView tv_commodity_barcode;
    private TextView tv_commodity_price;
    private TextView tv_commodity_spread;
    private TextView tvSold;
    private TextView tvExpressFee;
    /**
     * Goods id as a string from the launching intent, set when the detail request starts; the
     * favourite request sends it.
     */
    private String goods_id;
    /**
     * Quantity sent as num with the cart request; it starts at 1, the minus button never takes it
     * below 1, and the add button and the text watcher cap it at enable_store.
     */
    private int allNum = 1;
    private ImageView iv_top2;
    /**
     * Pages the three detail tabs; its page index matches positions in fragments and the tab cases
     * in onClick.
     */
    private Home_ViewPager comments_pager;
    private TextView comments_text_tab_1;
    private TextView comments_text_tab_2;
    private TextView comments_text_tab_3;
    private View comments_line1;
    private View comments_line2;
    private View comments_line3;
    private RelativeLayout rela_addshoppingcart;
    private int productId;

    @Override
    protected String activityLabel() {
        return "商品详情";
    }

    /**
     * Starts the detail request; its onResponse writes into views found in initview, so those
     * fields must be set by the time the reply comes back.
     */
    @Override
    public void Dorequst() {
        DownloadCommoditydetail();
    }

    @Override
    public void initview() {
        View include1 = findViewById(R.id.include1);
        ImageView top_iv_back = (ImageView) include1.findViewById(R.id.top_iv_back);
        top_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_commodity = (ImageView) findViewById(R.id.Iv_commodity);
        tv_commodity_name = (TextView) findViewById(R.id.Tv_commodity_name);
        tv_commodity_barcode = (TextView) findViewById(R.id.Tv_commodity_barcode);
        tv_commodity_price = (TextView) findViewById(R.id.Tv_commodity_Price);
        tv_commodity_spread = (TextView) findViewById(R.id.Tv_commodity_Spread);
        tvSold = (TextView) findViewById(R.id.Tv_commodity_sold);
        tvExpressFee = (TextView) findViewById(R.id.Tv_commodity_expressage);
        tvStock = (TextView) findViewById(R.id.tv_commodityDetail_stock);
        // ORs the strike-through bit into the existing paint flags, so the market price is drawn
        // crossed out and flags already on the paint are kept.
        tv_commodity_spread.getPaint().setFlags(tv_commodity_spread.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        iv_top2 = (ImageView) findViewById(R.id.Iv_top2);
        // The top-right header icon is made visible here and routed through onClick to
        // Downloadcollect.
        iv_top2.setVisibility(View.VISIBLE);
        rela_buyItNow = (RelativeLayout) findViewById(R.id.Rela_BuyItNow);
        rela_addshoppingcart = (RelativeLayout) findViewById(R.id.Rela_addshoppingcart);
        btn_sub = (Button) findViewById(R.id.btn_sub);
        btn_add = (Button) findViewById(R.id.btn_add);
        et_count = (EditText) findViewById(R.id.et_count);
        // initialCountText captures the initial text of the count field before any data is loaded.
        initialCountText = et_count.getText().toString();
        // Listeners and the pager are wired only after every view above has been looked up,
        // because both read these fields.
        viewClickListener();
        viewpageintview();
    }

    private void viewClickListener() {
        btn_sub.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        rela_buyItNow.setOnClickListener(this);
        rela_addshoppingcart.setOnClickListener(this);
        iv_top2.setOnClickListener(this);
    }

    private String initialCountText;
    private void viewpageintview() {
        //获取点击项的文字
        comments_text_tab_1 = (TextView) findViewById(R.id.comments_text_tab_1);
        comments_text_tab_2 = (TextView) findViewById(R.id.comments_text_tab_2);
        comments_text_tab_3 = (TextView) findViewById(R.id.comments_text_tab_3);
        /**
        //点击项跳转
         */
        comments_text_tab_1.setOnClickListener(this);
        comments_text_tab_2.setOnClickListener(this);
        comments_text_tab_3.setOnClickListener(this);
        /**
         * 获取点击项的指示线
         */
        comments_line1 = findViewById(R.id.comments_line1);
        comments_line2 = findViewById(R.id.comments_line2);
        comments_line3 = findViewById(R.id.comments_line3);
        /**
         * viewpager
         */
        comments_pager = (Home_ViewPager) findViewById(R.id.comments_pager);
        //设置viewPage的缓存界面数
        comments_pager.setOffscreenPageLimit(3);
        //设置适配器 ——需要绑定的数据
        fragments = new ArrayList<>();
        fragments.add(new ProductDetailsTab1());
        fragments.add(new ProductDetailsTab2());
        fragments.add(new ProductDetailsTab3());

        //添加viewpage的适配器，因为要绑定数据
        FragmentPagerAdapter Adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        //设置适配器
        comments_pager.setAdapter(Adapter);
        /**
         * 设置监听事件
         */
        comments_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 1. 重置所有的标题颜色和指示器的可见程度
                CommentsreSetViewState();

                // 2. 变色和点亮
                switch (position) {
                    case 0:
                        comments_text_tab_1.setTextColor(Color.parseColor("#814001"));
                        comments_line1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        comments_text_tab_2.setTextColor(Color.parseColor("#814001"));
                        comments_line2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        comments_text_tab_3.setTextColor(Color.parseColor("#814001"));
                        comments_line3.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 把标题都设置未选中状态(黑色)
     */
    protected void CommentsreSetViewState() {
        // Runs before each highlight so that only the selected tab ends up coloured and
        // underlined; moving from page 0 to page 2 clears tab 1's colour and line, then lights tab
        // 3.
        comments_text_tab_1.setTextColor(Color.parseColor("#000000"));
        comments_text_tab_2.setTextColor(Color.parseColor("#000000"));
        comments_text_tab_3.setTextColor(Color.parseColor("#000000"));

        comments_line1.setVisibility(View.GONE);
        comments_line2.setVisibility(View.GONE);
        comments_line3.setVisibility(View.GONE);
    }

    //绑定数据
    private List<Fragment> fragments;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // Add is capped by enable_store from the loaded detail; before the detail has
                // loaded, or when its load failed, the count stays as it is. With stock 5 and
                // allNum 5, pressing add leaves the count at 5.
                if (commodityBena != null && commodityBena.detail != null && allNum < commodityBena.detail.enable_store) {
                    allNum++;
                }
                // Once the detail has loaded, setText also fires the text watcher, which parses
                // the same number back into allNum.
                et_count.setText(allNum + "");

                break;
            case R.id.btn_sub:
                // Minus stops at 1: with allNum at 1 the count stays 1 and the field is rewritten
                // with the same value.
                if (allNum > 1) {
                    allNum--;
                }
                et_count.setText(allNum + "");

                break;
            case R.id.comments_text_tab_1:
                // Tab taps only scroll the pager; the colour and indicator change happens in
                // onPageSelected.
                comments_pager.setCurrentItem(0, true);
                break;
            case R.id.comments_text_tab_2:
                comments_pager.setCurrentItem(1, true);
                break;
            case R.id.comments_text_tab_3:
                comments_pager.setCurrentItem(2, true);
                break;
            case R.id.Rela_BuyItNow:
                //立即购买
                Addshoppingcart(true);
                break;
            case R.id.Rela_addshoppingcart:
                //加入购物车
                Addshoppingcart(false);
                break;
            case R.id.Iv_top2:
                Downloadcollect();
                //收藏商品
                break;
        }
    }

    //添加收藏
    private void Downloadcollect() {

        Map<String, String> params = new HashMap<>();
        // Uses the goods id this screen was opened with, so favouriting works before the detail
        // has loaded too.
        params.put("goods_id", "" + goods_id);
        HTTPUtils.post(this, UrlInterface.COMMODITYCOLLECT, params, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                // The toast shows the server's msg field whatever the outcome it reports; a
                // request that fails at the network level shows nothing.
                ToastUtils.showToast(Commoditydetail.this, GsonUtils.parseJSON(s, BaseApiBean.class).msg);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    private void DownloadCommoditydetail() {
        // The field is set here, so it holds nothing until Dorequst runs; a missing extra becomes
        // the text null through the string concatenation below.
        goods_id = getIntent().getStringExtra("goods_id");
        Log.e("xxxx", "onResponse" + goods_id);
        Map<String, String> parame = new HashMap<>();
        parame.put("goods_id", "" + goods_id);
        HTTPUtils.post(this, UrlInterface.PRODUCTDETAILSTAB1, parame, new VolleyListener() {
            @Override
            public void onResponse(String response) {

                // A reply that is not JSON only shows a network-error toast and leaves both the
                // views and commodityBena as they were.
                if (!JsonUtil.IsJson(response)) {
                    ToastUtils.showToast(Commoditydetail.this, "网络连接错误！");
                } else {
                    try {
                        // Any exception while parsing or filling views is caught below, so views
                        // written before the failure keep their new values and the later ones keep
                        // the old.
                        commodityBena = GsonUtils.parseJSON(response, CommodityBena.class);
                        tv_commodity_name.setText(commodityBena.detail.name);
                        tv_commodity_barcode.setText(commodityBena.detail.number);
                        tv_commodity_price.setText("¥" + String.valueOf(commodityBena.detail.price));
                        tv_commodity_spread.setText("¥" + commodityBena.detail.mktprice);
                        // This local int from the reply shadows the goods_id field, which keeps
                        // the intent's string.
                        int goods_id = commodityBena.detail.goods_id;
                        // The goods id is posted on EventBus so the detail tabs can load their own
                        // content for this item, now or once their views are created.
                        EventBus.getDefault().post(new Conmmoditygooid(goods_id));
                        // Only the first gallery image is shown; an empty gallery shows none.
                        if (!commodityBena.detail.goods_gallery_list.isEmpty()) {
                            UILUtils.displayImage(commodityBena.detail.goods_gallery_list.get(0).thumbnail, iv_commodity);
                        }

                        tvStock.setText("库存: " + commodityBena.detail.enable_store);
                        // The product id kept here, not goods_id, is what Addshoppingcart sends as
                        // product_id; until the detail loads it stays 0.
                        productId = commodityBena.detail.productid;
                        /**
                         *操作输入框
                         */
                        et_count.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                                // Empty or non-numeric text fails to parse and counts as 1. Typing
                                // 8 with stock 5 rewrites the field to 5, which fires this watcher
                                // again; 5 is not above the stock, so allNum becomes 5 and the
                                // loop stops.
                                String text = editable.toString();
                                int typedNum = 1;
                                try {
                                     typedNum = Integer.valueOf(text);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (typedNum > commodityBena.detail.enable_store) {
                                    et_count.setText(commodityBena.detail.enable_store + "");
                                    allNum = commodityBena.detail.enable_store;
                                } else {
                                    allNum=typedNum;
                                }

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed detail request is only logged; the screen keeps its layout text and
                // commodityBena stays as it was.
                Log.e("volleyError", "volleyError" + volleyError);
            }
        });
    }

    /**
     * 加入购物车
     *
     * @param buyNow true立即购买 false 加入购物车
     */
    private void Addshoppingcart(final boolean buyNow) {
        Map<String, String> parame = new HashMap<>();
        // Sends the count as it stands at the moment of the click, paired with the productid taken
        // from the loaded detail.
        parame.put("product_id", "" + productId);
        parame.put("num", "" + allNum);
        HTTPUtils.post(Commoditydetail.this, UrlInterface.ADDshoppingcart, parame, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("volleyError", "volleyError" + volleyError);
            }

            @Override
            public void onResponse(String s) {
                BaseApiBean bean = GsonUtils.parseJSON(s, BaseApiBean.class);
                ToastUtils.showToast(Commoditydetail.this, bean.msg);
                // On any reply that parses, Buy Now goes on to MainActivity; msg is only shown and
                // does not decide the navigation.
                if (buyNow) {
                    go2main(2);
                }
            }
        });
    }

    private void go2main(int curItem) {
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, CLEAR_TOP brings it forward and removes the
        // activities above it, this screen among them; curItem 2 goes along as an extra and 3 is
        // the request code.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("curItem", curItem);
        startActivityForResult(intent, 3);
    }


}
