package com.caldevel.file.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileOtherUtil {

    /** A file's modification time as "yyyy-MM-dd HH:mm". */
    public static String getFormatFileDate(long time) {
        // A new formatter is built on every call because SimpleDateFormat is not thread-safe. Uses
        // the default time zone; for example, 0 gives "1970-01-01 00:00" in UTC.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
