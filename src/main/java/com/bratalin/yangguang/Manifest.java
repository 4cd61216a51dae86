/*
 * Declares, as a constant, the app's own permission name for receiving JPush messages.
 */
package com.bratalin.yangguang;

public final class Manifest {

  public static final class permission {
    /**
     * Allows an application to receive JPush messages
     */
    public static final String JPUSH_MESSAGE = "com.bratalin.yangguang.permission.JPUSH_MESSAGE";
  }
}
