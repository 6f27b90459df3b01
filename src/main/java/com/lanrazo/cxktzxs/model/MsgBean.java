/*
 * Holds one message's type, time and text, and getData builds a fixed sample list of four such
 * messages.
 */
package com.lanrazo.cxktzxs.model;

import java.util.ArrayList;
import java.util.List;

public class MsgBean {
    public int type;
    public String time;
    public String text;

    /**
     * Returns a new list on each call: two type-2 entries with time "9:00", then two type-1
     * entries with a date string, in that order.
     */
    public static List<MsgBean> getData() {
        List<MsgBean> dataList = new ArrayList<>();
        for(int i=0;i<2;i++){

            MsgBean mb  = new MsgBean();
            mb.setText("今天怎么了");
            mb.setTime("9:00");
            mb.setType(2);
            dataList.add(mb);
        }
        // Runs after the first loop, so the type-1 entries always sit at indices 2 and 3.
        for(int i=0;i<2;i++){

            MsgBean mb  = new MsgBean();
            mb.setText("请及时查收");
            mb.setTime("2012-12-02");
            mb.setType(1);
            dataList.add(mb);
        }
        return dataList;
    }

    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
