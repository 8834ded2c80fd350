// Stand-in for the billing SDK's GamCallback (com.xiaomi.gamecenter.sdk.GamCallback), the callback
// binder the bundled gam package registers with the game center service, which can't be had.
package com.xiaomi.gamecenter.sdk;

import android.os.Bundle;
import android.os.IInterface;

public interface GamCallback extends IInterface {
    void launchActivity(String packageName, String className, Bundle extras);
}
