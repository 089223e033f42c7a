/*
 * Collects a fault description, an optional comment and site photos, then submits them through
 * NetWork.SubmitSollection. Intent extras can prefill both text fields and the photo grid. Tapping
 * the grid cell just past the last photo opens the UploadImgAdapter picker. Each chosen file goes
 * through filePath to Utils.SubmitFile, which reports the uploaded address back in resultImgPath,
 * where it is appended to listImgPash. On a successful save the screen sets RESULT_OK and
 * finishes; on failure it stays open and shows the server message.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.BroadBandEast.Engineer.HeadPortrait.UploadImgAdapter;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.bean.PublicEncryptionBean;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.bean.VoKnowlegePhotoItemBean;
import com.dravodor.BroadBandEast.Engineer.camera.cogic.ImgFileImgAdapter;
import com.dravodor.BroadBandEast.Engineer.camera.cogic.ImgFileListActivity;
import com.dravodor.BroadBandEast.Engineer.network.NetWork;
import com.dravodor.BroadBandEast.Engineer.network.NetWork.NetWorkListener;
import com.dravodor.BroadBandEast.Engineer.util.Utils;
import com.dravodor.BroadBandEast.Engineer.util.Utils.GetImgPath;
import com.dravodor.BroadBandEast.Engineer.view.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发送采集信息页面
 */

public class CaijiXinxi extends BaseNetWorkActivity implements OnClickListener, NetWorkListener, GetImgPath {

    private EditText et_fault_description, et_comments;
    private TextView tv_baocun;
    private NoScrollGridView gv_caiji;
    /**
     * Null until the first tap on the add cell; initUploadImgAdapter then builds a new instance on
     * every such tap, which is why onActivityResult checks it for null.
     */
    UploadImgAdapter uploadImgAdapter;//上传图片
    private ImageView img_back;
    private ImgFileImgAdapter adapterImg;//显示上传成功的图片列表
    /**
     * Holds both the photo values taken from the intent extras and the addresses returned by
     * uploads; the grid adapter is given this list, so each change is followed by
     * notifyDataSetChanged.
     */
    private List<String> listImgPash;//上传成功的图片地址集合
    private String imgPash;//上传成功图片的地址
    private PublicEncryptionBean publicEncryptionBean;

    /**
     * Request code for the camera intent started in photo().
     */
    private final static int TAKE_PICTURE = 1;
    private LinearLayout ll_popup;
    private PopupWindow pop = null;

    @Override
    protected int getLayoutView() {
        // Registers the activity with the SysApplication singleton before the layout id is
        // returned.
        SysApplication.getInstance().addActivity(this);
        return R.layout.activity_caiji_xinxi;
    }

    @Override
    public void findViews() {
        tv_baocun = (TextView) findViewById(R.id.tv_baocun);
        img_back = (ImageView) findViewById(R.id.img_back);
        // Inflated from a separate popup layout and not attached here; it is only used to clear
        // animations when the popup is closed.
        ll_popup = (LinearLayout) this.getLayoutInflater().inflate(R.layout.item_popupwindows, null).findViewById(R.id.ll_popup);
        et_fault_description = (EditText) findViewById(R.id.et_fault_description);
        et_comments = (EditText) findViewById(R.id.et_comments);
        gv_caiji = (NoScrollGridView) findViewById(R.id.gv_caiji);
        // The list is created before the adapter so that adapter and activity share the same
        // instance.
        listImgPash = new ArrayList<String>();
        adapterImg = new ImgFileImgAdapter(CaijiXinxi.this, listImgPash);
        gv_caiji.setAdapter(adapterImg);

        gv_caiji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a position equal to the number of held paths opens the picker; with two
                // photos, positions 0 and 1 are photos and position 2 opens the dialog.
                if (position == listImgPash.size()) {//跳转到添加图片界面
                    initUploadImgAdapter();
                    uploadImgAdapter.withMode(0).showDialog();
                }
            }
        });

        // The photo list, description and comment extras are all optional; any that are null leave
        // the matching part of the form empty.
        List<VoKnowlegePhotoItemBean> voKnowlegePhotoItemBeanList = (List<VoKnowlegePhotoItemBean>) getIntent().getSerializableExtra("voKnowlegePhotoItemBeen");
        String KnowlegeDescription = getIntent().getStringExtra("KnowlegeDescription");
        String KnowlegeComment = getIntent().getStringExtra("KnowlegeComment");

        if (KnowlegeDescription != null) {
            et_fault_description.setText(KnowlegeDescription);
        }
        if (KnowlegeComment != null) {
            et_comments.setText(KnowlegeComment);
        }
        if (voKnowlegePhotoItemBeanList != null && voKnowlegePhotoItemBeanList.size() > 0) {
            for (int i = 0; i < voKnowlegePhotoItemBeanList.size(); i++) {
                Log.e("ARRAYLIST_ADD", "11111");
                listImgPash.add(voKnowlegePhotoItemBeanList.get(i).getPhoto());
            }
            // The adapter flag is set only when prefilled photos were added; uploads added later
            // in resultImgPath do not change it.
            adapterImg.setIsLocal("1");
            adapterImg.notifyDataSetChanged();
        }
    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
        tv_baocun.setOnClickListener(this);
    }

    /**
     * GetImgPath callback from Utils.SubmitFile; obj[0] is the uploaded image address, and the
     * progress dialog opened in filePath is closed here.
     */
    @Override
    public void resultImgPath(Object... obj) {
        Utils.closeProgressDialog();
        imgPash = obj[0].toString();
        Log.e("ARRAYLIST_ADD", "22222");
        listImgPash.add(imgPash);
        adapterImg.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_baocun://点保存
                // Turns the path list into one string; the null-or-empty check below treats that
                // result as meaning no photos.
                String imgPath = Utils.ToString(listImgPash);
                String et_description = et_fault_description.getText().toString();
                et_comments.getText().toString();

                // The description is validated first, then the photos; the comment may be empty.
                if (et_description.equals("")) {
                    Toast.makeText(this, "请添加故障描述", Toast.LENGTH_LONG).show();
                } else if (imgPath == null || imgPath.equals("")) {
                    Toast.makeText(this, "请添加现场照片", Toast.LENGTH_LONG).show();
                } else {
                    Utils.showProgressDialog(this);
                    // The text fields are read again at submit time; the result arrives in
                    // resultSuccess or resultFail, which both close the dialog opened just above.
                    new NetWork(this, this).SubmitSollection(et_fault_description.getText().toString(), et_comments.getText().toString(), imgPath, "");
                }
                break;
            case R.id.img_back://点返回
                this.finish();
                break;
            case R.id.parent:
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_camera:
                photo();
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            // The gallery picker is started with request code 6; like the camera result, its
            // result only reaches uploadImgAdapter through onActivityResult.
            case R.id.item_popupwindows_Photo:
                Intent intent = new Intent(CaijiXinxi.this, ImgFileListActivity.class);
                startActivityForResult(intent, 6);
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_cancel:
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
        }
    }

    public void photo() {
        // 激活照相机...
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is passed to uploadImgAdapter; while it is
        // still null the result is not handled here.
        if (uploadImgAdapter != null) {
            uploadImgAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected Class<? extends Activity> getAbsClass() {
        return getClass();
    }

    @Override
    public void resultSuccess(Object... obj) {
        Utils.closeProgressDialog();
        Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
        // RESULT_OK lets a caller that started this screen for a result know the save succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void resultFail(Object... obj) {
        Utils.closeProgressDialog();
        // obj[0] carries the failure message shown to the user; the form stays filled so it can be
        // resubmitted.
        Toast.makeText(this, obj[0].toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * 上传图片
     */
    private void initUploadImgAdapter() {
        uploadImgAdapter = new UploadImgAdapter(this,new UploadImgAdapter.Action2() {
            @Override
            public void call(File file, int mode) {
                // Both modes take the same path: a File is rebuilt from the absolute path and
                // handed to filePath for upload.
                if (mode == 0) {
                    File filepath = new File(file.getAbsolutePath());
                    filePath(filepath);
                } else if (mode == 1) {
                    File filepath = new File(file.getAbsolutePath());
                    filePath(filepath);
                }
            }
        });
    }

    public void filePath(File filepath) {
        // The dialog shown here stays up until resultImgPath closes it.
        Utils.showProgressDialog(this);
        Utils utils = new Utils(this, this);
        utils.SubmitFile(this, filepath);
    }
}
