/*
 * Holds the permission name strings this package declares or refers to for push and message
 * delivery.
 */
package com.brinofen.dapi;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.brinofen.dapi.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.brinofen.dapi.permission.MIPUSH_RECEIVE";
        public static final String dapi = "getui.permission.GetuiService.com.brinofen.dapi";
    }
}
