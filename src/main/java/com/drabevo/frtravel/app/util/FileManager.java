/*
 * Reads, writes and deletes text files under the app's data directory, building each path as the
 * data directory path, then the dir argument, then the file name. Writes create the folder and
 * file when needed and replace any old content. Errors come back through return values rather than
 * exceptions: writeFile returns the exception message or an empty string, readFile returns an
 * empty string, and deleteFile returns false.
 */
package com.drabevo.frtravel.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件管理类
 * 
 */
public class FileManager {

	private Context context; 
	private Resources resources; 
	/* 
	 * 通过构造方法来实例化对象
	 */ 
	public FileManager(Context context){
		this.context = context;
		resources = context.getResources();
	} 
 
	/**
	 * 删除data数据里面的文件
	 * @param dir	目录
	 * @param filename 文件名称
	 * @return 是否删除成功
	 */
	public boolean deleteFile(String dir, String filename){
		try {
			// dir is joined to the data path by plain concatenation, so it needs its own leading
			// separator; for example, "/office" yields ".../office".
			String strDir = context.getApplicationInfo().dataDir + dir;
			File file = new File(strDir,filename);
			if(file.exists()){ 
				return file.delete();
			}
		} catch (Exception e) {
			
		}
		return false;
	}
	
	/*
	 * 写入数据文件
	 */
	public String writeFile(String dir, String filename,String fileContent){
		String strDir = context.getApplicationInfo().dataDir + dir;
		
		File dirFile = new File(strDir);
		if(!dirFile.exists()){
			// mkdir creates only the last folder level, so if a parent folder is missing, the
			// write falls into the catch.
			dirFile.mkdir();
		}
		
		try {
			File file = new File(dirFile,filename);

			if(!file.exists()){
				file.createNewFile();
			}
			FileOutputStream outStream = new FileOutputStream(file);
			try {
				// getBytes uses the platform default charset, and readInStream decodes with the
				// same default.
				outStream.write(fileContent.getBytes());
			} finally {
				outStream.close();
			}
			
		} catch (Exception e) { 
			return e.getMessage();
		} 
		return "";
	}
	
	/*
	 * 读取文件内容
	 */
	public String readFile(String dir, String filename){
		String strDir = context.getApplicationInfo().dataDir + dir;
		File dirFile = new File(strDir);
		if(!dirFile.exists()){
			return "";
		}
		
		File file = new File(dirFile,filename);
		if(!file.exists())
		{
			return "";
		}
		String res = "";
		try {
			FileInputStream inStream = new FileInputStream(file);
			res = readInStream(inStream); 
		} catch (FileNotFoundException e) { 
		}
		return res;
	}
 
	/**
	 * 读取流中的数据
	 */
	private String readInStream(FileInputStream inStream) {
		try {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length = -1;
			while ((length = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, length); 
			}
			outStream.close();
			inStream.close();
			return outStream.toString();
		} catch (IOException e) {
			Log.i("FileTest", e.getMessage());
			try {
				inStream.close();
			} catch (IOException ignored) {
			}
		}
		return "";
	}

}
