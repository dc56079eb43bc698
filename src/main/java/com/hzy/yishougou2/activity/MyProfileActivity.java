/*
 * Shows and edits the merchant's shop profile. Dorequst fetches the business info with a GET and
 * fills the text fields and both images. doPostEdit sends the edited shop name, detail address,
 * region ids and ID number, plus any logo or ID-card file, as a multipart POST, and it closes the
 * screen when the reply code is 1. The field ptype is set when the logo row (0) or the ID-card row
 * (1) is tapped, and it decides which file, Uri and ImageView every later image step uses. Gallery
 * picks come back under request code 0, and camera shots come back under code 1 and are passed
 * through a crop screen that again returns under 0. The area picker's reply, marked by result code
 * 3, replaces the region label and ids.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.content.ContentResolver;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.BaseBean;
import com.hzy.yishougou2.bean.BusinessInfoBean;
import com.hzy.yishougou2.bean.ProvinceBean;
import com.hzy.yishougou2.utils.CookieSaveUtil;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.ToastUtils;
import hzy.lib_ysg.util.UILUtils;

import java.io.File;
import java.io.FileNotFoundException;

import org.xutils.view.annotation.ContentView;

import torvonor.iosdialog.widget.ActionSheetDialog;

@ContentView(R.layout.activity_my_profile)
public class MyProfileActivity extends BaseActivity implements View.OnClickListener {
    private TextView telephone, Name, sex;
    private EditText shopName, TV_ID_num, tv_detetailAddress,bank;
    private TextView tv_address;
    private ImageView iv_shopLogo, ivIdLogo;
    private LinearLayout llAddress;
    private Button btnEdit;
    private RelativeLayout rlLogo, rlIdCard,rlBank;
    private BusinessInfoBean businessInfoBean;
    /**
     * These hold values from the last fetched profile. doPostEdit overwrites bName, address and
     * idCard with the edited text just before posting.
     */
    private String bName, address,idCard,cardImage;
    /**
     * These are the region ids sent on save. Dorequst fills them from the server, and
     * onActivityResult replaces them when the area picker returns result code 3.
     */
    private int provinceId, cityId, regionId;

    /**
     * These are the target files for the logo and ID-card images. Each stays null until its row's
     * photo flow runs, and while it is null doPostEdit passes null for that file part.
     */
    private File logoFile,idCardFile;
    /**
     * These are file Uris for the two files, given to the camera and crop screens as their output
     * location.
     */
    private Uri logoUri,idCardUri;


    /**
     * This value is passed to doHandlerPhoto: 0 opens the gallery crop picker, and any other
     * value, such as PIC_FROM_CAMERA, opens the camera.
     */
    private final int PIC＿LOCALPHOTO = 0;
    private final int PIC_FROM_CAMERA = 1;
    /**
     * doPhoto reads a gallery path only when the request code equals this value.
     */
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;

    /**
     * These are gallery paths set by doPhoto. A null or empty path from the cursor keeps the
     * previous value.
     */
    private String logoPath = "";
    private String idCardPath = "";

    /**
     * The value is 0 while the shop logo is being chosen and 1 while the ID-card image is. onClick
     * sets it before the action sheet opens, and it is read by every image step until the next
     * tap.
     */
    private int ptype;


    /**
     * This is the area chosen in SelectAreaActivity. Local strings with the same names shadow
     * these fields inside onActivityResult, so that code reaches them through this.
     */
    private ProvinceBean.DetailEntity province = null;
    private ProvinceBean.DetailEntity city = null;
    private ProvinceBean.DetailEntity county = null;



    @Override
    protected String activityLabel() {
        return "店铺信息";
    }

    @Override
    public void Dorequst() {
        // The profile is loaded with a GET. A network error is only printed, and the fields keep
        // whatever they showed before.
        HTTPUtils.get(this, UrlInterface.BUSINESSINFO, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println(volleyError);
            }

            @Override
            public void onResponse(String response) {
                Log.e("MyProfileAc","MyProfileAc:"+response);
                try {
                    // A parse failure, or a null detail, throws into the catch below. In that case
                    // only the fields set before the failure are updated, and nothing is shown to
                    // the user.
                    businessInfoBean = GsonUtils.parseJSON(response, BusinessInfoBean.class);
                    bName = businessInfoBean.getDetail().getBname();
                    address = businessInfoBean.getDetail().getAddress();
                    provinceId = businessInfoBean.getDetail().getProvince_id();
                    cityId = businessInfoBean.getDetail().getCity_id();
                    regionId = businessInfoBean.getDetail().getRegion_id();
                    idCard = businessInfoBean.getDetail().getCard_no();
                    cardImage = businessInfoBean.getDetail().getCard_image();
                    //设置展示
                    shopName.setText("" + bName);
                    telephone.setText("手机号码:" + businessInfoBean.getDetail().getMobile());
                    Name.setText("姓名:" + businessInfoBean.getDetail().getName());
                    // A sex value of 0 shows female, and every other value shows male.
                    if (businessInfoBean.getDetail().getSex() == 0) {
                        sex.setText("性别:女");
                    } else {
                        sex.setText("性别:男");
                    }
                    TV_ID_num.setText("" + businessInfoBean.getDetail().getCard_no());
                    // The province, city and region names are joined with no separator.
                    tv_address.setText(businessInfoBean.getDetail().getProvince() + businessInfoBean.getDetail().getCity() + businessInfoBean.getDetail().getRegion());
                    tv_detetailAddress.setText("" + address);
                    // Both images are loaded from the URLs in the reply.
                    UILUtils.displayImage(businessInfoBean.getDetail().getLogo(), iv_shopLogo);
                    UILUtils.displayImage(businessInfoBean.getDetail().getCard_image(),ivIdLogo);


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void initview() {

        findViewById(R.id.tv_bankCardManage).setOnClickListener(this);


        // This binds the views that Dorequst's reply later writes into, and it routes every row
        // and button tap to onClick.
        iv_shopLogo = (ImageView) findViewById(R.id.iv_shopLogo);
        ivIdLogo = (ImageView) findViewById(R.id.iv_ID_icon);
        rlIdCard = (RelativeLayout) findViewById(R.id.rl_idlogo);
        rlLogo = (RelativeLayout) findViewById(R.id.rl_logo);
        btnEdit = (Button) findViewById(R.id.btn_edit);
        llAddress = (LinearLayout) findViewById(R.id.ll_address);
        rlBank = (RelativeLayout) findViewById(R.id.rl_bank);
        rlBank.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        rlLogo.setOnClickListener(this);
        rlIdCard.setOnClickListener(this);

        shopName = (EditText) findViewById(R.id.shopName);
        telephone = (TextView) findViewById(R.id.telephone);
        Name = (TextView) findViewById(R.id.Name);
        sex = (TextView) findViewById(R.id.sex);
        TV_ID_num = (EditText) findViewById(R.id.TV_ID_num);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_detetailAddress = (EditText) findViewById(R.id.tv_detetailAddress);


    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, then the view id picks the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_bankCardManage:
                intent2BankCardManage();

                break;

            case R.id.rl_logo:
                // ptype must be stored before the sheet opens, because doHandlerPhoto,
                // setIntentParams and onActivityResult read it later to choose the logo's file,
                // Uri and ImageView.
                ptype = 0;
                new ActionSheetDialog(this).builder()
                        .setTitle("选项")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("拍摄照片", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        doHandlerPhoto(PIC_FROM_CAMERA);
                                    }
                                })
                        .addSheetItem("选取本地", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        doHandlerPhoto(PIC＿LOCALPHOTO);
                                    }
                                }).show();
                break;

            case R.id.rl_idlogo:
                // Setting 1 here sends every later image step to the ID-card file, Uri and
                // ImageView.
                ptype = 1;
                new ActionSheetDialog(this).builder()
                        .setTitle("选项")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("拍摄照片", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        doHandlerPhoto(PIC_FROM_CAMERA);
                                    }
                                })
                        .addSheetItem("选取本地", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        doHandlerPhoto(PIC＿LOCALPHOTO);
                                    }
                                }).show();
                break;

            case R.id.rl_bank:
                // This opens the same bank-card screen as the tv_bankCardManage link.
                Intent intent = new Intent(this, BankCardManage.class);
                startActivity(intent);
                break;

            case R.id.ll_address:
                Intent addressInt = new Intent(this, SelectAreaActivity.class);
                // The request code is 3. onActivityResult matches the reply by its result code 3,
                // not by this request code.
                startActivityForResult(addressInt, 3);
                break;
            case R.id.btn_edit:
                doPostEdit();
                break;
            default:
                break;
        }
    }

    /**
     *跳转到银行卡管理界面
     */
    private void intent2BankCardManage() {
        Intent intent = new Intent(this, BankCardManage.class);
        startActivity(intent);
    }

    //---------------------------图片处理开始---------------------------------

    private void doHandlerPhoto(int type) {
        if(ptype==0){
        try {
            // Logo images always go to upload/upload.jpg on external storage, so each new pick or
            // shot overwrites the previous one.
            File logoDir = new File(Environment.getExternalStorageDirectory(),
                    "/upload");
            if (!logoDir.exists()) {
                logoDir.mkdirs();
            }
            logoFile = new File(logoDir, "upload.jpg");
            // The file is created if absent, so the Uri refers to an existing file before another
            // app writes into it.
            if (!logoFile.exists()) {
                logoFile.createNewFile();
            }
            logoUri = Uri.fromFile(logoFile);
            // A gallery pick starts with request 0 and comes back already cropped. A camera shot
            // starts with request 1 and is cropped afterwards.
            if (type == PIC＿LOCALPHOTO) {
                Intent intent = getCropImageIntent();
                startActivityForResult(intent, 0);
            } else {
                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, logoUri);
                startActivityForResult(cameraIntent, 1);
            }
        } catch (Exception e) {
            // Any failure, such as a storage error or no app able to handle the intent, is only
            // logged, so the tap has no visible effect.
            Log.i("HandlerPicError", "处理图片出现错误");
        }
        }else {
            try {
                // ID-card images use a separate uploadd directory and file, so they never
                // overwrite the logo's file.
                File idCardDir = new File(Environment.getExternalStorageDirectory(),
                        "/uploadd");
                if (!idCardDir.exists()) {
                    idCardDir.mkdirs();
                }
                idCardFile = new File(idCardDir, "uploadd.jpg");
                if (!idCardFile.exists()) {
                    idCardFile.createNewFile();
                }
                idCardUri = Uri.fromFile(idCardFile);
                if (type == PIC＿LOCALPHOTO) {
                    Intent intent = getCropImageIntent();
                    startActivityForResult(intent, 0);
                } else {
                    Intent cameraIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, idCardUri);
                    startActivityForResult(cameraIntent, 1);
                }
            } catch (Exception e) {
                Log.i("HandlerPicError", "处理图片出现错误");
            }

        }
    }

    public Intent getCropImageIntent() {
        // This builds a GET_CONTENT picker for any image type and adds the crop extras, so the
        // chosen image is cropped into the current ptype's target file.
        Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
        intent.setType("image/*");
        setIntentParams(intent);
        return intent;
    }

    private void setIntentParams(Intent intent) {
        // These extras ask the crop screen for a 1:1 square scaled to 600 by 600 pixels. With
        // return-data false, the result is written as JPEG to the target Uri instead of coming
        // back in the result intent.
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        // ptype picks the output Uri, so doHandlerPhoto must have created that Uri first, or the
        // extra is null.
        if(ptype==0){
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                logoUri);
        }else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    idCardUri);
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); // 输出格式
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three independent steps follow: doPhoto on success, the request-code switch, and the
        // area branch keyed on result code 3.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) { // 如果有处理后的图片
            // doPhoto only acts when the request code is 2.
            doPhoto(requestCode, data);

        }

        // This switch runs for every result code, including a cancelled one. In that case the
        // target file's current contents are decoded and shown.
        switch (requestCode) {
            // Request 0 ends both image flows: the gallery crop and the crop that follows a camera
            // shot. Both wrote into the target file that ptype selects, and that file is decoded
            // here.
            case 0:

                if(ptype==0){
                    try {
                        if (logoUri != null) {
                            Bitmap bitmap = decodeUriAsBitmap(logoUri); // 解码图片
                            // 将处理过的图片显示在界面上

                            iv_shopLogo.setImageBitmap(bitmap);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    try {
                        if (idCardUri != null) {
                            Bitmap bitmap = decodeUriAsBitmap(idCardUri); // 解码图片
                            // 将处理过的图片显示在界面上

                            ivIdLogo.setImageBitmap(bitmap);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }


                break;
            case 1: // 调用照相机返回图片文件
                // The photo the camera wrote to the target Uri goes to the crop screen, and the
                // crop's result returns under request code 0.
                try {
                    cropImageUriByTakePhoto();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        // The area picker signals a choice with result code 3. The three serialized entities carry
        // the names, and the int extras carry the ids.
        if(resultCode == 3){

            province = (ProvinceBean.DetailEntity)data.getSerializableExtra("province");
            city = (ProvinceBean.DetailEntity)data.getSerializableExtra("city");
            county = (ProvinceBean.DetailEntity)data.getSerializableExtra("county");

            String province;
            String city;
            String county;

            // Null names become empty strings, so for example a null county name gives just the
            // province and city names joined.
            if (this.province.getLocal_name() == null){
                province = "";
            }else {
                province = this.province.getLocal_name();
            }

            if (this.city.getLocal_name() == null){
                city = "";
            }else {
                city = this.city.getLocal_name();
            }

            if (this.county.getLocal_name() == null){
                county = "";
            }else {
                county = this.county.getLocal_name();
            }

            // Any missing id extra defaults to 0, and that 0 is what doPostEdit then sends.
            provinceId = data.getIntExtra("province_id",0);
            cityId =  data.getIntExtra("city_id",0);
            regionId =  data.getIntExtra("region_id",0);

            tv_address.setText(province+city+county);
        }



    }


    private void doPhoto(int requestCode, Intent data) {
        // A picked image's content Uri is turned into a file path through the MediaStore DATA
        // column, and the decoded file is then shown.
        if (requestCode == SELECT_PIC_BY_PICK_PHOTO) // 从相册取图片，有些手机有异常情况，请注意
        {
            // 获取图片路径
            ContentResolver resolver = getContentResolver();
            String[] proj = {MediaStore.Images.Media.DATA};
            Uri uri = data.getData();
            CursorLoader loader = new CursorLoader(this, uri, proj, null, null,
                    null);
            Cursor cursor = loader.loadInBackground();
            cursor.moveToFirst();
            String picPath = cursor.getString(cursor.getColumnIndex(proj[0]));

            if (ptype == 0) {
                // A null or empty path keeps the earlier path, so the earlier image is decoded
                // again.
                if (picPath != null && picPath.length() > 0) {
                    this.logoPath = picPath;
                }
                Bitmap bm = BitmapFactory.decodeFile(this.logoPath);
                iv_shopLogo.setImageBitmap(bm);
            }else {
                if (picPath != null && picPath.length() > 0) {
                    this.idCardPath = picPath;
                }
                Bitmap bm = BitmapFactory.decodeFile(this.idCardPath);
                ivIdLogo.setImageBitmap(bm);

            }
        }
    }


    /**** 当选择照相时调用 **/
    private void cropImageUriByTakePhoto() {
        // The camera output is sent to the system crop action, which reads from and writes to the
        // same target Uri through setIntentParams. It returns under request code 0, so the cropped
        // image is shown there.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if(ptype==0){
            intent.setDataAndType(logoUri, "image/*");
        }else {
            intent.setDataAndType(idCardUri, "image/*");
        }
        setIntentParams(intent);
        startActivityForResult(intent, 0);
    }

    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            // The Uri is opened through the content resolver and decoded. A missing file is
            // printed and null is returned, and setImageBitmap then shows no image.
            bitmap = BitmapFactory.decodeStream(getContentResolver()
                    .openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
//---------------------------图片处理结束---------------------------------

    private void doPostEdit() {
        // The edited text is copied into the shared fields so the post sends what is on screen.
        // Phone, name and sex are shown but never sent.
        bName = shopName.getText().toString().trim();
        address = tv_detetailAddress.getText().toString().trim();
        idCard = TV_ID_num.getText().toString().trim();

        // This is a multipart POST carrying the saved session cookie. Each file part holds the
        // logo or ID-card file once its photo flow has run, and the region ids are sent as decimal
        // strings.
        OkHttpUtils.post()
                .addHeader("Cookie", CookieSaveUtil.getPreference(this))
                .url(UrlInterface.BUSINESSEDIT)
                .addFile("fileFile", logoFile == null ? null : logoFile.getName(), logoFile)
                .addFile("idFile", idCardFile == null ? null : idCardFile.getName(), idCardFile)
                .addParams("b_name", bName)
                .addParams("address", address)
                .addParams("province_id", "" + provinceId)
                .addParams("city_id", "" + cityId)
                .addParams("region_id", "" + regionId)
                .addParams("card_no", idCard)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.showToast(MyProfileActivity.this, "网络连接错误！");
                    }

                    @Override
                    public void onResponse(String response) {
                        // The server's message is shown in every case, but only code 1 closes the
                        // screen. Any other code leaves the edits on screen for another try.
                        BaseBean bean = GsonUtils.parseJSON(response, BaseBean.class);
                        ToastUtils.showToast(MyProfileActivity.this, bean.getMsg());
                        if (bean.getCode() == 1) {
                            finish();
                        }
                    }
                });

    }


}
