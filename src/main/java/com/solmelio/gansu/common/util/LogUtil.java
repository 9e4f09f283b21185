/*
 * Logs a message at error level under the tag gansu.
 */
package com.solmelio.gansu.common.util;

import android.util.Log;

public class LogUtil {
    public static void e(String msg) {
        Log.e("gansu", msg);
    }
}
