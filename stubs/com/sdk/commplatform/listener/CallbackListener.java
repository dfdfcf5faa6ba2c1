// Stand-in for the channel payment SDK (com.sdk.commplatform): the result listener.
package com.sdk.commplatform.listener;

/** Receives an SDK call's result code (0 success) and result object. */
public abstract class CallbackListener<T> {
    public abstract void callback(int code, T result);
}
