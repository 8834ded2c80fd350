// Stand-in for the billing SDK's MiAppEntry (com.xiaomi.gamecenter.sdk.entry.MiAppEntry), which can't
// be had; the bundled gam package only takes its class loader.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppEntry {
}
