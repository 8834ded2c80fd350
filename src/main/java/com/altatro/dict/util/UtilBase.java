package com.altatro.dict.util;

/**
 * Base class of the dict helpers (SpeechUtil).
 */
public class UtilBase {
}
