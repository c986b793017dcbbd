/*
 * Formats the current moment as yyyy-MM-dd in the device's default time zone; Locale.US keeps the
 * digits ASCII whatever the user's language.
 */
package com.commonlib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Today's date, as yyyy-MM-dd.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
