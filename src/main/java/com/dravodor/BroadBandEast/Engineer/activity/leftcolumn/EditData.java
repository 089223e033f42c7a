/*
 * Shows the signed-in engineer's stored profile, lets the user change the name, gender, service
 * address and avatar, and saves the changes to the server. findViews loads the saved RegisterBean
 * and fills the form. Tapping a row opens EditName, SexDialog or AddServerAddressActivity, and
 * their results come back through onActivityResult to update the labels. The avatar goes from
 * camera or album through the system crop screen to an upload, and the returned URL is shown in
 * onNetWorkSuccess. Saving copies the form into registerBean and sends it with NetWork; only on
 * success is the bean stored locally and the screen closed with RESULT_OK.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.activity.login.LoginActivity;
import com.dravodor.BroadBandEast.Engineer.bean.PublicEncryptionBean;
import com.dravodor.BroadBandEast.Engineer.bean.RegisterBean;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.camera.AnyEventType;
import com.dravodor.BroadBandEast.Engineer.dialog.SexDialog;
import com.dravodor.BroadBandEast.Engineer.map.AddServerAddressActivity;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork;
import com.dravodor.BroadBandEast.Engineer.network.NetWork;
import com.dravodor.BroadBandEast.Engineer.network.NewNetWork;
import com.dravodor.BroadBandEast.Engineer.util.ImageLoaderUtils;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;
import com.dravodor.BroadBandEast.Engineer.util.SocketListener;
import com.dravodor.BroadBandEast.Engineer.util.Utils;
import com.dravodor.BroadBandEast.Engineer.view.CircleImageView;
import com.dravodor.BroadBandEast.Engineer.view.SelectPicturePopwindow;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 个人资料
 */

public class EditData extends BaseNetWorkActivity implements View.OnClickListener, NetWork.NetWorkListener, BaseNetWork.NetWorkCallBack
{
    /** 获取服务地址 */
    public static final int REQIESCT_CODE_GETADDRESS = 1;

    /**
     * Request code for the system crop screen. Both crop methods use it, and onActivityResult
     * answers it by uploading the cropped file.
     */
    public static final int REQUEST_CODE_CROP_PICTURE = 5;
    private TextView tv_ed_name, tv_ed_sex, tv_ed_phone, tv_ed_serviceaddress, img_user_headportrait, tv_editdata_save;
    private ImageView img_ed_name, img_ed_sex, img_ed_phone, img_ed_serviceaddress, img_back;
    private CircleImageView img_hand;
    private LinearLayout rl_ed_name, rl_ed_phone, rl_ed_serviceaddress;
    private RelativeLayout rl_ed_sex, rl_edit_hand;
    private SexDialog sexDialog;
    private Button bt_ed_exitlogin;
    /**
     * userNaem is the last name EditName returned. imgPash is the message from the latest
     * AnyEventType and is sent as the first argument of the save request. addressGeolocation is
     * the coordinate string kept paired with the shown address.
     */
    private String userNaem,  imgPash,addressGeolocation;
    /**
     * 1 means "男" and 0 means "女". It starts at 0 and keeps its last value when the label holds
     * neither text.
     */
    private int isSex;
    /**
     * Loaded in findViews, overwritten with the form values on save, and written back to local
     * storage only in resultSuccess.
     */
    private RegisterBean registerBean;
    private PublicEncryptionBean publicEncryptionBean;
    private SocketListener m_listener;
    private Gson gson;
    public static Handler dialogHandler;
    /**
     * 选择头像的PopupWindow
     */
    private SelectPicturePopwindow mSelectPicturePopwindow;

    @Override
    protected Class<? extends Activity> getAbsClass() {
        return getClass();
    }

    @Override
    protected int getLayoutView() {
        // Registered here and unregistered in onDestroy, so onEventMainThread gets events only
        // while this activity exists.
        EventBus.getDefault().register(this);
        return R.layout.activity_edit_data;

    }

    @Override
    protected void findViews() {
        // Registering with SysApplication lets the logout branch close this screen through exit().
        SysApplication.getInstance().addActivity(this);
        // Must be loaded before getUserDate runs at the end of findViews. If it is null, the form
        // stays empty.
        registerBean = LoginUtils.getUserInfo(this);
        tv_ed_name = (TextView) findViewById(R.id.tv_ed_name);
        tv_ed_sex = (TextView) findViewById(R.id.tv_ed_sex);
        tv_ed_phone = (TextView) findViewById(R.id.tv_ed_phone);
        tv_ed_serviceaddress = (TextView) findViewById(R.id.tv_ed_serviceaddress);
        img_ed_name = (ImageView) findViewById(R.id.img_ed_name);
        img_ed_sex = (ImageView) findViewById(R.id.img_ed_sex);
        img_ed_phone = (ImageView) findViewById(R.id.img_ed_phone);
        img_ed_serviceaddress = (ImageView) findViewById(R.id.img_ed_serviceaddress);
        rl_ed_name = (LinearLayout) findViewById(R.id.rl_ed_name);
        rl_ed_sex = (RelativeLayout) findViewById(R.id.rl_ed_sex);
        rl_ed_phone = (LinearLayout) findViewById(R.id.rl_ed_phone);
        rl_ed_serviceaddress = (LinearLayout) findViewById(R.id.rl_ed_serviceaddress);
        img_back = (ImageView) findViewById(R.id.img_back);
        rl_edit_hand = (RelativeLayout) findViewById(R.id.rl_edit_hand);
        img_hand = (CircleImageView) findViewById(R.id.img_hand);
        tv_editdata_save = (TextView) findViewById(R.id.tv_editdata_save);
        bt_ed_exitlogin = (Button) findViewById(R.id.bt_ed_exitlogin);
        mSelectPicturePopwindow = new SelectPicturePopwindow(this);
        // Runs last because it needs both the bean and every view found above.
        getUserDate();
    }


    /**
     * Each field is copied only when present, so a null value leaves the layout's default text in
     * place. A gender other than 0 or 1 leaves the label as it was.
     */
    public void getUserDate() {
        if (registerBean != null) {
            if (registerBean.getRealname() != null) {
                tv_ed_name.setText(registerBean.getRealname());
            }
            if (registerBean.getGender() == 0) {
                tv_ed_sex.setText("女");
            } else if (registerBean.getGender() == 1) {
                tv_ed_sex.setText("男");
            }
            if (registerBean.getMobile() != null) {
                tv_ed_phone.setText(registerBean.getMobile());
            }
            if (registerBean.getResidentAddress() != null) {
                tv_ed_serviceaddress.setText(registerBean.getResidentAddress());
                // The coordinates are taken only together with the address, so the two stay a
                // matching pair for the save request.
                addressGeolocation = registerBean.getResidentGeoLoaction();
            }
            if (registerBean.getAvatar() != null) {
                ImageLoader.getInstance().displayImage(registerBean.getAvatar(), img_hand);
            }
        }
    }

    @Override
    protected void setListener() {
        rl_edit_hand.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_ed_sex.setOnClickListener(this);
        img_ed_name.setOnClickListener(this);
        rl_ed_serviceaddress.setOnClickListener(this);
        rl_ed_phone.setOnClickListener(this);
        rl_ed_sex.setOnClickListener(this);
        rl_ed_name.setOnClickListener(this);
        img_ed_serviceaddress.setOnClickListener(this);
        img_ed_phone.setOnClickListener(this);
        tv_editdata_save.setOnClickListener(this);
        bt_ed_exitlogin.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_editdata_save:
                // Gender is read back from the label text rather than from the bean. "男" gives 1,
                // "女" gives 0, and any other text keeps the previous isSex.
                if (tv_ed_sex.getText().toString().equals("男")) {
                    isSex = 1;
                } else if (tv_ed_sex.getText().toString().equals("女")) {
                    isSex = 0;
                }
                // Closed again in resultSuccess or resultFail, whichever the save request reports.
                Utils.showProgressDialog(this);
                //数据更新
                registerBean.setRealname(tv_ed_name.getText().toString());
                registerBean.setResidentAddress(tv_ed_serviceaddress.getText().toString());
                registerBean.setGender(isSex);
                // The bean is changed before the request. On failure the in-memory bean already
                // holds the edits, but LoginSave never runs for them.
                registerBean.setResidentGeoLoaction(addressGeolocation);
                //初始化网络请求
                new NetWork(this, this).getSavePersonalInformation(imgPash, tv_ed_name.getText().toString(), isSex, tv_ed_serviceaddress.getText().toString(), addressGeolocation);
                break;
            case R.id.rl_edit_hand:
                // Picks the avatar source. Results for SelectPicturePopwindow.REQUEST_CODE_CAMERA
                // and REQUEST_CODE_ALBUM are handled in onActivityResult.
                mSelectPicturePopwindow.show(rl_edit_hand);
                break;
            case R.id.rl_ed_name:
                Intent intent = new Intent(this, EditName.class);
                intent.putExtra("userNaem", tv_ed_name.getText().toString());
                // Request code 20 is matched in onActivityResult. The current name goes under the
                // "userNaem" key that EditName reads.
                startActivityForResult(intent, 20);
                break;
            case R.id.rl_ed_sex:
                // The dialog is handed the gender label itself.
                sexDialog = new SexDialog(this, tv_ed_sex, R.style.ManegerDialogStyleBottom);
                sexDialog.getWindow().setGravity(Gravity.BOTTOM);//显示在底部，可以不设置
                sexDialog.show();
                break;
            case R.id.rl_ed_serviceaddress:
                // Request code 40 is matched in onActivityResult, which reads the "address" and
                // "jingwei" extras.
                AddServerAddressActivity.Start(this,null,40);
                break;
            case R.id.bt_ed_exitlogin:
                // Clears the stored user info and opens the login screen. exit() then closes every
                // activity registered with SysApplication, this one included.
                mSharePreferenceUtil.saveUserInfo("");
                LoginActivity.Start(getApplicationContext(),null);
                SysApplication.getInstance().exit();
                break;
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 在startActivityForResult后调用的方法，回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as a cancel, is ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                /** 调用系统相机后调用的方法 */
                case SelectPicturePopwindow.REQUEST_CODE_CAMERA:
                    // The camera result is read as a Bitmap from the "data" extra and cropped from
                    // that bitmap.
                    Bitmap photo = data.getParcelableExtra("data");
                    CropPictureForBmp(photo);// 裁剪图片
                    break;

                /**
                 *
                 * 调用系统相册后调用的方法 直接
                 */
                case SelectPicturePopwindow.REQUEST_CODE_ALBUM:
                    // If reading the album URI or starting the crop throws, the trace is printed
                    // and no crop starts.
                    try {
                        Uri uri = data.getData();
                        CropPictureForUri(uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CODE_CROP_PICTURE:
                    // 上传裁剪后的图片
                    submitHeadFile(new File(SelectPicturePopwindow.path + "submitpicture.png"));
                    break;
                case 20:
                    // EditName returns the text under "userName". A null extra clears the label.
                    userNaem = data.getStringExtra("userName");
                    if (userNaem != null) {
                        tv_ed_name.setText(userNaem);
                    } else {
                        tv_ed_name.setText("");
                    }
                    break;
                case 30:
                    String inphone = data.getStringExtra("inphone");
                    if (inphone != null) {
                        tv_ed_phone.setText(inphone);
                    } else {
                        tv_ed_phone.setText("");
                    }
                    break;
                case 40:
                    String address = data.getStringExtra("address");
                    // The address and its "jingwei" coordinates are replaced together, so the next
                    // save sends a matching pair.
                    addressGeolocation= data.getStringExtra("jingwei");
                    tv_ed_serviceaddress.setText(address);
                    break;
            }
        }
    }

    private void submitHeadFile(File file) {
        Utils.showProgressDialog(this);
        // Request code 11 tags the upload. onNetWorkSuccess and onNetWorkFail switch on it.
        new NewNetWork(this, this).SubmitFile(11, file);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in getLayoutView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread. The message replaces imgPash and is sent with the
     * next save.
     */
    public void onEventMainThread(AnyEventType event) {
        imgPash = event.getMsg();
    }


    /**
     * 裁剪图片方法实现------------>uri
     *
     * @param uri
     */
    private void CropPictureForUri(Uri uri) {

        // Asks the system crop screen for a square 1:1 crop of the album image at 256 by 256
        // without scaling, written to submitpicture.png.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        /** outputX outputY 是裁剪图片宽高 **/
        intent.putExtra("outputX", 256);
        intent.putExtra("outputY", 256);
        intent.putExtra("scale", false);

        intent.putExtra("output",
                Uri.fromFile(new File(SelectPicturePopwindow.path, "submitpicture.png")));

        startActivityForResult(intent, REQUEST_CODE_CROP_PICTURE);
    }

    /**
     * 裁剪图片方法实现----------------->Bmp
     *
     * @param data
     */
    public void CropPictureForBmp(Bitmap data) {
        // Same crop request, but the source is a bitmap extra. return-data also asks for the
        // bitmap in the result, while the handler reads only the output file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        intent.putExtra("data", data);
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        /** outputX outputY 是裁剪图片宽高 **/
        intent.putExtra("outputX", 256);
        intent.putExtra("outputY", 256);
        intent.putExtra("return-data", true);

        intent.putExtra("output",
                Uri.fromFile(new File(SelectPicturePopwindow.path, "submitpicture.png")));
        startActivityForResult(intent, REQUEST_CODE_CROP_PICTURE);

    }

    @Override
    public void resultSuccess(Object... obj) {
        Utils.closeProgressDialog();
        LoginUtils.LoginSave(registerBean,this);
       Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void resultFail(Object... obj) {
        Utils.closeProgressDialog();
        // The first argument is shown as the failure message.
        Toast.makeText(this, obj[0].toString(), Toast.LENGTH_LONG).show();
    }
    @Override
    public void onNetWorkSuccess(int requestCode, Object... obj) {
        // The progress dialog is closed for every request code before the switch.
        Utils.closeProgressDialog();
        switch (requestCode) {
            case 11:
                String url = (String) obj[0];
                // Shows the uploaded avatar URL with the head image options. imgPash is not
                // changed here.
                ImageLoader.getInstance().displayImage(url,img_hand,ImageLoaderUtils.getHeadOptions());

                break;

        }
    }

    @Override
    public void onNetWorkFail(int requestCode, String ErrorMessage, Object... obj) {
        // Only the upload, code 11, shows its error text. Other codes just close the dialog.
        Utils.closeProgressDialog();
        switch (requestCode) {
            case 11:
                Toast.makeText(this, ErrorMessage, Toast.LENGTH_SHORT).show();
                break;

        }
    }
}
