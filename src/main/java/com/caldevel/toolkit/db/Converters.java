/*
 * Converts the collection and map fields of the Room entities to and from text columns through
 * GsonUtils. The methods come in matching pairs, so each string-to-value method reads back what
 * its value-to-string partner wrote. Each reader passes an anonymous TypeToken subclass so the
 * full generic type, such as List<Long> rather than a raw List, reaches the parser. Room picks a
 * pair by the field's declared type, so fields of the same type share one text form.
 */
package com.caldevel.toolkit.db;

import androidx.room.TypeConverter;

import com.caldevel.toolkit.bean.AppTimeFence;
import com.caldevel.toolkit.bean.TimeFence;
import com.caldevel.toolkit.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class Converters {
    @TypeConverter
    public static Map<String, String> stringToMap(String value) {
        return GsonUtils.fromJson(value, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    @TypeConverter
    public static String mapToString(Map<String, String> map) {
        return GsonUtils.toJson(map);
    }

    @TypeConverter
    public static List<String> stringToList(String value) {
        return GsonUtils.fromJson(value, new TypeToken<List<String>>() {
        }.getType());
    }

    @TypeConverter
    public static String listToString(List<String> list) {
        return GsonUtils.toJson(list);
    }

    @TypeConverter
    public static List<Integer> stringToListInt(String value) {
        return GsonUtils.fromJson(value, new TypeToken<List<Integer>>() {
        }.getType());
    }

    @TypeConverter
    public static String listIntToString(List<Integer> list) {
        return GsonUtils.toJson(list);
    }

    @TypeConverter
    public static List<Long> stringToListLong(String value) {
        return GsonUtils.fromJson(value, new TypeToken<List<Long>>() {
        }.getType());
    }

    @TypeConverter
    public static String listLongToString(List<Long> list) {
        return GsonUtils.toJson(list);
    }

    @TypeConverter
    public static List<TimeFence> stringToListTimeFence(String value) {
        return GsonUtils.fromJson(value, new TypeToken<List<TimeFence>>() {
        }.getType());
    }

    @TypeConverter
    public static String listTimeFenceToString(List<TimeFence> list) {
        return GsonUtils.toJson(list);
    }

    /**
     * Used by AppTimeFenceDao_Impl for the timeVal column; its element type is the nested
     * AppTimeFence.TimeVal.
     */
    @TypeConverter
    public static List<AppTimeFence.TimeVal> stringToListTimeVal(String value) {
        return GsonUtils.fromJson(value, new TypeToken<List<AppTimeFence.TimeVal>>() {
        }.getType());
    }

    @TypeConverter
    public static String listTimeValToString(List<AppTimeFence.TimeVal> list) {
        return GsonUtils.toJson(list);
    }
}
