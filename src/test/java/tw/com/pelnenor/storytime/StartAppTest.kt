package tw.com.pelnenor.storytime

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.LoginVO
import tw.com.pelnenor.storytime.model.request.LoginRequest
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.activity.IntroActivity
import tw.com.pelnenor.storytime.view.activity.MainActivity
import java.time.Duration

/**
 * Jobs 1–3: the app starts from its launcher intent (MyApplication, then SplashActivity) and goes on
 * to the intro for a new user, to the main screen for a logged-in one. Each test prints the screen
 * it ends on and writes its screenshot to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {

    @Before
    fun newUser() = AppConfig.clearAccountData()

    @After
    fun stopMedia() = AppLauncher.stop()

    @Test
    fun newUserSeesTheIntro() {
        val screen = AppLauncher.launch()
        AppLauncher.show(screen, "new-user")
        assertEquals(IntroActivity::class.java, screen.javaClass)
    }

    @Test
    fun loggedInUserSeesTheMainScreen() {
        logIn("parent@example.com", "story1234")
        val screen = AppLauncher.launch()
        AppLauncher.show(screen, "logged-in-user")
        assertEquals(MainActivity::class.java, screen.javaClass)
    }

    companion object {
        /** Logs in through the app's API against the backend's stand-in, as the log-in screen does. */
        fun logIn(uid: String, password: String) {
            val app = MyApplication.instance
            API.Auth.login(LoginRequest(null, null, uid, password, null, "android"), object : UiCallback.Auth.LoginCallback {
                override fun onLoginSuccess(result: LoginVO) {
                    AppConfig.accessToken = result.accessToken.orEmpty()
                    AppConfig.setRefreshToken(result.refreshToken.orEmpty())
                    UserInfoController.instance(app)?.refreshUserProfileAPI()
                }

                override fun onError(errorResponse: BaseErrorResponse.Error?) = throw AssertionError(errorResponse?.message)
            })
            val deadline = System.currentTimeMillis() + 10_000
            while (UserInfoController.instance(app)?.isLogin() != true && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            assertTrue("logged in", UserInfoController.instance(app)?.isLogin() == true)
        }
    }
}
