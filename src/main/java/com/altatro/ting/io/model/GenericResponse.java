package com.altatro.ting.io.model;

import com.google.a.y;

public class GenericResponse {

    /**
     * Type y is taken as-is from the library package.
     */
    public y error;
}
