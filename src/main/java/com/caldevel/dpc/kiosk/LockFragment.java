/*
 * Shows the kiosk lock screen. It fills the logo, lock text, battery indicator and support buttons
 * from stored preferences, then reacts to bus events that change the lock text, clear kiosk mode
 * or push a message. onViewCreated sets the lock-task package list, calls initData, subscribes to
 * two LiveDataBus channels for the view's lifetime, registers the battery receiver and shows any
 * message saved under LOCK_DIALOG_MESSAGE_KEY. That key is shared state: showing a message while
 * locked clears it, and clearing kiosk opens it in MessageActivity and then clears it. The dialog
 * builder, dialog and view are built once and reused for later messages.
 */
package com.caldevel.dpc.kiosk;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.caldevel.dpc.R;
import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.dpc.databinding.FragmentLockBinding;
import com.caldevel.dpc.notify.MessageActivity;
import com.caldevel.dpc.util.DpcUtils;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.AlertReportData;
import com.caldevel.toolkit.bean.LockExt;
import com.caldevel.toolkit.bean.LockRecord;
import com.caldevel.toolkit.bean.MessageInfo;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.threadhelper.ThreadManager;
import com.caldevel.toolkit.utils.CallUtils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.NetworkUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.caldevel.toolkit.vm.NoViewModel;

import java.util.ArrayList;
import java.util.List;

public class LockFragment extends BaseKioskFragment<NoViewModel, FragmentLockBinding> {
    private BatteryReceiver batteryReceiver;
    private TelecomManager telecomManager;
    private View view_dialog;
    /**
     * Created on the first message together with alertDialog and view_dialog, so a non-null
     * builder means the dialog view already exists.
     */
    private AlertDialog.Builder normalDialogBuilder;
    private AlertDialog alertDialog = null;

    /**
     * Set by lock_message_change events; when true, initData shows the device time fence text at
     * once, even if the database has no matching record.
     */
    private boolean isDeviceTimeFenceLockPage = false;

    public static LockFragment newInstance() {
        Bundle args = new Bundle();
        LockFragment fragment = new LockFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initData();
        // The lock-task list is DpcUtils' default list built from an empty list; both the success
        // and failure callbacks ignore their result.
        EasyDevicePolicyManager.instance().getDpcGateWay().setLockTaskPackages(DpcUtils.geDefaultLockApps(new ArrayList<>()), aVoid -> {
        }, e -> {
        });

        //KOSK模式下锁屏信息更新
        LiveDataBus.get().with("lock_message_change", String.class).observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                LogUtils.d("LOCK_MESSAGE_CHANGE--->" + s);
                // clear_kiosk leaves kiosk mode for this app's package. Only on success does it
                // open any pending message through showAlertMessage(false, null), which passes
                // type 0.
                if (TextUtils.equals(s, "clear_kiosk")){
                    EasyDevicePolicyManager.instance().getDpcGateWay().clearKiosk(ToolKitApp.getApplication().getPackageName(), aVoid -> showAlertMessage(false, null), e -> {

                    });
                }else {

                    // Any other value rereads the stored lock data. lock_device_unavailable_kiosk
                    // also forces the time fence text, and any other value turns that off again.
                    if (TextUtils.equals(s, "lock_device_unavailable_kiosk")){
                        isDeviceTimeFenceLockPage = true;
                    }else {
                        isDeviceTimeFenceLockPage = false;
                    }

                    initData();
                }
            }
        });

        //锁机交互
        LiveDataBus.get().with("lock_and_show_message", MessageInfo.class).observe(getViewLifecycleOwner(), new Observer<MessageInfo>() {
            @Override
            public void onChanged(MessageInfo messageInfo) {
                // A message sent while locked goes straight into the dialog instead of being held
                // for later.
                showAlertMessage(true, messageInfo);
            }
        });

        registerBatteryBroadcast();

        //如果消息不为空就是稍后展示的消息，此时锁机，弹窗展示
        String message = SPUtils.instance().getString("LOCK_DIALOG_MESSAGE_KEY");
        if (!TextUtils.isEmpty(message)) {
            // Showing it empties the stored key, so the same message does not reappear when the
            // view is created again.
            showLockLaterMessage(new MessageInfo(message));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lock;
    }


    @Override
    protected String getMode() {
        return "kiosk_mode_lock";
    }

    /**
     * Reads the lock screen settings from SPUtils and binds them to the views. It runs again on
     * every lock_message_change other than clear_kiosk, so each call replaces listeners and
     * visibility rather than adding to them.
     */
    private void initData() {

        //load logo
        String lockLogoUrl = SPUtils.instance().getString("lock_logo_url_key");
        LogUtils.d("logoUrl==>" + lockLogoUrl);
        // With no stored URL, Glide is skipped and the image view keeps what it shows.
        if (!TextUtils.isEmpty(lockLogoUrl)) {
            Glide.with(getActivity())
                    .load(lockLogoUrl)
                    .placeholder(R.drawable.lock_default_logo)
                    .into(binding.imgLogo);
        }

        //锁机提示语
        String message = SPUtils.instance().getString("lock_message_key");
        // An empty stored text leaves the current text in place.
        if (!TextUtils.isEmpty(message)) {
            binding.tvMessage.setText(message);
        }

        //获取设备状态锁机消息
        ThreadManager.getDataBaseThreadPool().add(new Runnable() {
            @Override
            public void run() {
                // Runs on the database pool and queries device time fence records with the
                // argument 1. A non-empty result switches the text on the UI thread via post, so
                // it can override the stored text set above.
                List<LockRecord> lockRecords = CaldevelDb.getInstance().getLockRecordDao().getByType(AlertReportData.TYPE_DEVICE_TIME_FENCE, 1);
                if (null != lockRecords && !lockRecords.isEmpty()) {
                    binding.tvMessage.post(() -> binding.tvMessage.setText(R.string.device_time_lock_message));
                }
            }
        });


        // Applied at once, so an event-driven time fence lock shows its text without waiting for
        // the database query.
        if (isDeviceTimeFenceLockPage){
            binding.tvMessage.setText(R.string.device_time_lock_message);

        }


        //通话服务
        telecomManager = (TelecomManager) getActivity().getSystemService(Context.TELECOM_SERVICE);
        // Lets long lock text scroll inside the view.
        binding.tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.tvEmergency.setOnClickListener(view -> CallUtils.launchEmergency(getActivity()));

        binding.tvWifi.setOnClickListener(view -> NetworkUtils.openWifiSetting(getActivity()));

        String customerNumber = SPUtils.instance().getString("lock_number_key");
        // INVISIBLE rather than GONE, so the button keeps its space in the layout.
        if (TextUtils.isEmpty(customerNumber)) {
            binding.btnCustomer.setVisibility(View.INVISIBLE);
        } else {
            binding.btnCustomer.setVisibility(View.VISIBLE);
            binding.btnCustomer.setOnClickListener(view -> {
                // customerNumber is captured when initData runs; a changed number takes effect
                // only after initData runs again.
                if (TextUtils.isEmpty(customerNumber)) {
                    Toast.makeText(getActivity(), R.string.cs_number_empty, Toast.LENGTH_SHORT).show();
                } else {
                    // During an ongoing call, the button brings the call screen forward instead of
                    // placing a second call.
                    if (isInCall()) {
                        showCallScreen();
                    } else {
                        if (null != telecomManager) {
                            // Dials the stored number directly as a tel URI, with no extras.
                            telecomManager.placeCall(Uri.fromParts("tel", customerNumber, null), null);
                        }
                    }

                }
            });
        }

        binding.tvRoaming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Data settings open through RouterActivity only when NetworkUtils reports a SIM
                // card.
                if (NetworkUtils.hasSimCard()) {
                    RouterActivity.startData(getActivity());
                } else {
                    Toast.makeText(getActivity(), R.string.no_sim, Toast.LENGTH_SHORT).show();
                }
            }
        });

        //紧急呼叫 显示隐藏
        if (SPUtils.instance().getInt("lock_emergency_key") == LockExt.LOCK_EMERGENCY_DISABLE) {
            binding.tvEmergency.setVisibility(View.GONE);
        } else {
            binding.tvEmergency.setVisibility(View.VISIBLE);
        }
    }

    private void showCallScreen() {
        if (null != telecomManager) {
            telecomManager.showInCallScreen(false);
        }
    }

    /**
     * Any exception from the telecom query is printed and counted as no call.
     */
    private boolean isInCall() {
        try {
            return null != telecomManager && telecomManager.isInCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void registerBatteryBroadcast() {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state and the indicator is filled right away.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A receiver from an earlier view of this fragment is dropped before the new one.
        if (null != batteryReceiver) {
            getActivity().unregisterReceiver(batteryReceiver);
        }
        batteryReceiver = new LockFragment.BatteryReceiver();
        getActivity().registerReceiver(batteryReceiver, filter);//注册监听
    }

    @Override
    public void onDestroy() {
        // The receiver and any open dialog are released with the fragment itself.
        if (null != batteryReceiver) {
            getActivity().unregisterReceiver(batteryReceiver);
        }
        if (null != alertDialog) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * If the dialog is already showing, only its views are refilled. Otherwise the builder shows a
     * fresh dialog and view_dialog is moved into it.
     */
    private void showLockLaterMessage(MessageInfo messageInfo) {
        LogUtils.i("alert message --> lock later, dialog show message");
        try {
            //清空稍后弹出的消息
            SPUtils.instance().put("LOCK_DIALOG_MESSAGE_KEY", "");
            String alertTitle = messageInfo.getTitle();
            String alertContent = messageInfo.getContent();
            String pictureUrl = messageInfo.getFileUrl();
            int messageType = messageInfo.getType();
            if (null == normalDialogBuilder) {
                normalDialogBuilder = new AlertDialog.Builder(getContext());
                alertDialog = normalDialogBuilder.create();
                // Inflated with the application context and no parent; it is attached to a dialog
                // only through setContentView below.
                view_dialog = LayoutInflater.from(ToolKitApp.getApplication()).inflate(R.layout.dialog_message, null);
            }
            view_dialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses whichever dialog alertDialog refers to when the button is clicked.
                    alertDialog.dismiss();
                }
            });
            ImageView imgMessage = view_dialog.findViewById(R.id.image);
            TextView tvMessage = view_dialog.findViewById(R.id.message);
            TextView tvTitle = view_dialog.findViewById(R.id.title);
            tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
            if (alertDialog != null && alertDialog.isShowing()) {
                setContent(tvTitle, tvMessage, messageType, alertTitle, alertContent, imgMessage, pictureUrl);
            } else {
                setContent(tvTitle, tvMessage, messageType, alertTitle, alertContent, imgMessage, pictureUrl);
                // show() builds a new dialog from the builder on each call and replaces the
                // reference created above.
                alertDialog = normalDialogBuilder.show();
                // The view may still belong to the previous dialog; setContentView throws for a
                // view that already has a parent.
                if (view_dialog.getParent() != null) {
                    ((ViewGroup) view_dialog.getParent()).removeView(view_dialog);
                }
                alertDialog.setContentView(view_dialog);
            }

        } catch (Exception e) {
            // Any failure while building or showing the dialog is only printed.
            e.printStackTrace();
        }
    }

    private void setContent(TextView tvTitle, TextView tvMessage, int messageType, String
            alertTitle, String alertContent, ImageView imgMessage, String pictureUrl) {
        tvTitle.setText(alertTitle);
        // type 2 is HTML content
        if (messageType == MessageActivity.TYPE_HTML) {
            tvMessage.setText(Html.fromHtml(alertContent));
            tvMessage.setClickable(true);
            // Replaces the scrolling method set earlier so that links in the HTML respond to taps.
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvMessage.setText(alertContent);
        }
        // The reused dialog's image is hidden for a message without a picture and shown again
        // for one with it.
        if (TextUtils.isEmpty(pictureUrl)) {
            // Example: a message without a URL hides the image left over from a previous message.
            imgMessage.setVisibility(View.GONE);

        } else {
            imgMessage.setVisibility(View.VISIBLE);
            Glide.with(this).load(pictureUrl).into(imgMessage);
        }
    }

    /**
     * Opens the saved pending message in MessageActivity with an empty title and file URL, then
     * clears the key. Nothing happens when no message is saved.
     */
    private void showUnlockLaterMessage(int messageType) {
        LogUtils.i("alert message --> unlock later, activity show message");
        String lockLaterMessage = SPUtils.instance().getString("LOCK_DIALOG_MESSAGE_KEY");
        if (!TextUtils.isEmpty(lockLaterMessage)) {
            MessageActivity.start(getContext(), "", TextUtils.isEmpty(lockLaterMessage)?"":lockLaterMessage, "", messageType);
            SPUtils.instance().put("LOCK_DIALOG_MESSAGE_KEY", "");
        }
    }


    /**
     * When showNow is true, the given message goes into the dialog. Otherwise the stored pending
     * message opens, with type 0 when no info is given.
     */
    private void showAlertMessage(boolean showNow, MessageInfo messageInfo) {
        if (showNow) {
            showLockLaterMessage(messageInfo);
        } else {
            showUnlockLaterMessage(messageInfo == null ? 0 : messageInfo.getType());
        }
    }


    /**
     * Maps the level extra to an icon in bands: up to 20, 21–30, 31–50, 51–60, 61–80, 81–90 and
     * above 90, each with a charging variant. For example, level 55 on battery selects
     * ic_battery_60_24dp.
     */
    class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == binding.tvBattery || null == binding.imgBattery) {
                return;
            }
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // A missing level extra reads as 0 and falls into the lowest band.
            int level = intent.getIntExtra("level", 0);
            // The plugged extra is 0 on battery. Any other value, including a missing extra
            // through the -1 default, selects a charging icon.
            boolean plugged = (intent.getIntExtra("plugged", -1) != 0);
            binding.tvBattery.setText(level + "%");
            LogUtils.d("LockFragment  action : " + action + " ; level: " + level);
            if (level <= 20) {
                if (plugged) {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_charging_20_24dp);
                } else {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_20_24dp);
                }
            } else if (level > 20 && level <= 30) {
                if (plugged) {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_charging_30_24dp);
                } else {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_30_24dp);
                }
            } else if (level > 30 && level <= 50) {
                if (plugged) {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_charging_50_24dp);
                } else {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_50_24dp);
                }
            } else if (level > 50 && level <= 60) {
                if (plugged) {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_charging_60_24dp);
                } else {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_60_24dp);
                }
            } else if (level > 60 && level <= 80) {
                if (plugged) {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_charging_80_24dp);
                } else {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_80_24dp);
                }
            } else if (level > 80 && level <= 90) {
                if (plugged) {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_charging_90_24dp);
                } else {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_90_24dp);
                }
            } else {
                if (plugged) {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_charging_full_24dp);
                } else {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_full_24dp);
                }
            }
        }
    }


}
