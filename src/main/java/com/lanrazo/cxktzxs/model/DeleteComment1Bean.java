/*
 * Read-only holder for an integer code, a message, a success flag and a nested data object whose
 * DataBean carries an integer business id and a type string.
 */
package com.lanrazo.cxktzxs.model;

public class DeleteComment1Bean {

    private int code;
    private String message;
    private boolean success;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Nested payload; getData returns null while no instance has been assigned.
     */
    public static class DataBean {
        private int businessId;
        private String type;

        public int getBusinessId() {
            return businessId;
        }

        public String getType() {
            return type;
        }
    }
}
