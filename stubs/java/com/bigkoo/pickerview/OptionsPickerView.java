// Small replacement for Android-PickerView 3.x (not served by any registry): picker dialog over one list of options.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.BasePickerView;
import com.lanrazo.cxktzxs.R;

import java.util.List;

/** The wheel is R.id.options1; 确定 (R.id.btnSubmit, or returnData()) reports its current item. */
public class OptionsPickerView extends BasePickerView {
    private final WheelView wvOptions1;
    private final OnOptionsSelectListener listener;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context, R.layout.pickerview_options);
        this.listener = listener;
        wvOptions1 = findViewById(R.id.options1);
        wvOptions1.setCyclic(false);
    }

    /** The list is read live, so items added later are shown too. */
    public void setPicker(final List<String> options1Items) {
        wvOptions1.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return options1Items.size();
            }

            @Override
            public String getItem(int index) {
                return options1Items.get(index);
            }

            @Override
            public int indexOf(String o) {
                return options1Items.indexOf(o);
            }
        });
        wvOptions1.setCurrentItem(0);
    }

    @Override
    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(wvOptions1.getCurrentItem(), 0, 0, findViewById(R.id.btnSubmit));
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }
}
