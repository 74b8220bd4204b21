/*
 * Holds one permission name as a constant inside a nested permission class.
 */
package com.example.yahia.menunavigation;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.seldedor.mobile.procom.distribution.fr.permission.C2D_MESSAGE";
  }
}
