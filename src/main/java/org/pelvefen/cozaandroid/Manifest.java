/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package org.pelvefen.cozaandroid;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="org.pelvefen.cozaandroid.permission.C2D_MESSAGE";
  }
}
