/*
 * TextView that works as a drop-down picker. A click opens a PopupWindow holding a RecyclerView of
 * option names. Picking a row writes that name into the TextView, dismisses the popup and reports
 * the row index to the SelectListener. init builds the popup, list and adapter once per instance,
 * and setData refreshes the list the adapter was built on.
 */
package com.lanrazo.cxktzxs.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.model.OptionsBean;
import com.lanrazo.cxktzxs.util.PopupWindowUtil;
import com.lanrazo.cxktzxs.util.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView {

    private View popview;
    private RecyclerView rv;
    /**
     * This is the same list object handed to the adapter; setData changes it in place so the
     * adapter keeps seeing the current options.
     */
    private List<OptionsBean> datas;
    private BaseQuickAdapter<OptionsBean, BaseViewHolder> adapter;
    private PopupWindow pw;
    private SelectListener listener;

    public NiceSpinner(Context context) {
        super(context);
        init(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflated without a parent because it lives in the popup, not in this view's hierarchy.
        popview = LayoutInflater.from(context).inflate(R.layout.layout_recy, null);
        rv = ViewFindUtils.find(popview, R.id.recycle);
        pw = PopupWindowUtil.getPopupWindow(context, popview);
        datas = new ArrayList<>();
        adapter = new BaseQuickAdapter<OptionsBean, BaseViewHolder>(R.layout.item_spinner, datas) {
            @Override
            protected void convert(BaseViewHolder helper, OptionsBean item) {
                helper.setText(R.id.tv_spinner, item.name);
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        setListener();
    }

    private void setListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Width is read on each click, so the popup matches the spinner's width after
                // layout.
                pw.setWidth(getWidth());
                pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                pw.showAsDropDown(NiceSpinner.this);
            }
        });
        rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas, the list the adapter displays.
                setText(datas.get(position).name);
                PopupWindowUtil.dissPw(pw);
                if (listener != null) {
                    listener.onSelected(position);
                }
            }
        });
    }

    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
    }

    public void setData(List<OptionsBean> datas) {
        // Clear and addAll instead of reassigning, because the adapter holds this list. Passing
        // null makes addAll throw.
        this.datas.clear();
        this.datas.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    public void setSelectPos(int pos) {
        // Changes only the shown text and does not call the listener. pos must be within datas, or
        // get throws.
        setText(datas.get(pos).name);
    }

    public interface SelectListener {
        void onSelected(int position);
    }


}
