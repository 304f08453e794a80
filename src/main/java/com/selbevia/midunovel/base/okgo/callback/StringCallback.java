/*
 * Subclasses must handle success; by default, failures are only logged at error level with the
 * response's message through FoxBaseLogger.
 */
package com.selbevia.midunovel.base.okgo.callback;

import com.selbevia.midunovel.base.okgo.model.Response;
import com.selbevia.midunovel.base.util.FoxBaseLogger;

/**
 * Called on the main thread.
 */
public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
        FoxBaseLogger.jLog().e("request failed: " + response.message());
    }
}
