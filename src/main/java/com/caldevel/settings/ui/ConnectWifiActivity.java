/*
 * Connects to one scanned Wi-Fi network that the caller passes in as a ScanResult extra. Tapping
 * connect with a non-empty password shows a progress dialog, queues a 15-second timeout message
 * and asks Utils to connect with a configuration built from the SSID and password. Success is
 * detected in checkConnectResult, which runs on each connectivity broadcast from LiveDataBus and
 * once more when the timeout fires. When Wi-Fi is connected to the same SSID, the timeout is
 * cancelled, the dialog closed and the screen finished. onDestroy drops any pending timeout.
 */
package com.caldevel.settings.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.caldevel.settings.R;
import com.caldevel.settings.databinding.FragmentConnectWifiBinding;
import com.caldevel.settings.util.ConnectWifiDialog;
import com.caldevel.settings.util.Utils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.NetworkUtils;
import com.caldevel.toolkit.vm.BaseActivity;
import com.caldevel.toolkit.vm.NoViewModel;

public class ConnectWifiActivity extends BaseActivity<NoViewModel, FragmentConnectWifiBinding> {
    /**
     * The key is shared by startConnectWifiActivity and onResume, so both sides must use this
     * name.
     */
    private static final String scanResultKey = "scanResult";
    /**
     * Created on the first connect tap and reused on later attempts.
     */
    private ConnectWifiDialog connectWifiDialog;
    private ScanResult scanResult;
    /**
     * Message 0 is the connect timeout. It closes the dialog and shows the failure toast, then
     * checks once more in case the link came up without a broadcast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (connectWifiDialog != null) {
                    connectWifiDialog.dismiss();
                }
                Toast.makeText(getBaseContext(), getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
                checkConnectResult();
            }
        }
    };


    public static void startConnectWifiActivity(Activity activity, ScanResult scanResult) {
        Intent intent = new Intent(activity, ConnectWifiActivity.class);
        // ScanResult is Parcelable, so it travels as an extra. onResume depends on it being
        // present.
        intent.putExtra(scanResultKey, scanResult);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarBgColor(getWindow());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_connect_wifi;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume. Everything below uses scanResult.SSID, so a missing extra
        // would fail here.
        scanResult = getIntent().getParcelableExtra(scanResultKey);
        binding.ivBack.setOnClickListener(view -> finish());
        binding.tvConnect.setOnClickListener(view -> {
            // An empty password only shows a toast, with no dialog and no timeout.
            if (binding.etPassword.getText().toString().isEmpty()) {
                Toast.makeText(ConnectWifiActivity.this, getString(R.string.please_put_password), Toast.LENGTH_SHORT).show();
            } else {
                if (connectWifiDialog == null) {
                    connectWifiDialog = ConnectWifiDialog.show(this);
                } else {
                    connectWifiDialog.show();
                }
                // The timeout is queued before the connect call. A success seen by
                // checkConnectResult removes it, and a failure lets it fire after 15000 ms.
                handler.sendEmptyMessageDelayed(0, 15000);
                Utils.connectWifi(this, Utils.createWifiConfiguration(scanResult, scanResult.SSID, binding.etPassword.getText().toString()));
            }
        });
        // Shows the raw SSID from the scan result.
        binding.tvSsid.setText(scanResult.SSID);
        binding.ivHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between visible and masked input. The icon shows the action the next tap
                // will take.
                if (binding.etPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    binding.ivHide.setImageResource(R.mipmap.ic_show_pass);
                    binding.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    binding.ivHide.setImageResource(R.mipmap.ic_hide_pass);
                    binding.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // 设置光标指针位置
                binding.etPassword.setSelection(binding.etPassword.getText().toString().length());
            }
        });
        // Connect text is grey while the field is empty and green once any character is typed.
        binding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (binding.etPassword.getText().toString().isEmpty()) {
                    binding.tvConnect.setTextColor(getColor(R.color.color_ccc));
                } else {
                    binding.tvConnect.setTextColor(getColor(R.color.color_green));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Focus goes to the password field so the keyboard can target it on each resume.
        binding.etPassword.setFocusable(true);
        binding.etPassword.setFocusableInTouchMode(true);
        binding.etPassword.requestFocus();

        // The observer is tied to this lifecycle; the one of an earlier resume is dropped first, so
        // one broadcast runs one check.
        LiveDataBus.get().with("system_broadcast", String.class).removeObservers(this);
        // Only the CONNECTIVITY_ACTION value triggers a check. Other broadcast values on this
        // channel are ignored.
        LiveDataBus.get().with("system_broadcast", String.class).observe(this, value -> {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(value)) {
                checkConnectResult();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears a pending timeout so no toast or check runs after the screen is gone.
        handler.removeMessages(0);
    }

    private void checkConnectResult() {
        // Both conditions must hold. Being connected to a different network keeps the screen open
        // until the timeout or a later broadcast.
        if (NetworkUtils.isWifiConnected()) {
            if (scanResult.SSID.equals(Utils.getWifiSSID(this))) {
                // Removing the timeout first stops it from showing a failure toast after success.
                handler.removeMessages(0);
                if (connectWifiDialog != null) {
                    connectWifiDialog.dismiss();
                }
                finish();
            }
        }
    }
}
