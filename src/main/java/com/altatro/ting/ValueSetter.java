/*
 * A callback that stores a non-null result, converted to a string, in
 * EudicApplication.statusMessage; onStart does nothing.
 */
package com.altatro.ting;

import com.altatro.ting.util.widget.TaskCallback;

final class ValueSetter implements TaskCallback {
    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(Object result) {
        if (result != null) {
            EudicApplication.statusMessage = String.valueOf(result);
        }
    }
}
