/*
 * Provides the list icon for one file type: loadingFile hands getRes both the icon from
 * FileContent's shared configuration and the bundled ic_file_bmp drawable, and shows the resource
 * id getRes returns.
 */
package com.caldevel.file.type;

import android.view.View;
import android.widget.ImageView;

import com.caldevel.file.R;
import com.caldevel.file.common.FileType;
import com.caldevel.file.content.FileContent;

public class BmpType extends FileType {

    @Override
    public void openFile(String filePath, View itemView) {

    }

    @Override
    public void loadingFile(String filePath, ImageView imageView) {
        imageView.setImageResource(getRes(FileContent.getFileConfig().getResources().getBmpRes(),R.drawable.ic_file_bmp));
    }
}
