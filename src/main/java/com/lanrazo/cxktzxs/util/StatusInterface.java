/*
 * Declares one no-argument callback, resetStatus, for implementers to provide.
 */
package com.lanrazo.cxktzxs.util;

public interface StatusInterface {
    void resetStatus();
}
