/*
 * Converts a list of string maps to a JSON string and back through GsonUtils.
 */
package com.caldevel.toolkit.bean;

import com.caldevel.toolkit.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class ListMapConverter {

    public static String objectToString(List<Map<String, String>> mapList) {
        return GsonUtils.toJson(mapList);
    }

    public List<Map<String, String>> stringToObject(String str) {
        // An anonymous TypeToken subclass keeps the full List<Map<String, String>> type available
        // to Gson at runtime.
        return  GsonUtils.fromJson(str,  new TypeToken<List<Map<String, String>> >() {}.getType());
    }
}
