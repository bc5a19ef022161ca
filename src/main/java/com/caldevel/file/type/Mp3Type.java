/*
 * Hands opens to the shared listener's openAudio callback, and shows the list icon that getRes
 * returns for the configured mp3 icon and the bundled ic_file_mp3 drawable.
 */
package com.caldevel.file.type;

import android.view.View;
import android.widget.ImageView;

import com.caldevel.file.R;
import com.caldevel.file.common.FileType;
import com.caldevel.file.content.FileContent;

public class Mp3Type extends FileType {

    @Override
    public void openFile(String filePath, View itemView) {
        FileContent.getFileHelp().getFileOpenListener().openAudio(filePath, itemView);
    }

    @Override
    public void loadingFile(String filePath, ImageView imageView) {
        imageView.setImageResource(getRes(FileContent.getFileConfig().getResources().getMp3Res(),R.drawable.ic_file_mp3));
    }
}
