// Small replacement for Android-PickerView 3.x (not served by any registry): told when the user picks an item on a WheelView.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
