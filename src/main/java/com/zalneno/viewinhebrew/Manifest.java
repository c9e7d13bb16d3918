package com.zalneno.viewinhebrew;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Custom permission name, prefixed with this app's package name.
     */
    public static final class permission {
        /**
         * Permission required by GCM to register a device.
         */
        public static final String C2D_MESSAGE="com.zalneno.viewinhebrew.permission.C2D_MESSAGE";
    }
}
