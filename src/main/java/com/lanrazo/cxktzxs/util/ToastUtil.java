/*
 * Shows a short or long toast from text or a string resource. Each call builds and shows a new
 * Toast, so it must run on a thread with a Looper, normally the main thread.
 */
package com.lanrazo.cxktzxs.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void makeShortText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void makeShortText(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void makeLongText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
