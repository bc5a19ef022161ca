package com.caldevel.file.ui;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import com.caldevel.file.Function;
import com.caldevel.file.Function1;
import com.caldevel.file.R;
import com.caldevel.file.content.FileBean;
import com.caldevel.file.content.FileConfiguration;
import com.caldevel.file.content.FileContent;
import com.caldevel.file.content.SortBean;
import com.caldevel.file.util.FileUtil;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.utils.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the sort options and the selection-mode flag, and loads and deletes files off the
 * activity.
 */
public class FileListViewModel extends AndroidViewModel {

    private final List<SortBean> sortList = new ArrayList<>();
    private boolean checkBoxShow = false;

    public FileListViewModel(Application application) {
        super(application);
        // sort field: 4097 name, 4099 date, 4100 size; sort order: 8193 / 8194
        sortList.add(new SortBean(ToolKitApp.getApplication().getString(R.string.file_name_sort_asc), true, 4097, 8193));
        sortList.add(new SortBean(ToolKitApp.getApplication().getString(R.string.file_name_sort_desc), false, 4097, 8194));
        sortList.add(new SortBean(ToolKitApp.getApplication().getString(R.string.newest_date_sort_asc), false, 4099, 8194));
        sortList.add(new SortBean(ToolKitApp.getApplication().getString(R.string.newest_date_sort_desc), false, 4099, 8193));
        sortList.add(new SortBean(ToolKitApp.getApplication().getString(R.string.largest_sort_asc), false, 4100, 8194));
        sortList.add(new SortBean(ToolKitApp.getApplication().getString(R.string.largest_sort_desc), false, 4100, 8193));
    }

    public void checkSelection(ArrayList<FileBean> fileList, Function1 onEmpty, Function1 onNotEmpty) {
        // Exactly one of the two callbacks runs; a null or empty list goes to onEmpty.
        if (fileList == null || fileList.size() == 0) {
            onEmpty.invoke();
            return;
        }
        onNotEmpty.invoke();
    }

    public void getFileList(Context context, String path, Function listener) {
        Observable.create((ObservableOnSubscribe<List<FileBean>>)
                emitter -> {
                    // The path is written to the shared configuration first because the file
                    // loader reads it back from there.
                    FileContent.getFileConfig().setFilePath(path);
                    emitter.onNext(FileContent.getFileHelp().getFileLoadListener().getFileList(context, FileContent.getFileConfig().getFilePath()));
                })
                .compose(RxJavaUtils.applySchedulers()).subscribe(new Observer<List<FileBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<FileBean> list) {
                listener.invoke(list);
            }

            @Override
            public void onError(Throwable e) {
                listener.invoke(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void deleteFile(ArrayList<FileBean> fileList, Function1 onDeleted) {
        // No scheduler is applied, so deletion runs on the calling thread and the callback follows
        // in onComplete once every entry has been processed.
        Observable.just(fileList).subscribe(new Observer<ArrayList<FileBean>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ArrayList<FileBean> fileBeans) {
                for (FileBean bean : fileBeans) {
                    FileUtil.deleteFileOrFolder(new File(bean.getFilePath()));
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                onDeleted.invoke();
            }
        });
    }

    public void setDefaultSort() {
        FileConfiguration configuration = FileContent.getFileConfig();
        // Must match the values of the selected first entry in sortList.
        configuration.setSortordBy(4097);
        configuration.setSortord(8193);
    }

    public int getPopLayoutId() {
        return checkBoxShow ? R.layout.dialog_file_menu_2 : R.layout.dialog_file_menu;
    }

    public List<SortBean> getSortList() {
        return sortList;
    }

    public boolean isCheckBoxShow() {
        return checkBoxShow;
    }

    public void setCheckBoxShow(boolean checkBoxShow) {
        this.checkBoxShow = checkBoxShow;
    }
}
