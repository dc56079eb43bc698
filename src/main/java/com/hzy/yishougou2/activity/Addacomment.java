/*
 * Lets the user rate a product, write a review, attach photos and post it. initview shows the
 * product image passed in the launching intent and wires the rating bar, text box and photo grid.
 * A tap on the first grid cell opens a multi-image picker, and the paths it returns are appended
 * to imgs, the list the grid adapter was built over. The publish button sends one multipart form
 * with the goods id, the text, the first character of the rating and every picked file, and closes
 * the screen once the server answers with code 1.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.adapter.CommentImageAdapter;
import com.hzy.yishougou2.utils.CookieSaveUtil;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.ToastUtils;
import hzy.lib_ysg.util.UILUtils;
import hzy.lib_ysg.widget.GridView4ScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 文件描述：发表评论
 */
@ContentView(R.layout.addacomment)
public class Addacomment extends BaseActivity implements AdapterView.OnItemClickListener {


    /**
     * Star rating whose value becomes the grade parameter.
     */
    private RatingBar rabar_addacomment;
    private EditText edit_addacomment;
    @ViewInject(R.id.gv_comment)
    private GridView4ScrollView gv;


    @Override
    protected String activityLabel() {
        return "发表评论";
    }

    @Override
    public void Dorequst() {

    }

    /**
     * Built in initview over imgs; it is notified after onActivityResult appends to that list.
     */
    private CommentImageAdapter adapter;

    @Override
    public void initview() {
        String image = getIntent().getStringExtra("image");

        ImageView Iv_addacomment = (ImageView) findViewById(R.id.Iv_addacomment);
        UILUtils.displayImage(image,  Iv_addacomment);
        findViewById(R.id.btn_publish).setOnClickListener(this);
        rabar_addacomment = (RatingBar) findViewById(R.id.rabar_addacomment);
        edit_addacomment = (EditText) findViewById(R.id.Edit_addacomment);

        rabar_addacomment.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
            }
        });

        // The grid reads imgs through this adapter, so picked photos appear only after
        // notifyDataSetChanged.
        adapter= new CommentImageAdapter(imgs);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_publish:
                downloadAddacomment();
                break;

            default:
                break;
        }
    }

    private void downloadAddacomment() {
        // The extra key is "good_id" while the form field is "goods_id"; a launch without the
        // extra sends -1.
        int goods_id = getIntent().getIntExtra("good_id", -1);
        // 请求地址
        String urlpath = UrlInterface.REVIEW;
        String Cookies = CookieSaveUtil.getPreference(this);


        // The float rating becomes text and only its first character is sent, e.g. 3.5f gives
        // "3.5" and the grade "3"; an untouched bar gives "0".
        String starNum = rabar_addacomment.getRating() + "";
        Log.d("COMMENTORDER", starNum.substring(0, 1));
        // 发图片
        StringBuilder fileName = new StringBuilder();
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(urlpath)
                .addHeader("Cookie", Cookies)
                .addParams("goods_id", goods_id + "")
                .addParams("type", "1")
                .addParams("content", edit_addacomment.getText().toString())
                .addParams("grade", starNum.substring(0, 1));
        // Each file goes under the same "image" field, and the names are joined with a leading
        // comma that substring(1) strips: a.jpg and b.jpg give ",a.jpg,b.jpg" and then
        // "a.jpg,b.jpg".
        if (imgs.size()>0) {
            for (String str : imgs) {
                File file = new File(str);
                builder.addFile("image", file.getName(), file);
                fileName.append(",").append(file.getName());
            }
            builder.addParams("image_file_name", fileName.substring(1));
        }
        // Shown before the request starts and dismissed in both callbacks.
        showProgressDialog("请稍后...",ProgressDialog.STYLE_SPINNER);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.d("toString", e.toString());
                Log.d("sdadszdsd", "sdfsfasd");
                disMissDialog();
            }

            @Override
            public void onResponse(String response) {
                Log.d("asdsd", response);
                disMissDialog();
                // 返回一个json对象
                JSONObject jsonobj;
                try {
                    jsonobj = new JSONObject(response);

                    String msg = jsonobj.getString("msg");
                    ToastUtils.showToast(Addacomment.this, msg);
                    // Only code 1 closes the screen; any other code leaves the form filled after
                    // the server message is shown.
                    if (jsonobj.optInt("code") == 1) finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(Addacomment.this, "网络连接错误！");
                }

            }
        });
    }






    /**
     * Paths of the picked images, in pick order; entries are only ever added.
     */
    private List<String> imgs = new ArrayList<String>();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the first cell opens the picker; taps on other cells do nothing.
        if (position == 0) {
            // 选择图片
            selectImage();

        }
    }
    /**
     * Matched in onActivityResult to recognise the picker's reply.
     */
    private final int REQUEST_IMAGE = 2;

    private void selectImage() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", true);
        // max select image amount
        intent.putExtra("max_select_count", 7 - imgs.size());
        // select mode
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
        startActivityForResult(intent, REQUEST_IMAGE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and leaves imgs unchanged.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // This local list shadows the field, which is reached as this.imgs below.
            ArrayList<String> imgs = data.getStringArrayListExtra("select_result");



            this.imgs.addAll(imgs);

            adapter.notifyDataSetChanged();

        }
    }

}
