/*
 * Parse-failure kind of TranslateException; other classes can create it bare or with a message,
 * not with a cause.
 */
package com.altatro.ting.util;

public final class TranslateParseException extends TranslateException {
    public TranslateParseException() {}

    public TranslateParseException(String message) {
        super(message);
    }

    private TranslateParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
