/*
 * Gives one file type a fixed list icon and a custom open action: loadingFile always shows
 * ic_file_other without reading the shared configuration, and openFile only pops a short toast and
 * opens nothing.
 */
package com.caldevel.file.type;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.caldevel.file.R;
import com.caldevel.file.common.FileType;

/**
 * APK图标类型拓展
 */

public class ApkType extends FileType {

    @Override
    public void openFile(String filePath, View itemView) {
        Toast.makeText(itemView.getContext(), "打开自定义拓展文件", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadingFile(String filePath, ImageView imageView) {
        imageView.setImageResource(R.drawable.ic_file_other);
    }
}
