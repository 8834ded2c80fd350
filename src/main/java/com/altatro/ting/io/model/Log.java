/*
 * Holds one stored log body and the two-column cursor layout used to read it back.
 */
package com.altatro.ting.io.model;

import android.provider.BaseColumns;

public class Log {

    public String logBody;

    public interface LogsQuery {

        String[] PROJECTION = {BaseColumns._ID, "log_body",

        };

        int _ID = 0;

        /**
         * Index of log_body in PROJECTION.
         */
        int LOG_BODY = 1;

        int _TOKEN = 7;

    }
}
