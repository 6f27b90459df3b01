/*
 * Generic findViewById; a wrong target type fails with ClassCastException where the result is
 * assigned.
 */
package com.lanrazo.cxktzxs.util;

import android.view.View;

public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
