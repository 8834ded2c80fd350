/*
 * Receives a request to open an activity named by package and class. It asks the package manager
 * whether that component exists and is exported, and only then starts it from the holder's
 * activity with the supplied extras. Unknown or non-exported components are dropped silently, and
 * nothing is reported back.
 */
package com.xiaomi.gamecenter.sdk.gam;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.CallbackStub;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

final class ActivityLauncher extends CallbackStub {
    final ActivityHolder owner;

    private ActivityLauncher(ActivityHolder activityHolder) {
        this.owner = activityHolder;
    }

    @Override
    public final void launchActivity(String packageName, String className, Bundle extras) {
        ActivityInfo target;
        try {
            // Flags 0 asks for the bare ActivityInfo. An unknown component raises
            // NameNotFoundException, which ends the call with a silent return.
            target = this.owner.activity.getPackageManager().getActivityInfo(new ComponentName(packageName, className), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (target == null || !target.exported) {
            return;
        }
        Intent i = new Intent("android.intent.action.MAIN", null);
        // The class loader is set before the extras are copied, so that parcelable entries of SDK
        // entry types can be unpacked.
        extras.setClassLoader(MiAppEntry.class.getClassLoader());
        i.putExtras(extras);
        i.setClassName(packageName, className);
        this.owner.activity.startActivity(i);
    }
}
