/*
 * Hands opens to the shared listener's openPDF callback, and shows the list icon that getRes
 * returns for the configured pdf icon and the bundled ic_file_pdf drawable.
 */
package com.caldevel.file.type;

import android.view.View;
import android.widget.ImageView;

import com.caldevel.file.R;
import com.caldevel.file.common.FileType;
import com.caldevel.file.content.FileContent;

public class PdfType extends FileType {

    @Override
    public void openFile(String filePath, View itemView) {
        FileContent.getFileHelp().getFileOpenListener().openPDF(filePath, itemView);
    }

    @Override
    public void loadingFile(String filePath, ImageView imageView) {
        imageView.setImageResource(getRes(FileContent.getFileConfig().getResources().getPdfRes(),R.drawable.ic_file_pdf));
    }
}
