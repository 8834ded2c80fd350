/*
 * Network-failure kind of TranslateException; only the no-argument constructor is public.
 */
package com.altatro.ting.util;

public final class TranslateNetworkException extends TranslateException {
    public TranslateNetworkException() {}

    private TranslateNetworkException(String message) {
        super(message);
    }

    private TranslateNetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
