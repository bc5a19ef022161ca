// Stand-in for the device maker's ROM API class com.system.api.SysProp (system property access),
// which no registry serves. Reads android.os.SystemProperties (hidden platform class).
package com.system.api;

public class SysProp {
    public static String getString(String key, String def) {
        try {
            return (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, def);
        } catch (ReflectiveOperationException e) {
            return def;
        }
    }
}
