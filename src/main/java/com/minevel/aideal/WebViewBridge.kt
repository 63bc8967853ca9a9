/*
 * Exposes this object to a WebView page as a JavaScript interface and relays the page's calls to a
 * Listener. After bind registers it, the page calls emit, page or conversion with JSON strings,
 * and each is parsed, checked and passed to the listener. When the page supplies an id, the
 * listener gets an Ack whose first argument goes back to the page through sendEmit and
 * injectScript. Replies reach the page only after a successful bind.
 */
package com.minevel.aideal

import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.minevel.aideal.ext.encodeToBase64
import com.minevel.aideal.ext.escapeForJavascript
import com.minevel.aideal.model.EmitArgFromWebView
import com.minevel.common.MinevelLogger
import io.socket.client.Ack
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

internal open class WebViewBridge(listener: Listener) {

    private var listener: Listener = listener
    /**
     * Set only by a successful bind; while it is null, injectScript drops every reply without
     * running it.
     */
    private var webView: WebView? = null

    companion object {
        /**
         * The page sees this object as a global JavaScript object under this name.
         */
        private const val JAVASCRIPT_INTERFACE_NAME = "AiDealMobileSDK"
        private const val TAG = "WebViewBridge"
    }

    interface Listener {

        @Throws(IOException::class, JSONException::class)
        fun onPage(initDataString: String, ack: Ack)

        fun onEmit(event: String, arg: Any?, ack: Ack?)

        @Throws(JSONException::class)
        fun onConversion(attr: String)

    }

    /**
     * A payload that fromString cannot parse is dropped without logging. With an id, the ack's
     * first argument is sent back to the page under that id. Without an id, the event gets no
     * reply.
     */
    @JavascriptInterface
    fun emit(argString: String?) {
        if (argString == null) {
            Log.w(TAG, "Emit data is null")
            return
        }

        val data = EmitArgFromWebView.fromString(argString) ?: return
        if (data.id != null) {
            listener.onEmit(data.event, data.data, Ack {
                val ackData = it[0] as JSONObject?
                sendEmit(data.id, ackData)
            })
        } else {
            listener.onEmit(data.event, data.data, null)
        }
    }

    /**
     * Forwards the raw "data" string only when it is non-empty. optString yields an empty string
     * for a missing key, so such calls are ignored, and parse or listener errors are only logged.
     */
    @JavascriptInterface
    fun conversion(argString: String?) {
        if (argString == null) {
            Log.w(TAG, "Conversion data is null")
            return
        }

        try {
            val argJson = JSONObject(argString)
            val additionalAttributes = argJson.optString("data")
            if (!additionalAttributes.isNullOrEmpty()) {
                listener.onConversion(argJson.optString("data"))
            }
        } catch (e: Exception) {
            MinevelLogger.Loggers.w(TAG, e.message)
        }
    }

    /**
     * Both "id" and "data" must be non-empty, otherwise the call is only logged. The reply to
     * onPage's ack is dispatched to the page under that id.
     */
    @JavascriptInterface
    fun page(argString: String?) {
        if (argString == null) {
            Log.w(TAG, "Page data is null")
            return
        }

        try {
            val json = JSONObject(argString)
            if (json.optString("id").isNullOrEmpty()) {
                Log.w(TAG, "Page data id is null or empty")
                return
            }
            if (json.optString("data").isNullOrEmpty()) {
                Log.w(TAG, "Page init data is null")
                return
            }

            listener.onPage(json.optString("data"), Ack {
                val ackData = it[0] as JSONObject?
                sendEmit(json.optString("id"), ackData)
            })
        } catch (e: Exception) {
            MinevelLogger.Loggers.w(TAG, e.message)
        }
    }

    /**
     * Registers nothing unless DOM storage and JavaScript are both enabled, so the WebView's
     * settings must be configured before this call or the bridge stays unbound.
     */
    fun bind(webView: WebView) {
        if (!webView.settings.domStorageEnabled) {
            Log.w(TAG, "DOM storage is not enabled for the WebView")
            return
        }

        if (!webView.settings.javaScriptEnabled) {
            Log.w(TAG, "JavaScript is not enabled for the WebView")
            return
        }

        webView.addJavascriptInterface(this, JAVASCRIPT_INTERFACE_NAME)
        this.webView = webView
    }

    private fun sendEmit(id: String?) {
        sendEmit(id, null)
    }

    /**
     * Places id and the escaped JSON between single quotes in a call to the page's
     * __zc.socket.dispatch.
     */
    private fun sendEmit(id: String?, res: JSONObject?) {
        val encodedData = res?.toString()?.escapeForJavascript()
        injectScript("__zc.socket.dispatch('$id', '$encodedData')")
    }

    /**
     * The script is passed to atob in the page, so it must reach it base64-encoded. post moves
     * loadUrl onto the WebView's thread, because interface methods are called on a background
     * thread.
     */
    private fun injectScript(script: String) {
        webView?.post { webView?.loadUrl("javascript: eval(atob('${script.encodeToBase64()}'))") }
    }

}
