/*
 * Hands opens to the shared listener's openZIP callback; for the icon, getRes gets the configured
 * zip icon and, as its bundled drawable, the generic ic_file_other rather than a zip-specific one.
 */
package com.caldevel.file.type;

import android.view.View;
import android.widget.ImageView;

import com.caldevel.file.R;
import com.caldevel.file.common.FileType;
import com.caldevel.file.content.FileContent;

public class ZipType extends FileType {

    @Override
    public void openFile(String filePath, View itemView) {
        FileContent.getFileHelp().getFileOpenListener().openZIP(filePath, itemView);
    }

    @Override
    public void loadingFile(String filePath, ImageView imageView) {
        imageView.setImageResource(getRes(FileContent.getFileConfig().getResources().getZipRes(),R.drawable.ic_file_other));
    }
}
