package com.caldevel.file.common;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the module's plain screens: sets the layout, then lets the subclass set itself up.
 */
public abstract class FileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init, so subclasses can already look up their views there.
        setContentView(getContentView());
        init(savedInstanceState);
    }

    public abstract int getContentView();

    public abstract void init(Bundle savedInstanceState);
}
