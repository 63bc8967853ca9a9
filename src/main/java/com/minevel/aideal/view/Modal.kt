/*
 * Shows campaign web content in a WebView that acts as a modal and bridges it to native code. The
 * view registers itself as the page's JavaScript object AiDeal. Page calls to the annotated
 * methods are posted to the main thread and forwarded to the Listener. Asset scripts are injected
 * in order: the onload listener when a page starts, then, once it finishes, the controller script,
 * the coupon code if it is non-empty, and a width query. Visibility changes play show or hide
 * animations.
 */
package com.minevel.aideal.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.view.animation.AnimationUtils
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import com.minevel.aideal.R
import com.minevel.aideal.ext.dpToPx
import java.io.InputStream

@SuppressLint("SetJavaScriptEnabled")
class Modal(
    context: Context,
    private val couponCode: String,
    private val listener: Listener
) : WebView(context) {

    interface Listener {
        fun sendCampaignEvent(eventName: String)
        fun onCopyCode()
        fun onClose()
        fun onPageFinished()
    }

    init {
        isLongClickable = true
        configureWebView()
        // Consuming every long click keeps the WebView's own long-press handling, such as text
        // selection, from starting.
        setOnLongClickListener { true }

        setBackgroundResource(R.drawable.bg_modal)
        // Clips the page content to the outline of the bg_modal background.
        clipToOutline = true
    }

    @JavascriptInterface
    fun copyCode() {
        // JavaScript interface methods are called on a WebView background thread, so each bridge
        // call is posted to the main looper before it reaches the listener.
        Handler(context.mainLooper).post {
            this.listener.onCopyCode()
        }
    }

    @JavascriptInterface
    fun close() {
        Handler(context.mainLooper).post {
            this.listener.onClose()
        }
    }

    @JavascriptInterface
    fun sendCampaignEvent(eventName: String) {
        Handler(context.mainLooper).post {
            this.listener.sendCampaignEvent(eventName)
        }
    }

    @JavascriptInterface
    fun onPageLoaded() {
        Handler(context.mainLooper).post {
            this.listener.onPageFinished()
        }
    }

    private fun configureWebView() {
        this.addJavascriptInterface(this, JAVASCRIPT_INTERFACE_NAME)

        this.settings.useWideViewPort = true
        this.settings.loadWithOverviewMode = true

        this.settings.javaScriptEnabled = true
        this.webChromeClient = WebChromeClient()

        this.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The asset is read again on every page start, and a missing file makes open
                // throw.
                val listener = context.assets.open(LISTENER_FILE_NAME).inputStreamToString()
                view.loadUrl("javascript:$listener")
            }

            override fun onPageFinished(view: WebView, url: String) {
                val js = this@Modal.context.assets.open(JAVASCRIPT_FILE_NAME).inputStreamToString()
                view.loadUrl("javascript:$js")

                if (couponCode.isNotEmpty()) {
                    // The code is placed inside single quotes below, so O'K becomes O\'K before
                    // injection.
                    val couponCode = this@Modal.couponCode.escapeSingleQuotes()
                    view.loadUrl("javascript: window.AiDeal.injectCouponCode('$couponCode')")
                }
                // The cast requires the modal's layout params to be RelativeLayout params. Width
                // starts at 280 dp. If the page reports 320, the callback later sets 320 dp, while
                // a null or empty result keeps the default.
                val params = layoutParams as RelativeLayout.LayoutParams
                params.width = 280.dpToPx()
                view.evaluateJavascript("window.AiDeal.getOffsetWidth()") {
                    if (!it.isNullOrEmpty() && it != "null") {
                        params.width = it.toInt().dpToPx()
                    }
                }
                super.onPageFinished(view, url)
            }
        }
    }

    private fun InputStream.inputStreamToString(): String {
        return bufferedReader().use { it.readText() }
    }

    // Backslashes are escaped first so the value cannot end the JS string literal early
    private fun String.escapeSingleQuotes(): String {
        return replace("\\", "\\\\").replace("'", "\\'")
    }

    override fun setVisibility(visibility: Int) {
        // Returning when nothing changes avoids replaying the animation.
        if (visibility == this.visibility) return
        when (visibility) {
            VISIBLE -> startAnimation(
                AnimationUtils.loadAnimation(context, R.anim.modal_show)
            )
            INVISIBLE, GONE -> startAnimation(
                AnimationUtils.loadAnimation(context, R.anim.modal_hide)
            )
        }
        super.setVisibility(visibility)
    }

    companion object {
        private const val JAVASCRIPT_INTERFACE_NAME = "AiDeal"
        private const val JAVASCRIPT_FILE_NAME = "campaign-controller.js"
        private const val LISTENER_FILE_NAME = "onload-listener.js"
    }
}
