/*
 * Defines the custom C2D_MESSAGE permission name as a constant.
 */
package com.garlano;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.garlano.permission.C2D_MESSAGE";
    }
}
