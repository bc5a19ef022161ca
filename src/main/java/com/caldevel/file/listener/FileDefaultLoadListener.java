/*
 * Lists the entries of one directory as FileBean objects. getFileList passes the path to
 * getDefaultFileList, which reads the shared FileConfiguration from FileContent, lists the
 * directory through FileFilterOperate, wraps each kept entry in a FileBean and sorts the result.
 * An empty path falls back to FileContent.getSD_ROOT(). The same configuration drives filtering,
 * hidden-file visibility and sort order, so it must be set before the call.
 */
package com.caldevel.file.listener;

import android.content.Context;
import android.text.TextUtils;

import com.caldevel.file.content.FileBean;
import com.caldevel.file.content.FileConfiguration;
import com.caldevel.file.content.FileContent;
import com.caldevel.file.util.FileOtherUtil;
import com.caldevel.toolkit.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FileDefaultLoadListener implements FileListener.FileLoadListener {

    @Override
    public List<FileBean> getFileList(Context context, String path) {
        return getDefaultFileList(path);
    }

    private List<FileBean> getDefaultFileList(String path) {
        String filePath = TextUtils.isEmpty(path) ? FileContent.getSD_ROOT(): path;
        FileConfiguration fileConfiguration = FileContent.getFileConfig();
        List<FileBean> beans = new ArrayList<>();
        // The filter is rebuilt from the configuration on each call, so changes to the patterns or
        // to the folder-only and file-only flags take effect on the next listing.
        File[] fileArray = new File(filePath).listFiles(new FileFilterOperate(
                fileConfiguration.getFileFilterArray(),
                fileConfiguration.isOnlyFolder(),
                fileConfiguration.isOnlyFile()));

        // listFiles returns null when the path is not a directory or cannot be read; an empty list
        // is returned then instead of null.
        if (fileArray == null)
            return beans;
        FileBean bean;
        for (File file : fileArray) {
            // Both branches build the same FileBean; hidden entries are kept only when the
            // configuration shows hidden files. The date text falls back to a fixed placeholder
            // string when FileOtherUtil formats an empty one, and the size goes in both formatted
            // and as the raw byte count.
            if (fileConfiguration.isShowHiddenFile()){
                bean = new FileBean(file.getName(), file.isFile(),
                        file.getPath(),
                        TextUtils.isEmpty(FileOtherUtil.getFormatFileDate(file.lastModified())) ? "未知时间": FileOtherUtil.getFormatFileDate(file.lastModified()),
                        file.lastModified() + "",
                        FileUtils.getFileSize(file.length()),
                        file.length());
                beans.add(bean);
            }else {
                if (!file.isHidden()) {
                    bean = new FileBean(file.getName(), file.isFile(),
                            file.getPath(),
                            TextUtils.isEmpty(FileOtherUtil.getFormatFileDate(file.lastModified())) ? "未知时间": FileOtherUtil.getFormatFileDate(file.lastModified()),
                            file.lastModified() + "",
                            FileUtils.getFileSize(file.length()),
                            file.length());
                    beans.add(bean);
                }
            }
        }

        // A sort order of 8193 sorts ascending and any other value sorts descending. In either
        // case, a sort-by value of 4097 compares lowercased names, 4099 compares getOriginalDate
        // and 4100 compares getOriginalSize; any other value keeps the listFiles order.
        if (fileConfiguration.getSortord() == 8193) {
            switch (fileConfiguration.getSortordBy()) {
                case 4097:
                    beans.sort(Comparator.comparing(
                            fileBean -> fileBean.getFileName().toLowerCase(Locale.CHINA)));
                    break;
                case 4099:
                    beans.sort(Comparator.comparing(FileBean::getOriginalDate));
                    break;
                case 4100:
                    beans.sort((o1, o2) ->
                            Long.compare(o1.getOriginalSize(), o2.getOriginalSize()));
                    break;
                default:
                    break;
            }
        } else {
            switch (fileConfiguration.getSortordBy()) {
                case 4097:
                    beans.sort(
                            (o1, o2) -> o2.getFileName().toLowerCase(Locale.CHINA)
                                    .compareTo(o1.getFileName().toLowerCase(Locale.CHINA)));
                    break;
                case 4099:
                    beans.sort(
                            (o1, o2) -> o2.getOriginalDate().compareTo(o1.getOriginalDate()));
                    break;
                case 4100:
                    beans.sort((o1, o2) ->
                            Long.compare(o2.getOriginalSize(), o1.getOriginalSize()));
                    break;
                default:
                    break;
            }
        }
        return beans;
    }
}
