package com.lanrazo.cxktzxs.model;

public class ItemModel {
    public String key;
    public String value;

    /**
     * This is the only constructor, so the class has no no-argument constructor.
     */
    public ItemModel(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
