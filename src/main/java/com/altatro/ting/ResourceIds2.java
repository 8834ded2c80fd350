/*
 * Holds one integer constant, layoutMain, assigned once in a static initializer.
 */
package com.altatro.ting;

public final class ResourceIds2 {
    
    public static final int layoutMain;

    static {
        layoutMain=2131034112;
    }
}
