/*
 * Serves as a tab-host base activity that adds a three-item options menu (service call, version
 * update, exit) and drives an in-app version check. beginUpdate runs
 * VersionUpdateHelper.checkVersion on a worker thread and posts the result to mHandler. The
 * handler runs on the main thread, where it shows or cancels mProgressdDialog, starts the download
 * and installs the update. mProgressdDialog and blnNeednotUpdateHint are shared between the menu,
 * beginUpdate and the handler. onCreate registers the activity with ExitApplication so that close
 * can end it along with the other registered activities.
 */
package com.drabevo.frtravel.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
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

public class TempusTabActivity extends TabActivity{
	
	/**
	 * Created in onCreate with mHandler, so the helper holds the same handler that receives the
	 * message codes below.
	 */
	private VersionUpdateHelper updateHelper;
	//创建进度条对话框
    private ProgressDialog mProgressdDialog;
	/**
	 * Menu item ids and handler message codes come from one set of ints. VERSION_UPDATE is used
	 * both as a menu id and as a message code, and the two uses are read in different places.
	 */
	private final int SERVICE_NUMBER = 0; // 服务电话
	private final int EXIT = 1;//退出
	private final int VERSION_UPDATE = 2;//更新
	private final int NEED_UPDATE = 7;//检查更新（需要更新）
	private final int NOT_NEED_UPDATE = 8; //检查更新(不需要更新)
	private final int DOWNLOAD_DONE = 9;//文件下载完毕
	private final int DOWNLOAD_FILE = 10; //开始下载文件
	private final int REPORT_PROGRESS = 11; //下载进度
	
	/**
	 * True means a manual check: the checking dialog is shown and the user is told when no update
	 * exists. beginUpdate clears it for any non-empty source, and only the menu item sets it back
	 * to true.
	 */
	private boolean blnNeednotUpdateHint = true;
	private Resources resources;
	
	protected final String EXIT_BOARDCAST = "com.drabevo.frtravel.android.exit";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources(); 
        updateHelper = new VersionUpdateHelper(this,mHandler);
        
        //将自己装入到容器中
		ExitApplication.getInstance().add(this);
    }
    
	/**
	 * 建立菜单
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		// All items use order 0, so they appear in insertion order. The icons are read through
		// resources, so onCreate must have run first.
		menu.add(0,SERVICE_NUMBER,0,"服务电话").setIcon(resources.getDrawable(R.drawable.menu_service_tel_xml));		
		menu.add(0,VERSION_UPDATE,0,"版本更新").setIcon(resources.getDrawable(R.drawable.menu_update_xml));
		menu.add(0,EXIT,0,"退出程序").setIcon(resources.getDrawable(R.drawable.menu_exit_xml));
	
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * 菜单选择事件
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean blnResult = false;
		Intent intent;//声明意图
		
		switch (item.getItemId()) {
		case SERVICE_NUMBER:
			//执行拨打服务号码
			intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + resources.getString(R.string.service_number)));   
	        // ACTION_CALL places the call directly instead of opening the dialer, which requires
	        // the CALL_PHONE permission.
	        startActivity(intent);
	        blnResult = true;
			break;
		case EXIT:
			// The app exits only after the user confirms. The negative button does nothing and
			// simply lets the dialog dismiss.
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setTitle(resources.getString(R.string.hint));
			ab.setMessage(resources.getString(R.string.ensure_exit));
			ab.setPositiveButton(resources.getString(R.string.ok), new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int whichButton) {
					close();
				}
			});
			ab.setNegativeButton(resources.getString(R.string.cancel), new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			ab.create().show();
			blnResult = true;
			break;
		case VERSION_UPDATE:
			//检查程序版本更新
	        blnNeednotUpdateHint = true;
	        // An empty source keeps the manual-check behaviour, so both the progress dialog and
	        // the no-update hint appear.
	        beginUpdate("");
	        blnResult = true;
			break;
		}
		
		// Ids not handled above are passed to the base class so that its own items still work.
		if (!blnResult){
			blnResult = super.onOptionsItemSelected(item);  
		}
		
	    return blnResult;
	}
	
	/**
	 * 开始版本更新
	 */
    protected void beginUpdate(String source){
    	// Any non-empty source, such as "welcome", marks an automatic check: no checking dialog is
    	// shown, and there is no hint if the app is already current.
    	if (!"".equals(source)){
    		blnNeednotUpdateHint = false;
    	}
    	if (blnNeednotUpdateHint){
    		//显示进度条对话框
            mProgressdDialog = ProgressDialog.show(this, "", "正在检查程序版本....", true, false);
    	}
        // 启动一个线程来开辟信息传送通道
        new Thread(new Runnable() {  
            // checkVersion runs off the main thread, and its result reaches the UI only through
            // mHandler.
            public void run() {  
            	if (updateHelper.checkVersion()){
            		//发送消息通知界面
            		mHandler.obtainMessage(NEED_UPDATE).sendToTarget();
            	}else{
            		//发送消息通知界面
            		mHandler.obtainMessage(NOT_NEED_UPDATE).sendToTarget();
            	}
            }  
        }).start();//线程开始执行
    }
    
    /**
     * 重载实现按钮事件
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean blnResult = false;
        
        // Only the first back event counts; auto-repeats from a held key and all other keys return
        // false. The activity is removed from ExitApplication before finishing, so a later close
        // does not act on it.
        if ((keyCode == KeyEvent.KEYCODE_BACK)  
                && event.getRepeatCount() == 0) {  
        	ExitApplication.getInstance().remove(this);
            finish();  
            blnResult = true;
        }
        
        return blnResult;
    }
	
    /**
     * 退出程序
     */
	protected void close() {
		// Login data is cleared before ExitApplication closes the registered activities.
		LoginData ld = new LoginData(this,false);
		ld.clearLoginData();
		ExitApplication.getInstance().close();
	}
	
	/**
	 * 事件处理函数
	 */
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	
             // The handler is created as an instance field on the main thread, so every case runs
             // on the UI thread. Only NEED_UPDATE and NOT_NEED_UPDATE are posted in this class;
             // the handler is also handed to VersionUpdateHelper in onCreate.
             switch(msg.what){
                  
             case NEED_UPDATE:
            	// mProgressdDialog is null when the check was automatic and no dialog was ever
            	// shown.
            	if (mProgressdDialog != null){
                 	mProgressdDialog.cancel();
                 }
            	 updateHelper.doNewVersionUpdate();
            	 break;
            	 
             case NOT_NEED_UPDATE:
            	 if (mProgressdDialog != null){
                  	mProgressdDialog.cancel();
                 }
            	 // Only a manual check tells the user there is nothing new.
            	 if (blnNeednotUpdateHint){
            		 updateHelper.notNewVersionShow();
            	 }
            	 break;
            	 
             case DOWNLOAD_DONE:
            	 //下载完毕
             	if (mProgressdDialog != null){
                 	mProgressdDialog.cancel();
                 }
            	 //安装新版本，退出原版本
            	 if (updateHelper.update()){
            		 // If update succeeds, the app closes. If it fails, an error dialog is shown
            		 // and the app keeps running.
            		 close();
            	 }else{
            		//提示关闭
            		 DialogHelper.showErrorDialog(TempusTabActivity.this, "下载更新文件发生异常，请稍后重试", true);
            	 }
            	 break;
         	 
             case DOWNLOAD_FILE:
            	 //开始下载文件
             	String strVersionNo = String.valueOf(msg.obj);
             	// The dialog starts at 0% and is updated by REPORT_PROGRESS. This replaces the
             	// field's earlier dialog reference.
             	mProgressdDialog = ProgressDialog.show(TempusTabActivity.this, "", "正在下载更新文件...0%", true, false);
             	
             	//下载升级文件
             	updateHelper.downFile(strVersionNo);
            	 break;
            	 
                //升级中
             case REPORT_PROGRESS:
            	 // msg.obj must read as an integer percentage. For example, "45" produces a
            	 // message ending in 45%, while a non-numeric value throws NumberFormatException
            	 // on the main thread.
            	 int nCurrent = Integer.parseInt(msg.obj.toString());
                 if (mProgressdDialog!=null){
                	 mProgressdDialog.setMessage("正在下载更新文件..."+nCurrent+"%");  
                 } 
            	 break;
            case VERSION_UPDATE:
            	 if (mProgressdDialog != null){
                  	mProgressdDialog.cancel();
                 }
            	 // msg.obj is shown as error text only when ObjectIsNull.check reports that it is
            	 // present.
            	 if (!ObjectIsNull.check(msg.obj)){
            		 //弹出提示对话框
               	  DialogHelper.showErrorDialog(TempusTabActivity.this, msg.obj.toString(), true);
            	 }
            	 break;
             }
        }
   };
}
