/*
 * Adds an input filter to an EditText that strips the punctuation characters matched by SPECIAL
 * from whatever is typed or pasted. The filter is appended after the view's existing filters, so
 * limits such as maxLength still apply.
 */
package com.lanrazo.cxktzxs.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.Arrays;
import java.util.regex.Pattern;

public class EditTextUtil {

    private static final Pattern SPECIAL = Pattern.compile("[`~@#$%^&*()+=|{}':;\\[\\]<>/\\\\~@#￥%…&*（）—+|{}【】‘；：”“’]");

    /**
     * 禁止输入特殊字符（保留原有的 filter，如 maxLength）
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String input = source.subSequence(start, end).toString();
                String kept = SPECIAL.matcher(input).replaceAll("");
                // Returning null accepts the edit unchanged and keeps any spans. Otherwise the
                // cleaned text replaces it, so pasting "a@b" inserts "ab".
                return kept.equals(input) ? null : kept;
            }
        };
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
