/*
 * Main-thread Handler that carries MiGamMessageResponse objects. The two private senders post a
 * response to this same handler: one builds it from a code and message, the other posts a ready
 * one. dispatchMessage runs normal dispatch and then reads the response back out. Subclasses
 * supply onFailure and onSuccess.
 */
package com.xiaomi.gamecenter.sdk.gam;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

public abstract class GamMessageHandler extends Handler {
    public GamMessageHandler() {
        // Binding to the main looper makes every posted message run on the UI thread, whichever
        // thread built the handler.
        super(Looper.getMainLooper());
    }

    private void sendError(int code, String log) {
        Message m = new Message();
        MiGamMessageResponse bean = new MiGamMessageResponse();
        bean.setCode(code);
        bean.setMessage(log);
        m.obj = bean;
        sendMessage(m);
    }

    private void sendResponse(MiGamMessageResponse bean) {
        Message m = new Message();
        m.obj = bean;
        sendMessage(m);
    }

    protected abstract void onFailure();

    protected abstract void onSuccess();

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // Failures here are caught and printed rather than thrown, for example when obj is not a
        // MiGamMessageResponse or its message is not valid JSON.
        try {
            MiGamMessageResponse mMessageResponse = (MiGamMessageResponse) msg.obj;
            mMessageResponse.getCode();
            String result = mMessageResponse.getMessage();
            if (result != null) {
                new JSONObject(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
