/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.pelmelix.warhammer;

public final class Manifest {
  /**
   * Groups permission-name constants under the app's package prefix.
   */
  public static final class permission {
    /**
     * <p>Permission Value: "com.pelmelix.warhammer.permission.C2D_MESSAGE"</p>
     */
    public static final String C2D_MESSAGE = "com.pelmelix.warhammer.permission.C2D_MESSAGE";
  }
}
