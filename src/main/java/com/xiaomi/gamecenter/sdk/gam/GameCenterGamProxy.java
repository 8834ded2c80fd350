/*
 * Client-side Binder proxy that turns each IGameCenterGamSDK call into a synchronous transaction
 * on one wrapped IBinder. Each method except asBinder follows the same sequence: obtain a request
 * and a reply Parcel, write the interface descriptor token, write the arguments in a fixed order,
 * call transact with a method-specific code, let readException rethrow any error the remote side
 * reported, read the result, and recycle both Parcels in finally. Nullable Parcelable arguments
 * and results travel behind an int presence marker (1 present, 0 null), and booleans travel as the
 * ints 1 or 0. The transaction codes and the argument order form a wire contract with the
 * receiving stub, so both sides have to change together.
 */
package com.xiaomi.gamecenter.sdk.gam;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.GamCallback;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

final class GameCenterGamProxy implements IGameCenterGamSDK {
    /**
     * The remote object that all transactions go to; it is set only in the constructor and handed
     * back unchanged by asBinder.
     */
    private IBinder proxyBinder;

    /**
     * Stores the binder as given; each later call transacts on it directly.
     */
    GameCenterGamProxy(IBinder binder) {
        this.proxyBinder = binder;
    }

    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final boolean checkApp(MiAppInfo miAppInfo) throws RemoteException {
        boolean result;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The descriptor token comes first so that the receiving stub can check that the
            // request targets this interface before it reads any argument.
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            // Presence marker: the receiver reads this int first and unparcels a MiAppInfo only
            // when it is 1, so a null argument sends just the token followed by 0.
            if (miAppInfo != null) {
                data.writeInt(1);
                miAppInfo.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Code 1 selects checkApp on the remote side; flag 0 makes this a two-way call that
            // blocks until the reply Parcel is filled.
            this.proxyBinder.transact(1, data, reply, 0);
            // Any exception written by the remote side is rethrown here, before the result int is
            // read, so an error reply is never misread as a result.
            reply.readException();
            // Any nonzero int counts as true: a reply of 0 gives false, while 1 or 5 both give
            // true.
            if (reply.readInt() == 0) {
                result = false;
            } else {
                result = true;
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Sends the same MiAppInfo encoding as checkApp, but under code 2, and takes nothing from the
     * reply except a possible exception.
     */
    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final void notifyApp(MiAppInfo miAppInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            if (miAppInfo != null) {
                data.writeInt(1);
                miAppInfo.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.proxyBinder.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Returns the wrapped remote binder itself; no transaction takes place.
     */
    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.proxyBinder;
    }

    /**
     * The callback goes across as a binder reference rather than as parcelled data, which gives
     * the remote side an object it can call back into this process; a null callback is written as
     * a null binder.
     */
    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final void registerCallback(GamCallback gamCallback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            data.writeStrongBinder(gamCallback != null ? gamCallback.asBinder() : null);
            // Code 23 registers; unregisterCallback sends the identical payload under code 24.
            this.proxyBinder.transact(23, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final void unregisterCallback(GamCallback gamCallback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            data.writeStrongBinder(gamCallback != null ? gamCallback.asBinder() : null);
            this.proxyBinder.transact(24, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Sends only the token, under code 6; the reply holds a presence int and, when that int is
     * nonzero, a MiGamMessageResponse.
     */
    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final MiGamMessageResponse getAccountInfo() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            this.proxyBinder.transact(6, data, reply, 0);
            reply.readException();
            // The response is fully built from the reply here, before finally recycles it; a 0
            // marker gives null rather than an empty response object.
            return reply.readInt() != 0 ? (MiGamMessageResponse) MiGamMessageResponse.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Same no-argument request as getAccountInfo, under code 7, decoded the same way.
     */
    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final MiGamMessageResponse getUserInfo() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            this.proxyBinder.transact(7, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? (MiGamMessageResponse) MiGamMessageResponse.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * No-argument request under code 8, with the reply decoded like the other response methods.
     */
    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final MiGamMessageResponse getAchievements() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            this.proxyBinder.transact(8, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? (MiGamMessageResponse) MiGamMessageResponse.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Writes two ints and then two byte arrays, in that order; a null array is written as length
     * -1 and arrives as null, unlike an empty array, which has length 0.
     */
    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final MiGamMessageResponse queryGameData(int type, int index, byte[] payload, byte[] extraPayload) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            data.writeInt(type);
            data.writeInt(index);
            data.writeByteArray(payload);
            data.writeByteArray(extraPayload);
            // Code 9 selects this request on the remote side.
            this.proxyBinder.transact(9, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? (MiGamMessageResponse) MiGamMessageResponse.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Writes seven values under code 10: name, then flag as 1 or 0, tag, note, version, payload
     * and finally the GamMetaInfo array.
     */
    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final MiGamMessageResponse uploadMetaInfo(String name, boolean flag, String tag, String note, int version, byte[] payload, GamMetaInfo[] metaInfos) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            data.writeString(name);
            data.writeInt(flag ? 1 : 0);
            data.writeString(tag);
            data.writeString(note);
            data.writeInt(version);
            data.writeByteArray(payload);
            // writeTypedArray writes the length and then each element behind its own presence
            // marker, so null entries survive the trip; a null array writes length -1.
            data.writeTypedArray(metaInfos, 0);
            this.proxyBinder.transact(10, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? (MiGamMessageResponse) MiGamMessageResponse.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * No-argument request under code 11.
     */
    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final MiGamMessageResponse getRankings() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            this.proxyBinder.transact(11, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? (MiGamMessageResponse) MiGamMessageResponse.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 12 with a single string; writeString accepts null, and the receiver then reads null.
     */
    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final MiGamMessageResponse requestByName(String name) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            data.writeString(name);
            this.proxyBinder.transact(12, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? (MiGamMessageResponse) MiGamMessageResponse.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * No-argument request under code 13.
     */
    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final MiGamMessageResponse getFriends() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            this.proxyBinder.transact(13, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? (MiGamMessageResponse) MiGamMessageResponse.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 14; the boolean goes out as an int after the type, so (3, true) writes 3 and then 1.
     */
    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final MiGamMessageResponse requestWithFlag(int type, boolean flag) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            data.writeInt(type);
            data.writeInt(flag ? 1 : 0);
            this.proxyBinder.transact(14, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? (MiGamMessageResponse) MiGamMessageResponse.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Uses code 17 even though it sits before submitRecord (15) and uploadScores (16) here; the
     * codes, not the order of the methods, decide which remote method runs.
     */
    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final MiGamMessageResponse requestRecord(String name, int start, int count) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            data.writeString(name);
            data.writeInt(start);
            data.writeInt(count);
            // Name, start and count are read back by the receiver in exactly this order.
            this.proxyBinder.transact(17, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? (MiGamMessageResponse) MiGamMessageResponse.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Writes eight fields under code 15, mixing strings, ints and byte arrays; the receiver has to
     * read them back in exactly this sequence, because the Parcel carries no field names.
     */
    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final MiGamMessageResponse submitRecord(String name, int type, int value, byte[] payload, byte[] extraPayload, String tag, int version, String note) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            data.writeString(name);
            data.writeInt(type);
            data.writeInt(value);
            data.writeByteArray(payload);
            data.writeByteArray(extraPayload);
            data.writeString(tag);
            data.writeInt(version);
            data.writeString(note);
            this.proxyBinder.transact(15, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? (MiGamMessageResponse) MiGamMessageResponse.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 16; unlike submitRecord, the scores array comes first and there is no name string, and
     * the remaining fields follow in the same order: type, payload, extraPayload, tag, version and
     * note.
     */
    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final MiGamMessageResponse uploadScores(ScoresEntry[] scoresEntries, int type, byte[] payload, byte[] extraPayload, String tag, int version, String note) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            data.writeTypedArray(scoresEntries, 0);
            data.writeInt(type);
            data.writeByteArray(payload);
            data.writeByteArray(extraPayload);
            data.writeString(tag);
            data.writeInt(version);
            data.writeString(note);
            this.proxyBinder.transact(16, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? (MiGamMessageResponse) MiGamMessageResponse.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 18; the only argument is the flag, sent as 1 or 0.
     */
    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final MiGamMessageResponse requestByToggle(boolean flag) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            data.writeInt(flag ? 1 : 0);
            this.proxyBinder.transact(18, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? (MiGamMessageResponse) MiGamMessageResponse.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 19; shares the leading name, flag and tag layout of uploadMetaInfo, skips note, version
     * and payload, and adds an optional MiliaoInfo behind a presence marker after the metadata
     * array.
     */
    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final MiGamMessageResponse uploadMetaInfoWithMiliao(String name, boolean flag, String tag, GamMetaInfo[] metaInfos, MiliaoInfo miliaoInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            data.writeString(name);
            data.writeInt(flag ? 1 : 0);
            data.writeString(tag);
            data.writeTypedArray(metaInfos, 0);
            if (miliaoInfo != null) {
                data.writeInt(1);
                miliaoInfo.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.proxyBinder.transact(19, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? (MiGamMessageResponse) MiGamMessageResponse.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * No-argument request under code 20.
     */
    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final MiGamMessageResponse getNotices() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            this.proxyBinder.transact(20, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? (MiGamMessageResponse) MiGamMessageResponse.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * No-argument request under code 21.
     */
    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final MiGamMessageResponse getSettings() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            this.proxyBinder.transact(21, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? (MiGamMessageResponse) MiGamMessageResponse.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 22; the MiliaoInfo and its marker come first, then the message string, so a null info
     * sends 0 followed directly by the message.
     */
    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final MiGamMessageResponse requestMiliao(MiliaoInfo miliaoInfo, String message) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            if (miliaoInfo != null) {
                data.writeInt(1);
                miliaoInfo.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeString(message);
            this.proxyBinder.transact(22, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? (MiGamMessageResponse) MiGamMessageResponse.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Writes two optional objects, each behind its own marker; for example a null purchase info
     * with a non-null Bundle writes 0, then 1 and the bundle contents. Code 5; the int in the
     * reply is returned as it is.
     */
    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final int payOnline(MiBuyInfoOnline miBuyInfoOnline, Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            if (miBuyInfoOnline != null) {
                data.writeInt(1);
                miBuyInfoOnline.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.proxyBinder.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Same layout as payOnline for the offline purchase type, under code 4, and it also returns
     * the raw reply int.
     */
    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final int payOffline(MiBuyInfoOffline miBuyInfoOffline, Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            if (miBuyInfoOffline != null) {
                data.writeInt(1);
                miBuyInfoOffline.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.proxyBinder.transact(4, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 3 with no arguments; the reply is decoded through LoginResult.CREATOR when its marker
     * is nonzero, and otherwise null is returned.
     */
    @Override // com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK
    public final LoginResult login() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK");
            this.proxyBinder.transact(3, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? (LoginResult) LoginResult.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
