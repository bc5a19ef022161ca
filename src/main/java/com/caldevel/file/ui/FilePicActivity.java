package com.caldevel.file.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.caldevel.file.R;
import com.caldevel.file.common.FileActivity;
import com.caldevel.file.content.FileContent;

import java.io.File;

/**
 * Full-screen image viewer; the image path arrives in the picFilePath intent extra.
 */
public class FilePicActivity extends FileActivity {
    private ImageView filePicShow;

    @Override
    public int getContentView() {
        return R.layout.activity_file_pic;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Views must be bound before the image is loaded into filePicShow.
        initView();
        FileContent.setStatusBarTransparent(this);
        String picFilePath = getIntent().getStringExtra("picFilePath");
        FileContent.getFileHelp().getImageLoadListener().loadImage(filePicShow, new File(picFilePath));
        // A tap anywhere on the image closes the viewer.
        filePicShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	onBackPressed();
            }
        });
    }

    private void initView() {
        filePicShow = findViewById(R.id.file_pic_show);
    }
}
