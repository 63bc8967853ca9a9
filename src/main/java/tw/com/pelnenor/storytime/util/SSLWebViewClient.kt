package tw.com.pelnenor.storytime.util

import android.content.Context
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import timber.log.Timber

/**
 * Base WebViewClient of the in-app browser: a page whose certificate fails is not loaded.
 */
open class SSLWebViewClient(protected val context: Context) : WebViewClient() {

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        Timber.w("onReceivedSslError: ${error?.primaryError}, url: ${error?.url}")
        handler?.cancel()
    }
}
