/*
 * Decides which directory entries FileDefaultLoadListener keeps when listing a folder, using name
 * patterns and two mode flags.
 */
package com.caldevel.file.listener;

import com.caldevel.file.content.FileContent;

import java.io.File;
import java.io.FileFilter;

public final class FileFilterOperate implements FileFilter {
    private final String[] fileFilterArray;
    private final boolean isOnlyFolder;
    private final boolean isOnlyFile;

    public FileFilterOperate(String[] fileFilterArray, boolean isOnlyFolder, boolean isOnlyFile) {
        this.fileFilterArray = fileFilterArray;
        this.isOnlyFolder = isOnlyFolder;
        this.isOnlyFile = isOnlyFile;
    }

    /**
     * Checks run in a fixed order, and only-folder wins over only-file, so with both flags set
     * only directories pass. With neither flag set, directories always pass, and files pass when
     * no patterns are given or when FileContent.accept matches the name against any one pattern.
     */
    @Override
    public boolean accept(File pathname) {
        if (isOnlyFolder)
            return pathname.isDirectory();

        if (isOnlyFile)
            return pathname.isFile();

        if (pathname.isDirectory())
            return true;

        if (fileFilterArray == null || fileFilterArray.length == 0)
            return true;

        for (String filter : fileFilterArray) {
            if (FileContent.accept(pathname.getName(), filter))
                return true;
        }
        return false;
    }
}
