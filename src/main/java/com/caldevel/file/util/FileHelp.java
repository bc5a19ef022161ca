/*
 * Static shortcuts over the file type manager and content helpers for looking up a file's type by
 * path or suffix and its formatted size.
 */
package com.caldevel.file.util;

import com.caldevel.file.common.FileType;
import com.caldevel.file.common.FileTypeManage;
import com.caldevel.file.content.FileContent;
import com.caldevel.toolkit.utils.FileUtils;

/**
 * 文件帮助类
 */
@SuppressWarnings("unused")
public final class FileHelp {

    public static FileType getFileType(String filePath) {
        return FileTypeManage.getTypeManager().getFileType(filePath);
    }

    /**
     * 根据后缀获取文件类型
     */
    public static String getFileTypeBySuffix(String suffix) {
        return FileContent.getFileType(suffix);
    }

    /**
     * 获取文件大小
     */
    public static String getFileSize(String filePath) {
        // The byte length is turned into display text by FileUtils.
        return FileUtils.getFileSize(FileContent.toFile(filePath).length());
    }

}
