/*
 * Holds the app-specific C2D_MESSAGE permission name as a constant.
 */
package com.ralleria.paramountchannel_android;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.ralleria.paramountchannel_android.it.permission.C2D_MESSAGE";
  }
}
