/*
 * Catch-all handler: opens go to the listener's openOther, looked up from FileContent on every
 * call so a replaced listener applies at the next open; the icon comes from getRes over the
 * configured and bundled other icons.
 */
package com.caldevel.file.type;

import android.view.View;
import android.widget.ImageView;

import com.caldevel.file.R;
import com.caldevel.file.common.FileType;
import com.caldevel.file.content.FileContent;

public class OtherType extends FileType {

    @Override
    public void openFile(String filePath, View itemView) {
        FileContent.getFileHelp().getFileOpenListener().openOther(filePath, itemView);
    }

    @Override
    public void loadingFile(String filePath, ImageView imageView) {
        imageView.setImageResource(getRes(FileContent.getFileConfig().getResources().getOtherRes(),R.drawable.ic_file_other));
    }
}
