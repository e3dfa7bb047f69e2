/*
 * A Handler bound to a given Looper, with an optional Callback. Its dispatchMessage is final, so
 * subclasses cannot change how messages reach the callback or handleMessage.
 */
package app.ipc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Class for scheduling messages
 */
public class MessageHandler extends Handler {
    public MessageHandler(Looper looper) {
        super(looper);
    }

    public MessageHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

    @Override
    public final void dispatchMessage(Message message) {
        super.dispatchMessage(message);
    }
}
