/*
 * Server side of a binder interface. A remote caller's Parcel arrives in onTransact, which checks
 * the interface token, unpacks arguments in a fixed order and calls the matching abstract
 * IGameCenterGamSDK method that a subclass implements. It then writes a no-exception header
 * followed by the result. Object results travel as an int presence flag (1 or 0) followed by the
 * object's own fields. The transaction codes and argument orders form a wire contract that the
 * calling side must mirror exactly.
 */
package com.xiaomi.gamecenter.sdk.gam;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.CallbackStub;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

public abstract class GameCenterGamSDKStub extends Binder implements IGameCenterGamSDK {
    /**
     * Interface token checked by enforceInterface on each call and returned for the interface
     * query; both sides must use the identical string.
     */
    private static final String DESCRIPTOR = "com.xiaomi.gamecenter.sdk.gam.IGameCenterGamSDK";
    /**
     * Each code selects a method in onTransact and must match the code the calling side sends.
     * TRANSACTION_checkApp's value, 1, is also reused below as the non-null presence flag and as
     * the write-flags argument.
     */
    static final int TRANSACTION_checkApp = 1;
    static final int TRANSACTION_getAccountInfo = 6;
    static final int TRANSACTION_getAchievements = 8;
    static final int TRANSACTION_getFriends = 13;
    static final int TRANSACTION_getNotices = 20;
    static final int TRANSACTION_getRankings = 11;
    static final int TRANSACTION_getSettings = 21;
    static final int TRANSACTION_getUserInfo = 7;
    static final int TRANSACTION_login = 3;
    static final int TRANSACTION_notifyApp = 2;
    static final int TRANSACTION_payOffline = 4;
    static final int TRANSACTION_payOnline = 5;
    static final int TRANSACTION_queryGameData = 9;
    static final int TRANSACTION_registerCallback = 23;
    static final int TRANSACTION_requestByName = 12;
    static final int TRANSACTION_requestByToggle = 18;
    static final int TRANSACTION_requestMiliao = 22;
    static final int TRANSACTION_requestRecord = 17;
    static final int TRANSACTION_requestWithFlag = 14;
    static final int TRANSACTION_submitRecord = 15;
    static final int TRANSACTION_unregisterCallback = 24;
    static final int TRANSACTION_uploadMetaInfo = 10;
    static final int TRANSACTION_uploadMetaInfoWithMiliao = 19;
    static final int TRANSACTION_uploadScores = 16;

    public GameCenterGamSDKStub() {
        // Registering this object under the descriptor lets queryLocalInterface return it directly
        // to callers in the same process.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder, and the object itself when it lives in this process and
     * implements the interface. Otherwise it returns a GameCenterGamProxy that forwards calls over
     * the binder.
     */
    private static IGameCenterGamSDK asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin == null || !(iin instanceof IGameCenterGamSDK)) {
            return new GameCenterGamProxy(obj);
        }
        return (IGameCenterGamSDK) iin;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean _result;
        // Each case reads arguments in exactly the order the caller wrote them. Java evaluates
        // call arguments left to right, so inline reads such as data.readInt(), data.readInt()
        // bind to parameters in order.
        switch (code) {
            case 1:
                data.enforceInterface(DESCRIPTOR);
                MiAppInfo _arg0;
                // A leading int of 0 means the caller sent null and no MiAppInfo fields follow;
                // any other value means the object's fields come next.
                if (data.readInt() != 0) {
                    _arg0 = (MiAppInfo) MiAppInfo.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                _result = checkApp(_arg0);
                // The no-exception header must precede the result, because the calling side reads
                // it first to decide whether an exception follows.
                reply.writeNoException();
                // The boolean travels as an int: true is written as 1 and false as 0.
                reply.writeInt(_result ? TRANSACTION_checkApp : 0);
                return true;
            case TRANSACTION_notifyApp /*2*/:
                data.enforceInterface(DESCRIPTOR);
                if (data.readInt() != 0) {
                    _arg0 = (MiAppInfo) MiAppInfo.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                notifyApp(_arg0);
                reply.writeNoException();
                return true;
            case TRANSACTION_login /*3*/:
                data.enforceInterface(DESCRIPTOR);
                // A non-null LoginResult produces the reply [no-exception header][1][LoginResult
                // fields]; null produces [no-exception header][0].
                LoginResult _result2 = login();
                reply.writeNoException();
                if (_result2 != null) {
                    reply.writeInt(TRANSACTION_checkApp);
                    // The flags argument 1 equals Parcelable.PARCELABLE_WRITE_RETURN_VALUE and
                    // marks the object as a return value.
                    _result2.writeToParcel(reply, TRANSACTION_checkApp);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case TRANSACTION_payOffline /*4*/:
                MiBuyInfoOffline _arg02;
                data.enforceInterface(DESCRIPTOR);
                // Each of the two nullable arguments carries its own presence flag. For example, a
                // purchase with no bundle reads as [token][1][MiBuyInfoOffline fields][0].
                if (data.readInt() != 0) {
                    _arg02 = (MiBuyInfoOffline) MiBuyInfoOffline.CREATOR.createFromParcel(data);
                } else {
                    _arg02 = null;
                }
                Bundle _arg1;
                if (data.readInt() != 0) {
                    _arg1 = (Bundle) Bundle.CREATOR.createFromParcel(data);
                } else {
                    _arg1 = null;
                }
                int _result4 = payOffline(_arg02, _arg1);
                reply.writeNoException();
                // The int status is written as is, with no presence flag, because a primitive
                // cannot be null.
                reply.writeInt(_result4);
                return true;
            case 5:
                MiBuyInfoOnline _arg03;
                data.enforceInterface(DESCRIPTOR);
                if (data.readInt() != 0) {
                    _arg03 = (MiBuyInfoOnline) MiBuyInfoOnline.CREATOR.createFromParcel(data);
                } else {
                    _arg03 = null;
                }
                if (data.readInt() != 0) {
                    // _arg1 is declared in the payOffline case and reused here. Each case assigns
                    // it before use, so nothing carries over between calls.
                    _arg1 = (Bundle) Bundle.CREATOR.createFromParcel(data);
                } else {
                    _arg1 = null;
                }
                int _result2_ = payOnline(_arg03, _arg1);
                reply.writeNoException();
                reply.writeInt(_result2_);
                return true;
            case TRANSACTION_getAccountInfo /*6*/:
                data.enforceInterface(DESCRIPTOR);
                // The argument-free queries share one reply shape: the no-exception header, then
                // either 1 followed by the response fields or 0 for null.
                MiGamMessageResponse _result5 = getAccountInfo();
                reply.writeNoException();
                if (_result5 != null) {
                    reply.writeInt(TRANSACTION_checkApp);
                    _result5.writeToParcel(reply, TRANSACTION_checkApp);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case TRANSACTION_getUserInfo /*7*/:
                data.enforceInterface(DESCRIPTOR);
                MiGamMessageResponse _result6 = getUserInfo();
                reply.writeNoException();
                if (_result6 != null) {
                    reply.writeInt(TRANSACTION_checkApp);
                    _result6.writeToParcel(reply, TRANSACTION_checkApp);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case TRANSACTION_getAchievements /*8*/:
                data.enforceInterface(DESCRIPTOR);
                MiGamMessageResponse _result7 = getAchievements();
                reply.writeNoException();
                if (_result7 != null) {
                    reply.writeInt(TRANSACTION_checkApp);
                    _result7.writeToParcel(reply, TRANSACTION_checkApp);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 9:
                data.enforceInterface(DESCRIPTOR);
                // Reads type, queryId, conditions and parameters in that order; createByteArray
                // returns null when the caller wrote a null array.
                MiGamMessageResponse _result7_ = queryGameData(data.readInt(), data.readInt(), data.createByteArray(), data.createByteArray());
                reply.writeNoException();
                if (_result7_ != null) {
                    reply.writeInt(TRANSACTION_checkApp);
                    _result7_.writeToParcel(reply, TRANSACTION_checkApp);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 10:
                data.enforceInterface(DESCRIPTOR);
                // Wire order: the uId string, then overwrite as an int where nonzero means true,
                // then gameName and gameVersionName. The int gameVersionCode, the signature bytes
                // and a typed GamMetaInfo array built by GamMetaInfo.CREATOR follow.
                MiGamMessageResponse _result8 = uploadMetaInfo(data.readString(), data.readInt() != 0, data.readString(), data.readString(), data.readInt(), data.createByteArray(), (GamMetaInfo[]) data.createTypedArray(GamMetaInfo.CREATOR));
                reply.writeNoException();
                if (_result8 != null) {
                    reply.writeInt(TRANSACTION_checkApp);
                    _result8.writeToParcel(reply, TRANSACTION_checkApp);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 11:
                data.enforceInterface(DESCRIPTOR);
                MiGamMessageResponse _result9 = getRankings();
                reply.writeNoException();
                if (_result9 != null) {
                    reply.writeInt(TRANSACTION_checkApp);
                    _result9.writeToParcel(reply, TRANSACTION_checkApp);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 12:
                data.enforceInterface(DESCRIPTOR);
                // The name may arrive as null if the caller wrote a null string.
                MiGamMessageResponse _result10 = requestByName(data.readString());
                reply.writeNoException();
                if (_result10 != null) {
                    reply.writeInt(TRANSACTION_checkApp);
                    _result10.writeToParcel(reply, TRANSACTION_checkApp);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 13:
                data.enforceInterface(DESCRIPTOR);
                MiGamMessageResponse _result11 = getFriends();
                reply.writeNoException();
                if (_result11 != null) {
                    reply.writeInt(TRANSACTION_checkApp);
                    _result11.writeToParcel(reply, TRANSACTION_checkApp);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 14:
                data.enforceInterface(DESCRIPTOR);
                // top is read first, then tmp as an int where any nonzero value means true.
                MiGamMessageResponse _result12 = requestWithFlag(data.readInt(), data.readInt() != 0);
                reply.writeNoException();
                if (_result12 != null) {
                    reply.writeInt(TRANSACTION_checkApp);
                    _result12.writeToParcel(reply, TRANSACTION_checkApp);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 15:
                data.enforceInterface(DESCRIPTOR);
                // Eight arguments in order: uId, appKey, queryId, two byte arrays, gameName,
                // gameVersion and name. A single misordered write on the calling side shifts every
                // later field.
                MiGamMessageResponse _result12_ = submitRecord(data.readString(), data.readInt(), data.readInt(), data.createByteArray(), data.createByteArray(), data.readString(), data.readInt(), data.readString());
                reply.writeNoException();
                if (_result12_ != null) {
                    reply.writeInt(TRANSACTION_checkApp);
                    _result12_.writeToParcel(reply, TRANSACTION_checkApp);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 16:
                data.enforceInterface(DESCRIPTOR);
                // Here the ScoresEntry typed array comes first, ahead of queryId, the two byte
                // arrays and the trailing string, int and string.
                MiGamMessageResponse _result13 = uploadScores((ScoresEntry[]) data.createTypedArray(ScoresEntry.CREATOR), data.readInt(), data.createByteArray(), data.createByteArray(), data.readString(), data.readInt(), data.readString());
                reply.writeNoException();
                if (_result13 != null) {
                    reply.writeInt(TRANSACTION_checkApp);
                    _result13.writeToParcel(reply, TRANSACTION_checkApp);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case TRANSACTION_requestRecord /*17*/:
                data.enforceInterface(DESCRIPTOR);
                // Reads uId, then top, then queryId.
                MiGamMessageResponse _result14 = requestRecord(data.readString(), data.readInt(), data.readInt());
                reply.writeNoException();
                if (_result14 != null) {
                    reply.writeInt(TRANSACTION_checkApp);
                    _result14.writeToParcel(reply, TRANSACTION_checkApp);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case TRANSACTION_requestByToggle /*18*/:
                data.enforceInterface(DESCRIPTOR);
                MiGamMessageResponse _result15 = requestByToggle(data.readInt() != 0);
                reply.writeNoException();
                if (_result15 != null) {
                    reply.writeInt(TRANSACTION_checkApp);
                    _result15.writeToParcel(reply, TRANSACTION_checkApp);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case TRANSACTION_uploadMetaInfoWithMiliao /*19*/:
                MiliaoInfo _arg4;
                data.enforceInterface(DESCRIPTOR);
                // Arguments are read into locals one at a time, so the MiliaoInfo presence flag is
                // read last, after the typed GamMetaInfo array, matching the caller's write order.
                String _arg04 = data.readString();
                boolean _arg12 = data.readInt() != 0;
                String _arg2 = data.readString();
                GamMetaInfo[] _arg3 = (GamMetaInfo[]) data.createTypedArray(GamMetaInfo.CREATOR);
                if (data.readInt() != 0) {
                    _arg4 = (MiliaoInfo) MiliaoInfo.CREATOR.createFromParcel(data);
                } else {
                    _arg4 = null;
                }
                MiGamMessageResponse _result16 = uploadMetaInfoWithMiliao(_arg04, _arg12, _arg2, _arg3, _arg4);
                reply.writeNoException();
                if (_result16 != null) {
                    reply.writeInt(TRANSACTION_checkApp);
                    _result16.writeToParcel(reply, TRANSACTION_checkApp);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case TRANSACTION_getNotices /*20*/:
                data.enforceInterface(DESCRIPTOR);
                MiGamMessageResponse _result17 = getNotices();
                reply.writeNoException();
                if (_result17 != null) {
                    reply.writeInt(TRANSACTION_checkApp);
                    _result17.writeToParcel(reply, TRANSACTION_checkApp);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case TRANSACTION_getSettings /*21*/:
                data.enforceInterface(DESCRIPTOR);
                MiGamMessageResponse _result18 = getSettings();
                reply.writeNoException();
                if (_result18 != null) {
                    reply.writeInt(TRANSACTION_checkApp);
                    _result18.writeToParcel(reply, TRANSACTION_checkApp);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case TRANSACTION_requestMiliao /*22*/:
                data.enforceInterface(DESCRIPTOR);
                // The optional MiliaoInfo and its presence flag come before the key string, so
                // they must be read first.
                MiliaoInfo _arg0_ = data.readInt() != 0 ? (MiliaoInfo) MiliaoInfo.CREATOR.createFromParcel(data) : null;
                MiGamMessageResponse _result19 = requestMiliao(_arg0_, data.readString());
                reply.writeNoException();
                if (_result19 != null) {
                    reply.writeInt(TRANSACTION_checkApp);
                    _result19.writeToParcel(reply, TRANSACTION_checkApp);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case TRANSACTION_registerCallback /*23*/:
                data.enforceInterface(DESCRIPTOR);
                // The callback arrives as a strong binder reference and is converted by
                // CallbackStub.asInterface into the type registerCallback takes. Nothing follows
                // the no-exception header.
                registerCallback(CallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case TRANSACTION_unregisterCallback /*24*/:
                data.enforceInterface(DESCRIPTOR);
                // Reads the callback binder the same way registration does.
                unregisterCallback(CallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            // 1598968902 is IBinder.INTERFACE_TRANSACTION, the system query for the interface
            // name. The reply is the descriptor alone, with no enforceInterface check or
            // no-exception header.
            case 1598968902:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                // All other codes go to Binder's default handling, which returns false for codes
                // it does not know.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
