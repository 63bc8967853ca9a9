package com.minevel.aideal

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.minevel.AiDeal
import com.minevel.aideal.console.SessionFragment
import com.minevel.aideal.model.Conversion
import com.minevel.aideal.model.ConversionItem
import com.minevel.aideal.model.Currency
import com.minevel.aideal.model.OneStepTemplate
import com.minevel.aideal.model.StandardTemplate
import com.minevel.aideal.view.Modal
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tw.com.pelnenor.storytime.AppLauncher
import tw.com.pelnenor.storytime.browse.Screen.waitFor
import tw.com.pelnenor.storytime.MyApplication
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.SdkBackend
import tw.com.pelnenor.storytime.model.AppConfig

/**
 * Issue 15, the AiDeal SDK through its public API (the README's example) against the stand-in of its servers
 * (stubs/server/SdkBackend.java): jobs 104 and 105 (configure, startLogging, behaviours, conversion over the socket)
 * and 106 (the campaign's modal and badge, the session console).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiDealSdkTest {

    @Before
    fun newUser() = AppConfig.clearAccountData()

    private var page: Activity? = null
    private var sessionsBefore = 0

    @After
    fun stop() {
        page?.let {
            // the SDK reads the page's types when it handles a campaign: leave the page once its campaign is handled
            waitFor("the campaign handled") { session()?.getJSONArray("events")?.toString()?.takeIf { "save_campaign" in it } }
            AiDeal.getInstance().stopLogging(it) // the README's example ends the page's logging
        }
        AppLauncher.stop()
    }


    /** The README's example: configure once, then log the page the user is on. */
    private fun startLogging(): Activity {
        val screen = AppLauncher.launch()
        sessionsBefore = SdkBackend.aidealSessions().length()
        page = screen
        AiDeal.getInstance().configure(MyApplication.instance, "demo-key")
        AiDeal.getInstance().startLogging(screen, Attributes.Builder().pageType(PageType.TOP).loggedIn(false).build())
        return screen
    }

    /** The session this test's page opened on the stand-in. */
    private fun session(): JSONObject? = SdkBackend.aidealSessions().let { if (it.length() > sessionsBefore) it.getJSONObject(sessionsBefore) else null }

    private fun find(root: View, match: (View) -> Boolean): View? {
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }

    @Test
    fun behavioursAndAConversionReachTheSocket() {
        val screen = startLogging()
        val init = waitFor("the socket's init") { session() }.getJSONObject("init")
        assertEquals("[\"top\"]", init.getJSONArray("page_types").toString())

        // the user goes on to the log-in screen: its start is a behaviour
        screen.findViewById<View>(R.id.view_login).performClick()
        Robolectric.buildActivity(Class.forName(shadowOf(screen).nextStartedActivity.component!!.className) as Class<Activity>).setup()
        AiDeal.getInstance().log(
            Conversion.Builder("order-1").totalPrice(240.0).currency(Currency.GBP)
                .items(arrayListOf(ConversionItem.Builder("album-1").price(120.0).quantity(2).build())).build()
        )
        val sent = waitFor("behaviours and the conversion") {
            session()?.takeIf { it.getJSONArray("user_behavior").length() > 0 && it.getJSONArray("conversion").length() > 0 }
        }
        val conversion = sent.getJSONArray("conversion").getJSONObject(0)
        assertEquals("order-1", conversion.getString("id"))
        assertEquals("gbp", conversion.getString("currency"))
        assertEquals(2, conversion.getJSONArray("items").getJSONObject(0).getInt("count"))
    }

    @Test
    fun campaignShowsItsModalThenItsBadge() {
        val screen = startLogging()
        val content = screen.findViewById<ViewGroup>(android.R.id.content)
        val modal = waitFor("the campaign's modal") { find(content) { it is Modal } as Modal? }
        assertTrue(shadowOf(modal).lastLoadDataWithBaseURL.data.contains("10% off every album today: STORY10"))
        modal.onPageLoaded() // what the page's own script calls once it is loaded
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, modal.visibility)

        modal.close() // the page's close button
        shadowOf(Looper.getMainLooper()).idle()
        val badge = find(content) { it.javaClass.simpleName == "BadgeIcon" }!!
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals(View.GONE, modal.visibility)
        AppLauncher.show(screen, "aideal-badge")

        badge.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, badge.visibility)
        val events = waitFor("the campaign events") {
            session()?.getJSONArray("events")?.toString()?.takeIf { "save_campaign" in it && "click_badge" in it }
        }
        assertTrue(events, "show_offerview" in events)
    }

    @Test
    fun eachTemplateTakesItsOwnCartStepInOneProcess() {
        val cart = arrayListOf<PageType>(PageType.CART)
        var steps: List<CampaignState>? = null // a template that steps by the other's transitions can loop for ever
        Thread { steps = listOf(OneStepTemplate(), StandardTemplate()).map { it.getNewState(CampaignState.FIRST_OFFER, cart) } }
            .apply { isDaemon = true; start(); join(5_000) }
        assertEquals(listOf(CampaignState.OFFER, CampaignState.FIRST_PRESENT), steps)
    }

    @Test
    fun consoleListsTheSession() {
        val screen = startLogging()
        // the ids come with the answer to "init", before the campaign that the stand-in sends next
        val session = waitFor("the session") { session()?.takeIf { "campaign_receive" in it.getJSONArray("events").toString() } }
        screen.fragmentManager.beginTransaction().add(android.R.id.content, SessionFragment.newInstance()).commitNow()
        val texts = AppLauncher.visibleTexts(screen)
        for (id in listOf("uuid", "usid", "sid")) assertTrue(texts.toString(), session.getString(id) in texts)
    }
}
