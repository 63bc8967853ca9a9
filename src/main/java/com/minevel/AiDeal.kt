/*
 * Acts as a process-wide entry point that follows the page the app shows, either native or inside
 * a WebView, swaps session ids with a server over a socket, and passes incoming campaigns to a
 * campaign manager on the main thread. configure must run first: it fills the lateinit
 * collaborators and reads the data-collection flag. A startLogging call then records the page,
 * fetches config and campaign JSON, and reconnects the socket. On connect, onConnect sends init
 * data built from cached ids, and onReply caches the returned ids. stopLogging clears page state
 * only for the page that was last started.
 */
package com.minevel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.WebView
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.minevel.aideal.Action
import com.minevel.aideal.ActivityHandler
import com.minevel.aideal.AiDealCacheStorage
import com.minevel.aideal.Attributes
import com.minevel.aideal.BehaviorLogger
import com.minevel.aideal.CampaignManager
import com.minevel.aideal.Configuration
import com.minevel.aideal.ManifestReader
import com.minevel.aideal.PageType
import com.minevel.aideal.RequestManager
import com.minevel.aideal.RollbarExceptionHandler
import com.minevel.aideal.SocketClient
import com.minevel.aideal.SystemTimer
import com.minevel.aideal.WebViewBridge
import com.minevel.aideal.WindowCallback
import com.minevel.aideal.ext.getWindow
import com.minevel.aideal.model.CampaignAttributes
import com.minevel.aideal.model.Conversion
import com.minevel.aideal.model.ConversionItem
import com.minevel.aideal.model.InitData
import com.minevel.common.MinevelLogger
import com.minevel.common.json.deserialization.deserialize
import io.socket.client.Ack
import java.io.StringReader
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements both listener interfaces, so SocketClient and WebViewBridge call straight back into
 * this object when connections, replies, campaigns and web page events arrive.
 */
class AiDeal internal constructor(private val systemTimer: SystemTimer) : SocketClient.Listener, WebViewBridge.Listener {

    companion object {

        /**
         * Volatile lets the first unlocked null check see a fully built instance, and the second
         * check inside synchronized stops two racing threads from each creating one.
         */
        @Volatile
        private var instance: AiDeal? = null

        /**
         * Builds the shared instance with a real SystemTimer; the internal constructor lets
         * another timer be supplied instead.
         */
        @JvmStatic
        fun getInstance(): AiDeal =
            instance ?: synchronized(this) {
                instance ?: AiDeal(SystemTimer()).also { instance = it }
            }
    }

    /**
     * All lateinit collaborators are set only by the internal configure, so calling any method
     * that touches them before configure throws UninitializedPropertyAccessException.
     */
    private lateinit var aiDealCacheStorage: AiDealCacheStorage
    private lateinit var requestManager: RequestManager
    private lateinit var socket: SocketClient
    private lateinit var behaviorLogger: BehaviorLogger
    private lateinit var activityHandler: ActivityHandler
    private lateinit var campaignManager: CampaignManager
    private lateinit var manifestReader: ManifestReader
    private lateinit var webViewBridge: WebViewBridge
    /**
     * Held weakly so the SDK does not keep a finished Activity alive; many methods quietly do
     * nothing once it is null or collected.
     */
    private var contextReference: WeakReference<Context>? = null
    /**
     * A non-null value marks a native page under tracking. startLogging sets it and stopLogging
     * clears it, and onReceive drops campaigns while it is null.
     */
    private var pageTypes: ArrayList<PageType>? = null
    private var loggedIn: Boolean? = null
    private var itemPrice: Float? = null
    private var cartPrice: Float? = null
    private var dataCollectionEnabled = false
    private lateinit var apikey: String
    private lateinit var application: Application
    /**
     * The web page's init data and its ack are set together by onPage and used once by onReply,
     * which answers the ack and clears both.
     */
    private var initDataFromWeb: InitData? = null
    private var initCallBackToWeb: Ack? = null
    /**
     * Start time of the current page in timer milliseconds; onReceive measures campaign age
     * against it, and stopLogging nulls it.
     */
    private var contextStartAt: Long? = null
    /**
     * Built on first access with whatever campaignManager holds then, so it must not be read
     * before configure; later resetCampaignManager calls do not change the cached value.
     */
    val configuration: Configuration by lazy { Configuration(campaignManager) }
    internal val cacheStorage: AiDealCacheStorage
        get() = aiDealCacheStorage
    private var mainHandler: Handler? = null

    override fun onConnect() {

        // Init is sent only while a native page or a pending web page exists and its context is
        // still alive; otherwise a connect sends nothing.
        if (pageTypes != null || initDataFromWeb != null) contextReference?.get()?.let { context ->

            val uuid = aiDealCacheStorage.getString("aiDealUuid")
            val usid = aiDealCacheStorage.getString("aiDealUsid")

            // Page identity is the context's hashCode. If startLogging stored 12345 and the same
            // Activity reconnects, the stored sid is reused; after stopLogging stores -1, nothing
            // matches and sid goes out null.
            val currentPage: Int = context.hashCode()
            val currentSavedPage: Int? = aiDealCacheStorage.getInt("aiDealCurrentPage")
            val sid = if (currentSavedPage != null && currentPage == currentSavedPage) {
                // User stay at the same page, get the session id saved before
                aiDealCacheStorage.getString("aiDealSid")
            } else {
                // User start a new page, set the session id to null for generating a new one later.
                null
            }
            // Pending web data wins and gets the cached ids written into it; when it is null the
            // outer check guarantees pageTypes is non-null for the native fallback.
            val data = initDataFromWeb?.also {
                it.uuid = uuid
                it.usid = usid
                it.sid = sid
            }
                ?: InitData(uuid, usid, sid, pageTypes!!, loggedIn, itemPrice, cartPrice)

            // Passes this as the reply target, so the server's answer reaches onReply.
            socket.sendInit(data, this)

        }

    }

    /**
     * The reply must carry string uuid, usid and sid; a missing key makes JSONObject.get throw,
     * and a non-string value fails the cast before anything is cached.
     */
    override fun onReply(reply: JSONObject) {
        Log.d("AIDConnectivity / UUID ", reply["uuid"] as String)
        Log.d("AIDConnectivity / USID", reply["usid"] as String)
        Log.d("AIDConnectivity / SID", reply["sid"] as String)
        // Only the uuid is stored with an explicit expiry argument; usid and sid use the storage
        // default.
        aiDealCacheStorage.putString("aiDealUuid", reply["uuid"] as String, 31536000)
        aiDealCacheStorage.putString("aiDealUsid", reply["usid"] as String)
        aiDealCacheStorage.putString("aiDealSid", reply["sid"] as String)

        // Answering and then clearing makes each web init be acknowledged once; a later reconnect
        // falls back to the native page fields.
        initCallBackToWeb?.call(reply)
        initCallBackToWeb = null
        initDataFromWeb = null
    }

    /**
     * Checks run in order: collection enabled, a native page tracked, and a page start time
     * recorded; then the age check below.
     */
    override fun onReceive(attributes: CampaignAttributes) {

        if (!dataCollectionEnabled) return

        if (pageTypes == null) {
            return
        }

        if (contextStartAt == null) {
            return
        }

        // Ignore campaigns arriving more than three minutes after the page started
        if (contextStartAt!! < systemTimer.getTimeInMillis() - 180_000L) {
            return
        }

        // Created on the first accepted campaign and reused, so the campaign manager always runs
        // on the main looper whatever thread the socket calls back on.
        if (mainHandler == null) {
            mainHandler = Handler(Looper.getMainLooper())
        }

        // The field is filled from the cached usid, not the sid.
        attributes.receivedSid = aiDealCacheStorage.getString("aiDealUsid")

        // pageTypes is read again when the posted block runs, so a stopLogging that lands first
        // makes the campaign get dropped.
        mainHandler!!.post { pageTypes?.let { campaignManager.onCampaignReceived(contextReference, it, attributes) } }
    }

    override fun onEmit(event: String, arg: Any?, ack: Ack?) {
        socket.sendEmit(event, arg, ack)
    }

    /**
     * Routing through log(Conversion) applies the same data-collection check as native
     * conversions.
     */
    override fun onConversion(attr: String) {
        this.log(deserialize(StringReader(attr), Conversion::class) as Conversion)
    }

    /**
     * Called by the bridge when a web page reports itself; the return inside let exits onPage
     * entirely when collection is disabled.
     */
    override fun onPage(initDataString: String, ack: Ack) {

        contextReference?.get()?.let { context ->

            if (!dataCollectionEnabled) {
                return
            }
            // Replaces any earlier pending web init and ack that never got a reply.
            initDataFromWeb = InitData.parseInitDataFromString(initDataString)
            initCallBackToWeb = ack
            contextStartAt = systemTimer.getTimeInMillis()

            // get the config.json and campaign.json
            fetchConfig(apikey)
            fetchCampaign(apikey)

            // Disconnecting before connect makes each page start from a new connection, whose
            // onConnect then sends this page's init data.
            socket.disconnect()

            initDataFromWeb!!.run {
                val pageTypes = this.pageTypes
                campaignManager.storeVisitedPage(pageTypes)
                // Campaigns start only for an Activity context, on its UI thread; any other
                // context just records the visited pages.
                when (context) {
                    is Activity -> {
                        context.runOnUiThread {
                            campaignManager.startCampaign(context, pageTypes)
                        }
                    }
                }
            }

            socket.connect(this)
            socket.listenEvents(this)
        }

    }

    /**
     * Builds the default collaborators, all sharing one storage and one socket client, and hands
     * them to the internal overload.
     */
    fun configure(application: Application, apikey: String) {
        val storage = AiDealCacheStorage(application)
        val requestManager = RequestManager.getInstance(application)
        val socketClient = SocketClient(apikey)
        val behaviorLogger = BehaviorLogger(systemTimer, socketClient)
        val activityHandler = ActivityHandler(behaviorLogger)
        val campaignManager = CampaignManager(storage, socketClient)
        val exceptionHandler = RollbarExceptionHandler(application, apikey, storage, requestManager)
        val manifestReader = ManifestReader(application)
        val webViewBridge = WebViewBridge(this)
        configure(
            storage,
            requestManager,
            socketClient,
            behaviorLogger,
            activityHandler,
            campaignManager,
            exceptionHandler,
            manifestReader,
            webViewBridge,
            application,
            apikey
        )
    }

    /**
     * Field order matters: storage and manifestReader must be set before getDataCollectionEnabled
     * reads them.
     */
    internal fun configure(
        aiDealCacheStorage: AiDealCacheStorage,
        requestManager: RequestManager,
        socket: SocketClient,
        behaviorLogger: BehaviorLogger,
        activityHandler: ActivityHandler,
        campaignManager: CampaignManager,
        exceptionHandler: Thread.UncaughtExceptionHandler,
        manifestReader: ManifestReader,
        webViewBridge: WebViewBridge,
        application: Application,
        apikey: String
    ) {
        this.aiDealCacheStorage = aiDealCacheStorage
        this.requestManager = requestManager
        this.socket = socket
        this.behaviorLogger = behaviorLogger
        this.activityHandler = activityHandler
        this.campaignManager = campaignManager
        this.manifestReader = manifestReader
        this.webViewBridge = webViewBridge
        this.apikey = apikey
        this.dataCollectionEnabled = getDataCollectionEnabled()

        this.application = application
        application.registerActivityLifecycleCallbacks(activityHandler)

        // Replaces the process-wide default uncaught exception handler, not just one for this
        // SDK's threads.
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler)
        MinevelLogger.Loggers.addLogger(MinevelLogger.ShareLogger())
    }

    /**
     * Persists the choice; enabling does not reconnect anything, so tracking resumes only with the
     * next startLogging.
     */
    fun setDataCollection(enabled: Boolean) {
        this.dataCollectionEnabled = enabled
        aiDealCacheStorage.putBoolean("aprDataCollection", enabled, 31536000)

        if (enabled) {
            return
        } else {
            socket.disconnect()
            contextReference?.get()?.let {
                campaignManager.hideAll(it)
            }
        }
    }

    /**
     * WebView variant: records the page and binds the bridge but leaves pageTypes and the socket
     * alone; onPage does that once the page reports in.
     */
    fun startLogging(context: Context?, webView: WebView) {
        if (!dataCollectionEnabled) return
        if (context == null) return

        contextReference = WeakReference(context)
        aiDealCacheStorage.putInt("aiDealCurrentPage", context.hashCode())

        webViewBridge.bind(webView)
    }

    fun startLogging(context: Context?, attributes: Attributes){
        startLogging(context, null, attributes)
    }

    /**
     * Native variant; scrollView may be null, and the attributes overload passes null here.
     */
    fun startLogging(context: Context?, scrollView: View?, attributes: Attributes) {

        if (!dataCollectionEnabled) return
        if (context == null) return

        val currentPageTypes: ArrayList<PageType> = extractPageTypes(attributes)
        contextStartAt = systemTimer.getTimeInMillis()
        contextReference = WeakReference(context)
        pageTypes = currentPageTypes
        loggedIn = attributes.loggedIn
        itemPrice = attributes.itemPrice
        cartPrice = attributes.cartPrice

        // get the config.json and campaign.json
        fetchConfig(apikey)
        fetchCampaign(apikey)

        socket.disconnect()

        // Storing the page hash lets stopLogging and onConnect recognize this page later.
        aiDealCacheStorage.putInt("aiDealCurrentPage", context.hashCode())
        campaignManager.storeVisitedPage(currentPageTypes)
        campaignManager.startCampaign(context, currentPageTypes)

        socket.connect(this)
        socket.listenEvents(this)

        behaviorLogger.start()

        // Swaps the window's callback for a WindowCallback that feeds behaviorLogger, with the
        // optional scrollView.
        context.getWindow().callback = WindowCallback(
            context, behaviorLogger, scrollView
        )
    }

    fun stopLogging(context: Context?) {

        if (!dataCollectionEnabled) return

        if (context == null) return

        val currentPage: Int = context.hashCode()
        val currentSavedPage: Int? = aiDealCacheStorage.getInt("aiDealCurrentPage")
        // Example: Activity A starts, then B starts and overwrites the stored hash; A's late
        // stopLogging sees a mismatch and returns, leaving B tracked.
        if (currentSavedPage == null || currentPage != currentSavedPage) return

        contextStartAt = null
        contextReference = null
        pageTypes = null
        behaviorLogger.stop()
        socket.disconnect()

        // A stored -1 makes the next onConnect treat the page as new and send a null sid.
        aiDealCacheStorage.putInt("aiDealCurrentPage", -1)
        campaignManager.cancelCountDownCoroutine(context)
    }

    fun log(conversion: Conversion) {
        if (!dataCollectionEnabled) return
        val items = JSONArray()
        // A null items list or coupon list yields an empty array; each item's quantity goes out
        // under the key count.
        conversion.items?.forEach { item: ConversionItem ->
            items.put(
                JSONObject()
                    .put("id", item.id)
                    .put("name", item.name)
                    .put("url", item.url)
                    .put("price", item.price)
                    .put("count", item.quantity)
            )
        }

        val couponCodes = JSONArray()
        conversion.couponCodes?.forEach {
            couponCodes.put(it)
        }

        val data = JSONObject()
            .put("id", conversion.id)
            .put("name", conversion.name)
            .put("coupon_codes", couponCodes)
            .put("item_count", conversion.totalQuantity)
            .put("price", conversion.totalPrice)
            .put("currency", conversion.currency)
            .put("items", items)

        socket.sendConversionData(data)

    }

    fun log(action: Action) {
        // Needs a live page context but, unlike log(Conversion), does not check the
        // data-collection flag; other actions are ignored.
        contextReference?.get()?.let { context ->
            when (action) {
                Action.DidRedeemCoupon -> {
                    campaignManager.terminateCampaign(context)
                }
                Action.DidAddToCart -> {
                    socket.sendEmit("cart_button_click", null)
                }
                else -> {}
            }
        }
    }

    fun setSessionExtendTime(second:Int) {
        aiDealCacheStorage.setSessionExpires(second)
    }

    fun resetSessionState() {
        // Does nothing, including the session reset, when no live page context is held.
        contextReference?.get()?.let {
            campaignManager.hideAll(it)
            aiDealCacheStorage.resetSession()
        }
    }

    fun setOfferCountDownTime(second:Int) {
        campaignManager.setOfferCountDownTime(second)
    }

    /*
    * Tags the campaign attributes with the stored usid and passes them on to onReceive.
    * */
    fun onCampaignReceived(attributes: CampaignAttributes) {
        attributes.receivedSid = aiDealCacheStorage.getString("aiDealUsid")
        onReceive(attributes)
    }

    /**
     * Volley fetches asynchronously; a success overwrites the cached config, and a failure is only
     * logged, so the earlier cached copy stays. The base URL comes from the aideal.api.url system
     * property when set.
     */
    private fun fetchConfig(apiKey: String) {
        if (isMock()) {
            aiDealCacheStorage.putString("aiDealConfig", getStringFromAssetsFile("config.json"))
        } else {
            requestManager.run {
                add(
                    StringRequest(
                        Request.Method.GET,
                        "${System.getProperty("aideal.api.url", "https://sdk-api.example")}/api/v1/$apiKey/config.json",
                        { resp -> aiDealCacheStorage.putString("aiDealConfig", resp) },
                        { err -> Log.e("AID", "Fetch config.json failed!", err) })
                )
            }
        }
    }

    /**
     * Same flow as fetchConfig, but for the campaign JSON under its own cache key.
     */
    private fun fetchCampaign(apiKey: String) {
        if (isMock()) {
            aiDealCacheStorage.putString("aiDealCampaign", getStringFromAssetsFile("campaign.json"))
        } else {
            requestManager.run {
                add(
                    StringRequest(
                        Request.Method.GET,
                        "${System.getProperty("aideal.api.url", "https://sdk-api.example")}/api/v1/$apiKey/campaign.json",
                        { resp -> aiDealCacheStorage.putString("aiDealCampaign", resp) },
                        { err -> Log.e("AID", "Fetch campaign.json failed!", err) })
                )
            }
        }
    }

    /**
     * A non-empty list wins; else the single pageType is wrapped, e.g. pageType X with an empty
     * list gives [X]; with neither, an empty list.
     */
    private fun extractPageTypes(attributes: Attributes): ArrayList<PageType> {
        return if (attributes.pageTypes != null && !attributes.pageTypes!!.isEmpty()) {
            attributes.pageTypes!!
        } else if (attributes.pageType != null) {
            arrayListOf(attributes.pageType)
        } else {
            arrayListOf()
        }
    }

    /**
     * With the manifest flag on, collection runs unless a stored false exists; with it off, only a
     * stored true turns it on.
     */
    private fun getDataCollectionEnabled(): Boolean {
        val isAiDealDisabled = aiDealCacheStorage.getBoolean("aprDataCollection")

        return if (manifestReader.getDataCollectionEnabled()) {
            isAiDealDisabled == true || isAiDealDisabled == null
        } else {
            isAiDealDisabled == true
        }
    }

    /**
     * Reads the asset line by line, trims each line and joins them with no separator; with no live
     * context, it returns an empty string.
     */
    private fun getStringFromAssetsFile(fileName: String): String {
        return contextReference?.get()?.let { context ->
            val inputStream = context.assets.open(fileName)
                ?: throw RuntimeException("Cannot open file: $fileName")
            val json = inputStream.bufferedReader().readLines().run {
                val result = StringBuilder()
                this.forEach { result.append(it.trim()) }
                result.toString()
            }
            json
        } ?: ""
    }

    private fun isMock(): Boolean {
        return "production" == "mock"
    }

    fun clearAttributes() {
        aiDealCacheStorage.remove("aiDealCampaignAttributes")
    }

    fun resetCampaignManager() {
        // Builds a fresh manager on the same storage and socket; a Configuration already created
        // lazily keeps the old one.
        campaignManager = CampaignManager(aiDealCacheStorage, socket)
    }
}
