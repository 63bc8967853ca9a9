/*
 * Callback contract that delivers a JSONObject result when work completes.
 */
package com.syleza.sdk;

import org.json.JSONObject;

public interface CompletionHandler {
    public void onComplete(JSONObject data);
}
