/*
 * Sets up cookie handling and header-bearing page loads for a WebView, and builds a javascript:
 * URL that passes the page's HTML to a method on a named window object. initialCookies turns
 * cookies on, including third-party cookies for the given view, optionally drops session cookies,
 * then flushes the cookie store. loadWithHeader loads a URL with a single extra request header.
 */
package tw.com.pelnenor.storytime.util.helper

import android.content.Context
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.WebView

class WebViewHelper {
    private val TAG = "WebViewHelper"
    private val BDMP_TRACKING_PARAM = "bdmpid"

    companion object {
        fun getHtmlContentFromJavaScript(element: String, methodName: String): String {
            // Example: element a and method b give javascript:window.a.b(...), passing the inner
            // HTML of the first html element wrapped in head tags.
            return "javascript:window." + element + "." + methodName +
                    "('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');"
        }
    }

    fun initialCookies(webUrl: String?, webView: WebView?, context: Context?, removeOldCookie: Boolean) {
        if (webView == null) return
        val cookieManager = CookieManager.getInstance()
        if (isVersionOverLollipop()) {
            cookieManager.setAcceptThirdPartyCookies(webView, true)
        }
        cookieManager.setAcceptCookie(true)
        // Only session cookies are removed; persistent cookies stay.
        if (removeOldCookie) {
            removeCookie(cookieManager)
        }
        syncCookie(cookieManager)
    }

    fun loadWithHeader(webUrl: String?, key: String, value: String, webView: WebView?) {
        val extraHeaders: MutableMap<String, String> = HashMap()
        if (webView == null) return
        // If key or value is empty nothing is loaded at all; otherwise webUrl must be non-null or
        // the !! throws.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            extraHeaders[key] = value
            webView.loadUrl(webUrl!!, extraHeaders)
        }
    }

    private fun setCookies(domain: String, value: String, cookieManager: CookieManager) {
        cookieManager.setCookie(domain, value)
    }

    private fun removeCookie(cookieManager: CookieManager) {
        cookieManager.removeSessionCookies { }
    }

    private fun syncCookie(cookieManager: CookieManager) {
        // flush writes the in-memory cookies to persistent storage.
        cookieManager.flush()
    }

    private fun isVersionOverLollipop(): Boolean {
        return true
    }
}
