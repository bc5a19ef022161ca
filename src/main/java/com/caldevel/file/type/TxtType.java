/*
 * Hands opens to the shared listener's openTXT callback, which XmlType also uses, and shows the
 * list icon getRes returns for the configured txt icon and the bundled ic_file_txt drawable.
 */
package com.caldevel.file.type;

import android.view.View;
import android.widget.ImageView;

import com.caldevel.file.R;
import com.caldevel.file.common.FileType;
import com.caldevel.file.content.FileContent;

public class TxtType extends FileType {

    @Override
    public void openFile(String filePath, View itemView) {
        FileContent.getFileHelp().getFileOpenListener().openTXT(filePath, itemView);
    }

    @Override
    public void loadingFile(String filePath, ImageView imageView) {
        imageView.setImageResource(getRes(FileContent.getFileConfig().getResources().getTxtRes(),R.drawable.ic_file_txt));
    }
}
