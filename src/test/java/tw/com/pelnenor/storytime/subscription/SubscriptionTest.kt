package tw.com.pelnenor.storytime.subscription

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tw.com.pelnenor.storytime.AppLauncher
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.StartAppTest
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.browse.Screen
import tw.com.pelnenor.storytime.extensions.isLastFragment
import tw.com.pelnenor.storytime.interactor.ActionInteractor
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.LoginVO
import tw.com.pelnenor.storytime.model.local.PlanVO
import tw.com.pelnenor.storytime.model.request.ThirdPartyRegisterRequest
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.model.response.SubscriptionResponse
import tw.com.pelnenor.storytime.presenter.provider.LoginProviderManager
import tw.com.pelnenor.storytime.constants.Constant.ScreenFeature
import tw.com.pelnenor.storytime.util.billing.BillingClientLifecycle
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.activity.LoginActivity
import tw.com.pelnenor.storytime.view.activity.MainActivity
import tw.com.pelnenor.storytime.view.activity.OnboardingSubscriptionsActivity
import tw.com.pelnenor.storytime.view.activity.subscriptions.SubscriptionsActivity
import java.time.Duration
import java.util.UUID

/**
 * Plans, purchase and subscription (jobs 6, 58–64) against the backend's stand-in. No Play Store runs here: the
 * billing connection ends as unavailable; a purchase Play would report is handed to BillingClientLifecycle by the test.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SubscriptionTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val user get() = UserInfoController.instance(app)!!

    @Before
    fun newUser() {
        AppConfig.clearAccountData()
        // animations off, as for UI tests on a device: the plans page's spinner would never let the looper idle
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    @After
    fun stopMedia() {
        AppLauncher.stop()
        // the app-wide billing wrapper lives as long as the process: the next test starts with a new one, as a new process
        BillingClientLifecycle::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /** Jobs 6, 62: after log-in the member chooses a plan; Play can't sell here, the free plan is claimed. */
    @Test
    fun newMemberClaimsTheFreePlanInOnboarding() {
        newMember()
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().UpdateUi(579, null)
        val onboarding = follow() as OnboardingSubscriptionsActivity
        waitFor { "Free plan" in AppLauncher.visibleTexts(onboarding) }
        assertTrue(AppLauncher.visibleTexts(onboarding).containsAll(listOf("Monthly", "Yearly", "Free plan")))

        idle(1_000) // the start button takes one click a second
        onboarding.findViewById<View>(R.id.view_start_listen).performClick() // the promoted (yearly) plan is chosen
        assertEquals("訂閱項目建置中，請於3秒後重新點擊", ShadowToast.getTextOfLatestToast())

        val list = onboarding.findViewById<RecyclerView>(R.id.recycler_view)
        (0 until list.childCount).map { list.getChildAt(it) }.first { (it.tag as PlanVO).planCode == 4 }.performClick()
        idle(1_000)
        onboarding.findViewById<View>(R.id.view_start_listen).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == onboarding.getString(R.string.subscription_free_plan_receive) }
        assertEquals(MainActivity::class.java.name, waitForStarted().component?.className)
        user.refreshUserProfileAPI()
        waitFor { user.profile?.currentSubscription?.planCode == 4 }
    }

    /**
     * Jobs 58, 60, 64: a free-plan member's upgrade bar opens the plans page. The page gets the stand-in's plans but
     * shows their cards only with Play's prices: without a Play Store it keeps its spinner (drawn only once plans are
     * there). Once Play's answer to the product query is handed in, the stand-in's plans show as cards; subscribing
     * then launches Play's purchase flow on the unavailable connection, which closes the loading overlay and buys nothing.
     */
    @Test
    fun upgradeBarOpensThePlansPageWhereSubscribingBuysNothing() {
        newMember()
        var claimed = false
        API.Subscription.createFreePlanSubscription(object : UiCallback.Subscription.CreateFreePlanSubscriptionCallback {
            override fun onCreateFreePlanSubscriptionSuccess(response: SubscriptionResponse?) { claimed = true }
            override fun onError(error: BaseErrorResponse.Error?) = throw AssertionError(error?.message)
        })
        waitFor { claimed }
        val main = AppLauncher.launch() as MainActivity
        waitFor { user.memberStatus == 2 && main.findViewById<View>(R.id.view_upgrade_vip).isShown }

        val logged = Screen.backendLog().size
        main.findViewById<View>(R.id.text_upgrade_vip).performClick()
        waitFor { main.isLastFragment("SubscriptionPlansFragment") && composeNodes(main.window.decorView).any {
            it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) == ProgressBarRangeInfo.Indeterminate } }
        assertTrue(Screen.backendLog(logged).any { "GET /api/v2/iap/plans?type=1&platform=2 -> 200" in it })
        val texts = composeTexts(main.window.decorView)
        assertTrue("有聲故事書" in texts && "Monthly" !in texts && "Yearly" !in texts)
        assertFalse(BillingClientLifecycle.getInstance(app).billingClient.isReady)
        assertFalse(main.findViewById<View>(R.id.view_upgrade_vip).isShown)

        handInProductDetails("storyapp.monthly" to "NT\$150.00", "storyapp.yearly" to "NT\$1,260.00")
        waitFor { "Monthly" in composeTexts(main.window.decorView) }
        assertTrue(composeTexts(main.window.decorView).containsAll(
            listOf("Monthly", "Popular", "NT\$150.00", "Yearly", "Save 30%", "NT\$1,260.00")))

        val clicked = Screen.backendLog().size
        click(main.window.decorView, main.getString(R.string.subscribe))
        waitFor { Screen.backendLog(clicked).any { "GET /api/v2/users/me" in it } }
        idle(3_000)
        assertTrue(main.isLastFragment("SubscriptionPlansFragment"))
        assertFalse(main.findViewById<View>(R.id.view_lottie_progress_bar).isShown)
        assertTrue(Screen.backendLog(clicked).any { "GET /api/v2/users/me" in it })
        assertFalse(Screen.backendLog(logged).any { "/api/v2/iap/purchase" in it || "/api/v2/iap/restore" in it })
        assertEquals(2, user.memberStatus)
    }

    /**
     * Job 59: the Compose plans page (nothing in the app opens it) shows the stand-in's plans information and FAQ, and the
     * plans once Play's prices are in.
     */
    @Test
    fun composePlansPageShowsThePlansAndTheFaq() {
        newMember()
        val page = Robolectric.buildActivity(SubscriptionsActivity::class.java).setup().get()
        waitFor { "Questions" in composeTexts(page.window.decorView) }
        handInProductDetails("storyapp.monthly" to "NT\$150.00", "storyapp.yearly" to "NT\$1,260.00")
        waitFor { "Monthly" in composeTexts(page.window.decorView) }
        assertTrue(composeTexts(page.window.decorView).containsAll(listOf("Choose your plan", "Monthly", "NT\$150.00", "Yearly",
            "Can I cancel at any time?", "Can I listen offline?")))
        assertFalse(Screen.texts().any { page.getString(R.string.error_api_failure) in it })
    }

    /** Job 64: a member without a plan sees the upgrade bar; playing an album offers the upgrade, which opens the plans. */
    @Test
    fun memberWithoutPlanIsOfferedTheUpgrade() {
        newMember()
        val main = AppLauncher.launch() as MainActivity
        waitFor { main.findViewById<View>(R.id.view_upgrade_vip).isShown }
        ActionInteractor().onActionIntent(main, ScreenFeature.VIEW_ALBUM, Bundle().apply { putString("target", "1") })
        val play = main.getString(R.string.album_play)
        waitFor { play in composeTexts(main.window.decorView) }
        click(main.window.decorView, play)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        composeNodes(ShadowDialog.getLatestDialog().window!!.decorView)
            .first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { main.isLastFragment("SubscriptionPlansFragment") }
    }

    /** Job 58's gate (ActionInteractor.goToPayment): a member with a running paid plan is not sent to the plans. */
    @Test
    fun payingMemberIsKeptFromThePlansPage() {
        StartAppTest.logIn("parent@example.com", "story1234")
        val main = AppLauncher.launch() as MainActivity
        assertFalse(main.findViewById<View>(R.id.view_upgrade_vip).isShown)
        ActionInteractor().onActionIntent(main, ScreenFeature.VIEW_SUBSCRIPTION_PLAN, null)
        idle(1_000)
        assertEquals(main.getString(R.string.subscribe_error_already_had_plan), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isLastFragment("SubscriptionPlansFragment"))
    }

    /** Jobs 60, 61, 63: a purchase Play reports reaches the stand-in from the main screen; "my subscription" shows it. */
    @Test
    fun handedInPurchaseShowsAsPaidInMySubscription() {
        newMember()
        val main = AppLauncher.launch() as MainActivity
        handIn("demo-receipt-yearly", autoRenewing = true)
        waitFor { user.isMemberInVIP() }
        assertEquals("Yearly", user.profile?.currentSubscription?.planText)

        ActionInteractor().onActionIntent(main, ScreenFeature.VIEW_SUBSCRIBE_INFO)
        waitFor { main.isLastFragment("SubscriptionInfoFragment") && "Google Play訂閱" in AppLauncher.visibleTexts(main) }
        val texts = AppLauncher.visibleTexts(main)
        assertTrue(texts.toString(), main.getString(R.string.subscription_date) in texts)
        assertFalse(main.findViewById<View>(R.id.text_resubscribe).isShown)
    }

    /** Job 61's check stays in force: a purchase the stand-in can't verify is refused, the member stays unpaid. */
    @Test
    fun refusedPurchaseLeavesTheMemberUnpaid() {
        newMember()
        AppLauncher.launch() as MainActivity
        handIn("forged-receipt", autoRenewing = false)
        waitFor { ShadowToast.getTextOfLatestToast() == "The purchase could not be verified" }
        user.refreshUserProfileAPI()
        idle(1_000)
        assertEquals(1, user.memberStatus)
    }

    /** Reports a purchase as Play's billing client would after a purchase flow. */
    private fun handIn(token: String, autoRenewing: Boolean) {
        val json = """{"orderId":"GPA.0000-${UUID.randomUUID()}","packageName":"${app.packageName}","productId":"storyapp.yearly",
            "purchaseTime":${System.currentTimeMillis()},"purchaseState":0,"purchaseToken":"$token",
            "autoRenewing":$autoRenewing,"acknowledged":false,"quantity":1}"""
        BillingClientLifecycle.getInstance(app).onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            listOf(Purchase(json, "test-signature")))
    }

    /** Answers the app's product-details query as Play would (ProductDetails from Play's JSON), with the test's prices. */
    private fun handInProductDetails(vararg prices: Pair<String, String>) {
        val fromJson = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
        val details = prices.map { (id, price) -> fromJson.newInstance("""{"productId":"$id","type":"subs","title":"$id",
            "name":"$id","subscriptionOfferDetails":[{"basePlanId":"base","offerIdToken":"offer-$id","offerTags":[],
            "pricingPhases":[{"formattedPrice":"$price","priceCurrencyCode":"TWD","billingPeriod":"P1M","recurrenceMode":1}]}]}""") }
        BillingClientLifecycle.getInstance(app).onProductDetailsResponse(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            QueryProductDetailsResult.create(details, emptyList()))
    }

    /** Registers and logs in a member nobody used before, through the app's API (Google sign-up). */
    private fun newMember() {
        val id = UUID.randomUUID().toString()
        var login: LoginVO? = null
        API.Auth.thirdPartyRegister(LoginProviderManager.Type.GOOGLE,
            ThirdPartyRegisterRequest(null, null, "google-$id", "New Member", "$id@example.com", null, null, "android"),
            object : UiCallback.Auth.ThirdPartyRegisterCallback {
                override fun onThirdPartyRegisterSuccess(result: LoginVO) { login = result }
                override fun onError(errorResponse: BaseErrorResponse.Error?) = throw AssertionError(errorResponse?.message)
            })
        waitFor { login != null }
        AppConfig.accessToken = login!!.accessToken.orEmpty()
        AppConfig.setRefreshToken(login!!.refreshToken.orEmpty())
        user.refreshUserProfileAPI()
        waitFor { user.isLogin() }
    }

    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun waitFor(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        Screen.waitFor("the plans screen", timeoutMs, condition)
    }

    private fun waitForStarted() = shadowOf(app).run {
        var next = nextStartedActivity
        waitFor { next = next ?: nextStartedActivity; next != null }
        next!!
    }

    @Suppress("UNCHECKED_CAST")
    private fun follow(): Activity = waitForStarted().let {
        Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get()
    }

    /** The nodes of the Compose screens in the activity's window. */
    private fun composeNodes(root: View): List<SemanticsNode> {
        val nodes = mutableListOf<SemanticsNode>()
        fun add(node: SemanticsNode) { nodes += node; node.children.forEach(::add) }
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is ViewRootForTest) add(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return nodes
    }

    private fun composeTexts(root: View) =
        composeNodes(root).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    /** Clicks the clickable node that holds the text (the text's own node or the nearest one around it). */
    private fun click(root: View, text: String) {
        var node: SemanticsNode? = composeNodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
