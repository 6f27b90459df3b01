/*
 * Serves a list of strings to the picker wheel: its count, the item at a position, and a reverse
 * lookup.
 */
package com.lanrazo.cxktzxs.adapter;

import com.bigkoo.pickerview.adapter.WheelAdapter;

import java.util.ArrayList;

/**
 * 两级滚轮(WheelViewTwoPop)的文字数据
 */
public class WheelTwoAdapter implements WheelAdapter<String> {
    private ArrayList<String> list;

    public WheelTwoAdapter(ArrayList<String> list) {
        this.list = list;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    public String getItem(int index) {
        return list.get(index);
    }

    @Override
    public int indexOf(String o) {
        // Returns -1 when the text is absent. With duplicates it returns the first match.
        return list.indexOf(o);
    }
}
