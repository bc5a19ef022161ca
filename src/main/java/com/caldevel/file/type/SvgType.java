/*
 * Provides the list icon for one file type: loadingFile hands getRes both the configured svg icon
 * from FileContent and the bundled ic_file_svg drawable, and shows the returned id.
 */
package com.caldevel.file.type;

import android.view.View;
import android.widget.ImageView;

import com.caldevel.file.R;
import com.caldevel.file.common.FileType;
import com.caldevel.file.content.FileContent;

public class SvgType extends FileType {

    @Override
    public void openFile(String filePath, View itemView) {

    }

    @Override
    public void loadingFile(String filePath, ImageView imageView) {
        imageView.setImageResource(getRes(FileContent.getFileConfig().getResources().getSvgRes(),R.drawable.ic_file_svg));
    }
}
