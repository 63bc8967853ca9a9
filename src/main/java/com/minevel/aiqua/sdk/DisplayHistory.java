/*
 * Exposes Java methods to scripts in a WebView under a global object name chosen at registration.
 * Page calls arrive as JSON strings, are parsed, and are forwarded to the object returned by
 * Coordinator.getInstance for event logging, user attributes and recommendation requests. Answers
 * go back to the page asynchronously. Each result is escaped, placed in a backtick template
 * literal and passed to a resolve or reject function on that same named object. The caller's
 * callback id identifies the request, and evaluateScript delivers the script on the WebView's
 * thread.
 */
package com.minevel.aiqua.sdk;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.minevel.common.json.JsonUtils;
import com.syleza.sdk.CompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

class DisplayHistory {
    private static final String TAG = "b";
    private final Context context;
    private final WebView webView;
    /**
     * The name the bridge is registered under. Every callback script is prefixed with it, so page
     * code must define resolveEcho, rejectEcho and the recommendation resolve and reject functions
     * on the object with this name.
     */
    private final String jsObjectName;

    /** Constructor is package private, use `register` to initiate and add JavaScript interface to WebView. */
    DisplayHistory(Context context, WebView webView, String jsObjectName) {
        this.context = context;
        this.webView = webView;
        this.jsObjectName = jsObjectName;
    }

    /** Initiates JavaScript interface and add it to WebView. */
    static void register(Context context, WebView webView, String jsObjectName) {
        // The bridge is created here with the same name it is added under, so the callbacks it
        // later emits always target the object the page actually sees.
        webView.addJavascriptInterface(new DisplayHistory(context, webView, jsObjectName), jsObjectName);
    }

    /** Evaluate Javascript script and log the result. */
    private void evaluateScript(final String script) {
        // JavascriptInterface methods are called off the WebView's thread, while
        // evaluateJavascript must run on it, so the script is posted rather than evaluated
        // directly.
        webView.post(new Runnable() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void run() {
                webView.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // The callback gets the script's result as JSON text. A function that
                        // returns nothing yields the literal text null, which is skipped so that
                        // only meaningful results are logged.
                        if (value != null && !"null".equals(value)) {
                            Utils.log(LogLevel.DEBUG, TAG, String.format("Javascript evaluation result: %s", value));
                        }
                    }
                });
            }
        });
    }

    /** Escape string for use in javascript. */
    public static String escapeJs(String string) {
        // Prepares text for insertion between backticks. Backtick and dollar are escaped so the
        // text can neither close the literal nor open a ${} substitution. Backslash, quote, slash
        // and control characters become two-character escapes. Each character is handled on its
        // own, so a doubled backslash is never escaped again; for example a`${b}\ becomes
        // a\`\${b}\\. Characters not listed, such as a single quote, pass through unchanged.
        StringBuilder escaped = new StringBuilder();
        for (int i = 0; i < string.length(); ++i) {
            char current = string.toCharArray()[i];
            switch (current) {
                case '\\':
                    escaped.append("\\\\");
                    break;
                case '/':
                    escaped.append("\\/");
                    break;
                case '"':
                    escaped.append("\\\"");
                    break;
                case '`':
                    escaped.append("\\`");
                    break;
                case '$':
                    escaped.append("\\$");
                    break;
                case '\n':
                    escaped.append("\\n");
                    break;
                case '\r':
                    escaped.append("\\r");
                    break;
                case '\t':
                    escaped.append("\\t");
                    break;
                case '\f':
                    escaped.append("\\f");
                    break;
                case '\b':
                    escaped.append("\\b");
                    break;
                case '\0':
                    escaped.append("\\0");
                    break;
                default:
                    escaped.append(current);
                    break;
            }
        }
        return escaped.toString();
    }

    @JavascriptInterface
    public String getPlatform() {
        return "android";
    }

    @JavascriptInterface
    public String getVersion() {
        return Utils.getSdkVersion();
    }

    @JavascriptInterface
    public void logEvent(String eventJsonString) {
        try {
            JSONObject jsonObject = new JSONObject(eventJsonString);
            // getString throws when eventName is missing or null. The event is then dropped in the
            // catch and only a log entry remains. A missing parameters object becomes null.
            String eventName = jsonObject.getString("eventName");
            JSONObject parameters = jsonObject.optJSONObject("parameters");
            Coordinator coordinator = Coordinator.getInstance(context);
            // A vts that is present but not numeric makes getDouble throw, so the whole event is
            // dropped. When vts is absent, the value passed is an explicitly typed null Double.
            if (jsonObject.has("vts")) {
                double vts = jsonObject.getDouble("vts");
                coordinator.logValuedEvent(eventName, parameters, vts);
            } else {
                coordinator.logValuedEvent(eventName, parameters, (Double) null);
            }
        } catch (JSONException e) {
            Utils.logException(e, TAG, "Log event exception");
        }
    }

    @JavascriptInterface
    public void nativeEcho(String callbackId, String params) {
        try {
            // The parsed object is discarded. Parsing only decides whether the params text is
            // echoed back unchanged through resolveEcho or, if it is not a JSON object, the
            // parser's message is sent to rejectEcho.
            new JSONObject(params);
            // String.valueOf turns a null id or message into the text null, because escapeJs would
            // throw on a null argument.
            evaluateScript(jsObjectName + ".resolveEcho(`" + escapeJs(String.valueOf(callbackId)) + "`, `"
                    + escapeJs(String.valueOf(params)) + "`);");
        } catch (JSONException e) {
            evaluateScript(jsObjectName + ".rejectEcho(`" + escapeJs(String.valueOf(callbackId)) + "`, `"
                    + escapeJs(String.valueOf(e.getMessage())) + "`);");
        }
    }

    @JavascriptInterface
    public void nativeGetRecommendationByScenario(final String callbackId, String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String scenarioId = jsonObject.getString("scenarioId");
            // productId is kept only when it is a JSON string. A number, a JSON null or an absent
            // key all become null.
            String productId = jsonObject.opt("productId") instanceof String ? jsonObject.optString("productId") : null;
            final JSONObject filter = jsonObject.optJSONObject("filter");
            // num defaults to 0. Zero or any negative value adds no num_items, so the request then
            // uses whatever count the Coordinator applies.
            final int num = jsonObject.optInt("num", 0);
            String user_id = JsonUtils.optString(jsonObject, "user_id", "");
            // options gets only the keys the caller supplied. For example, params with num 5 and a
            // filter object yield options holding that filter and num_items 5.
            JSONObject options = new JSONObject();
            if (filter != null) {
                options.put("filter", filter);
            }
            if (num > 0) {
                options.put("num_items", num);
            }
            if (Utils.isNotEmpty(user_id)) {
                options.put("user_id", user_id);
            }
            // The handler runs later with the response. callbackId is final so the handler can
            // still name it when it resolves or rejects.
            Coordinator.getInstance(context).getRecommendations(scenarioId, productId, options, new CompletionHandler() {
                @Override
                public void onComplete(JSONObject responseObject) {
                    // A null response is the only failure signal here. No error detail comes with
                    // it, so the page receives a fixed message.
                    if (responseObject == null) {
                        evaluateScript(
                                jsObjectName + ".rejectGetRecommendationByScenario(`"
                                        + escapeJs(String.valueOf(callbackId)) + "`, `Error getting recommendations`);"
                        );
                    } else {
                        evaluateScript(
                                jsObjectName + ".resolveGetRecommendationByScenario(`" + escapeJs(String.valueOf(callbackId))
                                        + "`, `" + escapeJs(responseObject.toString()) + "`);"
                        );
                    }
                }
            });
        } catch (JSONException e) {
            // Reached before any request is made, for example when params is not a JSON object or
            // scenarioId is missing.
            evaluateScript(jsObjectName + ".rejectGetRecommendationByScenario(`" + escapeJs(String.valueOf(callbackId))
                    + "`, `" + escapeJs(String.valueOf(e.getMessage())) + "`);");
        }
    }

    @JavascriptInterface
    public void setCustomKey(String customKey) {
        try {
            JSONObject jsonObject = new JSONObject(customKey);
            String key = jsonObject.getString("key");
            // get, unlike opt, throws when value is absent, so both key and value are required.
            // The value keeps its JSON type, which may be a string, number, boolean, object, array
            // or JSONObject.NULL.
            Object value = jsonObject.get("value");
            Coordinator.getInstance(context).setUserAttribute(key, value);
        } catch (JSONException e) {
            Utils.logException(e, TAG, "Set custom key exception");
        }
    }
}
