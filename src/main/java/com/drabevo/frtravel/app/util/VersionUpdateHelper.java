/*
 * Checks a server for a newer app build, asks the user, downloads the package and opens it for
 * installation, reporting through the caller's Handler. checkVersion fetches a JSON version file
 * and fills the new version code, name, change list, file name and download URL;
 * doNewVersionUpdate shows a dialog built from them and, on "更新", sends DOWNLOAD_FILE with the URL
 * to the handler. downFile streams the package on a worker thread, sets strDir and sends progress,
 * done or error messages, and update opens the saved file. Each step relies on fields set by the
 * one before it.
 */
package com.drabevo.frtravel.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.drabevo.frtravel.app.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 版本更新辅助类
 */
public class VersionUpdateHelper {
	// 下载完成处理
	private final int DOWNLOAD_DONE = 9;
	// 下载文件
	private final int DOWNLOAD_FILE = 10;
	// 报告下载进度
	private final int REPORT_PROGRESS = 11;
	// 调用者的窗体
	private Activity context;
	// 调用者的处理
	private Handler handler;
	// 调用者的资源
	private Resources resources;
	// 软件版本描述文件URI
	private String strUpdateVersionFileUri;
	// 下载的软件包URI
	private String strUpdateAPKUri;
	// 新版本代码及名称
	private int intNewVerCode;
	private String strNewVerName;
	/**
	 * Stays "" unless the server entry supplies updateFunctions; a non-empty value is split on ";"
	 * into dialog lines.
	 */
	private String strUpdateFunc = "";
	// 软件包名及APK文件名
	private String strPackageName = "com.drabevo.frtravel.app";
	/**
	 * Taken from the server's apkname and then extended by getApkName, so after a successful check
	 * it holds the local file name.
	 */
	private String strApkName;
	// 程序标记
	private String strTag = "VersionUpdate";
	// 参数存储
	private PreferencesHelper mPreferences;
	/**
	 * Download directory chosen by downFile on its worker thread and read afterwards by update.
	 */
	private String strDir;

	public VersionUpdateHelper(Activity context, Handler handler) {
		// 为主调用窗体及程序变量赋值
		this.context = context;
		this.handler = handler;
		resources = this.context.getResources();
		// The version file URL is server_ip followed by version_file_uri, both from resources.
		strUpdateVersionFileUri = resources.getString(R.string.server_ip)
				+ resources.getString(R.string.version_file_uri);
		mPreferences = new PreferencesHelper(this.context, "userData");
	}

	/**
	 * 获取当前应用程序的版本号
	 * 
	 * @return 版本号
	 */
	private int getVerCode() {
		// Stays -1 if the package named by strPackageName is not found.
		int intVerCode = -1;

		try {
			intVerCode = context.getPackageManager().getPackageInfo(
					strPackageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException nnfe) {
			Log.e(strTag, nnfe.getMessage());
		}
		return intVerCode;
	}

	/**
	 * 得到版本名称
	 * 
	 * @return 版本名称
	 */
	private String getVerName() {
		// Comes from the version string resource, not from the installed package info.
		String verName = context.getResources().getString(R.string.version);
		return verName;
	}

	/**
	 * 检查版本是否有更新
	 * 
	 * @return 是否有更新
	 */
	public boolean checkVersion() {
		// True only when the server info was read and its version code is greater than the
		// installed one; e.g. server 12 against installed 11 gives true, 11 against 11 gives
		// false.
		boolean check = true;
		// 判断版本是否为最新
		if (getServerVerCode()) {
			int vercode = getVerCode();
			if (intNewVerCode <= vercode) {
				check = false;
			}
		} else {
			check = false;
		}
		return check;
	}

	/**
	 * 获取服务器上版本信息
	 * 
	 * @return 成功标记
	 */
	private boolean getServerVerCode() {

		// Reads the body as GBK text and expects a JSON array whose first object has verCode,
		// verName, apkname and updateFunctions. An empty array leaves the fields untouched and
		// still returns true.
		HttpClient client = new DefaultHttpClient();
		setProxy(client);
		boolean bln = true;
		try {
			HttpGet request = new HttpGet(new URI(strUpdateVersionFileUri));
			HttpResponse response = client.execute(request);
			InputStream is = response.getEntity().getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "GBK")); // 创建接受缓冲
			StringBuilder json = new StringBuilder();
			try {
				String line = reader.readLine();

				// 连接行
				while (line != null) {
					json.append(line); // 依次添加每行字符
					line = reader.readLine();
				}
			} finally {
				reader.close();
			}
			// 转换成JSONArray获取每一项信息
			JSONArray array = new JSONArray(json.toString());
			if (array.length() > 0) {
				JSONObject obj = array.getJSONObject(0);
				try {
					intNewVerCode = Integer.parseInt(obj.getString("verCode"));
					strNewVerName = obj.getString("verName");
					strApkName = obj.getString("apkname");
					// An apkname containing a slash, backslash or NUL is rejected so it cannot
					// name a path outside the download directory; the catch below then marks the
					// check as failed.
					if (strApkName.indexOf('/') != -1
							|| strApkName.indexOf('\\') != -1
							|| strApkName.indexOf('\0') != -1) {
						throw new IllegalArgumentException(strApkName);
					}
					// Must run before strUpdateAPKUri is built, since the download URL uses the
					// suffixed name.
					getApkName(); // 定义下载安装包名称
					strUpdateFunc = obj.getString("updateFunctions");
					strUpdateAPKUri = resources.getString(R.string.server_ip)
							+ resources.getString(R.string.apk_file_uri)
							+ strApkName;
				} catch (Exception ee) {
					// 如果出错,置为版本号最小的无效值
					intNewVerCode = -1;
					strNewVerName = "";
					bln = false;
				}
			}
		} catch (Exception e) {
			// Failures in the request, the reading or the JSON parsing end here and report false.
			Log.e(strTag, e.getMessage());
			bln = false;
		}

		return bln;
	}

	/**
	 * 增加代理信息设置
	 * 
	 * @param httpclient
	 */
	private void setProxy(HttpClient httpclient) {
		String proxyHost = android.net.Proxy.getDefaultHost();
		// Routes through the system default proxy only when one is set.
		if (proxyHost != null) {
			HttpHost proxy = new HttpHost(android.net.Proxy.getDefaultHost(),
					android.net.Proxy.getDefaultPort());
			httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					proxy);
		}
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpclient.getParams(),
				60 * 1000);// 连接超时
		HttpConnectionParams.setSoTimeout(httpclient.getParams(), 2 * 60 * 1000);// 响应超时
	}

	/**
	 * 更新安装包名，加上渠道信息
	 */
	private void getApkName() {
		String packageId = resources.getString(R.string.promotion_package);
		// Drops the first three characters of a channel id longer than three, e.g. "abc0042" gives
		// "0042" and apkname "fr" becomes "fr_0042.apk"; a shorter id is kept whole.
		if (packageId.length() > 3) {
			packageId = packageId.substring(3);
		}
		strApkName += "_" + packageId + ".apk";
	}

	/**
	 * 提示无需更新
	 */
	public void notNewVersionShow() {
		this.getVerCode();
		String verName = this.getVerName();
		StringBuffer sb = new StringBuffer();
		sb.append("当前版本:");
		sb.append(verName);
		sb.append("\n已是最新版,无需更新!");
		Dialog dialog = new AlertDialog.Builder(this.context)
				.setTitle("软件更新")
				.setMessage(sb.toString())
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// 点击"确定"按钮之后的事件
							}
						}).create();// 创建
		// 显示对话框
		dialog.show();
	}

	/**
	 * 进行软件更新询问
	 * */
	public void doNewVersionUpdate() {
		this.getVerCode();
		String verName = this.getVerName();
		StringBuffer sb = new StringBuffer();
		sb.append("当前版本:");
		sb.append(verName);
		sb.append(", 发现新版本:");
		sb.append(strNewVerName);
		// Pieces that ObjectIsNull.check flags are skipped, and the others are trimmed and placed
		// one per line.
		if (!"".equals(strUpdateFunc)) {
			sb.append("\n");
			sb.append("本次版本更新内容为：\n");

			String[] strUpdates = strUpdateFunc.split(";");
			for (int i = 0; i < strUpdates.length; i++) {
				if (!ObjectIsNull.check(strUpdates[i])) {
					sb.append(strUpdates[i].trim() + "\n");
				}
			}
		}

		Dialog dialog = new AlertDialog.Builder(context)
				.setTitle("软件更新")
				.setMessage(sb.toString())
				// 设置内容
				.setPositiveButton("更新",
						new DialogInterface.OnClickListener() {
							// DOWNLOAD_FILE carries the package URL as its obj; starting the
							// download is left to whatever handles that message.
							public void onClick(
									DialogInterface dialog, int which) {
								// 点击"更新"按钮之后，更新apk
								handler.obtainMessage(DOWNLOAD_FILE,
										strUpdateAPKUri).sendToTarget();
							}
						})
				.setNegativeButton("暂不更新",
						new DialogInterface.OnClickListener() {
							// The "0" is written under key updateHint in the userData preferences
							// opened in the constructor.
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// 点击"暂不更新"按钮之后记录不再提示更新
								mPreferences.setValue("updateHint", "0");
							}
						}).create();// 创建
		// 显示对话框
		dialog.show();
	}

	/**
	 * 下载指定软件包
	 * 
	 * @param url
	 *            下载路径，完整网络URI
	 */
	public void downFile(final String url) {
		// The download runs on a new thread, so results go back only as handler messages:
		// REPORT_PROGRESS with a Long percent, DOWNLOAD_DONE, or what 2 with a text on failure.
		new Thread() {
			public void run() {
				long len = 0;
				int count = 0;
				InputStream is;
				HttpClient client = new DefaultHttpClient();
				setProxy(client);
				HttpGet get = new HttpGet(url);
				try {
					HttpResponse response = client.execute(get);
					if ((response != null)
							&& (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)) {
						HttpEntity entity = response.getEntity();
						long length = entity.getContentLength();
						is = entity.getContent();
						FileOutputStream fileOutputStream = null;
						try {
						if (is != null) {
							strDir = Environment.getExternalStorageDirectory()
									+ "/frtravel/";
							// Prefers a frtravel folder on external storage; if it is missing and
							// cannot be made, falls back to apps under the app's data directory,
							// which update later recognises by "apps" in the path.
							File file = new File(strDir);
							if (!file.exists()) {
								if (!file.mkdir()) {
									strDir = context.getApplicationInfo().dataDir
											+ "/apps/";
									file = new File(strDir);
									if (!file.exists()) {
										file.mkdir();
									}
								}
							}

							File apkFile = new File(file, strApkName);
							if (!apkFile.exists()) {
								apkFile.createNewFile();
							}
							// Opening the stream this way overwrites any earlier file of the same
							// name.
							fileOutputStream = new FileOutputStream(apkFile);
							byte[] buf = new byte[1024];
							int ch = -1;
							while ((ch = is.read(buf)) != -1) {
								fileOutputStream.write(buf, 0, ch);
								count += ch;
								// Percent is bytes so far over the declared content length, e.g.
								// 512 of 2048 bytes gives 25; one progress message is sent per
								// buffer read.
								len = count * 100L / length;
								handler.obtainMessage(REPORT_PROGRESS, len)
										.sendToTarget();
							}
						}
						fileOutputStream.flush();
						} finally {
							// Closes the output before the input, and the nested finally still
							// closes the input if closing the output throws.
							try {
								if (fileOutputStream != null) {
									fileOutputStream.close();
								}
							} finally {
								if (is != null) {
									is.close();
								}
							}
						}

						// Fewer bytes than the declared length means the transfer ended early, so
						// the user is asked to run the update again.
						if (count < length) {
							handler.obtainMessage(2,
									"安装包未下载完整，请重新运行版本更新功能").sendToTarget();
						} else {
							handler.obtainMessage(DOWNLOAD_DONE).sendToTarget();
						}
					} else {
						// A null or non-200 response is reported as no package found for this
						// channel.
						handler.obtainMessage(2,
								"未找到该渠道的更新包").sendToTarget();
					}
				} catch (ClientProtocolException e) {
					handler.obtainMessage(2,
							e.getMessage()).sendToTarget();
				} catch (IOException e) {
					handler.obtainMessage(2,
							e.getMessage()).sendToTarget();
				} catch (Exception e) {
					handler.obtainMessage(2,
							e.getMessage()).sendToTarget();
				}
			}
		}.start();
	}

	/**
	 * 进行软件更新操作
	 * 
	 */
	public boolean update() {
		// Needs strDir from a finished downFile; for a package in the private apps folder it first
		// runs chmod on the folder and on the file through Common.execLinuxCommand so the
		// installer can read them.
		boolean rs = false;
		// 安装包在应用私有目录时需放开读权限才能安装
		if(strDir.indexOf("apps")!=-1){
			String[] str = {"chmod", "705", strDir};
			Common.execLinuxCommand(str);
			String[] str1 = {"chmod", "604", strDir+strApkName};
			Common.execLinuxCommand(str1);
		}
		try {
			// Asks the system to open the file under the Android package archive MIME type, and
			// returns false if starting the activity throws.
			Intent mIntent = new Intent(Intent.ACTION_VIEW);
			mIntent.setDataAndType(
					Uri.fromFile(new File(strDir, strApkName)),
					"application/vnd.android.package-archive");
			context.startActivity(mIntent);
			rs = true;
		} catch (Exception ee) {
			rs = false;
		}
		return rs;
	}
}
