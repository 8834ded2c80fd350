// Stand-in for the ad SDK (com.youdao.sdk.nativeads), which can't be had: it shows no ads and
// passes the app's own list through unchanged.
package com.youdao.sdk.nativeads;

public class NativeResponse {
}
