// Stand-in for the billing SDK's screen orientation type (com.xiaomi.gamecenter.sdk.entry.f, name
// kept as the app's code spells it).
package com.xiaomi.gamecenter.sdk.entry;

public enum f {
    vertical
}
