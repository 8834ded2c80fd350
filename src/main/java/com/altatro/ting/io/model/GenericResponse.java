package com.altatro.ting.io.model;

import com.google.gson.JsonElement;

public class GenericResponse {

    /**
     * The error element is kept as parsed, in whatever JSON form the server sends.
     */
    public JsonElement error;
}
