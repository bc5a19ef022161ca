package com.caldevel.file.content;

import android.app.Activity;
import android.content.Intent;

import com.caldevel.file.listener.FileDefaultLoadListener;
import com.caldevel.file.listener.FileListener;
import com.caldevel.file.ui.FileListActivity;

/**
 * Holds the listeners the browser uses and starts it with a configuration.
 */
public class FileManageHelp {
    /**
     * The defaults are created along with the helper. There are no setters, so these stay for its
     * whole lifetime.
     */
    private FileListener.FileLoadListener fileLoadListener = new FileDefaultLoadListener();
    private FileListener.FileImageLoadListener imageLoadListener = new FileListener.GlideImageLoadListener();
    private FileListener.FileOpenListener fileOpenListener = new FileListener.FileOpenListener();

    public FileListener.FileLoadListener getFileLoadListener() {
        return fileLoadListener;
    }

    public FileListener.FileImageLoadListener getImageLoadListener() {
        return imageLoadListener;
    }

    public FileListener.FileOpenListener getFileOpenListener() {
        return fileOpenListener;
    }

    /**
     * Replaces the shared configuration for the whole module, not only for the next start.
     */
    public FileManageHelp setConfiguration(FileConfiguration configuration) {
        FileContent.setFileConfig(configuration);
        return this;
    }

    public void start(Activity activity) {
        // A null activity is ignored.
        if (activity != null) {
            activity.startActivity(new Intent(activity, FileListActivity.class));
        }
    }
}
