/*
 * Describes one package entry: name, version code, size, download url, md5 and a config string.
 * parseJson builds it from only the first element of a JSON array and ignores any later elements.
 * When the text is not a JSON array, or the array is empty, parseJson logs the reason and returns
 * null instead of throwing. The other members are plain getters and setters.
 */
package com.caldevel.toolkit.bean;

import com.caldevel.toolkit.utils.LogUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OemRestrictionsData implements Serializable {

    /**
     * Boxed fields stay null until set, but parseJson fills every one of them.
     */
    private String pkgName;
    private Integer versionCode;
    private Long size;
    private String url;
    private String md5;
    private String configJson;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getConfigJson() {
        return configJson;
    }

    public void setConfigJson(String configJson) {
        this.configJson = configJson;
    }

    /**
     * For example, [{"pkgName":"a"}] gives pkgName "a", size 0, versionCode 0, and url, md5 and
     * configJson each "".
     */
    public static OemRestrictionsData parseJson(String str) {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(str);
            // An array's length cannot be negative, so this check only catches an empty array such
            // as "[]".
            if (jsonArray.length() <= 0) {
                LogUtils.d("parse JsonArray error : "+"jsonArray length: " + jsonArray.length());
                return null;
            }
        } catch (JSONException e) {
            LogUtils.d("parse JsonArray error : "+e.getMessage());
            return null;
        }
        // Only index 0 is read. A second element in the array is never looked at.
        JSONObject jsonObject = jsonArray.optJSONObject(0);
        OemRestrictionsData data = new OemRestrictionsData();
        // The org.json opt calls fall back to 0 for a missing number and "" for a missing string,
        // so a missing key never leaves a field null.
        data.setSize(jsonObject.optLong("size"));
        data.setUrl(jsonObject.optString("url"));
        data.setMd5(jsonObject.optString("md5"));
        data.setConfigJson(jsonObject.optString("configJson"));
        data.setPkgName(jsonObject.optString("pkgName"));
        data.setVersionCode(jsonObject.optInt("versionCode"));
        return data;
    }


    @Override
    public String toString() {
        return "OemRestrictionsData{" +
                "pkgName='" + pkgName + '\'' +
                ", versionCode=" + versionCode +
                ", size=" + size +
                ", url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                ", configJson='" + configJson + '\'' +
                '}';
    }
}
