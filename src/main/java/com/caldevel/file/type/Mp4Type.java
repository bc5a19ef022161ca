/*
 * Hands opens to the shared listener's openVideo callback, and shows the list icon that getRes
 * returns for the configured mp4 icon and the bundled ic_file_mp4 drawable.
 */
package com.caldevel.file.type;

import android.view.View;
import android.widget.ImageView;

import com.caldevel.file.R;
import com.caldevel.file.common.FileType;
import com.caldevel.file.content.FileContent;

public class Mp4Type extends FileType {

    @Override
    public void openFile(String filePath, View itemView) {
        FileContent.getFileHelp().getFileOpenListener().openVideo(filePath, itemView);
    }

    @Override
    public void loadingFile(String filePath, ImageView imageView) {
        imageView.setImageResource(getRes(FileContent.getFileConfig().getResources().getMp4Res(),R.drawable.ic_file_mp4));
    }
}
