/*
 * Holds one sentence entry and the four-column cursor layout used to read sentences back from
 * local storage.
 */
package com.altatro.ting.io.model;

import android.provider.BaseColumns;

public class MediaSentence {

    public String hashvalue;

    public String order;

    public String text;

    public interface MediaSentenceQuery {

        /**
         * MEDS_ARTID, MEDS_INFO and MEDS_TRANSLATE_STATE are the positions 1 to 3 of these
         * columns.
         */
        String[] PROJECTION = {BaseColumns._ID, "media_artid", "media_info", "media_translate_state",

        };

        int _ID = 0;

        int MEDS_ARTID = 1;

        int MEDS_INFO = 2;

        int MEDS_TRANSLATE_STATE = 3;

        int _TOKEN = 7;

    }
}
