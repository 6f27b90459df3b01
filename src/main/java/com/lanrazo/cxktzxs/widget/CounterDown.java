/*
 * A main-thread countdown driven by one self-reposting Runnable. start resets mLeft and posts the
 * tick. Each tick reports mLeft, then subtracts a delay and waits that same delay. cancel removes
 * the pending tick, and calling start again restarts from the full duration.
 */
package com.lanrazo.cxktzxs.widget;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * 倒计时（主线程）：start() 后先回调一次剩余时间，之后每次回调的剩余时间都是 interval 的整数倍
 * （第一次间隔补齐零头），所以 onTick 能准确等于某个整分整秒；到 0 时回调 onFinish()。
 */
public abstract class CounterDown {

    private final long mMillis;
    private final long mInterval;
    private long mLeft;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mLeft <= 0) {
                onFinish();
                return;
            }
            onTick(mLeft);
            // For 10500 ms at interval 1000, the first delay is 500, so ticks report 10500, 10000,
            // 9000 and so on. A zero interval throws on the modulo.
            long delay = mLeft % mInterval == 0 ? mInterval : mLeft % mInterval;
            mLeft -= delay;
            mHandler.postDelayed(this, delay);
        }
    };

    public CounterDown(long millisInFuture, long countDownInterval) {
        mMillis = millisInFuture;
        mInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public void onFinish() {
    }

    public void start() {
        mHandler.removeCallbacks(mTick);
        mLeft = mMillis;
        mHandler.post(mTick);
    }

    public void cancel() {
        mHandler.removeCallbacks(mTick);
    }

    /** 剩余时间显示为 "mm:ss"，满一小时为 "HH:mm:ss" */
    public String toClock(long ms) {
        // 3725000 ms gives "01:02:05" and 65000 ms gives "01:05"; leftover milliseconds are
        // dropped.
        long seconds = ms / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
