/*
 * Thin wrappers that read colors, strings, dimensions and drawables from resources. ContextCompat
 * covers colors and drawables across API levels. getDimension returns the value already converted
 * to pixels for the current display.
 */
package com.lanrazo.cxktzxs.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class ResourceUtil {

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * 带格式占位符的文字，调用处再 String.format
     */
    public static String getContent(Context context, int stringId) {
        // Same lookup as getString, reached through Resources.
        return context.getResources().getString(stringId);
    }

    public static String getString(Context context, int stringId) {
        return context.getString(stringId);
    }

    public static float getDimension(Context context, int dimenId) {
        return context.getResources().getDimension(dimenId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }
}
