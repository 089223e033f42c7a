/*
 * Collects an engineer's certification images and submits them. The screen has a personal-photo
 * grid, a qualification-certificate grid, and front and side ID-card images. Each image is
 * uploaded through Utils.SubmitFile as soon as it is picked or captured. The callback that reply
 * builds puts the upload's tag back into isEventBus, and resultImgPath then stores the returned
 * value in the matching field or list. The submit button checks that all four sources have a
 * value, and initData then posts them with the login ticket through VolleySocket. Grid taps open a
 * bottom popup whose camera and album buttons start activities, and onActivityResult routes their
 * results by the isResult and isGridView flags set at the tap.
 */
package com.dravodor.BroadBandEast.Engineer.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravodor.BroadBandEast.Engineer.HeadPortrait.UploadImgAdapter;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.activity.dialog.PromptInformation;
import com.dravodor.BroadBandEast.Engineer.bean.PublicEncryptionBean;
import com.dravodor.BroadBandEast.Engineer.bean.RequestBean;
import com.dravodor.BroadBandEast.Engineer.bean.ResultBean;
import com.dravodor.BroadBandEast.Engineer.camera.cogic.ImgFileAdapter;
import com.dravodor.BroadBandEast.Engineer.camera.cogic.ImgFileListActivity;
import com.dravodor.BroadBandEast.Engineer.camera.cogic.QualificationAdapter;
import com.dravodor.BroadBandEast.Engineer.util.DialogSecond;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;
import com.dravodor.BroadBandEast.Engineer.util.SocketListener;
import com.dravodor.BroadBandEast.Engineer.util.Utils;
import com.dravodor.BroadBandEast.Engineer.util.VolleySocket;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImgActivity extends BaseNetWorkActivity implements Utils.GetImgPath {
    private GridView noScrollgridview;//个人照片
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private View parentView;
    private TextView bt1, bt2, bt3, tv_customerservice;//上传照片的方式:1拍摄；2从相册选择; 3图片取消；4提交
    /**
     * Request code for the camera intent. onActivityResult compares it with requestCode before it
     * reads the thumbnail.
     */
    private static final int TAKE_PICTURE = 1;
    private ImageView img_id_positivea, img_back, img_id_side;
    private static final String SAVE_AVATORNAME = "head.png";
    /**
     * imgPash gets the value returned for the side ID image (tag "1") and imgPashSfz the value for
     * the front image (tag "2"). isEventBus is the routing tag, "1" to "6", read by resultImgPath
     * and onEventMainThread.
     */
    private String imgPash, imgPashSfz, isEventBus;
    private ImgFileAdapter adapter;
    private QualificationAdapter adapterImg;
    // The two grids show these lists: picked paths and captured bitmaps, in the order taken.
    private ArrayList<Object> listfilea = new ArrayList<Object>();
    /**
     * Values returned by certificate uploads. Submit joins them into certificatePictures.
     */
    private ArrayList<String> listfileImg = new ArrayList<String>();
    /**
     * Backs the qualification grid's adapter and holds both picked path strings and captured
     * bitmaps, so its entries have mixed types.
     */
    private ArrayList<Object> listfileImgs = new ArrayList<Object>();
    /**
     * "1" means the personal-photo grid opened the popup and "2" means the certificate grid did.
     * It is read when the camera or album returns.
     */
    private String isGridView;
    /**
     * "1" when a grid opened the popup, "2" when an ID image was tapped. onActivityResult uses it
     * to decide whether to handle the result here or hand it to uploadImgAdapter. Being static, it
     * is shared by every instance of this activity.
     */
    public static String isResult;
    /**
     * Values returned by personal-photo uploads. It is created in findViews, so that must run
     * before a reply with tag "3" or "5" arrives.
     */
    private ArrayList<String> listfile;
    /**
     * Built once on the first submit and reused by later submits.
     */
    private SocketListener m_listener;
    private Gson gson;
    private PromptInformation promptInformation;
    private GridView gv_qualification;//资格证书
    private UploadImgAdapter uploadImgAdapter;
    private PublicEncryptionBean publicEncryptionBean;


    @Override
    protected int getLayoutView() {
        parentView = getLayoutInflater().inflate(R.layout.activity_realnameauthentication, null);
        setContentView(parentView);
        // The content view is set here from parentView, which later anchors the popup, and the
        // layout id is still returned. Each upload's reply comes back through its own callback
        // (see reply), so this activity does not subscribe to the EventBus copy, which every
        // upload in the app posts with no sign of the upload it answers.


        return R.layout.activity_realnameauthentication;
    }

    @Override
    protected void findViews() {

        listfile = new ArrayList<String>();

        img_back = (ImageView) findViewById(R.id.img_back);
        img_id_side = (ImageView) findViewById(R.id.img_id_side);

        // The popup's layout is inflated separately, so its buttons and ll_popup are found through
        // view, not through the activity's findViewById.
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        img_id_positivea = (ImageView) findViewById(R.id.img_id_positivea);

        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        tv_customerservice = (TextView) findViewById(R.id.tv_customerservice);
        tv_customerservice.setOnClickListener(this);

        pop = new PopupWindow(this);

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup gets a background drawable as well as focusable and outsideTouchable, so a
        // touch outside it dismisses it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        // Alpha 80 out of 255 makes the popup's backdrop mostly transparent.
        parent.getBackground().setAlpha(80);


        bt1 = (TextView) view
                .findViewById(R.id.item_popupwindows_camera);
        bt2 = (TextView) view
                .findViewById(R.id.item_popupwindows_Photo);
        bt3 = (TextView) view
                .findViewById(R.id.item_popupwindows_cancel);
        /**资格证书*/
        gv_qualification = (GridView) findViewById(R.id.gv_qualification);
        gv_qualification.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter is given the listfileImgs object itself, so later adds show up after
        // notifyDataSetChanged.
        adapterImg = new QualificationAdapter(ImgActivity.this, listfileImgs);
        gv_qualification.setAdapter(adapterImg);
        /**个人照片*/
        noScrollgridview = (GridView) findViewById(R.id.gv_noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new ImgFileAdapter(ImgActivity.this, listfilea);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
            @SuppressWarnings({"ResourceType", "ResourceType"})
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position,
                                    long id) {

                // Both flags are set before the position check, so a tap on an existing photo also
                // changes them.
                isGridView = "1";
                isResult = "1";
                // Only the cell one past the items opens the popup. With two photos, positions 0
                // and 1 are photos, and a tap on position 2 opens it.
                if (position == listfilea.size()) {
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(ImgActivity.this, R.anim.activity_translate_in));
                    pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        gv_qualification.setOnItemClickListener(new OnItemClickListener() {
            @SuppressWarnings({"ResourceType", "ResourceType"})
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position,
                                    long id) {

                isGridView = "2";
                isResult = "1";
                // Same rule for certificates: the position must equal listfileImgs.size(), the
                // cell after the last entry.
                if (position == listfileImgs.size()) {
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(ImgActivity.this, R.anim.activity_translate_in));
                    pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                }
            }
        });

    }

    @Override
    protected void setListener() {
        // The base listeners are set first, then this activity's clicks go to onClick.
        super.setListener();

        parentView.setOnClickListener(this);
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        img_id_positivea.setOnClickListener(this);
        img_id_side.setOnClickListener(this);
        img_id_side.setOnClickListener(this);
        img_id_positivea.setOnClickListener(this);
        img_back.setOnClickListener(this);


    }


    @SuppressWarnings("ResourceType")
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_customerservice://提交


                // The returned values are turned into strings, and a null or empty result counts
                // as nothing uploaded.
                String personPictures = Utils.ToString(listfile);
                String certificatePictures = Utils.ToString(listfileImg);


                // The checks run in a fixed order: personal photos, side ID (imgPash), front ID
                // (imgPashSfz), then certificates. The first one missing shows a prompt and stops
                // the submit, so one tap gives at most one prompt. Both ID checks show the same
                // message.
                if (personPictures == null || personPictures.equals("")) {
                    promptInformation = new PromptInformation(ImgActivity.this, R.style.InformationDialogStyle, "您尚未上传个人照片");
                    promptInformation.show();
                    DialogSecond.second(promptInformation);

                } else {
                    if (imgPash == null || imgPash.equals("")) {
                        promptInformation = new PromptInformation(ImgActivity.this, R.style.InformationDialogStyle, "您尚未上传身份证");
                        promptInformation.show();
                        DialogSecond.second(promptInformation);
                    } else if (imgPashSfz == null || imgPashSfz.equals("")) {
                        promptInformation = new PromptInformation(ImgActivity.this, R.style.InformationDialogStyle, "您尚未上传身份证");
                        promptInformation.show();
                        DialogSecond.second(promptInformation);
                    } else if (certificatePictures == null || certificatePictures.equals("")) {
                        promptInformation = new PromptInformation(ImgActivity.this, R.style.InformationDialogStyle, "您尚未上传资格证书");
                        promptInformation.show();
                        DialogSecond.second(promptInformation);
                    } else {
                        initData(personPictures, certificatePictures);
                    }

                }


                break;
            case R.id.img_back://返回
                finish();
                break;
            case R.id.img_id_positivea://上传正面照片
                // isEventBus must be set before initUploadImgAdapter, because that method copies
                // it into the tag of the coming upload. For the front image, tag "2" later fills
                // imgPashSfz and shows it in img_id_positivea.
                isResult = "2";
                isEventBus = "2";
                initUploadImgAdapter(img_id_positivea);
                uploadImgAdapter.withMode(0).showDialog();


                break;
            case R.id.img_id_side://上传侧面照片
                isResult = "2";
                // Tag "1" routes the side image's reply into imgPash and img_id_side.
                isEventBus = "1";
                initUploadImgAdapter(img_id_side);
                uploadImgAdapter.withMode(0).showDialog();

                break;


            case R.id.parent: //取消
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_camera: //点击相机
                // The camera intent is started first, and then the popup is dismissed.
                photo();
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_Photo://点击相册
                intent = new Intent(ImgActivity.this,
                        ImgFileListActivity.class);
                // onActivityResult recognises the album reply by a result code of 6, not by this
                // request code.
                startActivityForResult(intent, 6);
                overridePendingTransition(R.anim.activity_translate_in,
                        R.anim.activity_translate_out);
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_cancel://取消
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            default:
                break;
        }
    }


    public void photo() {
        // The capture intent has no output file extra. onActivityResult reads the picture from the
        // "data" extra as a bitmap.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The album branch is tested first, before isResult is read. Otherwise "1" handles a grid
        // camera capture here and "2" hands the result to uploadImgAdapter.
        if (resultCode == 6) {
            getListData(data);

        } else if (isResult.equals("1")) {

            // 取消拍照时没有返回数据
            if (requestCode == TAKE_PICTURE && data != null && data.getExtras() != null) {
                if (isGridView.equals("1")) {
                    Bitmap photo = data.getExtras().getParcelable("data");//返回的数据
                    // Each capture is written under ITmainImg on external storage. The file name
                    // starts with the current time in milliseconds, so captures do not share a
                    // file.
                    String strPath = Environment.getExternalStorageDirectory()
                            .toString() + "/ITmainImg/";
                    File filePath = Utils.getFile(photo,
                            System.currentTimeMillis() + "head_img.png", strPath);
                    isEventBus = "5";
                    // The bitmap joins the display list before the upload starts, so the cell
                    // shows at once. listfile gets a value only when the reply arrives.
                    listfilea.add(photo);
                    Utils.showProgressDialog(ImgActivity.this);
                    new Utils(ImgActivity.this, reply(isEventBus)).SubmitFile(ImgActivity.this, filePath);


                } else if (isGridView.equals("2")) {

                    Bitmap photo = data.getExtras().getParcelable("data");//返回的数据
                    String strPath = Environment.getExternalStorageDirectory()
                            .toString() + "/ITmainImg/";
                    File filePath = Utils.getFile(photo,
                            System.currentTimeMillis() + "head_img.png", strPath);
                    isEventBus = "6";
                    // Certificate capture: the bitmap is shown through listfileImgs, and tag "6"
                    // sends the returned value to listfileImg.
                    listfileImgs.add(photo);
                    Utils.showProgressDialog(ImgActivity.this);
                    new Utils(ImgActivity.this, reply(isEventBus)).SubmitFile(ImgActivity.this, filePath);


                }
            }
        } else if (isResult.equals("2")) {
            super.onActivityResult(requestCode, resultCode, data);
            if (uploadImgAdapter != null) {
                uploadImgAdapter.onActivityResult(requestCode, resultCode, data);
            }
        }


    }


    /**
     * Reads the picked paths from the "filelistAray" extra and routes them by isGridView. Each
     * path is added to the display list and then uploaded on its own.
     */
    public void getListData(Intent data) {
        if (isGridView.equals("1")) {
            ArrayList<String> list = data
                    .getStringArrayListExtra("filelistAray");
            listfilea.addAll(list);
            // An empty list starts no upload. Three picked paths start three uploads, each tagged
            // "3" with its own progress dialog, and each reply adds one value to listfile in the
            // order the replies arrive.
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {

                    File filePath = new File(list.get(i));

                    // The tag must be set before SubmitFile, because reply keeps it to decide
                    // which list this upload's reply joins. It is set again on every pass of the
                    // loop.
                    isEventBus = "3";
                    Utils.showProgressDialog(ImgActivity.this);
                    new Utils(ImgActivity.this, reply(isEventBus)).SubmitFile(ImgActivity.this, filePath);

                }

            }

        } else if (isGridView.equals("2")) {
            ArrayList<String> list = data
                    .getStringArrayListExtra("filelistAray");
            // Certificate picks: paths go to listfileImgs for display, and uploads tagged "4" add
            // their values to listfileImg.
            listfileImgs.addAll(list);
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {

                    File filePath = new File(list.get(i));

                    isEventBus = "4";
                    Utils.showProgressDialog(ImgActivity.this);
                    new Utils(ImgActivity.this, reply(isEventBus)).SubmitFile(ImgActivity.this, filePath);


                }

            }
        }

    }

    /**
     * 点击拍照或者相册
     *
     * @param imageView
     */
    private void initUploadImgAdapter(final ImageView imageView) {
        // The tag is copied into a final local, so a later change to isEventBus cannot change
        // where this picker's upload reply goes. Each tap builds a new adapter that replaces the
        // previous one.
        final String tag = isEventBus;
        uploadImgAdapter = new UploadImgAdapter(ImgActivity.this, new UploadImgAdapter.Action2() {
            @Override
            public void call(File file, int mode) {

                // Mode 0 and mode 1 are handled the same way. The chosen file is shown at once and
                // then uploaded, its reply routed by the tag of the image tapped.
                if (mode == 0) {
                    // The local file is decoded and shown right away. When the reply comes,
                    // resultImgPath shows the returned value through ImageLoader in the same view.
                    imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    File filepath = new File(file.getAbsolutePath());
                    Utils.showProgressDialog(ImgActivity.this);
                    new Utils(ImgActivity.this, reply(tag)).SubmitFile(ImgActivity.this, filepath);

                } else if (mode == 1) {
                    imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    File filepath = new File(file.getAbsolutePath());
                    Utils.showProgressDialog(ImgActivity.this);
                    new Utils(ImgActivity.this, reply(tag)).SubmitFile(ImgActivity.this, filepath);
                }
            }
        });
    }

    /**
     * Like resultImgPath, this only handles tags "1" and "2". It stores the posted message as the
     * side or front ID-card image path and shows it. Any other isEventBus value ignores the event.
     * Not called while this activity is not registered with EventBus (see getLayoutView).
     */
    public void onEventMainThread(AnyEventType event) {

        /* 处理事件 */
        switch (isEventBus) {

            case "1":
                Utils.closeProgressDialog();
                imgPash = event.getMsg();
                ImageLoader.getInstance().displayImage(imgPash, img_id_side);

                break;
            case "2":
                Utils.closeProgressDialog();
                imgPashSfz = event.getMsg();
                ImageLoader.getInstance().displayImage(imgPashSfz, img_id_positivea);
                break;
            default:
                break;
        }

    }


    private void initData(String personPictures, String certificatePictures) {
        publicEncryptionBean = new PublicEncryptionBean();

        // On success the shared listener shows a toast, sets RESULT_OK and finishes the activity.
        if (m_listener == null) {
            m_listener = new SocketListener() {
                @Override
                public void response(ResultBean result) {
                    // A failed request, a body that fails to parse and a non-zero result all end
                    // with the same failure toast, and the screen stays open so the user can
                    // submit again.
                    if (result.isSucceed()) {
                        try {

                            gson = new Gson();
                            PublicEncryptionBean publicEncryptionBean = gson.fromJson(result.getStr_result(), PublicEncryptionBean.class);
                            // Only a result of 0 closes the screen with RESULT_OK. Any other value,
                            // like an unreadable body, leaves the activity open with a failure toast.
                            if (publicEncryptionBean.getResult() == 0) {
                                Toast.makeText(ImgActivity.this, "上传成功", Toast.LENGTH_LONG).show();
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Toast.makeText(ImgActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                            }


                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            Toast.makeText(ImgActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                        }


                    } else {
                        Toast.makeText(ImgActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                    }
                }
            };
        }

        RequestBean m_request = new RequestBean();
        m_request.setContext(this);
        m_request.setListener(m_listener);
        // The request carries the ticket from LoginUtils, the two joined picture strings and the
        // ID values. Submit checks that the ticket is set before building this map.
        Map<String, String> user_info = new HashMap<String, String>();
        user_info.put("ticket", LoginUtils.getTicket(this));

        user_info.put("personPictures", personPictures);
        user_info.put("certificatePictures", certificatePictures);
        // The side value comes first and the front value second, joined by a comma: "a" and "b"
        // give "a,b".
        user_info.put("idcardPictures", imgPash + "," + imgPashSfz);
        m_request.setStr_parmas(user_info);

        m_request.setUrl("https://api.example/api/engineer/uploadCertificationPicture");
        // The request is sent without waiting for the reply. m_listener handles the response.
        VolleySocket.getStringRequest(m_request);
    }

    /**
     * The reply to one upload, routed by the tag the upload was started with, so replies still
     * pending when another upload starts go to their own field or list.
     */
    private Utils.GetImgPath reply(final String tag) {
        // Each call returns a new callback bound to one tag. Suppose a personal pick tagged "3"
        // and a certificate pick tagged "4" are both pending. If "3" replies last, isEventBus is
        // set back to "3", and its value goes to listfile, not listfileImg.
        return new Utils.GetImgPath() {
            @Override
            public void resultImgPath(Object... obj) {
                // isEventBus is left at this tag afterwards, so between replies it holds the tag
                // of the last reply handled or of the last upload started.
                isEventBus = tag;
                ImgActivity.this.resultImgPath(obj);
            }
        };
    }

    @Override
    public void resultImgPath(Object... obj) {
        // Routes the upload reply by the isEventBus tag, which reply sets to the tag of the upload
        // that started it. Tags 1 and 2 are ID-card images, 3 and 4 are album picks, and 5 and 6
        // are camera shots.
        switch (isEventBus) {
            case "1":
                Utils.closeProgressDialog();
                // Only the first returned value is used, through toString. Every case closes the
                // progress dialog, matching the one dialog shown when its upload started.
                imgPash = obj[0].toString();
                ImageLoader.getInstance().displayImage(imgPash, img_id_side);

                break;
            case "2":
                Utils.closeProgressDialog();
                imgPashSfz = obj[0].toString();
                ImageLoader.getInstance().displayImage(imgPashSfz, img_id_positivea);
                break;
            case "3":
                Utils.closeProgressDialog();
                // listfile grows in the order replies arrive, which can differ from the order of
                // entries in listfilea.
                listfile.add(obj[0].toString());
                adapter.notifyDataSetChanged();


                break;
            case "4":
                Utils.closeProgressDialog();
                // Picked certificates are shown from listfileImgs, and their returned values are
                // collected here for submission.
                listfileImg.add(obj[0].toString());
                adapterImg.notifyDataSetChanged();
                break;
            case "5":
                Utils.closeProgressDialog();
                // A camera shot's returned value joins the same list as album picks, so submit
                // does not tell the two apart.
                listfile.add(obj[0].toString());
                // The captured bitmap is already in listfilea, beside the picked paths.
                adapter.notifyDataSetChanged();

                break;
            case "6":
                Utils.closeProgressDialog();
                listfileImg.add(obj[0].toString());
                // The captured bitmap is already in listfileImgs, while the returned value is kept
                // in listfileImg for submission.
                adapterImg.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }
}
