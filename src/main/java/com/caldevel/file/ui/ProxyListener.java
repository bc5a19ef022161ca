package com.caldevel.file.ui;

import android.content.Intent;

/**
 * Callback for forwarding activity results by request code.
 */
public interface ProxyListener {
    void onResult(int requestCode, int resultCode, Intent data);
}
