/*
 * Declares the operations a game-center service exposes across a binder boundary. These are app
 * check and notification, login, offline and online payment, a set of queries and uploads that
 * answer with MiGamMessageResponse, and callback registration. GameCenterGamSDKStub unpacks each
 * incoming call and invokes these methods on its subclass. A changed signature therefore needs a
 * matching change to the stub's parcel layout.
 */
package com.xiaomi.gamecenter.sdk.gam;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.GamCallback;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

public interface IGameCenterGamSDK extends IInterface {

    /**
     * The boolean result goes back through the stub as 1 or 0.
     */
    public boolean checkApp(MiAppInfo info) throws RemoteException;

    public void notifyApp(MiAppInfo info) throws RemoteException;

    /**
     * A null result is sent as a 0 presence flag with no LoginResult fields.
     */
    public LoginResult login() throws RemoteException;

    /**
     * Either argument may be null when the caller sent a 0 presence flag; the int result is sent
     * back unchanged.
     */
    public int payOffline(MiBuyInfoOffline info, Bundle bundle) throws RemoteException;

    public int payOnline(MiBuyInfoOnline info, Bundle bundle) throws RemoteException;

    /**
     * Each MiGamMessageResponse return may be null, which the stub encodes as a 0 flag.
     */
    public MiGamMessageResponse getAccountInfo() throws RemoteException;

    public MiGamMessageResponse getUserInfo() throws RemoteException;

    public MiGamMessageResponse getAchievements() throws RemoteException;

    public MiGamMessageResponse queryGameData(int type, int queryId, byte[] conditions, byte[] parameters) throws RemoteException;

    /**
     * metaInfos comes from a typed array and may be null if the caller wrote a null array;
     * overwrite is decoded from an int.
     */
    public MiGamMessageResponse uploadMetaInfo(String uId, boolean overwrite, String gameName, String gameVersionName, int gameVersionCode, byte[] signatureMD5, GamMetaInfo[] metaInfos) throws RemoteException;

    public MiGamMessageResponse uploadMetaInfoWithMiliao(String uId, boolean overwrite, String gameName, GamMetaInfo[] metaInfos, MiliaoInfo mlInfo) throws RemoteException;

    public MiGamMessageResponse getRankings() throws RemoteException;

    public MiGamMessageResponse requestByName(String name) throws RemoteException;

    public MiGamMessageResponse getFriends() throws RemoteException;

    public MiGamMessageResponse requestWithFlag(int top, boolean tmp) throws RemoteException;

    public MiGamMessageResponse submitRecord(String uId, int appKey, int queryId, byte[] conditions, byte[] signature, String gameName, int gameVersion, String name) throws RemoteException;

    public MiGamMessageResponse uploadScores(ScoresEntry[] conditions, int queryId, byte[] conditions2, byte[] signature, String gameName, int gameVersion, String name) throws RemoteException;

    public MiGamMessageResponse requestRecord(String uId, int top, int queryId) throws RemoteException;

    public MiGamMessageResponse requestByToggle(boolean tmp) throws RemoteException;

    public MiGamMessageResponse getNotices() throws RemoteException;

    public MiGamMessageResponse getSettings() throws RemoteException;

    public MiGamMessageResponse requestMiliao(MiliaoInfo info, String key) throws RemoteException;

    /**
     * Callbacks arrive as strong binder references converted by CallbackStub.asInterface; neither
     * registration method returns a value.
     */
    public void registerCallback(GamCallback callback) throws RemoteException;

    public void unregisterCallback(GamCallback callback) throws RemoteException;
}
