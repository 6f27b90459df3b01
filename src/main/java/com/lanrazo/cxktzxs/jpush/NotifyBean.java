/*
 * Plain data holder for a notification's business id, type and title.
 */
package com.lanrazo.cxktzxs.jpush;

/***
 * 通知栏消息model
 */
public class NotifyBean {

    /**
     * 订单id
     */
    public String businesId;
    /***
     * 通知类型
     */
    public String type;
    public String title;

}
