/*
 * Screen for attaching site photos, a fault description and notes to a repair order. It starts
 * blank, or filled from the intent extras when KEY_EDIT_TITLE is present. Photos come from the
 * camera or album through SelectPicturePopwindow, are scaled, saved to one fixed file and uploaded
 * with request code 11. Each returned URL goes in front of the add placeholder in mPictureList,
 * which the inner adapter draws as a grid. Save checks for a photo and a description, joins the
 * picture URLs with commas and submits them with request code 12; success closes the screen.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.OrderPictureEntity;
import com.dravodor.BroadBandEast.Engineer.bean.PictureEntity;
import com.dravodor.BroadBandEast.Engineer.bean.SubmitOrderPicture;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork;
import com.dravodor.BroadBandEast.Engineer.network.NewNetWork;
import com.dravodor.BroadBandEast.Engineer.util.ImageLoaderUtils;
import com.dravodor.BroadBandEast.Engineer.util.ImageUtils;
import com.dravodor.BroadBandEast.Engineer.util.Utils;
import com.dravodor.BroadBandEast.Engineer.view.ClearEditText;
import com.dravodor.BroadBandEast.Engineer.view.SelectPicturePopwindow;

import java.io.File;
import java.util.ArrayList;

/**
 * 添加工单照片页面
 */
public class AddOrderPictureActivity extends FragmentActivity implements View.OnClickListener, TextWatcher, BaseNetWork.NetWorkCallBack {
	private ImageView mIvBack;
	private TextView mTvSave;
	private GridView mGridView;
	private ClearEditText mContent;
	private EditText mDetrail;
	private TextView mContentSize;
	private AddOrderPictureAdapter mAdapter;
	private SelectPicturePopwindow mSelectPicturePopwindow;
	private Context mContext;

	/**
	 * Picture entries followed by one add placeholder. When an upload brings the count to 8
	 * pictures, the placeholder is dropped; a delete from the full grid brings it back.
	 */
	private ArrayList<OrderPictureEntity> mPictureList = new ArrayList<>();

	/**
	 * Pictures passed in for editing; read only when the intent carries KEY_EDIT_TITLE.
	 */
	private ArrayList<PictureEntity> mEditList;

	public static final String KEY_ORDER_ID = "orderid";
	public static final String KEY_EDIT_TITLE = "edit_title";
	public static final String KEY_EDIT_DETAIL = "edit_detail";
	public static final String KEY_EDIT_PICTURES = "edit_pictures";

	private String orderId;

	/**
	 * Copies every extra of the given intent onto a new intent aimed at this screen; a null intent
	 * adds none.
	 */
	public static void Start(Context context, Intent extra){
		Intent intent = new Intent(context, AddOrderPictureActivity.class);
		if(extra !=null){
			intent.putExtras(extra);
		}
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_add_order_picture);
		initviews();
		setListener();
	}

	private void initviews() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvSave = (TextView) findViewById(R.id.tv_save);
		mGridView = (GridView)findViewById(R.id.gridview);
		mContent = (ClearEditText)findViewById(R.id.et_content);
		mDetrail = (EditText)findViewById(R.id.et_detail);
		mContentSize = (TextView) findViewById(R.id.tv_max_length);
		mSelectPicturePopwindow = new SelectPicturePopwindow(this);
		orderId = getIntent().getStringExtra(KEY_ORDER_ID);
		// Edit mode is keyed on the title extra, and the loop below then expects KEY_EDIT_PICTURES
		// to hold an ArrayList of PictureEntity.
		if(getIntent().hasExtra(KEY_EDIT_TITLE)) {
			mEditList = (ArrayList<PictureEntity>) getIntent().getExtras().getSerializable(KEY_EDIT_PICTURES);
			mContent.setText(getIntent().getStringExtra(KEY_EDIT_TITLE));
			for (PictureEntity entity : mEditList) {
				OrderPictureEntity picture = new OrderPictureEntity();
				picture.setmPictureType(OrderPictureEntity.PictureType.picture);
				picture.setPictureUrl(entity.getPhoto());
				mPictureList.add(picture);
			}
		}
		// The add placeholder is appended after any prefilled pictures; uploads are later inserted
		// in front of it.
		OrderPictureEntity add = new OrderPictureEntity();
		add.setmPictureType(OrderPictureEntity.PictureType.add);
		mPictureList.add(add);
		// 设置gridview高度：两行图片加间距
		float margin = AddOrderPictureActivity.this.getResources().getDimension(R.dimen.d23) * 5;
		int itemcount = 4;
		// Cell width is the screen width less five d23 gaps, split into four columns, less d20;
		// e.g. screen 1080, d23 = 20 and d20 = 10 give (1080 - 100) / 4 - 10 = 235.
		int width = (int) (((Utils.getScreenWidth(mContext) - margin) / itemcount) - getResources().getDimension(R.dimen.d20));
		// Height is two cells plus three d23 gaps; with the numbers above, 235 + 60 + 235 = 530.
		width = (int) (width + (3 * AddOrderPictureActivity.this.getResources().getDimension(R.dimen.d23) + width));
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mGridView.getLayoutParams();
		lp.height = width;
		mGridView.setLayoutParams(lp);
		mAdapter = new AddOrderPictureAdapter();
		mGridView.setAdapter(mAdapter);
	}

	private void setListener() {
		mIvBack.setOnClickListener(this);
		mTvSave.setOnClickListener(this);
		// Only the detail field is watched, so the counter tracks the notes' length, not the
		// description's.
		mDetrail.addTextChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == mIvBack){
			finish();
		}else if(v == mTvSave){
			submit();
		}
	}
	private void submit(){
		String content = mContent.getText().toString();
		String detail = mDetrail.getText().toString();
		// A size below 2 means the list holds just the add placeholder and no picture.
		if(mPictureList.size()<2){
			Toast.makeText(mContext, "请添加现场照片", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(content)){
			Toast.makeText(mContext, "请输入故障描述", Toast.LENGTH_SHORT).show();
		}else{
			SubmitOrderPicture mSubmitOrderPicture = new SubmitOrderPicture();
			mSubmitOrderPicture.setDescription(content);
			mSubmitOrderPicture.setComments(detail);
			mSubmitOrderPicture.setRepairOrderId(orderId);
			// 现场照片 格式为 ：url1,url2,...,urln
			StringBuilder picture = new StringBuilder();
			// Placeholders are skipped, and each picture URL gets a trailing comma.
			for(int i = 0; i<mPictureList.size();i++){
				if(mPictureList.get(i).getmPictureType() == OrderPictureEntity.PictureType.picture){
					picture.append(mPictureList.get(i).getPictureUrl()).append(",");
				}
			}
			// Drops the final comma; e.g. URLs u1 and u2 become "u1,u2".
			String listpicture = picture.substring(0, picture.length() - 1);
			mSubmitOrderPicture.setPhoto(listpicture);
			Utils.showProgressDialog(mContext);
			// Request code 12 sends the reply to the submit branches of the callbacks.
			new NewNetWork(mContext, this).submitOrderPicture(12, mSubmitOrderPicture);
		}

	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Shows the current length, e.g. "12/60字"; the 60 is only displayed here and is not
		// enforced in this code.
		mContentSize.setText(s.length()+"/60字");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 成功返回结果
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// 相机返回
				case SelectPicturePopwindow.REQUEST_CODE_CAMERA:
					// The camera result carries its bitmap in the "data" extra.
					Bitmap bitmap = data.getParcelableExtra("data");

					// Camera and album both overwrite the same submitpicture.png under
					// SelectPicturePopwindow.path before uploading, so each pick replaces the last
					// local file.
					ImageUtils.saveBitmapToLocal(SelectPicturePopwindow.path, "submitpicture.png",
							ImageUtils.ZoomBitmapSize(bitmap,800));
					submitHeadFile(new File(SelectPicturePopwindow.path + "submitpicture.png"));

					break;
				// 相册返回
				case SelectPicturePopwindow.REQUEST_CODE_ALBUM:
					try {
						Bitmap albumBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
								data.getData());
						ImageUtils.saveBitmapToLocal(SelectPicturePopwindow.path, "submitpicture.png",
								ImageUtils.ZoomBitmapSize(albumBitmap,800));		// 此处也是获取的bitmap
						submitHeadFile(new File(SelectPicturePopwindow.path + "submitpicture.png"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
		}
	}
	private void submitHeadFile(File file) {
		Utils.showProgressDialog(mContext);
		// Request code 11 marks a picture upload in the callbacks.
		new NewNetWork(mContext, this).SubmitFile(11, file);
	}
	@Override
	public void onNetWorkSuccess(int requestCode, Object... obj) {
		Utils.closeProgressDialog();
		switch (requestCode){
			case 11:
				// The first callback argument is taken as the uploaded picture's URL.
				String url = (String) obj[0];
				OrderPictureEntity mOrderPictureEntity = new OrderPictureEntity();
				mOrderPictureEntity.setPictureUrl(url);
				mOrderPictureEntity.setmPictureType(OrderPictureEntity.PictureType.picture);
				// Index 7 is treated as the placeholder: at 8 entries it is swapped for the new
				// picture, so the grid stops offering add. Otherwise the picture goes just before
				// the placeholder; e.g. at size 3 it is inserted at index 2.
				if(mPictureList.size() == 8){
					mPictureList.remove(7);
					mPictureList.add(mOrderPictureEntity);
				}else{
					mPictureList.add(mPictureList.size()-1,mOrderPictureEntity);
				}
				mAdapter.notifyDataSetChanged();
				break;
			case 12:
				Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
		}
	}

	@Override
	public void onNetWorkFail(int requestCode, String ErrorMessage, Object... obj) {
		// Both failures close the progress dialog and show the server message; the picture list
		// stays as it was.
		Utils.closeProgressDialog();
		switch (requestCode){
			case 11:
				Toast.makeText(mContext, ErrorMessage, Toast.LENGTH_SHORT).show();
				break;

			case 12:
				Toast.makeText(mContext, ErrorMessage, Toast.LENGTH_SHORT).show();
				break;
		}
	}
	/**
	 * 显示或隐藏输入法软键盘
	 * @param flag	 是否显示输入法
	 */
	protected void showKeyboard(boolean flag)
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (flag)
		{
			// With nothing focused, the keyboard is toggled into view; otherwise it is shown for
			// the focused view.
			if (getCurrentFocus() == null) {
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			}
			else{
				imm.showSoftInput(getCurrentFocus(), 0);
			}
		}
		else
		{
			if (getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}
	/**
	 * Draws mPictureList into the grid, inflating a new cell on every call without reusing
	 * convertView.
	 */
	class AddOrderPictureAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mPictureList.size();
		}

		@Override
		public OrderPictureEntity getItem(int position) {
			return mPictureList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = View.inflate(mContext, R.layout.item_order_picture, null);
			ImageView mPicture = (ImageView)view.findViewById(R.id.item_img);
			ImageView mDelete = (ImageView)view.findViewById(R.id.item_delete);
			// Same cell-width formula as the grid height in initviews, so two rows fill that
			// height.
			int width = (int) ((Utils.getScreenWidth(mContext) - mContext.getResources().getDimension(R.dimen.d23) * 5) / 4 - mContext.getResources().getDimension(R.dimen.d20));
			ViewGroup.LayoutParams lp = mPicture.getLayoutParams();
			lp.width = width;
			lp.height = width;
			mPicture.setLayoutParams(lp);
			switch(getItem(position).getmPictureType()){
				case add:
					mDelete.setVisibility(View.GONE);
					mPicture.setImageResource(R.mipmap.icon_addpic_focused);
					break;
				case picture:
					mDelete.setVisibility(View.VISIBLE);
					// The stock image shows until ImageLoader finishes loading the URL.
					mPicture.setImageResource(R.mipmap.plugin_camera_no_pictures);
					ImageLoader.getInstance().displayImage(getItem(position).getPictureUrl(), mPicture, ImageLoaderUtils.getPictureOptions());
					break;
			}
			mPicture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch(getItem(position).getmPictureType()){
						case add:
							// Hides the keyboard before the picker popup opens; tapping an
							// existing picture does nothing.
							showKeyboard(false);
							mSelectPicturePopwindow.show(mIvBack);
							break;

						case picture:
							break;
					}
				}
			});
			mDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If the last entry is a picture after the removal, the grid had been full
					// with no placeholder, so one is appended to allow adding again; e.g. deleting
					// one of 8 pictures leaves 7 plus add.
					mPictureList.remove(position);
					if(mPictureList.get(mPictureList.size()-1).getmPictureType() == OrderPictureEntity.PictureType.picture){
						OrderPictureEntity add = new OrderPictureEntity();
						add.setmPictureType(OrderPictureEntity.PictureType.add);
						mPictureList.add(add);
					}
					mAdapter.notifyDataSetChanged();
				}
			});
			return view;
		}
	}

}
