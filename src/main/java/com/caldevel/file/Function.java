package com.caldevel.file;

import com.caldevel.file.content.FileBean;

import java.util.List;

/**
 * Callback that gets the currently selected files.
 */
public interface Function {
    void invoke(List<FileBean> selected);
}
