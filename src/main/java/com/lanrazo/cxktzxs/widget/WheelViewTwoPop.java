/*
 * A bottom-sheet style popup holding two non-cyclic picker wheels and cancel and submit buttons,
 * inflated from view_wheelview in the constructor. The caller fills each wheel with setDataone and
 * setDatatwo, which also reset that wheel to its first row. Scrolling the wheels updates pos and
 * poss. A changed first-wheel row is reported through SelectListener.select, and submit hands both
 * indexes to getResult before closing. Every dismissal restores the window background alpha to 1.0
 * through DisplayUtil. The static helpers turn OptionsBean lists into name strings for the wheels.
 */
package com.lanrazo.cxktzxs.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.adapter.WheelTwoAdapter;
import com.lanrazo.cxktzxs.model.OptionsBean;
import com.lanrazo.cxktzxs.util.DisplayUtil;
import com.lanrazo.cxktzxs.util.ViewFindUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class WheelViewTwoPop extends PopupWindow implements View.OnClickListener{
    private WheelView wv1;
    private WheelView wv2;
    private Button btnCancel;
    private Button btnSubmit;
    private TextView tvTitle;
    private ArrayList<String> data1;
    private ArrayList<String> data2;
    private WheelTwoAdapter adapter1;
    private WheelTwoAdapter adapter2;
    private Context c;
    private View popView;
    /**
     * These hold the selected row indexes of the first and second wheel, which are read on submit.
     */
    private int pos = 0;
    private int poss = 0;
    private SelectListener listener;

    public WheelViewTwoPop(Context ctx) {
        super(ctx);
        this.c = ctx;
        popView = LayoutInflater.from(c).inflate(R.layout.view_wheelview, null);
        setContentView(popView);
        initPop();
        initView();
        initListener();
    }

    private void initListener() {
        wv1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only a real change is reported, so settling on the same row again does not fire
                // select; pos is updated either way.
                if (listener != null && pos != index){
                    listener.select(index);
                }
                pos = index;
            }
        });
        wv2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                poss = index;
            }
        });
        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // This runs on cancel, on submit and on an outside touch alike, since each of them
                // ends in dismiss.
                DisplayUtil.backgroundAlpha(c, 1.0f, false);
            }
        });
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    private void initPop() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with focusable and a background drawable, this lets touches outside the popup
        // close it.
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(c.getResources().getColor(android.R.color.white)));
        this.setFocusable(true);
        this.setAnimationStyle(R.style.ActionSheetDialogAnimation);
    }

    private void initView() {
        wv1 = ViewFindUtils.find(popView, R.id.options1);
        wv2 = ViewFindUtils.find(popView, R.id.options2);
        btnCancel = ViewFindUtils.find(popView, R.id.btnCancel);
        btnSubmit = ViewFindUtils.find(popView, R.id.btnSubmit);
        tvTitle = ViewFindUtils.find(popView,R.id.tvTitle);
        wv1.setCyclic(false);
        wv2.setCyclic(false);
    }

    public void setDataone(ArrayList<String> dataone) {
        this.data1 = dataone;
        adapter1 = new WheelTwoAdapter(dataone);
        wv1.setAdapter(adapter1);
        // pos is reset here directly without calling select, so the second wheel keeps whatever
        // data it already had.
        wv1.setCurrentItem(0);
        pos = 0;
        Logger.e("data1="+data1.size());
    }

    public void setDatatwo(ArrayList<String> datatwo) {
        this.data2 = datatwo;
        adapter2 = new WheelTwoAdapter(datatwo);
        wv2.setAdapter(adapter2);
        wv2.setCurrentItem(0);
        poss = 0;
        Logger.e("data2="+data2.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnCancel:
                this.dismiss();
                break;
            // Row indexes are passed rather than strings; with no listener set, the popup just
            // closes.
            case R.id.btnSubmit:
                if (listener != null){
                    listener.getResult(pos,poss);
                }
                this.dismiss();
                break;
        }
    }

    /**
     * Order is kept, so row i on the wheel matches obs.get(i) when mapping results back.
     */
    public static ArrayList<String> getData(ArrayList<OptionsBean> obs) {
        ArrayList<String> datas = new ArrayList<>();
        for (int i = 0; i < obs.size(); i++) {
            datas.add(obs.get(i).name);
        }
        return datas;
    }

    public static void removeOB(ArrayList<OptionsBean> op1){
        for (int i = 0; i < op1.size(); i++) {
            // Compares names by exact string equality and removes entries from op1 itself while
            // looping over it.
            if (op1.get(i).name.equals("全部")) op1.remove(i);
        }
    }

    /**
     * select fires on first-wheel changes while the popup is open; getResult fires once on submit.
     */
    public interface SelectListener{
        void select(int position);
        void getResult(int pos,int poss);
    }
}
