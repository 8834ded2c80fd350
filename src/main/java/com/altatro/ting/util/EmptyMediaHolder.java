/*
 * Declares an empty package-private final class with no fields or methods.
 */
package com.altatro.ting.util;

final class EmptyMediaHolder {
}
