/*
 * Shows a rotating single line of text. An RxJava interval ticks on the main thread every
 * stopMills milliseconds, and each tick advances currentPos through the NotifyBean list and
 * switches in that item's name with the marquee animations. setResouce swaps the list, resets the
 * position and starts the timer. start subscribes only once, so later calls reuse the same ticker.
 * setStop pauses rotation without cancelling the timer, and setComs must come before the first
 * start for the subscription to be added to that container.
 */
package com.lanrazo.cxktzxs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.model.NotifyBean;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.ListCompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TextSwitchView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * Non-null after the first start, which then returns without subscribing again.
     */
    private Disposable subscribe_auto;
    private List<NotifyBean> datas;
    private int stopMills = 3000;
    /**
     * -1 means nothing is shown yet; the next tick's (pos + 1) % size turns it into 0.
     */
    private int currentPos = -1;
    private Context context;
    private boolean isStop;
    private ListCompositeDisposable coms;

    public TextSwitchView(Context mContext) {
        super(mContext);
        this.context = mContext;
        init();
    }

    public TextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void setComs(ListCompositeDisposable coms){
        this.coms = coms;
    }

    public void setStop(boolean isStop){
        this.isStop = isStop;
    }

    private void init() {
        setFactory(this);
        this.setInAnimation(context, R.anim.anim_marquee_in);
        this.setOutAnimation(context, R.anim.anim_marquee_out);
    }

    public void start() {
        if (subscribe_auto == null) {
            // An initial delay of 0 shows the first item at once; later ticks come every 3000 ms
            // by default.
            subscribe_auto = Observable.interval(0, stopMills, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    // nothing to rotate through while the list is missing or empty
                    if (!isStop && datas != null && !datas.isEmpty()){
                        // Worked case: with 3 items the positions go 0, 1, 2, 0, and after a list
                        // swap the reset -1 restarts at 0.
                        currentPos = (currentPos + 1) % datas.size();
                        setText(datas.get(currentPos).name);
                        Logger.e("subscribe_auto currentPos="+currentPos);
                    }
                }
            });
            // The subscription is added only when a container was set before this first call.
            if (coms != null) coms.add(subscribe_auto);
        }
    }

    public void setResouce(List<NotifyBean> dats) {
        // A null list becomes empty, so ticks skip it instead of failing.
        if (dats == null) {
            this.datas = new ArrayList<>();
        } else {
            this.datas = dats;
        }
        // 换了列表，下一次计时从新列表的第一条开始
        currentPos = -1;
        start();
    }

    @Override
    public View makeView() {
        // TextSwitcher calls this for each of its two child views, giving vertically centred 14sp
        // text.
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return t;
    }

    /** 当前显示的一条；首次计时前、列表为空或刚换了列表时为 null */
    public NotifyBean getCurrentItem() {
        return currentPos < 0 ? null : datas.get(currentPos);
    }
}
