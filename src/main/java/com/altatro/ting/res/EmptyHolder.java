/*
 * Declares a final class with no fields or methods of its own.
 */
package com.altatro.ting.res;

public final class EmptyHolder {
}
