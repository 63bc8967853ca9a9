/*
 * Robolectric tests that start the whole app through AppLauncher and check what the QG / AiQUA SDK
 * sends to and gets from the local server that SdkBackend runs. Each check waits with waitFor,
 * whose block returns null until its condition holds and then hands back the value it found. The
 * server's record of received events and posts only grows during the JVM, so a test that looks at
 * one post first notes how many posts came before. Account data is cleared before each test and
 * the media service is destroyed after it, so launches don't share a user or a session.
 */
package com.minevel.aiqua

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebView
import com.minevel.aiqua.api.model.ProductsResponse
import com.minevel.aiqua.api.model.TagsResponse
import com.minevel.aiqua.api.request.ProductToTagsRequest
import com.minevel.aiqua.api.request.TagsToProductsRequest
import com.syleza.sdk.AIQP
import com.syleza.sdk.CompletionHandler
import com.syleza.sdk.QG
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tw.com.pelnenor.storytime.AppLauncher
import tw.com.pelnenor.storytime.browse.Screen.waitFor
import tw.com.pelnenor.storytime.MyApplication
import tw.com.pelnenor.storytime.SdkBackend
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.tracking.LogService
import java.time.Duration

/**
 * Issue 14, the QG / AiQUA SDK against its servers' stand-in (stubs/server/SdkBackend.java), from the app's start:
 * jobs 87 and 98 (start, remote config), 88 (events and flush), 93 (inbox), 94 (in-app campaigns), 95 (recommendations),
 * 96 (personalised config), 100 (the web pages' bridge).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiquaSdkTest {

    /**
     * Without this, a login or account state left by an earlier test would change which screens
     * the launch goes through.
     */
    @Before
    fun newUser() = AppConfig.clearAccountData()

    /**
     * AppLauncher.stop destroys the media session service that launch created, so the next launch
     * can make its own without clashing session ids.
     */
    @After
    fun stopMedia() = AppLauncher.stop()


    /**
     * Gathers the names from every event the server has recorded so far, across all posts, in the
     * array's order.
     */
    private fun receivedEventNames(): List<String> {
        val events = SdkBackend.aiquaReceived().getJSONArray("events")
        return List(events.length()) { events.getJSONObject(it).getString("eventName") }
    }

    /** The user data of the app's start (remote config, then the user endpoint) has come: the inbox is filled. */
    private fun launchAndWaitForUserData(): Activity {
        val screen = AppLauncher.launch()
        // takeIf turns an empty list into null, so the wait goes on while the inbox is empty.
        waitFor("the stand-in's inbox messages") { QG.getInboxes(true, true, false).takeIf { it.isNotEmpty() } }
        return screen
    }

    @Test
    fun appEventsReachTheStandInInOneFlush() {
        AppLauncher.launch()
        // Waiting for app_launched first keeps the launch's own post out of the count taken next,
        // so the post at that index can only be the flush.
        waitFor("the SDK's app_launched") { receivedEventNames().takeIf { "app_launched" in it } }
        // With 3 earlier posts, the flush's post is the one at index 3.
        val posts = SdkBackend.aiquaReceived().getJSONArray("posts").length()

        LogService.getInstance().search("moon", "test")
        LogService.getInstance().loginSuccess("mail")
        QG.getInstance(MyApplication.instance).flush()

        // Waits until the posts array is longer than the count taken before the flush.
        val received = waitFor("the flush") { SdkBackend.aiquaReceived().takeIf { it.getJSONArray("posts").length() > posts } }
        val flushed = received.getJSONArray("posts").getJSONArray(posts).toString()
        // The names are matched with their quotes so a longer name that contains one doesn't
        // count, and both must be in the same post.
        assertTrue(flushed, "\"search\"" in flushed && "\"login_complete\"" in flushed)
    }

    @Test
    fun inboxListsTheStandInsMessages() {
        launchAndWaitForUserData()
        val titles = QG.getInboxes(true, false, false).map { it.title }
        assertEquals(listOf("A new album for you", "Bedtime reminder"), titles)

        // fetched stays null until the callback runs; a false result ends the wait too and then
        // fails the assertion.
        var fetched: Boolean? = null
        QG.fetchInboxMessages(MyApplication.instance) { ok, _ -> fetched = ok }
        assertTrue(waitFor("the inbox fetch") { fetched })
        // Fetching again must not add copies of the two messages.
        assertEquals(2, QG.getInboxes(true, false, false).size)
    }

    @Test
    fun inAppCampaignShowsOnlyWhenItsConditionsMatch() {
        val screen = launchAndWaitForUserData()
        val banner = "Dragon week: every dragon story free"

        LogService.getInstance().search("moon rabbit", "自行輸入")
        // Runs the main looper for one simulated second so a banner posted for this search would
        // already be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(banner in AppLauncher.visibleTexts(screen))

        // Only the search term differs from the first search, so the campaign's condition is what
        // picks this one.
        LogService.getInstance().search("Dragon", "自行輸入")
        waitFor("the campaign's banner") { AppLauncher.visibleTexts(screen).takeIf { banner in it } }
        // Prints the visible texts and writes target/screens/aiqua-inapp.png.
        AppLauncher.show(screen, "aiqua-inapp")
    }

    @Test
    fun recommendationQueryReturnsTheStandInsProducts() {
        launchAndWaitForUserData()
        var result: JSONObject? = null
        QG.getInstance(MyApplication.instance)
            .getRecommendationWithScenarioId("home", null, CompletionHandler { result = it })
        // The callback sets result; waitFor returns it once it is non-null.
        val items = waitFor("the recommendation") { result }.getJSONArray("items")
        assertEquals(listOf("The Moon Rabbit", "Dragon Tales"), List(items.length()) { items.getJSONObject(it).getString("title") })
    }

    @Test
    fun tagAndProductRecommendationsReturnTheStandInsItems() {
        launchAndWaitForUserData()
        val scenario = QG.getInstance(MyApplication.instance).getRecommendation("related")
        var tags: TagsResponse? = null
        var products: ProductsResponse? = null
        // Either call's failure callback stores the error; the wait blocks rethrow it as an
        // AssertionError, so a failed request ends the test at once instead of waiting out the
        // time limit.
        var error: Throwable? = null
        scenario.getTags(ProductToTagsRequest("album-2"), { tags = it }, { error = it })
        scenario.getProducts(TagsToProductsRequest(arrayListOf("bedtime")), { products = it }, { error = it })
        assertEquals(listOf("dragons", "adventure", "animals"),
            waitFor("the product's tags") { tags ?: error?.let { throw AssertionError(it) } }.items.map { it.tagName })
        assertEquals(listOf("The Moon Rabbit"),
            waitFor("the tag's products") { products ?: error?.let { throw AssertionError(it) } }.items.map { it.title })
    }

    @Test
    fun webPagesRecommendationCallIsAnsweredWithTheStandInsProducts() {
        val screen = launchAndWaitForUserData()
        // The WebView is added to the screen before the SDK attaches its interface to it.
        val web = WebView(screen).also { screen.addContentView(it, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)) }
        QG.getInstance(MyApplication.instance).addJavaScriptInterface(web)
        // the page's script calls the bridge object, as the WebView does
        val bridge = shadowOf(web).getJavascriptInterface("aiqMobileSdk")
        // Calls the method by reflection with access forced, the way page script would; the
        // arguments are the callback id and the request JSON.
        bridge.javaClass.getMethod("nativeGetRecommendationByScenario", String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(bridge, "cb-1", """{"scenarioId":"home"}""")
        // Stays null until the bridge evaluates script back in the WebView.
        val answer = waitFor("the page's callback") { shadowOf(web).lastEvaluatedJavascript }
        // The answer must call the resolve function with the same callback id, so the page can
        // match it to its request.
        assertTrue(answer, answer.startsWith("aiqMobileSdk.resolveGetRecommendationByScenario(`cb-1`") && "Dragon Tales" in answer)
    }

    @Test
    fun personalisedConfigComesFromTheStandIn() {
        val screen = launchAndWaitForUserData()
        val config = AIQP.getConfigContext(screen, false)
        // getText returns the default until the config has arrived; ifEmpty turns that empty
        // default into null so the wait goes on.
        assertEquals("Good evening, story lovers", waitFor("the personalised text") { config.getText("greeting", "").ifEmpty { null } })
        assertEquals("#ff8800", config.getColor("accent", ""))
        // A key the config doesn't have yields the default passed in.
        assertEquals("default", config.getText("missing", "default"))
    }
}
