/*
 * Rejects any edit that would leave the field's text outside the integer range from mMin to mMax.
 */
package com.lanrazo.cxktzxs.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 只接受 [min, max] 之间的整数输入
 */
public class InputFilterMinMax implements InputFilter {

    private final int mMin;
    private final int mMax;

    public InputFilterMinMax(int min, int max) {
        mMin = min;
        mMax = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rebuilds the text as it would read after the edit. With a range of 1 to 100, typing 0
        // after "10" gives 100 and passes, while typing 5 gives 105 and is dropped.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        try {
            int value = Integer.parseInt(result);
            if (value >= mMin && value <= mMax) {
                return null;
            }
        } catch (NumberFormatException ignored) {
        }
        // An empty result discards the inserted characters. Deletions insert nothing, so clearing
        // the field still works.
        return "";
    }
}
