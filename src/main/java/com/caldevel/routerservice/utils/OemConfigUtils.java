/*
 * Applies managed configuration to an app. doOemConfigPkg parses the incoming JSON into
 * OemRestrictionsData, then either binds to a configuration service or launches the target app,
 * and in both cases ends in setOemConfig. setOemConfig turns the restriction array into a Bundle
 * through parseData, which walks each entry, hands scalar entries to putData and recurses for
 * nested bundles. configType picks the source field throughout: 0 reads defaultValue, any other
 * number reads value. The finished Bundle, tagged with taskId and enabled, goes to the device
 * policy gateway as application restrictions for the package named in the data.
 */
package com.caldevel.routerservice.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;

import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.OemRestrictionsData;
import com.caldevel.toolkit.utils.LogUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OemConfigUtils {

  /**
   * JSON field names and type names shared by parseData and putData: restrictionType selects how
   * an entry is stored, key gives the Bundle key, and value or defaultValue supplies the data.
   */
  private static String RESTRICTION_TYPE = "restrictionType";
  private static String INTEGER= "integer";
  private static String BOOL = "bool";
  private static String STRING = "string";
  private static String MULTI_SELECT = "multi-select";
  private static String BUNDLE = "bundle";
  private static String BUNDLE_ARRAY = "bundle_array";
  private static String CHOICE = "choice";
  private static String VALUE = "value";
  private static String DEFAULT_VALUE = "defaultValue";
  private static String KEY = "key";

  /**
   * pkgName only chooses the branch; in both branches the restrictions go to the package named
   * inside configJson. Empty JSON returns before anything is parsed.
   */
  public static void doOemConfigPkg(String configJson, String pkgName,long taskId,int configType) {
    LogUtils.d(configJson);
    if(TextUtils.isEmpty(configJson)) return;
    OemRestrictionsData oemRestrictionsData = OemRestrictionsData.parseJson(configJson);
    if("com.caldevel.oemconfig".equals(pkgName) || "com.caldevel.oemconfig1".equals(pkgName)){
      LogUtils.d("start service ");
      LogUtils.d(oemRestrictionsData.toString());
      // The service is found by this action inside the package from the parsed data, and
      // restrictions are applied only once onServiceConnected fires, so nothing is written if the
      // bind never connects.
      Intent intent = new Intent("com.caldevel.oemconfig");
      intent.setPackage(oemRestrictionsData.getPkgName());
      ServiceConnection serviceConnection =
          new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
              LogUtils.d("连接成功");
              setOemConfig(oemRestrictionsData, taskId,configType);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
              LogUtils.d("连接失败");
            }
          };
      ToolKitApp.getApplication()
          .bindService(
              intent,
              serviceConnection,
              Context.BIND_AUTO_CREATE);
    }else{
      // Other packages are brought forward through their launcher intent when one exists; NEW_TASK
      // is needed because the application context is not an Activity. Restrictions are then set at
      // once, without waiting for the app to start.
      Intent intent = ToolKitApp.getApplication().getPackageManager()
              .getLaunchIntentForPackage(pkgName);
      if(intent != null) {
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        ToolKitApp.getApplication().startActivity(intent);
      }
      if(oemRestrictionsData != null && !TextUtils.isEmpty(pkgName)) setOemConfig(oemRestrictionsData, taskId,configType);
    }
  }

  /**
   * Needs a non-empty JSON array from getConfigJson; an empty string, invalid JSON or an empty
   * array is logged and nothing is sent.
   */
  private static void setOemConfig(OemRestrictionsData oemRestrictionsData, Long taskId, int configType) {
    if(TextUtils.isEmpty(oemRestrictionsData.getConfigJson())) {
      LogUtils.d("oemConfig data is empty!!");
      return;
    }
    JSONArray jsonArray = null;
    try {
      jsonArray = new JSONArray(oemRestrictionsData.getConfigJson());
      if(jsonArray.length() > 0){
      }else{
        LogUtils.d("parse JsonArray error : "+"jsonArray length: "+jsonArray.length());
        return;
      }
    } catch (JSONException e) {
      LogUtils.d("parse JsonArray error : "+e.getMessage());
      return;
    }
    // taskId is stored as a string next to an enabled flag set to true, so the receiving app gets
    // both along with the parsed keys.
    Bundle bundle = parseData(jsonArray,new Bundle(),configType);
    bundle.putString("taskId",Long.toString(taskId));
    bundle.putBoolean("enabled",true);
    LogUtils.d("oemConfig all bundle : "+bundle);
    // Success is ignored and an error is only logged; nothing here retries.
    EasyDevicePolicyManager.instance().getDpcGateWay().setApplicationRestrictions(oemRestrictionsData.getPkgName(), bundle,
            success -> {
            },
            error -> {
              LogUtils.e(error.getMessage());
            });
  }


  /**
   * Fills and returns bundle from an array of restriction entries. Every field of each entry is
   * visited: an array-valued field holds child entries and is handled by restrictionType, while
   * each scalar field calls putData for the whole entry, so the same key is written once per
   * scalar field and the last write stands. A JSONException affects only the current field.
   */
  public static Bundle parseData(JSONArray jsonArray, Bundle bundle, int configType) {
    for(int i = 0;i < jsonArray.length();i++){
      JSONObject jsonObject = jsonArray.optJSONObject(i);
      Iterator<String> it = jsonObject.keys();
      while (it.hasNext()){
        String key = it.next();
        try {
          if(jsonObject.get(key) instanceof JSONArray){
            Bundle itemBundle = new Bundle();
            // An empty child array is skipped, so a bundle with no children is not written at all.
            if(((JSONArray)jsonObject.get(key)).length() >0){
            }else {
              continue;
            }
            // A bundle entry recurses into a fresh Bundle and stores it under the entry's key.
            if(jsonObject.get(RESTRICTION_TYPE).equals(BUNDLE)){
              Bundle bundleItem = parseData((JSONArray)jsonObject.get(key),itemBundle,configType);
              LogUtils.d("item bundle "+bundleItem);
              bundle.putParcelable((String)jsonObject.get(KEY),bundleItem);
            }else if(jsonObject.get(RESTRICTION_TYPE).equals(BUNDLE_ARRAY)){
              if(jsonObject.get(key) instanceof JSONArray){
                JSONArray bundleArrayItem = (JSONArray)jsonObject.get(key);
                Parcelable[] bundleArr = new Parcelable[bundleArrayItem.length()];
                for(int b = 0;b < bundleArrayItem.length();b++){
                  JSONObject itemsOb = bundleArrayItem.optJSONObject(b);
                  Bundle parcelableBundle = new Bundle();
                  if(itemsOb.get(RESTRICTION_TYPE).equals(BUNDLE)){
                    if(itemsOb.get(key) instanceof JSONArray){
                      JSONArray itemsArr = (JSONArray)itemsOb.get(key);
                      for(int itemArrayIndex = 0;itemArrayIndex < itemsArr.length();itemArrayIndex++){
                       parcelableBundle =  putData(parcelableBundle,itemsArr.optJSONObject(itemArrayIndex),configType);
                       LogUtils.d("bundleArray item bundle :"+parcelableBundle);
                      }
                    }
                  }
                  bundleArr[b] = parcelableBundle;
                }
                bundle.putParcelableArray((String)jsonObject.get(KEY),bundleArr);
              }
            }
          }else{
            bundle = putData(bundle,jsonObject,configType);
          }
        } catch (JSONException e) {
          LogUtils.d("parseData JSONException : "+e.getMessage());
        }
      }
    }
    return bundle;
  }

  /**
   * Writes one entry under its key with the Bundle type chosen by restrictionType; an unknown type
   * writes nothing. A missing field throws JSONException, which is logged and leaves bundle as it
   * was.
   */
  private static Bundle putData(Bundle bundle, JSONObject jsonObject,int configType) {
    try {
      if(jsonObject.get(RESTRICTION_TYPE).equals(INTEGER)){
        if(configType == 0){
          bundle.putInt((String)jsonObject.get(KEY),(int)jsonObject.get(DEFAULT_VALUE));
        }else{
          bundle.putInt((String)jsonObject.get(KEY),(int)jsonObject.get(VALUE));
        }
      }else if(jsonObject.get(RESTRICTION_TYPE).equals(BOOL)){
        if(configType == 0){
          bundle.putBoolean((String)jsonObject.get(KEY),(boolean) jsonObject.get(DEFAULT_VALUE));
        }else{
          bundle.putBoolean((String)jsonObject.get(KEY),(boolean) jsonObject.get(VALUE));
        }
      }else if(jsonObject.get(RESTRICTION_TYPE).equals(MULTI_SELECT)){
        if(configType == 0){
          // multi-select values arrive as one comma-joined string: "wifi,bt" becomes the array
          // ["wifi", "bt"].
          bundle.putStringArray((String)jsonObject.get(KEY),((String) jsonObject.get(DEFAULT_VALUE)).split(","));
        }else{
          bundle.putStringArray((String)jsonObject.get(KEY),((String) jsonObject.get(VALUE)).split(","));
        }
      }else if(jsonObject.get(RESTRICTION_TYPE).equals(STRING)){
        if(configType == 0){
          // string and choice both store text; changeString turns an empty or null value into an
          // empty string so the key is still present.
          bundle.putString((String)jsonObject.get(KEY), changeString((String)jsonObject.get(DEFAULT_VALUE)));
        }else{
          LogUtils.d("string value: "+changeString((String)jsonObject.get(VALUE)));
          bundle.putString((String)jsonObject.get(KEY), changeString((String)jsonObject.get(VALUE)));
        }
      }else if(jsonObject.get(RESTRICTION_TYPE).equals(CHOICE)){
        if(configType == 0){
          bundle.putString((String)jsonObject.get(KEY), changeString((String)jsonObject.get(DEFAULT_VALUE)));
        }else{
          bundle.putString((String)jsonObject.get(KEY), changeString((String)jsonObject.get(VALUE)));
        }
      }
    } catch (JSONException e) {
      LogUtils.d("parseData JSONException : "+e.getMessage());
    }
    return bundle;
  }

  private static String changeString(String value) {
    return TextUtils.isEmpty(value) ? "" : value;
  }
}
