/*
 * Checked IOException type for translation failures that can carry a cause. toString gives the
 * localized message, plus ": " and the cause when one is set.
 */
package com.altatro.ting.util;

import java.io.IOException;

public class TranslateException extends IOException {
    public TranslateException() {

    }

    public TranslateException(String msg) {
        super(msg);
    }

    public TranslateException(String msg, Throwable th) {
        super(msg);
        // The cause is attached after construction with initCause, which can be set only once per
        // exception.
        initCause(th);
    }

    @Override
    public final String toString() {
        if (getCause() != null)
            return getLocalizedMessage() + ": " + getCause();

        else
            return getLocalizedMessage();
    }

}
