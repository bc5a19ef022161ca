/*
 * Wraps a device policy gateway in one shared instance and uses it for three device-owner jobs.
 * The first builds Chrome's managed URL allow and block lists from a task's JSON extend field. The
 * second keeps a reset-password token that is generated once, saved in shared preferences as
 * Base64 and activated on the platform. The third writes factory-reset-protection accounts into
 * Google Play services' restrictions and, on Android R and later, into the platform FRP policy.
 * The context is the application object, so the instance lasts as long as the process.
 * initLockScreenPassword calls getPasswordToken only when no token is stored or the platform
 * reports the token inactive.
 */
package com.caldevel.dpc.core;

import android.app.admin.DevicePolicyManager;
import android.app.admin.FactoryResetProtectionPolicy;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.caldevel.dpc.util.DpcUtils;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.BrowserRestrication;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

public class EasyDevicePolicyManager {
    public static final String CHROME_PACKAGE = "com.android.chrome";
    private static final String GMSCORE_PACKAGE = "com.google.android.gms";
    /**
     * Sent only to the Play services package after saveFrpData has written new FRP accounts.
     */
    private static final String BROADCAST_ACTION_FRP_CONFIG_CHANGED = "com.google.android.gms.auth.FRP_CONFIG_CHANGED";

    /**
     * Held statically and created on the first call to instance(); every later call returns the
     * same object.
     */
    private static EasyDevicePolicyManager mPolicyManager;
    private final Context mContext;
    private DevicePolicyManagerGateway mDpcGateWay;

    /**
     * Compared with TaskData.getValue(): 1 selects allow-list mode and 2 selects block-list mode,
     * and any other value clears all four URL keys.
     */
    private static final int CHROME_ALLOW_TAG = 1;
    private static final int CHROME_BLOCK_TAG = 2;

    private EasyDevicePolicyManager() {
        mContext = ToolKitApp.getApplication();
        mDpcGateWay = new DevicePolicyManagerGatewayImpl(mContext);
    }

    public static EasyDevicePolicyManager instance() {
        if (mPolicyManager == null) {
            mPolicyManager = new EasyDevicePolicyManager();
        }
        return mPolicyManager;
    }


    public DevicePolicyManagerGateway getDpcGateWay() {
        return mDpcGateWay;
    }

    public DevicePolicyManager getDevicePolicyManager() {
        return mDpcGateWay.getDevicePolicyManager();
    }

    public ComponentName getAdminComponent() {
        return mDpcGateWay.getAdmin();
    }



    /**
     * Applies the bundle built from the task to Chrome through the gateway; nothing is done on
     * success and a failure is only printed.
     */
    public void browserRestrications(TaskData task) {
        Bundle bundle = getChromeRestrications(task);
        mDpcGateWay.setApplicationRestrictions(CHROME_PACKAGE, bundle, aVoid -> {

        }, e -> {
            e.printStackTrace();
        });
    }

    /**
     * Starts from Chrome's current restrictions so that unrelated keys survive. Each list is
     * written under both the Blacklist/Whitelist and the Blocklist/Allowlist key names, so a
     * reader of either naming sees the same policy.
     */
    private Bundle getChromeRestrications(TaskData data) {
        Bundle bundle =  mDpcGateWay.getApplicationRestrictions(CHROME_PACKAGE);
        List<BrowserRestrication> browserRestrications = GsonUtils.fromJson(data.getExtend(), new TypeToken<List<BrowserRestrication>>() {
        }.getType());
        List<String> urlList = new ArrayList<>();

        // A null parse result leaves urlList empty, the same as an empty list, and entries with an
        // empty URL are skipped.
        if (browserRestrications != null && browserRestrications.size() > 0) {
            for (BrowserRestrication restrication : browserRestrications) {
                if(!TextUtils.isEmpty(restrication.getUrl())){
                    urlList.add(restrication.getUrl());
                }
            }
        }

        // Allow mode blocks every URL with "*" and allows only the listed ones. For example, with
        // urls a.com and b.com both allow keys hold ["a.com","b.com"]; with no URLs they hold [],
        // so everything stays blocked.
        if (data.getValue() == CHROME_ALLOW_TAG) {
            if(!urlList.isEmpty()){
                String allowList=GsonUtils.toJson(urlList);
                LogUtils.d("getChromeRestrications allowList==>"+allowList);
                bundle.putString("URLBlacklist","[\"*\"]");
                bundle.putString("URLBlocklist","[\"*\"]");
                bundle.putString("URLWhitelist",allowList);
                bundle.putString("URLAllowlist",allowList);
            }else{
                bundle.putString("URLBlacklist","[\"*\"]");
                bundle.putString("URLBlocklist","[\"*\"]");
                bundle.putString("URLWhitelist","[]");
                bundle.putString("URLAllowlist","[]");
            }

        }else if(data.getValue() == CHROME_BLOCK_TAG){
            // Block mode is the reverse: the listed URLs are blocked and "*" is allowed. With no
            // URLs the block keys hold [], so nothing is blocked.
            if(!urlList.isEmpty()){
                String blockList=GsonUtils.toJson(urlList);
                LogUtils.d("getChromeRestrications blockList==>"+blockList);
                bundle.putString("URLBlacklist",blockList);
                bundle.putString("URLBlocklist",blockList);
                bundle.putString("URLWhitelist","[\"*\"]");
                bundle.putString("URLAllowlist","[\"*\"]");
            }else{
                bundle.putString("URLBlacklist","[]");
                bundle.putString("URLBlocklist","[]");
                bundle.putString("URLWhitelist","[\"*\"]");
                bundle.putString("URLAllowlist","[\"*\"]");
            }
        } else {
            // Removes only the four URL keys and keeps every other restriction in the bundle.
            bundle.remove("URLWhitelist");
            bundle.remove("URLAllowlist");
            bundle.remove("URLBlocklist");
            bundle.remove("URLBlacklist");

        }

        return bundle;
    }

    /**
     * Does nothing below Android O, where reset-password tokens do not exist, or when the app is
     * not the device owner.
     */
    public void initLockScreenPassword(){
        LogUtils.d("initLockScreenPassword");
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            return;
        }

        if(!DpcUtils.isDeviceOwner(ToolKitApp.getApplication())){
            return;
        }
        String passwordTokenStr = SPUtils.instance().getString("password_token_key");

        boolean isTokenActived = getDevicePolicyManager().isResetPasswordTokenActive(getAdminComponent());
        LogUtils.d("isTokenActived===>"+isTokenActived);

        // Acts only when no token is saved or the platform reports the token inactive; otherwise
        // the current token is left as it is.
        if(TextUtils.isEmpty(passwordTokenStr) || !isTokenActived){
            getPasswordToken();
        }
    }

    /**
     * Returns the token bytes, or null below Android O. When nothing is stored, it makes a new
     * token, clears any earlier token through the gateway, saves the Base64 form and then
     * activates it, so later calls reuse the same bytes.
     */
    public byte[] getPasswordToken(){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            return null;
        }
        String passwordTokenStr = SPUtils.instance().getString("password_token_key");
        if (TextUtils.isEmpty(passwordTokenStr)) {
            byte[] passwordToken = generateRandomPasswordToken();
            if(passwordToken != null){
                mDpcGateWay.clearResetPasswordToken();
                // A 32-byte token encodes to 44 Base64 characters: 11 three-byte groups, the last
                // one padded.
                String result = Base64.getEncoder().encodeToString(passwordToken);
                SPUtils.instance().put("password_token_key",result);
                setPasswordToken(passwordToken);
            }

            LogUtils.d("generate password token");
            return passwordToken;
        } else {
            byte[] bytes;
            try{
                // Decodes the stored string back into the token and activates it again only when
                // the platform reports it inactive.
                bytes = Base64.getDecoder().decode(passwordTokenStr);
                boolean isTokenActived = getDevicePolicyManager().isResetPasswordTokenActive(getAdminComponent());
                if(!isTokenActived){
                    setPasswordToken(bytes);
                }
            }catch (Exception e){
                bytes=passwordTokenStr.getBytes(StandardCharsets.UTF_8);
                e.printStackTrace();
            }
            return bytes;
        }


    }

    /**
     * Sets the token, checks whether it is active, and sets it a second time if it is not; the
     * final state is not reported to the caller.
     */
    private void setPasswordToken(byte[] bytes){
        mDpcGateWay.setResetPasswordToken(bytes);
        boolean isTokenActived=getDevicePolicyManager().isResetPasswordTokenActive(getAdminComponent());
        if(!isTokenActived){
            LogUtils.d("Password token not active,set again");
            mDpcGateWay.setResetPasswordToken(bytes);
        }
    }

    /**
     * Draws 32 bytes with generateSeed from a SHA1PRNG SecureRandom. If that algorithm is
     * unavailable, it returns an empty array, not null.
     */
    private byte[] generateRandomPasswordToken(){
        try {
            SecureRandom secureRandom=SecureRandom.getInstance("SHA1PRNG");
            return secureRandom.generateSeed(32);
        } catch (NoSuchAlgorithmException e) {
           e.printStackTrace();
        }
        return new byte[0];
    }


    /**
     * A null array is treated as empty, so an empty account list is written instead of failing.
     * Play services' restrictions are read first, so keys other than the two set here are written
     * back unchanged.
     */
    public void saveFrpData(String[] frpData) {
        if (frpData == null) {
            frpData = new String[0];
        }
        DevicePolicyManager manager = getDevicePolicyManager();
        ComponentName admin = getAdminComponent();
        Bundle restrictionBundle = manager.getApplicationRestrictions(admin, GMSCORE_PACKAGE);
        restrictionBundle.putStringArray("factoryResetProtectionAdmin", frpData);
        restrictionBundle.putBoolean("disableFactoryResetProtectionAdmin", false);
        manager.setApplicationRestrictions(admin, GMSCORE_PACKAGE, restrictionBundle);
        // On Android R and later the platform's FRP policy takes the accounts too.
        saveFrpDataR(Arrays.asList(frpData));

        // The broadcast is limited to the Play services package and carries the foreground flag.
        Intent intent = new Intent(BROADCAST_ACTION_FRP_CONFIG_CHANGED);
        intent.setPackage(GMSCORE_PACKAGE);
        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        ToolKitApp.getApplication().sendBroadcast(intent);
        LogUtils.d("save frp email  complete--"+frpData.length);
    }


    /**
     * Does nothing below Android R. Otherwise it replaces the platform FRP policy with these
     * accounts and FRP enabled, even when the list is empty.
     */
    private void saveFrpDataR(List<String> frpAccounts) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            FactoryResetProtectionPolicy frpPolicy = new FactoryResetProtectionPolicy.Builder()
                    .setFactoryResetProtectionAccounts(frpAccounts)
                    .setFactoryResetProtectionEnabled(true)
                    .build();
            getDevicePolicyManager().setFactoryResetProtectionPolicy(getAdminComponent(), frpPolicy);
        }
    }

    /**
     * On Android R and later, returns the accounts from the platform FRP policy and logs each one
     * along with the enabled flag. It returns an empty list below R or when no policy is set.
     */
    public List<String> getFrpAccounts() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            FactoryResetProtectionPolicy frpPolicy = getDevicePolicyManager().getFactoryResetProtectionPolicy(getAdminComponent());
            if (frpPolicy == null) {
                LogUtils.e("mFrpPolicy is  null");
                return Collections.emptyList();
            }

            List<String> frpAccounts = frpPolicy.getFactoryResetProtectionAccounts();
            boolean isEnable = frpPolicy.isFactoryResetProtectionEnabled();
            for (String it : frpAccounts) {
                LogUtils.d("frp key:" + it);
            }
            LogUtils.d("isEnable:" + isEnable);
            return frpAccounts;
        }else{
           LogUtils.e("only support above android R");
           return Collections.emptyList();
        }
    }
}
