package com.caldevel.file.listener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.caldevel.file.FileProvider;
import com.caldevel.file.R;
import com.caldevel.file.content.FileBean;
import com.caldevel.file.content.FileContent;
import com.caldevel.file.ui.FilePicActivity;

import java.io.File;
import java.util.List;

/**
 * The listeners through which the file browser loads listings and images and opens files.
 */
public final class FileListener {

    public interface FileLoadListener {
        List<FileBean> getFileList(Context context, String path);
    }

    public interface FileImageLoadListener {
        void loadImage(ImageView imageView, File file);
    }

    /** Default image loading, through Glide. */
    public static class GlideImageLoadListener implements FileImageLoadListener {
        @Override
        public void loadImage(ImageView imageView, File file) {
            // Glide.with(imageView) ties the request to the lifecycle of that view's host.
            Glide.with(imageView).load(file).into(imageView);
        }
    }

    /**
     * Opens a file by its type: images in the built-in viewer, everything else in whichever app
     * handles its MIME type, shared through this module's FileProvider.
     */
    public static class FileOpenListener {
        public void openImage(String filePath, View view) {
            Context context = view.getContext();
            // FilePicActivity gets the path only through the "picFilePath" extra.
            context.startActivity(new Intent(context, FilePicActivity.class).putExtra("picFilePath", filePath));
        }

        /**
         * These all share openByMime, so overriding one changes how a single type opens.
         */
        public void openDOC(String filePath, View view) { openByMime(filePath, view); }
        public void openPDF(String filePath, View view) { openByMime(filePath, view); }
        public void openAudio(String filePath, View view) { openByMime(filePath, view); }
        public void openVideo(String filePath, View view) { openByMime(filePath, view); }
        public void openPPT(String filePath, View view) { openByMime(filePath, view); }
        public void openTXT(String filePath, View view) { openByMime(filePath, view); }
        public void openXLS(String filePath, View view) { openByMime(filePath, view); }
        public void openZIP(String filePath, View view) { openByMime(filePath, view); }
        public void openOther(String filePath, View view) { openByMime(filePath, view); }

        protected void openByMime(String filePath, View view) {
            Context context = view.getContext();
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileContent.getFileType(filePath));
            // The authority is the package name plus ".fileprovider", so it must match this app's
            // provider entry.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime == null ? "*/*" : mime)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no app handles the type, a short toast is shown instead of the exception
                // propagating.
                Toast.makeText(context, R.string.no_support_preview, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
