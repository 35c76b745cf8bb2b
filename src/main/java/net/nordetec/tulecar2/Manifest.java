/*
 * Exposes the app's custom push permission name as a constant.
 */
package net.nordetec.tulecar2;

/**
 * Describes application manifest.
 */
public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "net.nordetec.tulecar2.permission.JPUSH_MESSAGE";
    }
}
