package com.caldevel.file;

import com.caldevel.file.content.FileBean;

import java.util.List;

/**
 * Callback that gets a folder's loaded file list, or null when loading failed.
 */
public interface Function {
    void invoke(List<FileBean> files);
}
