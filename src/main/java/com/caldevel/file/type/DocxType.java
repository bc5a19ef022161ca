/*
 * Sends opens to the shared listener's openDOC, the same callback DocType uses, so both formats
 * open alike; the list icon comes from getRes over the configured docx icon and bundled
 * ic_file_docx.
 */
package com.caldevel.file.type;

import android.view.View;
import android.widget.ImageView;

import com.caldevel.file.R;
import com.caldevel.file.common.FileType;
import com.caldevel.file.content.FileContent;

public class DocxType extends FileType {

    @Override
    public void openFile(String filePath, View itemView) {
        FileContent.getFileHelp().getFileOpenListener().openDOC(filePath, itemView);
    }

    @Override
    public void loadingFile(String filePath, ImageView imageView) {
        imageView.setImageResource(getRes(FileContent.getFileConfig().getResources().getDocxRes(),R.drawable.ic_file_docx));
    }
}
