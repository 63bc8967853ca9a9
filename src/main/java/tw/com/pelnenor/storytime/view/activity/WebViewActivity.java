/*
 * Shows one web page in a WebView, taking the URL, title and cache choice from intent extras in
 * onCreate, then setting up settings, cookies and clients before the first load. The chrome client
 * sends page file uploads to a document picker and returns the chosen URI through the stored
 * callback. The nested client logs navigation, runs a meta-refresh scanning script on each
 * finished page and passes HTTP errors for the main URL to a logging handler. After a stop longer
 * than 300 ms, onRestart records scroll and navigation state, and onPageFinished then restores the
 * scroll position.
 */
package tw.com.pelnenor.storytime.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;

import timber.log.Timber;

import tw.com.pelnenor.storytime.R;
import tw.com.pelnenor.storytime.tracking.LogService;
import tw.com.pelnenor.storytime.util.SSLWebViewClient;
import tw.com.pelnenor.storytime.util.helper.WebViewHelper;

public class WebViewActivity extends BaseActivity {

    /**
     * Boolean extra; when true the page is served from cache before the network, and when absent
     * it counts as false.
     */
    public static final String EXTRA_USE_WEB_CACHE = "extra_use_web_cache" ;
    private final String TAG = WebViewActivity.class.getSimpleName();
    private String mWebUrl = null;
    private String mTitle = null;

    private WebViewHelper helper;
    private WebView mWebView = null;
    private WebViewClient mWebViewClient;
    private TextView mTextTitle;
    private ValueCallback<Uri[]> mFilePathCallback;
    private boolean autoRedirect = false;
    private boolean autoRedirectSecondPage = false;
    /**
     * Set in onRestart and cleared by the next onPageFinished, which uses it to restore the scroll
     * position once.
     */
    private boolean isRestart=false;
    private boolean isUseCache = false;
    private int scrollX=0,scrollY=0;
    /**
     * Milliseconds of the last onStop; -1 forces a refresh on each restart.
     */
    private long stopTime = 0;
    /**
     * Original URLs recorded by backOrForwardWeb; a matching entry is removed when the WebView
     * goes back to it.
     */
    private ArrayList<String> forwardPages = new ArrayList<>();
    /**
     * MIME types offered by the document picker, whatever the page's file input asks for.
     */
    private final String[] mFileTypes = {"image/jpeg", "application/pdf","image/png"};

    /**
     * Registered as a field initializer because an activity result launcher must exist before the
     * activity starts. A picked URI is wrapped in a one-element array and a cancel is reported as
     * null, since the WebView waits for exactly one answer per chooser request. Clearing the
     * callback afterwards ties it to a single request.
     */
    private ActivityResultLauncher<String[]> mFilePicker =
            registerForActivityResult(new ActivityResultContracts.OpenDocument(),
                    uri -> {
                        try {
                            if (uri != null) {
                                mFilePathCallback.onReceiveValue(new Uri[]{uri});
                            } else {
                                mFilePathCallback.onReceiveValue(null);
                            }
                            mFilePathCallback = null;
                        } catch (Exception e) {
                            Toast.makeText(this, getString(R.string.error_retry), Toast.LENGTH_SHORT).show();
                            Timber.e("pickMedia error: " + e.getMessage());
                        }
                    });

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset so the first page load does not restore a stale scroll position.
        isRestart = false;
        this.setContentView(R.layout.activity_webview);
        // Order matters: bindView reads the title, URL and cache flag that findExtra sets and the
        // views that findView looks up.
        findExtra();
        findView();
        bindView();
    }

    private void findView() {
        mWebView = (WebView) findViewById(R.id.web_view);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(mOnBackClickListener);
    }

    private void bindView() {
        // With no title extra the layout's own title text stays.
        if (!TextUtils.isEmpty(mTitle)) {
            mTextTitle.setText(mTitle);
        }
        mWebView.setWebChromeClient(mWebChromeClient);
        // Settings and clients are in place before loadPage so the first load already uses them.
        setWebViewSetting();
        mWebViewClient = new WebViewClient(this);
        mWebView.setWebViewClient(mWebViewClient);
        // True marks the first-load path here; onRestart passes false.
        initialCookies(true);
        loadPage();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (mWebView != null) {
            String url = mWebView.getUrl();
            if (!TextUtils.isEmpty(url)) {
                // Example: stopped at 10000 ms and restarted at 10450 ms gives 450 > 300, so state
                // is refreshed; restarting at 10200 ms gives 200 and nothing happens.
                if(stopTime == -1 || (System.currentTimeMillis() - stopTime) > 300){
                    isRestart = true;
                    stopTime = 0;
                    initialCookies(false);
                    // Scroll offsets are saved now and reapplied in onPageFinished because
                    // isRestart is set.
                    scrollX = mWebView.getScrollX();
                    scrollY = mWebView.getScrollY();
                    backOrForwardWeb(url);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a screen view on every resume, not only the first, when a URL was given.
        if (!TextUtils.isEmpty(mWebUrl)) {
            LogService.Companion.getInstance().screenView(mWebUrl);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideProgressBar();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Keeps -1 in place so restarts stay forced; otherwise records when the stop happened.
        if (stopTime != -1) {
            stopTime = System.currentTimeMillis();
        }
    }

    private final View.OnClickListener mOnBackClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }

    };

    private void findExtra() {
        Intent intent = getIntent();
        // Missing extras leave the fields null, and then loadPage loads nothing.
        if (intent.hasExtra("url")) {
            mWebUrl = intent.getStringExtra("url");
        }

        if (intent.hasExtra("title")) {
            mTitle = intent.getStringExtra("title");
        }

        if (intent.hasExtra(EXTRA_USE_WEB_CACHE)) { // default: not use cache
            isUseCache = intent.getBooleanExtra(EXTRA_USE_WEB_CACHE, false);
        }

        if(autoRedirect){
            autoRedirectSecondPage = true;
        }
    }

    private void loadPage() {
        if (!TextUtils.isEmpty(mWebUrl)) {
            mWebView.loadUrl(mWebUrl);
        }
    }

    private void initialCookies(boolean isLoadPage) {
        // Created once and reused by onCreate and onRestart.
        if(helper == null) {
            helper = new WebViewHelper();
        }
        helper.initialCookies(mWebUrl, mWebView, this, isLoadPage);
    }

    private void setWebViewSetting() {

        WebSettings setting = mWebView.getSettings();
        // JavaScript and DOM storage are on for the page's scripts; wide viewport with overview
        // mode fits the page to the screen width.
        setting.setJavaScriptEnabled(true);
        setting.setSupportMultipleWindows(false);
        setting.setJavaScriptCanOpenWindowsAutomatically(false);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setDatabaseEnabled(true);
        setting.setDomStorageEnabled(true);

        // Without the extra, the WebView keeps its default cache mode.
        if(isUseCache){
            setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }


    private void backOrForwardWeb(final String url){
        // Posting runs the check on the UI thread after pending WebView work.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String originalUrl= url.trim();
                    // url came from getUrl in onRestart while this compares getOriginalUrl, so a
                    // page reached through a redirect counts as different and its original URL is
                    // recorded.
                    if(mWebView.canGoBack()){
                        if(!mWebView.getOriginalUrl().equalsIgnoreCase(originalUrl)){
                            forwardPages.add(mWebView.getOriginalUrl());
                        }else {
                            // Same page: the first case-sensitive match is removed and the WebView
                            // goes back one page. The break stops the loop before it reads indexes
                            // that shifted after the remove. With no match nothing changes.
                            int size = forwardPages.size();
                            if(size !=0){
                                for(int i=0;i<size;i++){
                                    if(forwardPages.get(i).equals(originalUrl)){
                                        forwardPages.remove(i);
                                        mWebView.goBack();
                                        break;
                                    }
                                }
                            }
                        }
                    }else{
                        // Without back history the current original URL is recorded on each such
                        // restart.
                        forwardPages.add(mWebView.getOriginalUrl());
                    }
                }catch (Exception e){
                    // Any exception here is printed and swallowed.
                    e.printStackTrace();
                }
            }
        });
    }


    private final WebChromeClient mWebChromeClient = new WebChromeClient() {

        // Returning true means the WebView will be answered later through the stored callback,
        // from the picker launcher.
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            mFilePathCallback = filePathCallback;
            mFilePicker.launch(mFileTypes);
            return true; // 表示已處理
        }

        // Hands a fresh WebView to the transport and sends the message so the window request
        // completes.
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            WebView newWebView = new WebView(view.getContext());
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }
    };

    /**
     * Returning false lets the WebView load every URL itself.
     */
    private boolean handleUri(final String url) {
        Timber.d("handle Uri : " + url);
        return false;
    }

    /**
     * Extends SSLWebViewClient, which is built with this activity as its context.
     */
    private final class WebViewClient extends SSLWebViewClient {

        private boolean isLoadUrlInWebView = false;
        private int loadResourcesCount = 0;

        WebViewClient(Context context) {
            super(context);
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Timber.d("shouldOverrideUrlLoading() url=[" + url + "], autoRedirectSecondPage:" + autoRedirectSecondPage);
            return handleUri(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Timber.d("-->> onPageStarted [" + url + "]");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Timber.d("<<-- onPageFinished [" + url + "], title: " + view.getTitle());
            // The script scans the page's meta tags for REFRESH, splits the content on ";" and
            // then "URL=", and passes the first piece containing "http" to jsObject.getRealUrl.
            String js = "javascript:var metaArray=document.getElementsByTagName(\"meta\");" +
                        "for(var i=0;i<metaArray.length;i++){" +
                            "if(\"REFRESH\"==metaArray[i].httpEquiv){" +
                                "if(metaArray[i].content.indexOf(\"URL\")>-1){" +
                                    "var metaContent=metaArray[i].content.split(\";\");" +
                                    "for(var j=0;j<metaContent.length;j++){" +
                                        "if(metaContent[j].indexOf(\"URL=\")>-1){" +
                                            "var refreshUrlArray=metaContent[j].split(\"URL=\");" +
                                            "for(var x=0;x<refreshUrlArray.length;x++){" +
                                                "if(refreshUrlArray[x].indexOf(\"http\")>-1){" +
                                                    "jsObject.getRealUrl(refreshUrlArray[x]);break" +
                                                "}" +
                                            "}" +
                                        "}" +
                                    "}" +
                                "}" +
                            "}" +
                        "};";
            // A javascript: URL runs the script in the current page instead of navigating.
            view.loadUrl(js);
            if(isRestart){
                isRestart = false;
                mWebView.scrollTo(scrollX,scrollY);
            }

            // The progress bar is hidden when any page finishes, as it also is in onPause.
            hideProgressBar();
        }

        @Override
        public void onReceivedError(final WebView webView, final WebResourceRequest request, WebResourceError error) {
            // Every resource error is passed on with its request URL.
            super.onReceivedError(webView, request, error);
            final int errorCode = error.getErrorCode();
            Timber.d("onReceivedError(), errorCode: " + errorCode);
            handleErrors(errorCode, request.getUrl().toString());
        }

        @Override
        public void onReceivedHttpError(final WebView webView, final WebResourceRequest request, final WebResourceResponse errorResponse) {
            final int errorCode = errorResponse.getStatusCode();
            Timber.d("onReceivedHttpError(), errorCode: " + errorCode);

            // Without a request URL there is nothing to match against mWebUrl.
            if ((request == null) || (request.getUrl() == null)) {
                return;
            }

            final String failUrl = request.getUrl().toString();
            Timber.e("onReceivedHttpError(), failUrl: " + failUrl + ", mWebUrl: " + mWebUrl);

            if (TextUtils.isEmpty(failUrl) || TextUtils.isEmpty(mWebUrl) || !failUrl.contains(mWebUrl)) {
                return;
            }

            handleErrors(errorCode, request.getUrl().toString());
        }

        /**
         * 處理網頁錯誤（目前只記錄）
         */
        private void handleErrors(int errorCode, String failUrl) {
            // Errors are only logged; the page is neither reloaded nor closed.
            Timber.w("handleErrors() errorCode:" + errorCode + ", failUrl:" + failUrl);
            Timber.w("others error, No Handling!");
        }
    }
}
