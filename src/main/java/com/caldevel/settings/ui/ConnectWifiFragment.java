/*
 * Lets the user type a password for one scanned Wi-Fi network and connect to it. newInstance
 * stores the scan result in the fragment arguments, and each onResume reads it back and wires the
 * views. A connect tap shows a progress dialog, posts a 15-second timeout message to the handler
 * and asks Utils to connect. Both the timeout and every connectivity-change event from LiveDataBus
 * call checkConnectResult, which leaves the screen once Wi-Fi is connected to the same SSID.
 * onDestroyView removes any pending timeout.
 */
package com.caldevel.settings.ui;

import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.caldevel.settings.R;
import com.caldevel.settings.databinding.FragmentConnectWifiBinding;
import com.caldevel.settings.util.ConnectWifiDialog;
import com.caldevel.settings.util.FragmentUtil;
import com.caldevel.settings.util.Utils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.NetworkUtils;
import com.caldevel.toolkit.vm.BaseFragment;
import com.caldevel.toolkit.vm.NoViewModel;

public class ConnectWifiFragment extends BaseFragment<NoViewModel, FragmentConnectWifiBinding> {

    /**
     * Null until the first onResume reads it from the arguments; every later use depends on that
     * read.
     */
    private ScanResult scanResult;
    /**
     * Created on the first connect tap and shown again on later taps, so only one dialog instance
     * exists per fragment.
     */
    private ConnectWifiDialog connectWifiDialog;
    private static final String scanResultKey = "scanResult";
    /**
     * Message 0 is the connect timeout; it is posted when a connect starts and removed once the
     * target network is seen as connected or the view is destroyed.
     */
    private Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (connectWifiDialog != null) connectWifiDialog.dismiss();
                Toast.makeText(getContext(), getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
                // The check still runs after the failure toast, so if the target network is
                // connected by then the screen closes anyway.
                checkConnectResult();
            }
        }
    };


    /**
     * The fragment must be created here, because onResume reads the scan result from these
     * arguments under scanResultKey.
     */
    public static ConnectWifiFragment newInstance(ScanResult scanResult) {
        ConnectWifiFragment fragment = new ConnectWifiFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(scanResultKey, scanResult);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_connect_wifi;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so the SSID label and the connect call always use the
        // argument value.
        scanResult = getArguments().getParcelable(scanResultKey);
        binding.ivBack.setOnClickListener(view -> FragmentUtil.Companion.back((AppCompatActivity) requireActivity()));
        binding.tvConnect.setOnClickListener(view -> {
            // An empty password is refused with a toast, so a password is always needed before a
            // connect starts.
            if (binding.etPassword.getText().toString().isEmpty()) {
                Toast.makeText(getContext(), getString(R.string.please_put_password), Toast.LENGTH_SHORT).show();
            } else {
                if (connectWifiDialog == null) connectWifiDialog = ConnectWifiDialog.show(getContext());
                else connectWifiDialog.show();
                // Each tap posts another timeout. The removeMessages(0) call in checkConnectResult
                // clears all of them at once.
                handler.sendEmptyMessageDelayed(0, 15000);
                Utils.connectWifi(
                        getContext(),
                        Utils.createWifiConfiguration(scanResult, scanResult.SSID, binding.etPassword.getText().toString())
                );
            }
        });
        binding.tvSsid.setText(scanResult.SSID);
        binding.ivHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between the visible variation and masked text (class text plus password
                // variation), swapping the icon to match.
                if (binding.etPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    binding.ivHide.setImageResource(R.mipmap.ic_show_pass);
                    binding.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    binding.ivHide.setImageResource(R.mipmap.ic_hide_pass);
                    binding.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // typed text.
                binding.etPassword.setSelection(binding.etPassword.getText().toString().length());
            }
        });

        binding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Grey for empty text and green otherwise, matching the empty check that the
                // connect tap makes.
                if (binding.etPassword.getText().toString().isEmpty())
                    binding.tvConnect.setTextColor(getContext().getColor(R.color.color_ccc));
                else
                    binding.tvConnect.setTextColor(getContext().getColor(R.color.color_green));
            }
        });
        binding.etPassword.setFocusable(true);
        binding.etPassword.setFocusableInTouchMode(true);
        // Focus goes to the password field so typing can start without a tap.
        binding.etPassword.requestFocus();
        // Every connectivity change broadcast triggers a check, so a success closes the screen
        // without waiting for the timeout. The observer of an earlier resume is dropped first.
        LiveDataBus.get().with("system_broadcast", String.class).removeObservers(getViewLifecycleOwner());
        LiveDataBus.get().with("system_broadcast", String.class).observe(getViewLifecycleOwner(), action -> {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) checkConnectResult();
        });
    }

    private void checkConnectResult() {
        // The SSID comparison is exact, so Utils.getWifiSSID must return the name in the same form
        // as ScanResult.SSID or success is never seen.
        if (NetworkUtils.isWifiConnected() && scanResult.SSID.equals(Utils.getWifiSSID(getContext()))) {
            // Clears every pending timeout, so no failure toast follows a success.
            handler.removeMessages(0);
            if (connectWifiDialog != null) connectWifiDialog.dismiss();
            // The delayed handler is removed in onDestroyView, so this runs while attached.
            FragmentUtil.Companion.back((AppCompatActivity) getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, a timeout posted less than 15 seconds earlier would still toast and run
        // checkConnectResult after the view is gone.
        handler.removeMessages(0);
    }
}
