/*
 * Shows an update prompt when the server reports a newer app version than the one installed.
 * checkVersion sends request 23 through NewNetWork. The result comes back in onNetWorkSuccess,
 * which posts the entity to a Handler. On the Handler's thread the entity is stored and compared
 * with the installed versionCode. The dialog is then shown with the new version's details, or the
 * listener gets a fixed message instead. Tapping update hands the APK URL to UpdateService and
 * closes the dialog; tapping cancel only closes it.
 */
package com.dravodor.BroadBandEast.Engineer.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.UpdataVersionEntity;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork;
import com.dravodor.BroadBandEast.Engineer.network.NewNetWork;
import com.dravodor.BroadBandEast.Engineer.service.UpdateService;
import com.dravodor.BroadBandEast.Engineer.util.Utils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public class CheckVersionUpdataDialog extends Dialog implements View.OnClickListener,BaseNetWork.NetWorkCallBack {
	
	/**
	 * 检测版本成功
	 */
	public static final int RESULT_CODE_CHECK_SUCCESS = 10;
	/**
	 * 检测版本失败
	 */
	public static final int RESULT_CODE_CHECK_FAIL = 20;

	private Context mContext;
	private TextView mTvUpdataTitle,mTvUpdataContent,mBtUpdata,mBtCancel;
	private ProgressBar mProgressBar;
	/**
	 * 已下载的文件长度
	 */
	private int DownedFileLength = 0;  
	private URLConnection connection = null;  
	private InputStream inputStream = null;  
	private OutputStream outputStream = null;
	/**
	 * apk下载位置
	 */
	private File mApkfile;
	
	/**
	 * Set only in handleMessage, just before setVersionMessage reads it. Within this class show()
	 * is called only from there, so the buttons that read it can only be tapped after it is set.
	 */
	private UpdataVersionEntity mEntity;
	private NewNetWork mNetwork;
	private Handler mHandler;
	/**
	 * 检测版本结果监听
	 */
	private CheckVerionListener mCheckVerionListener;
	
	public void setCheckVerionListener(CheckVerionListener mCheckVerionListener) {
		this.mCheckVerionListener = mCheckVerionListener;
	}

	/**
	 * The order matters: init must find the views before initlistener attaches click listeners to
	 * them. inithandler's Handler binds to the calling thread's Looper, so construct this on the
	 * main thread.
	 */
	public CheckVersionUpdataDialog(Context context) {
		super(context, R.style.loading_dialog);
		this.mContext = context;
		init();
		initlistener();
		inithandler();
	}
	
	
	public CheckVersionUpdataDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CheckVersionUpdataDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

	private void init(){
		setContentView(R.layout.layout_updata);
		setCancelable(false);
		WindowManager.LayoutParams mWindowAttributes = getWindow().getAttributes(); 
	    // The dialog fills the screen except the status bar; for example, a 1920-pixel screen with
	    // a 72-pixel status bar gives a height of 1848.
	    mWindowAttributes.height = Utils.getScreenHeight(mContext) - Utils.getStatusBarHeight(mContext);  
	    mWindowAttributes.width  = Utils.getScreenWidth(mContext);   
	    getWindow().setAttributes(mWindowAttributes);
	    
	    getWindow().setBackgroundDrawableResource(R.color.transparent);
	    
	    mTvUpdataTitle = (TextView) findViewById(R.id.dialog_updata_title);
	    mTvUpdataContent = (TextView) findViewById(R.id.dialog_updata_content);
	    mBtUpdata = (TextView) findViewById(R.id.dialog_bt_updata);
	    mBtCancel = (TextView) findViewById(R.id.dialog_bt_cancel);
	    mProgressBar = (ProgressBar) findViewById(R.id.dialog_bt_progressbar);
	    
	    mProgressBar.setVisibility(View.GONE);
	    
		// This dialog is passed as the callback, so request results arrive in onNetWorkSuccess or
		// onNetWorkFail below.
		mNetwork =new NewNetWork(mContext,this);
	}

	/**
	 * 根据版本信息提示或显示更新内容
	 */
	private void setVersionMessage(){
		// An installed code of 5 against a remote code of 6 shows the prompt. An equal or higher
		// code only notifies the listener, and the dialog stays hidden.
		if(getAppInfo()>= mEntity.getVersionCode()){
			if(mCheckVerionListener != null){
				mCheckVerionListener.checkVersionResult("\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c\uff01");
			}
		}else{
			mTvUpdataTitle.setText("\u53d1\u73b0\u65b0\u7248\u672c:"+ mEntity.getVersionName());
			mTvUpdataContent.setText( mEntity.getUpdataContent());
			if(mCheckVerionListener !=null){
				// The no-argument callback signals that a newer version was found, just before the
				// dialog appears.
				mCheckVerionListener.checkVersionResult();
			}
			show();
		}
	}
	
	/**
	 * 调用此方法检测版本
	 */
	public void checkVersion(){
		// 23: 检测版本请求码
		mNetwork.updata(23);
	}
	
	private void initlistener() {
		mBtUpdata.setOnClickListener(this);
		mBtCancel.setOnClickListener(this);
	}
	private void inithandler(){
		// Results are handed over here so that the TextViews and show() are touched on the
		// Handler's thread, whatever thread the network callback arrives on.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				switch (msg.what) {
				case RESULT_CODE_CHECK_SUCCESS:
					mEntity = (UpdataVersionEntity) msg.obj;
					setVersionMessage();
					break;

				default:
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		if(v == mBtUpdata){
			// Disabling the button keeps a quick second tap from starting the service again before
			// dismiss takes effect.
			mBtUpdata.setClickable(false);
			downLoadVersion();
		}else if(v == mBtCancel){
			dismiss();
		}
	}
	
	/**
	 * 下载APK 并开始更新
	 */
	private void downLoadVersion(){
		Intent intent = new Intent(mContext,UpdateService.class);
		// The APK URL travels to UpdateService under the extra key Key_Down_Url.
		intent.putExtra("Key_Down_Url", mEntity.getApkUrl());
		mContext.startService(intent);
		dismiss();
	}
	
	
	/**
	 * 获取本地软件版本号，程序版本
	 */
	private int getAppInfo() {
		// This stays 0 if the package lookup throws, so any remote version code above 0 then
		// counts as newer.
		int versionCode = 0;
		try {
			String pkName = mContext.getPackageName();
			versionCode = mContext.getPackageManager().getPackageInfo(pkName, 0).versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}
	private void installAPK(File savedFile) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(savedFile),"application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}
	@Override
	public void onNetWorkSuccess(int requesCode, Object... obj) {
		switch (requesCode) {
		// 23 matches the request code sent by checkVersion. Only obj[0] is forwarded, and it must
		// be an UpdateVersionEntity for the cast in handleMessage.
		case 23:
			Message msg = new Message();
			msg.what = RESULT_CODE_CHECK_SUCCESS;
			msg.obj = obj[0];
			mHandler.sendMessage(msg);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onNetWorkFail(int requestCode, String ErrorMessage, Object... obj) {
	}
	
	/**
	 * Both calls to it are guarded against a null listener, so setting one is optional.
	 */
	public interface CheckVerionListener{
		/**
		 * 检测版本结果回调
		 */
		public void checkVersionResult();
		/**
		 * 检测版本结果回调
		 * @param message 提示信息
		 */
		public void checkVersionResult(String message);
	}
}
