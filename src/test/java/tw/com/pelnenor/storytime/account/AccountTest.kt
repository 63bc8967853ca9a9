package tw.com.pelnenor.storytime.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.linecorp.linesdk.auth.LineLoginApi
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
import tw.com.pelnenor.storytime.AppLauncher
import tw.com.pelnenor.storytime.MyApplication
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.StartAppTest
import tw.com.pelnenor.storytime.api.core.RestApi
import tw.com.pelnenor.storytime.browse.Screen
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.KidVO
import tw.com.pelnenor.storytime.model.local.PlanVO
import tw.com.pelnenor.storytime.model.request.KidsRequest
import tw.com.pelnenor.storytime.service.MyFirebaseMessagingService
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.activity.IntroActivity
import tw.com.pelnenor.storytime.view.activity.LoginActivity
import tw.com.pelnenor.storytime.view.activity.MainActivity
import tw.com.pelnenor.storytime.view.activity.OnboardingSubscriptionsActivity
import tw.com.pelnenor.storytime.view.activity.PersonalActivity
import tw.com.pelnenor.storytime.view.activity.RegisterActivity
import java.io.File
import java.time.Duration

/**
 * Jobs 5, 9–19, 21: the account screens from the launcher on, against the backend's stand-in
 * (its state lasts the test run: each test uses accounts no other test changes).
 */
@RunWith(RobolectricTestRunner::class)
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountTest {

    @Before
    fun newUser() {
        AppConfig.clearAccountData()
        // a new process: no status listeners left by the screens of an earlier test
        UserInfoController::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        UiUtil::class.java.getDeclaredField("mLastClickTime").apply { isAccessible = true }.set(null, -10_000L)
    }

    @After
    fun stopMedia() = AppLauncher.stop()

    /** Jobs 11, 12, 5 (and 6's free plan): register, verify by the mailed code, add a child, reach the main screen. */
    @Test
    fun newUserRegistersVerifiesAddsAChildAndReachesTheMainScreen() {
        val email = "kid${System.nanoTime() % 1_000_000}@example.com"
        var screen = tap(AppLauncher.launch(), R.id.view_register)
        assertScreen(RegisterActivity::class.java, screen)
        type(screen, R.id.edit_text_name, "New Parent")
        type(screen, R.id.edit_text_email, email)
        type(screen, R.id.edit_text_mobile, "09" + "${System.nanoTime()}".takeLast(8))
        type(screen, R.id.edit_text_password, "story5678")
        type(screen, R.id.edit_text_confirm_password, "story5678")
        tap(screen, R.id.img_term_check)
        tap(screen, R.id.img_term_privacy_check)
        tap(screen, R.id.text_register)
        waitFor { screen.find(R.id.edit_text_verify_code) != null }
        type(screen, R.id.edit_text_verify_code, "000000".takeIf { it != mailedCode(email) } ?: "999999")
        tap(screen, R.id.text_confirm)
        waitFor { screen.find(R.id.view_verify_error)?.isShown == true }
        type(screen, R.id.edit_text_verify_code, mailedCode(email))
        screen = tap(screen, R.id.text_confirm)
        assertScreen(PersonalActivity::class.java, screen)
        screen = enterChild(screen, "Leo", R.id.view_add_child)
        assertScreen(OnboardingSubscriptionsActivity::class.java, screen)
        waitFor { screen.all(R.id.view_plan_item).any { (it.tag as? PlanVO)?.planCode == 4 } }
        screen.all(R.id.view_plan_item).first { (it.tag as? PlanVO)?.planCode == 4 }.performClick()
        tap(screen, R.id.view_start_listen)
        screen = follow(screen, quietMs = 6_000) // the plan page goes on three seconds after the claim
        AppLauncher.show(screen, "registered-user")
        assertScreen(MainActivity::class.java, screen)
        assertEquals(email, UserInfoController.instance(screen)?.profile?.user?.email)
    }

    /** Jobs 9, 15, 16, 19: log in by e-mail, log out from the member info page, log in again. */
    @Test
    fun userLogsInByEmailLogsOutAndLogsInAgain() {
        var screen = logInByEmail(AppLauncher.launch(), "parent@example.com", "story1234")
        assertScreen(MainActivity::class.java, screen)
        tap(screen, R.id.view_member)
        tap(screen, R.id.view_member_info)
        waitFor { "parent@example.com" in AppLauncher.visibleTexts(screen) }
        screen = tap(screen, R.id.text_logout)
        assertScreen(IntroActivity::class.java, screen)
        assertFalse(UserInfoController.instance(screen)!!.isLogin())
        screen = logInByEmail(screen, "parent@example.com", "story1234")
        assertScreen(MainActivity::class.java, screen)
    }

    /** Jobs 9, 19: a school account logs in by its code; its member tab offers log-out only. */
    @Test
    fun schoolAccountLogsInByItsCodeAndLogsOutFromTheMemberTab() {
        var screen = tap(AppLauncher.launch(), R.id.view_login)
        tap(screen, R.id.text_school_login)
        type(screen, R.id.editInput, "SCHOOL-DEMO-001")
        screen = tap(screen, R.id.textRight)
        assertScreen(MainActivity::class.java, screen)
        tap(screen, R.id.view_member)
        screen = tap(screen, R.id.text_logout)
        assertScreen(IntroActivity::class.java, screen)
    }

    /** Job 9's check: a wrong password shows the error and stays on the log-in screen, one turned while it waits too. */
    @Test
    fun wrongPasswordIsRefused() {
        val screen = logInByEmail(AppLauncher.launch(), "parent@example.com", "wrong-pass1")
        assertScreen(LoginActivity::class.java, screen)
        assertTrue(screen.find(R.id.view_login_error)!!.isShown)
        assertFalse(UserInfoController.instance(screen)!!.isLogin())

        val turning = Robolectric.buildActivity(LoginActivity::class.java).setup()
        type(turning.get(), R.id.edit_text_account, "parent@example.com")
        type(turning.get(), R.id.edit_text_password, "wrong-pass1")
        idle(1100)
        turning.get().find(R.id.text_login)!!.performClick()
        turning.recreate() // before the server answers
        waitFor { turning.get().find(R.id.view_login_error) != null }
    }

    /** Job 9's unverified account: the not-verified dialog opens the verification page; the mailed code lets the user in. */
    @Test
    fun unverifiedAccountLogsInThroughTheVerificationPage() {
        var screen = logInByEmail(AppLauncher.launch(), "new@example.com", "story1234")
        assertTrue("Error account not verify" in Screen.texts())
        tap(screen, R.id.textRight)
        tap(screen, R.id.text_resend)
        type(screen, R.id.edit_text_verify_code, mailedCode("new@example.com"))
        screen = tap(screen, R.id.text_confirm)
        assertScreen(PersonalActivity::class.java, screen)
        assertEquals("new@example.com", UserInfoController.instance(screen)?.profile?.user?.email)
    }

    /** Job 11's checks: an empty name or a short password is flagged and nothing is sent. */
    @Test
    fun registrationFormFlagsEmptyAndBadFields() {
        val screen = tap(AppLauncher.launch(), R.id.view_register)
        type(screen, R.id.edit_text_email, "Nobody@example.com")
        type(screen, R.id.edit_text_mobile, "0912999999")
        type(screen, R.id.edit_text_password, "short")
        type(screen, R.id.edit_text_confirm_password, "short")
        tap(screen, R.id.img_term_check)
        tap(screen, R.id.img_term_privacy_check)
        tap(screen, R.id.text_register)
        assertTrue(screen.find(R.id.view_register_name_error)!!.isShown)
        assertTrue(screen.find(R.id.view_register_password_error)!!.isShown)
        assertEquals(null, screen.find(R.id.view_register_email_error)) // capitals are allowed
        assertEquals(null, screen.find(R.id.edit_text_verify_code))
    }

    /** Jobs 10, 13: LINE log-in on a token the user gives; the unknown account completes its profile and gets in. */
    @Test
    fun lineLogInFromAGivenTokenCompletesTheProfile() {
        var screen = tap(AppLauncher.launch(), R.id.view_login)
        val token = "line-token-${System.nanoTime()}"
        screen = lineSignIn(screen, R.id.view_line_login_layout, token, "Line Parent", null)
        waitFor { screen.find(R.id.edit_text_mobile) != null }
        type(screen, R.id.edit_text_name, "Line Parent")
        type(screen, R.id.edit_text_email, "Line${System.nanoTime() % 1_000_000}@example.com")
        type(screen, R.id.edit_text_mobile, "09" + "${System.nanoTime()}".takeLast(8))
        screen = tap(screen, R.id.text_register)
        assertScreen(PersonalActivity::class.java, screen)
        assertTrue(UserInfoController.instance(screen)!!.isLogin())
    }

    /** Job 10 with the registry's Google library: its own result parsing runs on a given ID token; the new account completes its profile. */
    @Test
    fun googleLogInFromAGivenTokenCompletesTheProfile() {
        var screen = tap(AppLauncher.launch(), R.id.view_login)
        val n = System.nanoTime()
        val account = com.google.android.gms.auth.api.signin.GoogleSignInAccount.zab(
            """{"id": "g$n", "tokenId": "google-id-token-$n", "email": "google$n@example.com", "displayName": "Google Parent", "obfuscatedIdentifier": "g$n",
               "expirationTime": "${Long.MAX_VALUE / 2000}", "grantedScopes": ["email"]}""")
        screen = signIn(screen, R.id.view_google_login, Intent().putExtra("googleSignInAccount", account)
            .putExtra("googleSignInStatus", com.google.android.gms.common.api.Status.RESULT_SUCCESS))
        type(screen, R.id.edit_text_name, "Google Parent")
        type(screen, R.id.edit_text_mobile, "09" + "$n".takeLast(8))
        screen = tap(screen, R.id.text_register)
        assertScreen(PersonalActivity::class.java, screen)
        assertEquals("google$n@example.com", UserInfoController.instance(screen)!!.profile?.user?.email)
    }

    /** Job 16: bind a LINE account on the member info page, then unbind it. */
    @Test
    fun memberBindsAndUnbindsLine() {
        StartAppTest.logIn("parent@example.com", "story1234")
        val screen = AppLauncher.launch()
        tap(screen, R.id.view_member)
        tap(screen, R.id.view_member_info)
        waitFor { screen.find(R.id.text_line_connect) != null }
        lineSignIn(screen, R.id.text_line_connect, "parent-line-${System.nanoTime()}", "Demo Parent", null)
        waitFor { screen.find(R.id.text_line_connect)!!.isSelected }
        tap(screen, R.id.text_line_connect)
        tap(screen, R.id.textRight)
        waitFor { !screen.find(R.id.text_line_connect)!!.isSelected }
    }

    /** Job 18: a parent adds a child on the family page; the stand-in keeps it. */
    @Test
    fun familyPageSavesANewChild() {
        StartAppTest.logIn("parent@example.com", "story1234")
        val screen = AppLauncher.launch()
        tap(screen, R.id.view_member)
        tap(screen, R.id.view_family)
        waitFor { "Mia" in AppLauncher.visibleTexts(screen) }
        enterChild(screen, "Noa", R.id.view_add_next)
        waitFor { "Noa" in AppLauncher.visibleTexts(screen) }
        tap(screen, R.id.view_member)
        tap(screen, R.id.view_family)
        waitFor { "Noa" in AppLauncher.visibleTexts(screen) && "Mia" in AppLauncher.visibleTexts(screen) }
    }

    /** Job 18's edit: a child without tags, edited after one with tags, starts with no tag picked. */
    @Test
    fun familyPageEditsAChildWithoutTagsFromNone() {
        StartAppTest.logIn("parent@example.com", "story1234")
        RestApi.initRx().create(RestApi.ApiInterface::class.java).updateKids(KidsRequest().apply {
            parentsRecord = 2
            data = arrayListOf(KidVO().apply { id = 1; name = "Mia"; gender = 2; birthYear = 2019; birthMonth = 5; albumTags = intArrayOf(1, 2) },
                KidVO().apply { name = "Ben"; gender = 1; birthYear = 2020; birthMonth = 1 })
        }).execute()
        val screen = AppLauncher.launch()
        tap(screen, R.id.view_member)
        tap(screen, R.id.view_family)
        waitFor { "Ben" in AppLauncher.visibleTexts(screen) }
        fun pickedTags(name: String): List<Boolean> {
            screen.all(R.id.img_gender).first { (it.tag as? KidVO)?.name == name }.performClick()
            idle(1100)
            toTags(screen)
            return screen.all(R.id.view_tag_item).map { it.isSelected }
        }
        assertEquals(listOf(true, true), pickedTags("Mia").filter { it })
        tap(screen, R.id.view_finish)
        waitFor { "Ben" in AppLauncher.visibleTexts(screen) }
        assertEquals(listOf<Boolean>(), pickedTags("Ben").filter { it })
    }

    /** Job 17: a member without a running plan deletes the account through the form; it can't log in again. */
    @Test
    fun memberDeletesTheAccount() {
        StartAppTest.logIn("leaving@example.com", "story1234")
        var screen = AppLauncher.launch()
        tap(screen, R.id.view_member)
        tap(screen, R.id.view_member_info)
        tap(screen, R.id.view_delete_account)
        tap(screen, R.id.view_delete_account_next)
        type(screen, R.id.edit_text_name, "Leaving Member")
        type(screen, R.id.edit_text_email, "leaving@example.com")
        type(screen, R.id.edit_text_mobile, "0912000005")
        tap(screen, R.id.img_checkbox)
        tap(screen, R.id.view_delete_account_form_next)
        waitFor { latestDialogButton() != null }
        latestDialogButton()!!.performClick()
        screen = follow(screen)
        assertScreen(IntroActivity::class.java, screen)
        screen = logInByEmail(screen, "leaving@example.com", "story1234")
        assertTrue(screen.find(R.id.view_login_error)!!.isShown)
    }

    /** Job 14: an expired access token is refreshed at the main screen; a refused refresh logs the user out. */
    @Test
    fun mainScreenRefreshesAnExpiredTokenAndLogsOutOnARefusedOne() {
        StartAppTest.logIn("parent@example.com", "story1234")
        val old = AppConfig.accessToken
        AppConfig.setAccessTokenExpireTime(1L)
        var screen = AppLauncher.launch()
        assertScreen(MainActivity::class.java, screen)
        waitFor { AppConfig.accessToken != old && AppConfig.getAccessTokenExpireTime() > 1L }
        AppLauncher.stop()
        AppConfig.setAccessTokenExpireTime(1L)
        AppConfig.setRefreshToken("not-a-refresh-token")
        screen = follow(AppLauncher.launch())
        assertScreen(IntroActivity::class.java, screen)
    }

    /** Job 21: a new push token is sent to the server for a logged-in member. */
    @Test
    fun newPushTokenReachesTheServer() {
        AppConfig.firebaseRefreshToken = "push-old"
        StartAppTest.logIn("parent@example.com", "story1234")
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onNewToken("push-new")
        waitFor { AppConfig.firebaseRefreshToken == "push-new" } // the stand-in's answer carries the token it stored
    }

    // ------------------------------------------------------------------ as the user does it

    private fun logInByEmail(from: Activity, account: String, password: String): Activity {
        val screen = if (from is LoginActivity) from else tap(from, R.id.view_login)
        type(screen, R.id.edit_text_account, account)
        type(screen, R.id.edit_text_password, password)
        return tap(screen, R.id.text_login)
    }

    /** Taps a LINE button; the LINE app (the stand-in) hands back the given token. */
    private fun lineSignIn(screen: Activity, button: Int, token: String, name: String, email: String?): Activity =
        signIn(screen, button, Intent().putExtra(LineLoginApi.EXTRA_ACCESS_TOKEN, token).putExtra(LineLoginApi.EXTRA_USER_ID, "U$token")
            .putExtra(LineLoginApi.EXTRA_DISPLAY_NAME, name).apply { email?.let { putExtra(LineLoginApi.EXTRA_EMAIL, it) } })

    /** Taps a sign-in button; the provider's screen, which can't be had, hands back the given result. */
    private fun signIn(screen: Activity, button: Int, result: Intent): Activity {
        tap(screen, button)
        val request = shadowOf(screen).peekNextStartedActivityForResult()
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, result)
        return follow(screen)
    }

    /** From the name step through gender, birth year and month to the tags. */
    private fun toTags(screen: Activity) {
        tap(screen, R.id.view_continue)
        tap(screen, R.id.view_girl)
        waitFor { screen.all(R.id.view_item).any { it.getTag(R.id.year) != null } }
        screen.all(R.id.view_item).first { it.getTag(R.id.year) != null }.performClick()
        idle(1100)
        waitFor { screen.all(R.id.view_item).any { it.getTag(R.id.month) != null } }
        screen.all(R.id.view_item).first { it.getTag(R.id.month) != null }.performClick()
        idle(1100)
        waitFor { screen.all(R.id.view_tag_item).isNotEmpty() }
    }

    /** The child steps shared by onboarding and the family page: name, gender, birth year and month, a tag. */
    private fun enterChild(screen: Activity, name: String, start: Int): Activity {
        current = screen
        tap(screen, start)
        type(screen, R.id.edit_text, name)
        toTags(screen)
        screen.all(R.id.view_tag_item).first().performClick()
        idle(1100)
        return tap(screen, R.id.view_finish)
    }

    companion object {
        private val app get() = ApplicationProvider.getApplicationContext<MyApplication>()

        fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

        var current: Activity? = null

        fun waitFor(timeoutMs: Long = 15_000, condition: () -> Boolean) {
            Screen.waitFor("the account screen", timeoutMs, condition)
        }

        /** The shown views with this id, in layout order (dialogs included). */
        fun Activity.all(id: Int): List<View> {
            val found = mutableListOf<View>()
            fun walk(view: View) {
                if (!view.isShown) return
                if (view.id == id) found += view
                if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
            walk(window.decorView)
            org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { walk(it.window!!.decorView) }
            return found
        }

        fun Activity.find(id: Int): View? = all(id).lastOrNull()

        fun assertScreen(expected: Class<*>, screen: Activity) = assertEquals(dump(screen), expected, screen.javaClass)

        fun dump(activity: Activity): String {
            val out = StringBuilder(activity.javaClass.simpleName)
            fun walk(view: View, depth: Int) {
                if (!view.isShown) return
                val name = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
                out.append("\n").append("  ".repeat(depth)).append(view.javaClass.simpleName).append(" ").append(name ?: "")
                    .append(" ").append(view.width).append("x").append(view.height)
                if (view is android.widget.TextView) out.append(" '").append(view.text.take(30)).append("'")
                if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), depth + 1)
            }
            walk(activity.window.decorView, 0)
            org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { walk(it.window!!.decorView, 1) }
            return out.toString()
        }

        fun latestDialogButton(): View? =
            (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)
                ?.takeIf { it.isShowing }?.getButton(android.content.DialogInterface.BUTTON_POSITIVE)

        fun type(screen: Activity, id: Int, text: String) {
            current = screen
            waitFor { screen.find(id) != null }
            (screen.find(id) as EditText).setText(text)
            idle(100)
        }

        /** Taps the shown view with this id (the last one, the top screen's) and follows the screens it opens. */
        fun tap(screen: Activity, id: Int): Activity {
            current = screen
            waitFor { screen.find(id) != null }
            screen.find(id)!!.performClick()
            return follow(screen)
        }

        /** Follows the activities started from here until none starts for a while; the last one stays. */
        fun follow(from: Activity, quietMs: Long = 2_500, timeoutMs: Long = 30_000): Activity {
            var activity = from
            var quietSince = System.currentTimeMillis()
            val deadline = quietSince + timeoutMs
            while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < quietMs) {
                idle(200)
                val next = shadowOf(app).nextStartedActivity
                if (next?.component != null) {
                    @Suppress("UNCHECKED_CAST")
                    activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
                    quietSince = System.currentTimeMillis()
                } else {
                    Thread.sleep(50)
                }
            }
            idle(1100) // the app ignores taps closer than a second apart
            return activity
        }

        /** The code the stand-in mailed to this address (it logs what it sends). */
        fun mailedCode(email: String): String {
            val line = File("target/backend.log").readLines().last { it.startsWith("verification code for $email ") }
            return line.substringAfterLast(": ").trim()
        }
    }
}
