package com.caldevel.utils;

import com.caldevel.toolkit.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File and folder operations for log capture.
 */
public class FileUtil {

    /** Creates the folder and its parents; true when it exists afterwards. */
    public static boolean createDir(String path) {
        File dir = new File(path);
        // Also true when the folder already existed; false when path is an existing file.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Deletes the folder with everything in it. */
    public static boolean deleteDir(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // listFiles is null for a plain file or an unreadable folder, so both go straight to
        // deleting themselves.
        File[] children = file.listFiles();
        if (children != null) {
            // Children's results are ignored. When any child remains, the final delete fails and
            // false is returned.
            for (File child : children) delete(child);
        }
        return file.delete();
    }

    /** Copies one file, creating the target's folder; false on failure. */
    public static boolean copyFile(String source, String target) {
        File targetFile = new File(target);
        File parent = targetFile.getParentFile();
        // The mkdirs result is ignored. A missing folder then shows up as an exception from
        // FileOutputStream, and false is returned.
        if (parent != null) parent.mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(targetFile)) {
            copy(in, out);
            return true;
        } catch (Exception e) {
            LogUtils.e("copyFile " + source + ": " + e.getMessage());
            return false;
        }
    }

    /** Renames a file inside the folder. */
    public static boolean renameFile(String dir, String oldName, String newName) {
        // False when renameTo fails, for example when oldName does not exist in dir.
        return new File(dir, oldName).renameTo(new File(dir, newName));
    }

    /** Zips the file, or the folder's content under the folder's name, into zipPath. */
    public static boolean zipFileAtPath(String sourcePath, String zipPath) {
        File source = new File(sourcePath);
        if (!source.exists()) return false;
        File zipFile = new File(zipPath);
        if (zipFile.getParentFile() != null) zipFile.getParentFile().mkdirs();
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
            // The source's own name is the top entry, so folder "logs" yields "logs/",
            // "logs/a.txt", and so on.
            addToZip(zos, source, source.getName());
            return true;
        } catch (Exception e) {
            LogUtils.e("zipFileAtPath " + sourcePath + ": " + e.getMessage());
            return false;
        }
    }

    private static void addToZip(ZipOutputStream zos, File file, String entryName) throws Exception {
        File[] children = file.listFiles();
        if (children != null) {
            // An explicit entry ending in '/' keeps empty folders in the archive.
            zos.putNextEntry(new ZipEntry(entryName + "/"));
            zos.closeEntry();
            for (File child : children) addToZip(zos, child, entryName + "/" + child.getName());
            return;
        }
        zos.putNextEntry(new ZipEntry(entryName));
        try (InputStream in = new FileInputStream(file)) {
            copy(in, zos);
        }
        zos.closeEntry();
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
