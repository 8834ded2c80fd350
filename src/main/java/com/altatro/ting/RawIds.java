package com.altatro.ting;

/** Resource names the code reads, as aapt assigns them. */
public final class RawIds {
}
