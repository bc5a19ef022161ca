/*
 * Host screen for the kiosk modes, which picks one fragment for the content area from stored
 * state. checkKioskFragment runs a database query inside an Observable: any lock record with flag
 * 1 forces lock mode, and otherwise the stored kiosk_mode_key decides. switchByCommand maps that
 * string to a lock feature and a fragment, and switchFragment swaps it in unless the same class is
 * already visible. Creation, a new intent and "kiosk_change" bus events all re-run the check.
 * Destroying the screen clears current_kiosk_key, which KioskUtils reads to tell whether the lock
 * screen is showing.
 */
package com.caldevel.dpc.kiosk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.caldevel.dpc.R;
import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.dpc.kiosk.apps.AppsFragment;
import com.caldevel.dpc.kiosk.single.SingleFragment;
import com.caldevel.dpc.util.DpcUtils;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.LockRecord;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.db.LockRecordDao;
import com.caldevel.toolkit.utils.ActivityCollector;
import com.caldevel.toolkit.utils.BarUtils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.NetworkUtils;
import com.caldevel.toolkit.utils.RxJavaUtils;
import com.caldevel.toolkit.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class KioskActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, KioskActivity.class);
        context.startActivity(intent);
    }

    /**
     * Collects each subscription from checkKioskFragment so that onDestroy can dispose any result
     * still pending.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 28, the window lays out into the short-edge display cutout instead of leaving
        // that strip empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // KioskUtils uses ActivityCollector.isActivityExist(KioskActivity.class) to choose between
        // posting bus events to this screen and calling setKiosk, so registering here and removing
        // in onDestroy must stay paired.
        ActivityCollector.addActivity(this, KioskActivity.class);
        setContentView(R.layout.activity_kiosk);
        BarUtils.setStatusBarLightMode(this, true);
        hideNavKey();
        checkKioskFragment();
        // The lock feature is turned on for every mode at creation; switchByCommand later calls
        // setAppsLockFeature instead when the multi-app mode is chosen.
        DpcUtils.setLockFeature(true);
        // "clear_kiosk" opens Wi-Fi settings instead of switching. Any other value, such as the
        // package name posted by KioskUtils.sendKioskEvent, re-reads the stored state; the value
        // itself is not used.
        LiveDataBus.get().with("kiosk_change", String.class).observe(this, s -> {
            if (TextUtils.equals(s, "clear_kiosk")) {
                NetworkUtils.openWifiSetting(this);
            } else {
                checkKioskFragment();
            }
        });
    }

    private void checkKioskFragment() {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            CaldevelDb db = CaldevelDb.getInstance();
            LockRecordDao lockRecordDao = db.getLockRecordDao();
            // The argument 1 matches the lock flag that KioskUtils.lock writes with setLock(1), so
            // this returns the records still holding the device locked.
            List<LockRecord> lockRecordList = lockRecordDao.getLockList(1);
            if (lockRecordList != null && !lockRecordList.isEmpty()) {
                LogUtils.d("LockRecord has data ,execute lock");
                emitter.onNext("kiosk_mode_lock");
            } else {
                LogUtils.d("LockRecord list is empty~~~");
                // The start time is stamped on every check that finds no lock record, so
                // KioskUtils.getkioskUptime counts from the most recent switch rather than the
                // first.
                SPUtils.instance().put("key_single_kiosk_time", System.currentTimeMillis());
                // If no mode is stored, this may emit an empty value, and switchByCommand then
                // clears the kiosk instead of showing a fragment.
                emitter.onNext(SPUtils.instance().getString("kiosk_mode_key"));
            }
        }).compose(RxJavaUtils.applySchedulers()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(String s) {
                switchByCommand(s);
            }

            @Override
            public void onError(Throwable e) {
                // A failed query is only logged; the fragment currently shown stays in place.
                e.printStackTrace();
                LogUtils.e("checkKioskFragment error==>" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent re-evaluates the mode, so a later launch reaching this instance can move
        // it between single, multi-app and lock fragments.
        checkKioskFragment();
    }

    /**
     * Empty commands clear the kiosk for this app's package and leave the fragment as it is.
     * Strings matching no case, including any other spelling of "kiosk_mode_mutiles", change
     * nothing, so they must match the keys KioskUtils writes.
     */
    private void switchByCommand(String command) {
        LogUtils.d("switchByCommand====>" + command);
        if (TextUtils.isEmpty(command)) {
            EasyDevicePolicyManager.instance().getDpcGateWay().clearKiosk(ToolKitApp.getApplication().getPackageName(), aVoid -> {

            }, throwable -> {

            });
            return;
        }

        switch (command) {
            case "kiosk_mode_single":
                DpcUtils.setLockFeature(true);
                switchFragment(SingleFragment.newInstance());
                break;
            case "kiosk_mode_mutiles":
                DpcUtils.setAppsLockFeature();
                switchFragment(AppsFragment.newInstance());
                break;
            case "kiosk_mode_lock":
                DpcUtils.setLockFeature(true);
                switchFragment(LockFragment2.newInstance());
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //切换fragment
    private void switchFragment(Fragment fragment) {
        // The same class already being visible counts as no change; for example, a second
        // "kiosk_mode_lock" while LockFragment2 shows only calls refresh. The cast requires every
        // fragment placed in flContent to extend BaseKioskFragment.
        Fragment currFragment = getSupportFragmentManager().findFragmentById(R.id.flContent);
        if(currFragment != null){
            LogUtils.d("currFragment.isVisible()=>" + currFragment.isVisible() + " currFragment=>" + currFragment.getClass().getName() + " fragment=>" +fragment.getClass().getName());
            if(currFragment.isVisible() && TextUtils.equals(currFragment.getClass().getName(), fragment.getClass().getName())) {
                LogUtils.e("当前fragment已显示，不需要更新---");
                ((BaseKioskFragment)currFragment).refresh();
                return;
            }
        }
        // State loss is allowed because results from the query or the bus can arrive after the
        // activity has saved its state, and a plain commit would throw there.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commitAllowingStateLoss();
        LogUtils.d("切换fragment---" + fragment.getClass().getName());
    }

    /*隐藏掉底部导航栏*/
    protected void hideNavKey() {
        View decorView = getWindow().getDecorView();
        // The sticky immersive flag lets a swipe reveal the navigation bar briefly, after which it
        // hides again without the app resetting the flag.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onDestroy() {
        // The key is emptied before unregistering, so KioskUtils no longer treats the lock screen
        // as shown and will call setKiosk again when a lock is needed.
        SPUtils.instance().put("current_kiosk_key", "");
        ActivityCollector.removeActivity(this);
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

    }
}
