/*
 * Names the single text column that holds each stored log entry's body.
 */
package com.altatro.ting.provider;

interface LogInfoColumns {
	String LOG_BODY = "log_body";
}
