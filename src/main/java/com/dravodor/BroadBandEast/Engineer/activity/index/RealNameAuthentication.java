/*
 * Screen where a user uploads personal photos, qualification certificates and the two sides of an
 * ID card, then submits them for real-name authentication. Each tap on an add cell or ID image
 * creates a fresh UploadImgAdapter picker and records in imageSlot which target the pick is for.
 * The picker callback hands the file to Utils.SubmitFile and, for the two grids, appends a decoded
 * thumbnail. When the upload answers, resultImgPath stores the returned path in the list or field
 * chosen by imageSlot. The submit button checks that every target has a path and sends them all
 * through NetWork. Success sets the user status to STATUS_SUBMIT_AUTH through LoginUtils and
 * closes the screen.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dravodor.BroadBandEast.Engineer.HeadPortrait.UploadImgAdapter;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.activity.dialog.PromptInformation;
import com.dravodor.BroadBandEast.Engineer.camera.cogic.ImgFileAdapter;
import com.dravodor.BroadBandEast.Engineer.camera.cogic.QualificationAdapter;
import com.dravodor.BroadBandEast.Engineer.network.NetWork;
import com.dravodor.BroadBandEast.Engineer.util.DialogSecond;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;
import com.dravodor.BroadBandEast.Engineer.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RealNameAuthentication extends BaseNetWorkActivity implements Utils.GetImgPath, NetWork.NetWorkListener {

    /**
     * Which target the next uploaded image belongs to: 1 personal photo grid, 2 qualification
     * grid, 3 ID front, 4 ID back; shared by the picker callback and resultImgPath.
     */
    private int imageSlot;//区分多张添加

    private UploadImgAdapter uploadImgAdapter;

    private ImageView img_back;
    private GridView gv_noScrollgridview;//个人照片
    /**
     * Uploaded path strings for personal photos, appended in resultImgPath; submit sends these,
     * not the bitmaps.
     */
    private List<String> mPersonalPhotos;
    /**
     * Decoded thumbnails that back the personal-photo grid; its size is the position of the add
     * cell.
     */
    private List<Bitmap> mPersonalPhotosTow;
    private ImgFileAdapter<Bitmap> mPersonalPhotosAdapter;

    private GridView gv_qualification;//资格证书
    /**
     * Uploaded paths and decoded thumbnails for the qualification grid, with the same roles as the
     * personal-photo pair above.
     */
    private List<String> mQualification;
    private List<Bitmap> mQualificationBitmap;
    private QualificationAdapter<Bitmap> mQualificationAdapter;

    private ImageView img_id_positivea;//身份证正面
    private ImageView img_id_side;//身份证反面

    private TextView tv_customerservice;//提交
    private PromptInformation mPromptInformation;

    /**
     * Null until an upload for this side returns, and reset to null by the long-press delete;
     * submit refuses to proceed while null or empty.
     */
    private String positivea;//身份证正面图片地址
    private String side;//身份证反面图片地址

    @Override
    protected int getLayoutView() {
        return R.layout.activity_realnameauthentication;
    }

    @Override
    protected void findViews() {
        super.findViews();


        gv_noScrollgridview = (GridView) findViewById(R.id.gv_noScrollgridview);
        mPersonalPhotos = new ArrayList<String>();
        mPersonalPhotosTow = new ArrayList<Bitmap>();
        mPersonalPhotosAdapter = new ImgFileAdapter<Bitmap>(this, mPersonalPhotosTow);
        gv_noScrollgridview.setAdapter(mPersonalPhotosAdapter);
        gv_noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Set before the picker opens, so the upload callback and resultImgPath route this
                // pick to the personal-photo lists.
                imageSlot = 1;
                // Only the extra cell just past the last thumbnail opens the picker; tapping an
                // existing photo does nothing.
                if (position == mPersonalPhotosTow.size()) {//点击添加
                    initUploadImgAdapter();
                    uploadImgAdapter.withMode(0).showDialog();
                }
            }
        });
        gv_noScrollgridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int p, long id) {
                // The add cell after the last photo shows no delete prompt.
                if (p < mPersonalPhotosTow.size()) {
                    new AlertDialog.Builder(RealNameAuthentication.this)
                            .setMessage("您确定要删除这张照片么？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The same position is removed from thumbnails and uploaded
                                    // paths so the two lists stay paired by index.
                                    mPersonalPhotosTow.remove(p);
                                    mPersonalPhotos.remove(p);
                                    mPersonalPhotosAdapter.notifyDataSetInvalidated();
                                }
                            }).show();
                }
                return true;
            }
        });

        gv_qualification = (GridView) findViewById(R.id.gv_qualification);
        mQualification = new ArrayList<>();
        mQualificationBitmap = new ArrayList<>();
        mQualificationAdapter = new QualificationAdapter<>(this, mQualificationBitmap);
        gv_qualification.setAdapter(mQualificationAdapter);
        gv_qualification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Routes the next upload to the qualification lists, mirroring the personal-photo
                // grid.
                imageSlot = 2;
                if (position == mQualificationBitmap.size()) {//点击添加
                    initUploadImgAdapter();
                    uploadImgAdapter.withMode(0).showDialog();
                }
            }
        });
        gv_qualification.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int p, long id) {
                if (p < mQualificationBitmap.size()) {
                    new AlertDialog.Builder(RealNameAuthentication.this)
                            .setMessage("您确定要删除这张照片么？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mQualificationBitmap.remove(p);
                                    mQualification.remove(p);
                                    mQualificationAdapter.notifyDataSetInvalidated();
                                }
                            }).show();
                }
                return true;
            }
        });

        img_id_positivea = (ImageView) findViewById(R.id.img_id_positivea);
        img_id_side = (ImageView) findViewById(R.id.img_id_side);

        img_back = (ImageView) findViewById(R.id.img_back);

        tv_customerservice = (TextView) findViewById(R.id.tv_customerservice);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded to the most recently created picker; before any picker exists,
        // only the superclass sees them.
        if (uploadImgAdapter != null) {
            uploadImgAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void setListener() {
        img_id_positivea.setOnClickListener(this);
        img_id_side.setOnClickListener(this);
        tv_customerservice.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_id_positivea.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(RealNameAuthentication.this)
                        .setMessage("您确定要删除这张照片么？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clearing the path makes submit fail its ID check again;
                                // Glide.clear cancels any pending load into the view before the
                                // placeholder icon is put back.
                                positivea = null;
                                Glide.clear(img_id_positivea);
                                img_id_positivea.setImageResource(R.mipmap.icon_addpic_unfocused);
                            }
                        }).show();
                return true;
            }
        });
        img_id_side.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(RealNameAuthentication.this)
                        .setMessage("您确定要删除这张照片么？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                side = null;
                                Glide.clear(img_id_side);
                                img_id_side.setImageResource(R.mipmap.icon_addpic_unfocused);
                            }
                        }).show();
                return true;
            }
        });
    }

    //初始化controller
    private void initUploadImgAdapter() {
        // A new picker replaces the previous one on every tap. Its callback uploads the file for
        // both actions 0 and 1, then adds a thumbnail to the grid chosen by imageSlot.
        uploadImgAdapter = new UploadImgAdapter(this, new UploadImgAdapter.Action2() {
            @Override
            public void call(File file, int action) {
                // Both action codes lead to the same upload; the new File built from
                // getAbsolutePath points at the same path.
                if (action == 0) {
                    File filepath = new File(file.getAbsolutePath());
                    filePath(filepath);
                } else if (action == 1) {
                    File filepath = new File(file.getAbsolutePath());
                    filePath(filepath);
                }
                // The thumbnail is added right after the upload call, and the grid is refreshed
                // only in resultImgPath; slots 3 and 4 add no bitmap since their images are loaded
                // by Glide from the returned path.
                if (imageSlot == 1) {
                    mPersonalPhotosTow.add(BitmapFactory.decodeFile(file.getAbsolutePath()));
                } else if (imageSlot == 2) {
                    mQualificationBitmap.add(BitmapFactory.decodeFile(file.getAbsolutePath()));
                }
            }
        });
    }

    /**
     * 上传文件
     *
     * @param filepath
     */
    public void filePath(File filepath) {
        // Shows a progress dialog that resultImgPath closes; this activity is passed in as the
        // GetImgPath implementation, whose resultImgPath receives the uploaded path.
        Utils.showProgressDialog(this);
        new Utils(this, this).SubmitFile(this, filepath);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_customerservice:
                // Both lists are turned into single strings by Utils.ToString; a null or empty
                // result is treated as nothing uploaded.
                final String Personal_Photos = Utils.ToString(mPersonalPhotos);
                final String Qualification = Utils.ToString(mQualification);

                // Checks run in a fixed order (personal photos, ID front, ID back, qualifications)
                // and stop at the first gap, showing one prompt; both ID sides share the same
                // message.
                if (Personal_Photos == null || Personal_Photos.equals("")) {
                    mPromptInformation = new PromptInformation(this, R.style.InformationDialogStyle, "您尚未上传个人照片");
                    mPromptInformation.show();
                    DialogSecond.second(mPromptInformation);
                    return;
                }
                if (positivea == null || positivea.equals("")) {
                    mPromptInformation = new PromptInformation(this, R.style.InformationDialogStyle, "您尚未上传身份证");
                    mPromptInformation.show();
                    DialogSecond.second(mPromptInformation);
                    return;
                }
                if (side == null || side.equals("")) {
                    mPromptInformation = new PromptInformation(this, R.style.InformationDialogStyle, "您尚未上传身份证");
                    mPromptInformation.show();
                    DialogSecond.second(mPromptInformation);
                    return;
                }
                if (Qualification == null || Qualification.equals("")) {
                    mPromptInformation = new PromptInformation(this, R.style.InformationDialogStyle, "您尚未上传资格证书");
                    mPromptInformation.show();
                    DialogSecond.second(mPromptInformation);
                    return;
                }
                // The progress dialog stays up until resultSuccess or resultFail closes it.
                Utils.showProgressDialog(this);
                new NetWork(this, this).getRealNameAuthentication(Personal_Photos, Qualification, positivea, side);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_id_positivea:
                initUploadImgAdapter();//身份证正面
                uploadImgAdapter.withMode(0).showDialog();
                // imageSlot is read in the picker callback and in resultImgPath, so 3 sends the
                // returned path to positivea and the front image view.
                imageSlot = 3;
                break;
            case R.id.img_id_side:
                initUploadImgAdapter();//身份证反面
                uploadImgAdapter.withMode(0).showDialog();
                // 4 routes the returned path to side and the back image view.
                imageSlot = 4;
                break;
        }
    }

    @Override
    public void resultImgPath(Object... obj) {
        // obj[0] is the uploaded file's path as returned through Utils; imageSlot, last set by the
        // tap that opened the picker, decides where it goes.
        Utils.closeProgressDialog();
        if (imageSlot == 1) {
            mPersonalPhotos.add(obj[0].toString());
            // Refreshing here also shows the thumbnail the picker callback already appended.
            mPersonalPhotosAdapter.notifyDataSetChanged();
        } else if (imageSlot == 2) {
            mQualification.add(obj[0].toString());
            mQualificationAdapter.notifyDataSetChanged();
        } else if (imageSlot == 3) {
            positivea = obj[0].toString();
            // Glide loads the image from the returned path; the same string is what submit sends.
            Glide.with(this).load(positivea).into(img_id_positivea);
        } else if (imageSlot == 4) {
            side = obj[0].toString();
            Glide.with(this).load(side).into(img_id_side);
        }
    }

    @Override
    public void resultSuccess(Object... obj) {
        Utils.closeProgressDialog();
        Toast.makeText(this, "上传成功", Toast.LENGTH_LONG).show();
        // The user status is set to STATUS_SUBMIT_AUTH through LoginUtils before the screen
        // closes.
        LoginUtils.setUserStatus(this, LoginUtils.STATUS_SUBMIT_AUTH);
        finish();
    }

    @Override
    public void resultFail(Object... obj) {
        // Any failure closes the progress dialog and shows a toast; photos and paths are kept, so
        // the user can submit again.
        Utils.closeProgressDialog();
        Log.i("tag", "文件上传");
        Toast.makeText(this, "失败", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
