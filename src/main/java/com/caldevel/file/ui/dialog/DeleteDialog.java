/*
 * A confirmation dialog for deleting the FileBean list stored under "delete_data" in its
 * arguments. The title comes from getDeleteTitle, which checks each path on disk and counts files
 * and directories. When Delete is tapped, getDeleteCompleteContent builds a summary with the same
 * counting, passes it to DeleteFileListener.delete and closes the dialog. The shown code only
 * builds text and calls the listener; it removes nothing from disk itself.
 */
package com.caldevel.file.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.caldevel.file.R;
import com.caldevel.file.content.FileBean;

import java.io.File;
import java.util.ArrayList;

public class DeleteDialog extends DialogFragment {

    /**
     * A single callback that gets a ready-made summary of what was selected for deletion.
     */
    public interface DeleteFileListener {
        /**
         * 删除完成
         *
         * @param tip 提示文字
         */
        void delete(String tip);

    }

    /**
     * Null until set; Delete still closes the dialog without calling anything when it is null.
     */
    private DeleteFileListener deleteFileListener = null;

    public static DeleteDialog newInstance(DeleteFileListener deleteFileListener,ArrayList<FileBean> filesToDelete) {
        DeleteDialog dialog = new DeleteDialog();
        Bundle args = new Bundle();
        args.putSerializable("delete_data",filesToDelete);
        dialog.setArguments(args);
        // The listener is held in a field, not the arguments, so it is not kept across
        // recreation.
        dialog.setDeleteFileListener(deleteFileListener);
        return dialog;
    }


    /**
     * Same window setup as the other dialogs: full display width, transparent background, and no
     * closing on outside taps.
     */
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setLayout(metrics.widthPixels, dialogWindow.getAttributes().height);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_delete,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWindow(view);
    }


    private void initWindow(View view){

        final AppCompatTextView tvTitle = view.findViewById(R.id.title);
        final AppCompatTextView tvContent = view.findViewById(R.id.content);
        final AppCompatTextView btnCancel = view.findViewById(R.id.btnCancel);
        final AppCompatTextView btnDelete = view.findViewById(R.id.btnDelete);

        // Without arguments, the title and content keep whatever text the layout defines.
        if (getArguments() != null){
            tvTitle.setText(getDeleteTitle((ArrayList<FileBean>) getArguments().getSerializable("delete_data")));
            tvContent.setText(getString(R.string.delete_warn_content));
        }

        //取消
        btnCancel.setOnClickListener(v -> dismiss());
        //删除
        btnDelete.setOnClickListener(v -> {
           if (deleteFileListener!=null){
               // The summary is built from the arguments list at tap time, before dismiss runs.
               ArrayList<FileBean> filesToDelete = (ArrayList<FileBean>) getArguments().getSerializable("delete_data");
               deleteFileListener.delete(getDeleteCompleteContent(filesToDelete));
           }
           // dismiss sits outside the null check, so Delete closes the dialog whether or not a
           // listener is set.
           dismiss();
        });

    }

    /**
     * Classifies each path with File.isFile and isDirectory at call time; a path that is neither,
     * such as one that no longer exists, counts toward neither. With two items where one is
     * missing: fileCount 1, folderCount 0, so delete_multiple_file is used with size 2. An empty
     * list goes into the multi-item branch, both counts stay 0, and "" is returned.
     */
    public String getDeleteTitle(ArrayList<FileBean> filesToDelete){
          String contentStr = "";
            if ( filesToDelete.size() != 1){
                int fileCount = 0;
                int folderCount = 0;
                for (FileBean info: filesToDelete) {
                    File file = new File(info.getFilePath());
                    if (file.isFile()) fileCount+=1;
                    if (file.isDirectory()) folderCount+=1;
                }
                // These three checks exclude each other; when both counts are 0, contentStr stays
                // "".
                if(fileCount == 0 && folderCount != 0){
                    //有很多文件夹
                    contentStr = getString(R.string.delete_multiple_folder,filesToDelete.size());
                }

                if(fileCount != 0 && folderCount == 0){
                    //有很多文件
                    contentStr = getString(R.string.delete_multiple_file,filesToDelete.size());
                }

                if (fileCount != 0 && folderCount != 0){
                    //有文件也有文件夹
                    if (fileCount == 1 && folderCount == 1){ // 有一个文件和一个文件夹
                        // Mixed selections pass folderCount before fileCount; one file and three
                        // folders picks delete_single_file_and_multiple_folder with arguments (3,
                        // 1).
                        contentStr = getString(R.string.delete_single_file_and_folder,folderCount,fileCount);
                    }else if (fileCount == 1 && folderCount != 1){ // 有一个文件和多个文件夹
                        contentStr = getString(R.string.delete_single_file_and_multiple_folder,folderCount,fileCount);
                    }else if (fileCount != 1 && folderCount == 1){ // 有多个文件和一个文件夹
                        contentStr = getString(R.string.delete_multiple_file_and_single_folder,folderCount,fileCount);
                    }else { // 有多个文件和多个文件夹
                       contentStr = getString(R.string.delete_multiple_file_and_multiple_folder,folderCount,fileCount);
                    }
                }
            }else {
                // A single item uses size(), which is 1 here; if its path is neither a file nor a
                // directory, the title is "".
                FileBean info = filesToDelete.get(0);
                File file = new File(info.getFilePath());
                //拼接标题
                 if (file.isFile()){
                     contentStr = getString(R.string.delete_single_file,filesToDelete.size());
                }
                if (file.isDirectory()){
                     contentStr = getString(R.string.delete_single_folder,filesToDelete.size());
                }
            }
            return contentStr;
    }

    /**
     * Uses the same counting as getDeleteTitle, but any mix of files and folders uses one
     * resource. Two files and one folder give files_and_folders_deleted with arguments (1, 2), and
     * one file alone gives files_deleted with 1.
     */
    public String getDeleteCompleteContent(ArrayList<FileBean> filesToDelete){
        String contentStr = "";
        if ( filesToDelete.size() != 1){
            int fileCount = 0;
            int folderCount = 0;
            for (FileBean info: filesToDelete) {
                File file = new File(info.getFilePath());
                if (file.isFile()) fileCount+=1;
                if (file.isDirectory()) folderCount+=1;
            }
            if(fileCount == 0 && folderCount != 0){
                //有很多文件夹
                contentStr = getString(R.string.folders_deleted,filesToDelete.size());
            }

            if(fileCount != 0 && folderCount == 0){
                //有很多文件
                contentStr = getString(R.string.files_deleted,filesToDelete.size());
            }

            if (fileCount != 0 && folderCount != 0){
                //有文件也有文件夹
                contentStr = getString(R.string.files_and_folders_deleted,folderCount,fileCount);
            }
        }else {
            FileBean info = filesToDelete.get(0);
            File file = new File(info.getFilePath());
            //拼接内容
            if (file.isFile()){
                contentStr = getString(R.string.files_deleted,filesToDelete.size());
            }
            if (file.isDirectory()){
                contentStr = getString(R.string.folders_deleted,filesToDelete.size());
            }
        }
        return contentStr;
    }

    public void setDeleteFileListener(DeleteFileListener deleteFileListener) {
        this.deleteFileListener = deleteFileListener;
    }


}
