// Replacement for the network library's result callback: onSuccess on the main thread, netError on transport failure.
package com.yscoco.net.response;

import com.yscoco.net.log.LogNetUtils;

/**
 * The client calls onSuccess on the main thread with the parsed answer of a successful request,
 * and netError when the request could not be made or read. The flag is what callers pass: true
 * (the default, screens the user works in) lets the client show its loading dialog and error
 * toasts; false (background and silent calls) shows nothing.
 */
public abstract class RequestListener<T> {
    private final boolean showDialog;

    public RequestListener() {
        this(true);
    }

    public RequestListener(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public abstract void onSuccess(T result);

    public void netError() {
        LogNetUtils.e("request failed: network error");
    }
}
