/*
 * Holds a single message string, null by default, read through its getter.
 */
package com.lanrazo.cxktzxs.model;

public class DeleteQuestionBean {

    private String message;

    public String getMessage() {
        return message;
    }
}
