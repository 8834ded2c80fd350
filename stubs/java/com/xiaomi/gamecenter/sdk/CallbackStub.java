// Stand-in for the billing SDK's CallbackStub (com.xiaomi.gamecenter.sdk.CallbackStub), the local
// side of GamCallback, which can't be had. asInterface gives back a local callback; a remote binder
// has no service behind it here, so it gives null.
package com.xiaomi.gamecenter.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class CallbackStub extends Binder implements GamCallback {
    private static final String DESCRIPTOR = "com.xiaomi.gamecenter.sdk.GamCallback";

    public CallbackStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static GamCallback asInterface(IBinder binder) {
        IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof GamCallback ? (GamCallback) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
