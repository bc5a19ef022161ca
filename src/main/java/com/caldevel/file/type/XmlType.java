/*
 * Opens as plain text through the shared listener's openTXT, like TxtType, while keeping its own
 * list icon from getRes over the configured xml icon and the bundled ic_file_xml.
 */
package com.caldevel.file.type;

import android.view.View;
import android.widget.ImageView;

import com.caldevel.file.R;
import com.caldevel.file.common.FileType;
import com.caldevel.file.content.FileContent;

public class XmlType extends FileType {

    @Override
    public void openFile(String filePath, View itemView) {
        FileContent.getFileHelp().getFileOpenListener().openTXT(filePath, itemView);
    }

    @Override
    public void loadingFile(String filePath, ImageView imageView) {
        imageView.setImageResource(getRes(FileContent.getFileConfig().getResources().getXmlRes(),R.drawable.ic_file_xml));
    }
}
