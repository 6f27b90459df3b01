/*
 * Pairs an id with a title, both set through its only constructor.
 */
package com.lanrazo.cxktzxs.model;

public class GroupChat {
    public String  id;//id
    public  String title;//标题

    public GroupChat(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
