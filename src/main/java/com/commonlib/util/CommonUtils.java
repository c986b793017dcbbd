/*
 * Returns the application's display label, resolved through the PackageManager so a label given as
 * a string resource comes back as its text.
 */
package com.commonlib.util;

import android.content.Context;

public class CommonUtils {

    /**
     * The app's label from its manifest.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
