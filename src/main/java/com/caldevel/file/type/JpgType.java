/*
 * Opens through the shared listener's openImage, like JpegType and PngType, and shows the list
 * icon getRes returns for the configured jpg icon and the bundled ic_file_jpg drawable.
 */
package com.caldevel.file.type;

import android.view.View;
import android.widget.ImageView;

import com.caldevel.file.R;
import com.caldevel.file.common.FileType;
import com.caldevel.file.content.FileContent;

public class JpgType extends FileType {

    @Override
    public void openFile(String filePath, View itemView) {
        FileContent.getFileHelp().getFileOpenListener().openImage(filePath, itemView);
    }

    @Override
    public void loadingFile(String filePath, ImageView imageView) {
        imageView.setImageResource(getRes(FileContent.getFileConfig().getResources().getJpgRes(),R.drawable.ic_file_jpg));
    }
}
