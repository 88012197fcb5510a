/*
 * Holds the string name of a custom package permission as a constant.
 */
package com.belsaria.mrusch.idlefreeservice;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE =
                "com.belsaria.mrusch.idlefreeservice.permission.C2D_MESSAGE";

    }
}
