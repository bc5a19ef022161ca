package com.caldevel.dpc.kiosk.apps;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caldevel.dpc.R;
import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.toolkit.bean.AppInfo;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.resource.Resource;
import com.caldevel.toolkit.utils.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the multi-app kiosk's apps (the stored kiosk apps that are installed, then the settings tile) for
 * AppsFragment.
 */
public class AppsViewModel extends AndroidViewModel {

    private final MutableLiveData<List<AppInfo>> appsLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<String>> resourceLiveData = new MutableLiveData<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public AppsViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<AppInfo>> getAppsLiveData() {
        return appsLiveData;
    }

    public LiveData<Resource<String>> getResourceLiveData() {
        return resourceLiveData;
    }

    public void loadKioskApps() {
        // An empty result posts EMPTY and leaves appsLiveData untouched, so observers of the list
        // keep any earlier value. A failure posts only the exception's message.
        compositeDisposable.add(Observable.fromCallable(this::queryKioskApps)
                .compose(RxJavaUtils.applySchedulers())
                .subscribe(apps -> {
                    if (apps.isEmpty()) {
                        resourceLiveData.setValue(new Resource<>(Resource.Status.EMPTY, null));
                    } else {
                        appsLiveData.setValue(apps);
                    }
                }, e -> resourceLiveData.setValue(Resource.error(e.getMessage()))));
    }

    private List<AppInfo> queryKioskApps() {
        PackageManager pm = getApplication().getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        // Ordering by rowid keeps tiles in the order the packages were stored. The
        // try-with-resources closes the cursor even if a row throws.
        try (Cursor cursor = CaldevelDb.getInstance().query("SELECT pkgName FROM kioskApp ORDER BY rowid", null)) {
            while (cursor.moveToNext()) {
                String pkgName = cursor.getString(0);
                try {
                    // Flags 0 are enough here, because only the label and icon are read.
                    ApplicationInfo info = pm.getApplicationInfo(pkgName, 0);
                    AppInfo appInfo = new AppInfo();
                    appInfo.setAppPkgname(pkgName);
                    appInfo.setAppName(info.loadLabel(pm).toString());
                    appInfo.setDrawable(info.loadIcon(pm));
                    // The suspended state is read once, at load time, and is not refreshed by this
                    // class.
                    appInfo.setSuspended(EasyDevicePolicyManager.instance().getDpcGateWay().isPackageSuspended(pkgName));
                    apps.add(appInfo);
                } catch (PackageManager.NameNotFoundException e) {
                    // Not installed (yet): PackageInstallReceiver's app_state_change adds the tile later.
                }
            }
        }
        // The settings tile is added only when at least one stored kiosk app is installed. Without
        // one the list stays empty and the fragment gets EMPTY rather than a lone settings tile.
        if (!apps.isEmpty()) {
            // The settings tile: AppsAdapter opens the settings app's menu for app type 100.
            AppInfo settings = new AppInfo();
            settings.setAppName(getApplication().getString(R.string.settings_title));
            settings.setDrawable(getApplication().getDrawable(R.drawable.ui_ic_launcher));
            settings.setAppType(100);
            apps.add(settings);
        }
        return apps;
    }

    @Override
    protected void onCleared() {
        // Disposing drops a query still in flight, so its result never reaches the LiveData once
        // the ViewModel is cleared.
        compositeDisposable.dispose();
    }
}
