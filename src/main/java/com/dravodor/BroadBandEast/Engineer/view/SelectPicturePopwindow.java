/*
 * A full-width popup at the bottom of the screen offering camera, album or cancel. The camera and
 * album choices make sure the picture folder and file exist, start the matching system activity
 * through the owning Activity, and then close the popup. Results come back in that Activity's
 * onActivityResult, tagged with REQUEST_CODE_CAMERA or REQUEST_CODE_ALBUM.
 */
package com.dravodor.BroadBandEast.Engineer.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;

import java.io.File;
import java.io.IOException;

public class SelectPicturePopwindow extends PopupWindow implements View.OnClickListener{
	
	/**
	 * These are the request codes the owning Activity compares in onActivityResult to tell a
	 * camera result (10) from an album pick (11).
	 */
	public static final int REQUEST_CODE_CAMERA = 10;
	public static final int REQUEST_CODE_ALBUM = 11;
	
	private Activity mContext;
	private View mContentView;
	
	private TextView mTvCamera,mTvAlbum,mTvCancel;
	
	/**
	 * This is worked out once, when the class loads, from the external storage root, so every
	 * instance shares the same folder and file name.
	 */
	public static final String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/EngineerPicture/";
	public static final String pictureName = "submitpicture.png";
	
	public SelectPicturePopwindow(Activity context){
		mContext = context;
		init();
		setListener();
	}

	private void init() {
		mContentView = View.inflate(mContext, R.layout.layout_select_picture, null);
		mTvCamera = (TextView) mContentView.findViewById(R.id.select_picture_camera);
		mTvAlbum = (TextView) mContentView.findViewById(R.id.select_picture_album);
		mTvCancel = (TextView) mContentView.findViewById(R.id.select_picture_cancel);
		
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setContentView(mContentView);
		setAnimationStyle(R.style.popWindow_animation);
		// update applies the size, focus and animation settings set above to the popup.
		update();
	}

	private void setListener() {
		mTvCamera.setOnClickListener(this);
		mTvAlbum.setOnClickListener(this);
		mTvCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == mTvCamera){
			openCamera();
			// The activity is launched first, then the popup closes.
			this.dismiss();
		}else if(v == mTvAlbum){
			openAlbum();
			this.dismiss();
		}else if(v == mTvCancel){
			this.dismiss();
		} 
	}
	private void openCamera(){
		try {
			// The folder is created before the file, since createNewFile fails when the parent
			// directory is missing.
			File filePath = new File(path);
			File file = new File(path,pictureName);
			if(!filePath.exists()){
				filePath.mkdirs();
			}
			if(!file.exists()){
				file.createNewFile();
			}
			
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用系统相机      
	    	mContext.startActivityForResult(intent, REQUEST_CODE_CAMERA);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private void openAlbum(){
		try {
			File filePath = new File(path);
			File file = new File(path,pictureName);
			if(!filePath.exists()){
				filePath.mkdirs();
			}
			if(!file.exists()){
				file.createNewFile();
			}
			Intent intent = new Intent();  
	        /* 开启Pictures画面Type设定为image */  
	        intent.setType("image/*");  
	        /* 使用Intent.ACTION_GET_CONTENT这个Action */  
	        intent.setAction(Intent.ACTION_GET_CONTENT);  
	        mContext.startActivityForResult(intent, REQUEST_CODE_ALBUM);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The parent view only identifies the window; the popup sits at that window's bottom with no
	 * offset.
	 */
	public void show(View parent){
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

}
