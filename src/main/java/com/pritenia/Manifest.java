/*
 * Exposes the JPUSH_MESSAGE permission name as a compile-time string constant.
 */
package com.pritenia;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.ydz.carrier.permission.JPUSH_MESSAGE";
  }
}
