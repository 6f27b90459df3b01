/*
 * Holds the package's custom push-message permission name as a constant.
 */
package com.lanrazo.cxktzxs;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.lanrazo.cxktzxs.permission.JPUSH_MESSAGE";
  }
}
