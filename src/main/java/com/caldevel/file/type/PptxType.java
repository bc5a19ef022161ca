/*
 * Shares openPPT with PptType, so both formats open the same way; only the list icon differs,
 * taken from getRes over the configured pptx icon and the bundled ic_file_pptx drawable.
 */
package com.caldevel.file.type;

import android.view.View;
import android.widget.ImageView;

import com.caldevel.file.R;
import com.caldevel.file.common.FileType;
import com.caldevel.file.content.FileContent;

public class PptxType extends FileType {

    @Override
    public void openFile(String filePath, View itemView) {
        FileContent.getFileHelp().getFileOpenListener().openPPT(filePath, itemView);
    }

    @Override
    public void loadingFile(String filePath, ImageView imageView) {
        imageView.setImageResource(getRes(FileContent.getFileConfig().getResources().getPptxRes(),R.drawable.ic_file_pptx));
    }
}
