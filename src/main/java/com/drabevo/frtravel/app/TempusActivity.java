/*
 * Base activity that adds a shared options menu (service call, version update, exit) and runs the
 * version-update flow. Each instance registers with ExitApplication in onCreate, so close() can
 * end them all. beginUpdate checks the version on a worker thread and posts NEED_UPDATE or
 * NOT_NEED_UPDATE. The handler given to updateHelper also carries the download, progress and error
 * messages, and handleMessage drives the progress dialog and the helper's next step.
 */
package com.drabevo.frtravel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.ExitApplication;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.app.util.VersionUpdateHelper;

/**
 * 公用Activity 
 *
 */
public class TempusActivity extends Activity {
	private Resources r;
	private ProgressDialog mProgressdDialog;
	
	//Menu按钮
	private final int SERVICE_NUMBER = 0;
	private final int EXIT = 1;
	private final int VERSION_UPDATE = 2;
	
	//版本更新	
	private VersionUpdateHelper updateHelper;
	private final int NEED_UPDATE = 7;
	private final int NOT_NEED_UPDATE = 8;
	private final int DOWNLOAD_DONE = 9;
	private final int DOWNLOAD_FILE = 10;
	private final int REPORT_PROGRESS = 11;
	/**
	 * When true, the checking dialog and the no-update hint are shown. A non-empty source in
	 * beginUpdate clears it, and only the menu sets it back.
	 */
	private boolean blnNeednotUpdateHint = true;
	
	protected final String EXIT_BOARDCAST="com.drabevo.frtravel.android.exit";//退出全部程序广播
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		r = getResources();
		
		// mHandler is a field initializer, so it already exists when it is passed to the helper
		// here.
		updateHelper = new VersionUpdateHelper(this, mHandler);
		
		ExitApplication.getInstance().add(this);//将当前Activity添加到Activity集合中，用于退出时关闭所有Activity
	}
	
	/**
	 * 更新版本、退出的handler
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case NEED_UPDATE:
					if (null != mProgressdDialog) {
						mProgressdDialog.cancel();
					}
					
					updateHelper.doNewVersionUpdate();
					break;
				case NOT_NEED_UPDATE:
					if (null != mProgressdDialog) {
						mProgressdDialog.cancel();
					}
					
					if (blnNeednotUpdateHint) {
						updateHelper.notNewVersionShow();
						
					}
					break;
				// A true update() closes the whole app; false shows a retry message instead.
				case DOWNLOAD_DONE:
					if (null != mProgressdDialog) {
						mProgressdDialog.cancel();
					}
					
					if (updateHelper.update()) {
						close();
					} else {
						DialogHelper.showErrorDialog(TempusActivity.this, "下载更新文件发生异常，请稍后重试", true);
					}
					break;
				// Code 2 is shared with the menu id VERSION_UPDATE; here it means an error text in
				// msg.obj, shown after the dialog is cancelled.
				case VERSION_UPDATE://显示错误信息
					if (null != mProgressdDialog) {
						mProgressdDialog.cancel();
					}
					if (!ObjectIsNull.check(msg.obj)) {
						DialogHelper.showErrorDialog(TempusActivity.this, msg.obj.toString(), true);
					}
					break;
				// Opens the progress dialog at 0% and downloads the URI in msg.obj.
				// REPORT_PROGRESS then rewrites the dialog text, so obj "42" shows 42%.
				case DOWNLOAD_FILE:
					String uri = String.valueOf(msg.obj);
					mProgressdDialog = ProgressDialog.show(TempusActivity.this, "", "正在下载更新文件...0%", true, false);
					updateHelper.downFile(uri);
					break;
				case REPORT_PROGRESS:
					int progress = Integer.parseInt(msg.obj.toString());
					if (null != mProgressdDialog) {
						mProgressdDialog.setMessage("正在下载更新文件..." + progress + "%");
					}
					break;
			}
		}
	};
	
	/**
	 * 创建菜单：服务电话、版本更新、退出程序
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, SERVICE_NUMBER, 0, "服务电话").setIcon(r.getDrawable(R.drawable.menu_service_tel_xml));
		menu.add(0, VERSION_UPDATE, 0, "版本更新").setIcon(r.getDrawable(R.drawable.menu_update_xml));
		menu.add(0, EXIT, 0, "退出程序").setIcon(r.getDrawable(R.drawable.menu_exit_xml));
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * 处理菜单点击
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case SERVICE_NUMBER: //跳转到电话号码
				// ACTION_CALL dials the number from resources directly rather than opening the
				// dialer.
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + r.getString(R.string.service_number))));
				return true;
			case EXIT: //退出整个程序
			   	AlertDialog.Builder ab = new AlertDialog.Builder(TempusActivity.this);
		        ab.setTitle(r.getString(R.string.hint));
				ab.setMessage(r.getString(R.string.ensure_exit));
				ab.setPositiveButton(r.getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						close();
					}
				});
				ab.setNegativeButton(r.getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				ab.create().show();
				return true;
			case VERSION_UPDATE:
				blnNeednotUpdateHint = true;
				beginUpdate("");
				return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * beginUpdate(开始更新程序)
	 */
	protected void beginUpdate(String source) {
		// Any non-empty source marks a silent check, with no checking dialog and no hint when the
		// version is already current.
		if (!"".equals(source)) {
			blnNeednotUpdateHint = false;
		}
		if (blnNeednotUpdateHint) {
			mProgressdDialog = ProgressDialog.show(TempusActivity.this, "", "正在检查程序版本....", true, false);
		}
		
		new Thread(new Runnable() {
			public void run() {
				if (updateHelper.checkVersion()) {
					mHandler.obtainMessage(NEED_UPDATE).sendToTarget();
				} else {
					mHandler.obtainMessage(NOT_NEED_UPDATE).sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * onKeyDown(从当前activity集合中移除本activity，并结束)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-press event is handled: the activity leaves the ExitApplication list
		// before finishing. Every other key returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {//从当前activity集合中移除本activity，并结束
			ExitApplication.getInstance().remove(this);
			finish(); 
			return true;
		} 
		return false;
	}

	/**
	 * close(关闭客户端)
	 */
	protected void close() {
		// Saved login data is cleared before all registered activities are closed.
		LoginData ld = new LoginData(this, false);
		ld.clearLoginData();
		
		ExitApplication.getInstance().close();
	}
	 
}
