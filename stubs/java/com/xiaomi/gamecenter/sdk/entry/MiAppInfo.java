// Stand-in for the billing SDK's app description (com.xiaomi.gamecenter.sdk.entry.MiAppInfo), which
// can't be had; member names are kept as the app's code spells them: a(String) app id, b(String)
// app key, a(f) screen orientation. Parcelable for the bundled gam package's binder calls.
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class MiAppInfo implements Parcelable {
    private String appId;
    private String appKey;
    private f orientation;

    public static final Parcelable.Creator<MiAppInfo> CREATOR = new Parcelable.Creator<MiAppInfo>() {
        @Override
        public MiAppInfo createFromParcel(Parcel in) {
            MiAppInfo info = new MiAppInfo();
            info.appId = in.readString();
            info.appKey = in.readString();
            String o = in.readString();
            info.orientation = o == null ? null : f.valueOf(o);
            return info;
        }

        @Override
        public MiAppInfo[] newArray(int size) {
            return new MiAppInfo[size];
        }
    };

    public void a(String appId) {
        this.appId = appId;
    }

    public void b(String appKey) {
        this.appKey = appKey;
    }

    public void a(f orientation) {
        this.orientation = orientation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(appId);
        out.writeString(appKey);
        out.writeString(orientation == null ? null : orientation.name());
    }
}
