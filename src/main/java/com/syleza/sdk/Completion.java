/*
 * Callback contract that delivers a JSONArray result when work completes.
 */
package com.syleza.sdk;

import org.json.JSONArray;

public interface Completion {
    public void onComplete(JSONArray data);
}
