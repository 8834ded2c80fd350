// Stand-in for the billing SDK's MiGamMessageResponse (com.xiaomi.gamecenter.sdk.gam), the answer of
// the game center service to the bundled gam package's calls, which can't be had. Parcels in the
// order MiGamMessageResponseCreator reads.
package com.xiaomi.gamecenter.sdk.gam;

import android.os.Parcel;
import android.os.Parcelable;

public class MiGamMessageResponse implements Parcelable {
    public static final Parcelable.Creator CREATOR = new MiGamMessageResponseCreator();

    int resultCode;
    int status;
    String message;
    String content;
    MiliaoInfo miliaoInfo;

    public int getCode() {
        return resultCode;
    }

    public void setCode(int code) {
        resultCode = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(resultCode);
        out.writeInt(status);
        out.writeString(message);
        out.writeString(content);
        out.writeParcelable(miliaoInfo, flags);
    }
}
