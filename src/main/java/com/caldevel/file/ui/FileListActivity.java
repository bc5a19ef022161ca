package com.caldevel.file.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldevel.file.R;
import com.caldevel.file.content.FileBean;
import com.caldevel.file.content.FileConfiguration;
import com.caldevel.file.content.FileContent;
import com.caldevel.file.databinding.ActivityFileListBinding;
import com.caldevel.file.ui.adapter.FileListAdapter;
import com.caldevel.file.ui.dialog.CreateFolderDialog;
import com.caldevel.file.ui.dialog.DeleteDialog;
import com.caldevel.file.ui.dialog.FileSortDialog;
import com.caldevel.file.util.FileUtil;
import com.caldevel.system.core.PrefManager;
import com.caldevel.toolkit.download.UploadManager;
import com.caldevel.toolkit.vm.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Browses device storage as a stack of directories, with a selection mode for deleting files or
 * uploading them through the upload manager.
 */
public class FileListActivity extends BaseActivity<FileListViewModel, ActivityFileListBinding> {

    private static final String ROOT_PATH = "/storage/emulated/0";

    private FileListAdapter fileListAdapter;

    /**
     * Navigation stack of visited directory paths; the last entry is the directory on screen and
     * the first is always ROOT_PATH after onCreate.
     */
    private ArrayList<String> backList;
    String nowPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the light status bar flag is in place before the base class
        // inflates the layout.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        // The shared configuration starts every session at the storage root, so the later initData
        // call loads ROOT_PATH.
        FileContent.getFileConfig().setFilePath(ROOT_PATH); // Setting Root directory
        backList = new ArrayList<>();
        backList.add(ROOT_PATH);
        nowPath = ROOT_PATH;
        initView();
        initData();
    }

    private void initView() {
        initTitleBar();
        initListRecyclerView();
    }

    private void initTitleBar() {
        binding.fileListToolBar.setNavigationOnClickListener(view -> FileListActivity.this.onBackPressed());
        binding.fileListEmptyPic.setImageResource(FileContent.getEmptyRes());
        binding.toolbarTitle.setText(getString(R.string.title));
        binding.delete.setOnClickListener(view -> {
            // Captured once so the confirmation dialog and the delete call act on the same
            // selection that was checked for emptiness.
            ArrayList<FileBean> beans = fileListAdapter.getSelectData();
            viewModel.checkSelection(fileListAdapter.getSelectData(), () -> {
                Toast.makeText(this, getString(R.string.please_select_delete_file), Toast.LENGTH_SHORT).show();
            }, () -> {
                DeleteDialog.newInstance(text -> viewModel.deleteFile(beans, () -> {
                    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                    // Reloads the current directory and leaves selection mode so deleted entries
                    // disappear and the toolbar resets.
                    getData(nowPath);
                    defaultTitle();
                })
                        , beans).showNow(getSupportFragmentManager(), "deleteFile");
            });
        });
        binding.menu.setOnClickListener(v -> {
            if (viewModel.isCheckBoxShow()) {
                binding.cloud.setVisibility(View.GONE);
                binding.delete.setVisibility(View.VISIBLE);
            }
            showPopMenu(v);
        });
        binding.cloud.setOnClickListener(v -> {
            Intent intent = new Intent(this, TransferFileActivity.class);
            startActivity(intent);
        });
    }

    private void initData() {
        viewModel.setDefaultSort();
        getData(FileContent.getFileConfig().getFilePath());
    }

    private String getThisFilePath() {
        // Returns null only when the stack is empty, which onBackPressed treats the same as being
        // at the root.
        return backList.size() == 0 ? null : backList.get(backList.size() - 1);
    }

    private void initListRecyclerView() {
        fileListAdapter = new FileListAdapter(this);
        fileListAdapter.setItemClickListener((view, position, data) -> {
            // In selection mode a tap toggles the item instead of opening it.
            if (viewModel.isCheckBoxShow()) {
                fileListAdapter.boxLayoutClick(position, data);
            } else {
                if (data.isFile()) {
                    if (FileContent.getFileConfig().isManage()) {
                        fileListAdapter.boxLayoutClick(position, data);
                    } else {
                    	Toast.makeText(this, getString(R.string.no_support_preview), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Entering a folder pushes it so back navigation can pop to the parent;
                    // nowPath must follow so refresh, sort and new folder act on this folder.
                    backList.add(data.getFilePath());
                    getData(data.getFilePath());
                    nowPath = data.getFilePath();
                }
            }
        });
        fileListAdapter.setOnLongClickListener((view, position, data) -> {
            // A long press selects the pressed item first, so the change listener below switches
            // on selection mode.
            if (!viewModel.isCheckBoxShow()) {
                fileListAdapter.boxLayoutClick(position, data);
            }
            if (FileContent.getFileConfig().isManage()) {
            	//manage: If this is true,then it will be impossible to use any of the following features
            } else if (FileContent.getFileConfig().isNeedLongClick()) {
                if (FileContent.getFileConfig().isOnlyFileHasLongClick()) {
                    viewModel.setCheckBoxShow(true);
                    binding.fileListToolBar.setNavigationIcon(R.drawable.file_close);
                    binding.delete.setVisibility(View.VISIBLE);
                    binding.cloud.setVisibility(View.GONE);
                    // Returning true consumes the long press so the normal click does not also
                    // fire.
                    return true;
                }
            }
            return false;
        });
        fileListAdapter.setChangeListener((isSelected, selectedCount) -> {
            if (isSelected) {
                // The first selection turns selection mode on; every change shows the real count.
                if (viewModel.isCheckBoxShow()) {
                	binding.toolbarTitle.setText(getString(R.string.selected_count, selectedCount));
                } else {
                    viewModel.setCheckBoxShow(true);
                    binding.toolbarTitle.setText(getString(R.string.selected_count, selectedCount));
                }
            }
        });
        fileListAdapter.setManage(FileContent.getFileConfig().isManage());
        binding.fileListListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.fileListListRecyclerView.setAdapter(fileListAdapter);
        FileContent.setupRefreshLayout(binding.fileListRefreshLayout, () -> getData(nowPath));
    }

    //  Get data from the given path
    final void getData(String path) {
        binding.fileListRefreshLayout.setRefreshing(true);
        // The callback runs on the scheduler applied in the view model; a null or empty list
        // clears the adapter and shows the empty view.
        viewModel.getFileList(this, path, list -> {
            if (list == null || list.size() == 0) {
                fileListAdapter.clear();
                binding.fileListEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                fileListAdapter.setDatas(list);
                // Scrolls to the top so a newly opened folder does not keep the previous folder's
                // scroll offset.
                binding.fileListListRecyclerView.scrollToPosition(0);
                binding.fileListEmptyLayout.setVisibility(View.GONE);
            }
            binding.fileListRefreshLayout.setRefreshing(false);
        });
    }

    @Override
    public void onBackPressed() {
        String filePath = getThisFilePath();
        // Back leaves selection mode first, then exits at the root, otherwise pops one directory.
        if (viewModel.isCheckBoxShow()) {
            defaultTitle();
        } else if (TextUtils.isEmpty(filePath) || (filePath != null && filePath.equals(ROOT_PATH))) {
            super.onBackPressed();
        } else {
            // The pop cannot empty the stack because the root branch above exits before ROOT_PATH
            // would be removed.
            backList.remove(backList.size() - 1);
            String backFilePath = getThisFilePath();
            getData(backFilePath);
            nowPath = backFilePath;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_list;
    }

    @Override
    protected void onDestroy() {
        // Resets file state before the activity is torn down; the adapter and stack are cleared
        // afterwards.
        FileUtil.resetAll();
        super.onDestroy();
        if (fileListAdapter != null) {
            fileListAdapter.reset();
        }
        backList.clear();
    }

    public void showPopMenu(View view) {
        PopupWindow popupWindow = initPopupWindow(view);
        if (viewModel.isCheckBoxShow()) {
            showCheckPop(popupWindow);
        } else {
            showNormalPop(popupWindow);
        }
    }

    private PopupWindow initPopupWindow(View view) {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The menu layout depends on selection mode, so showCheckPop and showNormalPop look up
        // views that exist only in their own layout.
        View popView = getLayoutInflater().inflate(viewModel.getPopLayoutId(), null);
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // Offset by the visible frame top plus toolbar height so the menu opens just below the
        // toolbar.
        popupWindow.showAtLocation(view, Gravity.END | Gravity.TOP, 0, frame.top + binding.fileListToolBar.getHeight());
        return popupWindow;
    }

    private void showCheckPop(PopupWindow popupWindow) {
        AppCompatTextView selectAll = popupWindow.getContentView().findViewById(R.id.selectAll);
        AppCompatTextView syncFiles = popupWindow.getContentView().findViewById(R.id.syncFiles);
        // Upload is greyed out while nothing is selected.
        boolean isEnable = fileListAdapter.getSelectData().size() != 0;
        syncFiles.setEnabled(isEnable);
        syncFiles.setTextColor(ContextCompat.getColor(getApplicationContext(), isEnable ? R.color.file_333333 : R.color.file_bbbbb9));
        selectAll.setOnClickListener(v -> {
            popupWindow.dismiss();
            fileListAdapter.selectAll();
            binding.toolbarTitle.setText(getString(R.string.selected_count, fileListAdapter.getSelectData().size()));
        });
        syncFiles.setOnClickListener(v -> {
            if (PrefManager.getInstance().getFileTransferState()) {
                ArrayList<FileBean> selectData = fileListAdapter.getSelectData();
                boolean isLessThan100M = true;
                boolean hasFolder = false;
                for (FileBean bean : selectData) {
                    // 100 * 1024 * 1024 = 104857600 bytes; the scan stops at the first item that
                    // is too large or is a folder, so only one toast is shown.
                    if (bean.getOriginalSize() >= 100 * 1024 * 1024) {
                        isLessThan100M = false;
                        break;
                    }
                    if (new File(bean.getFilePath()).isDirectory()) {
                        hasFolder = true;
                        break;
                    }
                }
                if (!isLessThan100M) {
                    Toast.makeText(this, getString(R.string.sync_file_too_large), Toast.LENGTH_SHORT).show();
                } else if (hasFolder) {
                    Toast.makeText(this, getString(R.string.do_not_support_upload_folder), Toast.LENGTH_SHORT).show();
                } else {
                    ArrayList<String> filePaths = new ArrayList<>();
                    for (FileBean bean : selectData) {
                        filePaths.add(bean.getFilePath());
                    }
                    UploadManager.instance().beginUploadFile(filePaths);
                }
            } else {
                Toast.makeText(this, R.string.sync_files_disable_tips, Toast.LENGTH_SHORT).show();
            }
            // The menu is dismissed and selection mode left whatever the outcome, including when
            // transfer is disabled.
            popupWindow.dismiss();
            defaultTitle();
        });
    }

    private void showNormalPop(PopupWindow popupWindow) {
        AppCompatTextView newFolder = popupWindow.getContentView().findViewById(R.id.newFolder);
        AppCompatTextView sort = popupWindow.getContentView().findViewById(R.id.sort);
        newFolder.setOnClickListener(view -> {
            popupWindow.dismiss();
            CreateFolderDialog.
                    newInstance(nowPath, new CreateFolderDialog.CreateFolderListener() {
                        @Override
                        public void fileAlreadyExist() {
                            Toast.makeText(FileListActivity.this, R.string.folder_already_exists, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void createSuccess(int res) {
                            Toast.makeText(FileListActivity.this, res, Toast.LENGTH_LONG).show();
                            getData(nowPath);
                        }

                        @Override
                        public void createFail(int res) {
                            Toast.makeText(FileListActivity.this, res, Toast.LENGTH_LONG).show();
                        }
                    })
                    .showNow(getSupportFragmentManager(), "create folder");
        });
        sort.setOnClickListener(view -> {
            popupWindow.dismiss();
            FileSortDialog dialog = FileSortDialog.newInstance(position -> {
                // Exactly one sort entry stays marked as selected, the one at the chosen position.
                for (int i = 0; i < viewModel.getSortList().size(); i++) {
                    viewModel.getSortList().get(i).setSelected(i == position);
                }
                FileConfiguration configuration = FileContent.getFileConfig();
                configuration.setSortordBy(viewModel.getSortList().get(position).getSortordBy());
                configuration.setSortord(viewModel.getSortList().get(position).getSortord());
                // The new sort fields are stored in the shared configuration before reloading, so
                // the reload uses them.
                getData(nowPath);
            });
            dialog.setSortList(viewModel.getSortList());
            dialog.showNow(getSupportFragmentManager(), "fileSort");
        });
    }

    /**
     * Restores the browse state: title, back icon, cloud button shown and selection mode off.
     */
    public void defaultTitle() {
        binding.toolbarTitle.setText(getString(R.string.title));
        fileListAdapter.setManage(false);
        viewModel.setCheckBoxShow(false);
        binding.fileListToolBar.setNavigationIcon(R.drawable.file_back);
        binding.delete.setVisibility(View.GONE);
        binding.cloud.setVisibility(View.VISIBLE);
    }
}
