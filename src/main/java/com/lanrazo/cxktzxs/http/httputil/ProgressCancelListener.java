/*
 * Single-method callback for reacting when an in-progress load is cancelled.
 */
package com.lanrazo.cxktzxs.http.httputil;

public interface ProgressCancelListener {
    /**
     * 取消加载回调
     */
    void onCancelProgress();

}
