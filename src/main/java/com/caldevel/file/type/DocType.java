/*
 * Sends opens of this file type to the app-wide open listener's openDOC callback, and sets its
 * list icon from getRes, given the configured doc icon and the bundled ic_file_doc drawable.
 */
package com.caldevel.file.type;

import android.view.View;
import android.widget.ImageView;

import com.caldevel.file.R;
import com.caldevel.file.common.FileType;
import com.caldevel.file.content.FileContent;

public class DocType extends FileType {

    @Override
    public void openFile(String filePath, View itemView) {
        FileContent.getFileHelp().getFileOpenListener().openDOC(filePath, itemView);
    }

    @Override
    public void loadingFile(String filePath, ImageView imageView) {
        imageView.setImageResource(getRes(FileContent.getFileConfig().getResources().getDocRes(),R.drawable.ic_file_doc));
    }
}
