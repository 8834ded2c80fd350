package com.altatro.dict;

/**
 * Receives the reply of a NativeDicLib translation.
 */
public interface NativeServiceListener {
	void onCompleted(String reply);
}
