/*
 * Holds one custom permission name, JPUSH_MESSAGE, as a string constant.
 */
package com.fenvario;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.fenvario.chewushulian.permission.JPUSH_MESSAGE";
    }
}
