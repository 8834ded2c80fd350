/*
 * Declares a package-private final class with no declared members.
 */
package com.altatro.dict;

final class EmptyHolder {
}
