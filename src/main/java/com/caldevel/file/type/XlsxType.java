/*
 * Shares openXLS with XlsType, so both formats open the same way; only the list icon differs,
 * taken from getRes over the configured xlsx icon and the bundled ic_file_xlsx drawable.
 */
package com.caldevel.file.type;

import android.view.View;
import android.widget.ImageView;

import com.caldevel.file.R;
import com.caldevel.file.common.FileType;
import com.caldevel.file.content.FileContent;

public class XlsxType extends FileType {

    @Override
    public void openFile(String filePath, View itemView) {
        FileContent.getFileHelp().getFileOpenListener().openXLS(filePath, itemView);
    }

    @Override
    public void loadingFile(String filePath, ImageView imageView) {
        imageView.setImageResource(getRes(FileContent.getFileConfig().getResources().getXlsxRes(),R.drawable.ic_file_xlsx));
    }
}
