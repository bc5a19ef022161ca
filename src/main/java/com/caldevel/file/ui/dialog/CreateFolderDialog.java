/*
 * A full-width dialog that asks for a folder name and tries to create that folder inside the
 * directory path given to newInstance. newInstance keeps the path in the arguments bundle and the
 * callback in a field. onViewCreated hands the inflated layout to initWindow, which wires the
 * input, clear icon and buttons. The create button checks the trimmed name, calls
 * FileUtil.createDir and reports the result through CreateFolderListener, closing the dialog only
 * when the folder is created.
 */
package com.caldevel.file.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.caldevel.file.R;
import com.caldevel.file.util.FileUtil;
import com.caldevel.toolkit.utils.LogUtils;

public class CreateFolderDialog extends DialogFragment {

    /**
     * Outcome callbacks for the create button; createFail and createSuccess receive a string
     * resource id, not text.
     */
    public interface CreateFolderListener {
        /**
         * 创建失败
         *
         * @param strRes 提示文字
         */
        void createFail(int strRes);

        /**
         * 文件已存在
         */
        void fileAlreadyExist();

        /**
         * 创建成功
         */
        void createSuccess(int strRes);
    }

    /**
     * Stays null until newInstance or setCreateFolderListener sets it; while it is null, the
     * create button does nothing at all.
     */
    private CreateFolderListener createFolderListener = null;

    /**
     * filePath is the parent directory, and the new folder path is filePath + "/" + name, so
     * "/sdcard/Docs" with "Notes" gives "/sdcard/Docs/Notes".
     */
    public static CreateFolderDialog newInstance(String filePath, CreateFolderListener createFolderListener) {
        CreateFolderDialog dialog = new CreateFolderDialog();
        Bundle args = new Bundle();
        args.putString("filePath",filePath);
        dialog.setArguments(args);
        dialog.setCreateFolderListener(createFolderListener);
        return dialog;
    }


    /**
     * Each time the dialog starts, its window width is set to the display width, keeping the
     * layout's height, with a transparent background; setCanceledOnTouchOutside(false) stops taps
     * outside the window from closing it.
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
        return inflater.inflate(R.layout.fragment_dialog_create_folder,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWindow(view);
    }


    private void initWindow(View view){
        // Reads the path put in by newInstance; getArguments() is only non-null when the dialog
        // was built that way.
        final String filePath = getArguments().getString("filePath");
        final AppCompatEditText etFolderName = view.findViewById(R.id.etFolderName);

        final AppCompatImageView clearFolderName = view.findViewById(R.id.imgClearFolderName);
        final AppCompatTextView btnCancel = view.findViewById(R.id.btnCancel);
        final AppCompatTextView btnCreate = view.findViewById(R.id.btnCreate);

        // Focuses the name field so typing goes to it as soon as the dialog appears.
        etFolderName.requestFocus();

        etFolderName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.i(s.toString());
                // The clear icon is shown only while there is text; typing "a" shows it, and
                // deleting that character hides it again.
                if (s.length() > 0){
                    clearFolderName.setVisibility(View.VISIBLE);
                }else {
                    clearFolderName.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearFolderName.setOnClickListener(v -> {
            // Clearing the text also fires onTextChanged with length 0, which hides the icon in
            // the same way.
            etFolderName.setText("");
            clearFolderName.setVisibility(View.GONE);
        });

        //取消
        btnCancel.setOnClickListener(v -> dismiss());
        //创建文件夹
        btnCreate.setOnClickListener(v -> {
            if (createFolderListener!=null){
                Editable editable = etFolderName.getText();
                if (editable != null) {
                    // Trimming makes a name of only spaces count as empty, and turns " a " into
                    // "a" before it is checked and used.
                    String folderName = editable.toString().trim();
                    if (folderName.isEmpty()) {
                        createFolderListener.createFail(R.string.folder_empty);
                        return;
                    }
                    // The name is appended to the parent as a single path segment, so a "/" in it
                    // is rejected before any folder is created.
                    if (folderName.contains("/")){
                        createFolderListener.createFail(R.string.no_support_diagonal_line);
                        return;
                    }
                    // Any result other than FLAG_EXISTS or FLAG_SUCCESS is a failure; the dialog
                    // stays open unless the folder was created.
                    int dirResult = FileUtil.createDir(filePath+"/"+folderName);

                    if (dirResult == FileUtil.FLAG_EXISTS){
                        createFolderListener.fileAlreadyExist();
                    }else if (dirResult == FileUtil.FLAG_SUCCESS){
                        createFolderListener.createSuccess(R.string.new_folder_added);
                        dismiss();
                    }else {
                        createFolderListener.createFail(R.string.folder_create_fail);
                    }
                }
            }
        });

    }

    /**
     * Replaces the callback; newInstance uses this setter to attach the caller's listener.
     */
    public void setCreateFolderListener(CreateFolderListener createFolderListener) {
        this.createFolderListener = createFolderListener;
    }

}
