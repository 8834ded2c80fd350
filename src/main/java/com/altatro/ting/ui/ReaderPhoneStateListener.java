/*
 * Pauses playback, or holds back a pending prepare, when a call rings or is answered, and resumes
 * through onCallEndResume once the phone is idle. The static resumeAfterCall flag carries that
 * decision between events and across instances.
 */
package com.altatro.ting.ui;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 电话状态事件监听器。
 */
final class ReaderPhoneStateListener extends PhoneStateListener {

    @SuppressWarnings("hiding")
    final ReaderActivity activity;

    ReaderPhoneStateListener(ReaderActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {

        if (state == TelephonyManager.CALL_STATE_RINGING) {

            // The flag is cleared first, so it ends up true only if this event paused playback or
            // stopped a prepare.
            ReaderActivity.resumeAfterCall = false;

            if (activity.playState == 2) {

                activity.pausePlayback();
                ReaderActivity.resumeAfterCall = true;
            }

            if (activity.preparing) {

                // A prepare in progress is kept from starting by itself by clearing pendingPrepare
                // and autoPlay, while resumeAfterCall still asks for a resume once the phone is
                // idle.
                activity.pendingPrepare = false;
                activity.autoPlay = false;
                ReaderActivity.resumeAfterCall = true;
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {

            if (ReaderActivity.resumeAfterCall) {

                ReaderActivity.onCallEndResume(activity, -1);
                ReaderActivity.resumeAfterCall = false;
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {

            ReaderActivity.resumeAfterCall = false;

            if (activity.playState == 2) {

                activity.pausePlayback();
                ReaderActivity.resumeAfterCall = true;
            }

            if (activity.preparing) {

                activity.pendingPrepare = false;
                activity.autoPlay = false;
                ReaderActivity.resumeAfterCall = true;
            }
        }

        super.onCallStateChanged(state, incomingNumber);
    }
}
