package tw.com.pelnenor.storytime.api

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tw.com.pelnenor.storytime.dagger.NetworkModule
import tw.com.pelnenor.storytime.exception.ErrorHandler
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.LoginVO
import tw.com.pelnenor.storytime.model.request.LoginRequest
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import java.time.Duration

/** The app's API facade and its retrofit client against the backend's stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApiTest {

    /**
     * Returns the LoginVO on success or the server's error on failure. If neither callback fires
     * within 10 seconds it returns null, and the caller's cast then fails.
     */
    private fun login(password: String): Any? {
        var result: Any? = null
        API.Auth.login(LoginRequest(null, null, "parent@example.com", password, null, "android"), object : UiCallback.Auth.LoginCallback {
            override fun onLoginSuccess(loginVO: LoginVO) { result = loginVO }
            override fun onError(errorResponse: BaseErrorResponse.Error?) { result = errorResponse }
        })
        val deadline = System.currentTimeMillis() + 10_000
        // The callbacks run on the main looper, which Robolectric only runs when the test idles
        // it, so the loop idles it in 50 ms steps. The sleep in between gives the network call
        // time to finish.
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return result
    }

    @Test
    fun logInGivesTokens() {
        val loginVO = login("story1234") as LoginVO
        assertFalse(loginVO.accessToken.isNullOrEmpty())
        assertTrue(loginVO.expiresTime > 0)
    }

    @Test
    fun wrongPasswordComesBackAsTheServersError() {
        val error = login("wrong") as BaseErrorResponse.Error
        assertEquals("2001", error.code)
        assertFalse(error.message.isNullOrEmpty())
    }

    @Test
    fun expiredTokenAsksForLogOut() {
        AppConfig.accessToken = "expired-token"
        val api = NetworkModule.provideApiInterface(NetworkModule.provideRetrofit(
            NetworkModule.provideOkHttpClient(NetworkModule.provideHttpLoggingInterceptor(),
                NetworkModule.provideErrorMappingInterceptor(), NetworkModule.provideAuthTokenInterceptor()),
            NetworkModule.provideRxJava2Adapter(), NetworkModule.provideGsonConverterFactory(NetworkModule.provideObjectMapper())))
        // onErrorReturn turns the failure into a value, so blockingGet returns the Throwable
        // instead of throwing it. The map to Any makes the success and error paths share that
        // type.
        val result: Any = api.getNotifyListRx().map<Any> { it }.onErrorReturn { it }.blockingGet()
        val error = result as Throwable
        assertTrue(ErrorHandler.decodeScreenErrorMessage(error).popupCurrentPage)
    }
}
