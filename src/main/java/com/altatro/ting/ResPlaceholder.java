/*
 * Declares an empty final class with no fields or methods.
 */
package com.altatro.ting;

public final class ResPlaceholder {
}
