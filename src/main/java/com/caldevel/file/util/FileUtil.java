/*
 * Static file-system helpers for opening a file through the type manager, clearing the configured
 * file path, creating directories with a status code, counting directory entries and deleting a
 * file or a directory tree.
 */
package com.caldevel.file.util;

import android.view.View;

import com.caldevel.file.common.FileTypeManage;
import com.caldevel.file.content.FileContent;
import com.caldevel.toolkit.utils.LogUtils;

import java.io.File;

public final class FileUtil {
	private final static String TAG = "FileUtil";
	/** 
	 * 操作成功
	 */
	public static final int FLAG_SUCCESS = 1;
	/** 
	 * 文件夹已经存在
	 */
	public static final int FLAG_EXISTS = 2;
	/** 
	 * 操作失败
	 */
	public static final int FLAG_FAILED = 3;
	
	public static void openFile(String filePath, View view){
		FileTypeManage.getTypeManager().openFile(filePath, view);
	}
		
	public static void resetAll() {
		FileContent.getFileConfig().setFilePath("");
	}

	/**
	 * 创建文件夹，如果已经存在，则返回：FLAG_EXISTS，创建成功返回：FLAG_SUCCESS，失败返回：FLAG_FAILED
	 * 
	 * @param dirPath 路径
	 * @return int
	 */
	public static int createDir(String dirPath) {
		File file = new File(dirPath);
		if (file.exists()) {//判断文件是否存在
			LogUtils.w("The directory [ " + dirPath + " ] has already exists");
			return FLAG_EXISTS;
		}
		// The separator is added after the File was built, so it only changes the logged path, not
		// what mkdirs creates.
		if (!dirPath.endsWith(File.separator)) {
			dirPath = dirPath + File.separator;
		}
		// mkdirs creates missing parent directories too; false here means the tree could not be
		// made.
		if (file.mkdirs()) {
			LogUtils.d("create directory [ " + dirPath + " ] success");
			return FLAG_SUCCESS;
		}
		LogUtils.e("create directory [ " + dirPath + " ] failed");
		return FLAG_FAILED;
	}
    /**
     * 获取当前文件夹下的文件及文件夹个数
	 *
	 * @param dirPath 路径
	 */
	public static String  getFileCountForDir(String dirPath){
		File dir = new File(dirPath);

		// listFiles returns null for a missing or non-directory path, which reports "0".
		String fileCount = "0";
		File[] files = dir.listFiles();
		if (files != null){
			fileCount = String.valueOf(files.length);
		}
		return fileCount;
	}


	/**
	 * Children are removed depth-first so each directory is empty before its own delete; delete
	 * results are not checked.
	 */
	public static void deleteFileOrFolder(File target) {
		if (target == null || !target.exists()) {
			return;
		}
		if (target.isFile()) {
			target.delete();
			return;
		}
		File[] children = target.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isFile()) {
					child.delete();
					continue;
				}
				if (!child.isDirectory()) {
					continue;
				}
				deleteFileOrFolder(child);
			}
		}
		target.delete();
	}
}
