/*
 * Hands opens to the shared listener's openPPT callback, and shows the list icon that getRes
 * returns for the configured ppt icon and the bundled ic_file_ppt drawable.
 */
package com.caldevel.file.type;

import android.view.View;
import android.widget.ImageView;

import com.caldevel.file.R;
import com.caldevel.file.common.FileType;
import com.caldevel.file.content.FileContent;

public class PptType extends FileType {

    @Override
    public void openFile(String filePath, View itemView) {
        FileContent.getFileHelp().getFileOpenListener().openPPT(filePath, itemView);
    }

    @Override
    public void loadingFile(String filePath, ImageView imageView) {
        imageView.setImageResource(getRes(FileContent.getFileConfig().getResources().getPptRes(),R.drawable.ic_file_ppt));
    }
}
