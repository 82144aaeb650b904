/*
 * Declares the permission name string as a constant in a nested permission class.
 */
package com.evmera.customer;

public final class Manifest {
  public static final class permission {
    public static final String customer = "getui.permission.GetuiService.com.evmera.customer";
  }
}
