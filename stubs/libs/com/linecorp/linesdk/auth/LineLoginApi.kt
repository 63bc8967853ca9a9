// Stand-in for the LINE SDK's login API (com.linecorp.linesdk.auth, not served by any registry
// here). getLoginIntent gives an Intent that no installed activity answers, since LINE sign-in
// can't be had; getLoginResultFromIntent reads the result from the Intent's extras (EXTRA_*), so
// the app's own code can run on a token the user gives, and answers CANCEL when there is none.
package com.linecorp.linesdk.auth

import android.content.Context
import android.content.Intent
import com.linecorp.linesdk.LineAccessToken
import com.linecorp.linesdk.LineApiError
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.LineCredential
import com.linecorp.linesdk.LineIdToken
import com.linecorp.linesdk.LineProfile
import com.linecorp.linesdk.Scope

class LineAuthenticationParams(val scopes: List<Scope>) {
    class Builder {
        private var scopes: List<Scope> = emptyList()
        fun scopes(scopes: List<Scope>) = apply { this.scopes = scopes }
        fun build() = LineAuthenticationParams(scopes)
    }
}

class LineLoginResult(
    val responseCode: LineApiResponseCode,
    val lineCredential: LineCredential? = null,
    val lineProfile: LineProfile? = null,
    val lineIdToken: LineIdToken? = null,
    val errorData: LineApiError = LineApiError(null),
)

object LineLoginApi {
    const val ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN"
    const val EXTRA_CHANNEL_ID = "line.channelId"
    const val EXTRA_ACCESS_TOKEN = "line.accessToken"
    const val EXTRA_USER_ID = "line.userId"
    const val EXTRA_DISPLAY_NAME = "line.displayName"
    const val EXTRA_EMAIL = "line.email"
    const val EXTRA_ERROR = "line.error"

    fun getLoginIntent(context: Context, channelId: String, params: LineAuthenticationParams): Intent =
        Intent(ACTION_LOGIN).putExtra(EXTRA_CHANNEL_ID, channelId)

    fun getLoginResultFromIntent(intent: Intent?): LineLoginResult {
        val extras = intent?.extras ?: return LineLoginResult(LineApiResponseCode.CANCEL)
        val token = extras.getString(EXTRA_ACCESS_TOKEN)
        val error = extras.getString(EXTRA_ERROR)
        return when {
            error != null -> LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, errorData = LineApiError(error))
            token.isNullOrEmpty() -> LineLoginResult(LineApiResponseCode.CANCEL)
            else -> LineLoginResult(
                LineApiResponseCode.SUCCESS,
                LineCredential(LineAccessToken(token)),
                LineProfile(extras.getString(EXTRA_USER_ID, ""), extras.getString(EXTRA_DISPLAY_NAME, "")),
                LineIdToken(extras.getString(EXTRA_EMAIL)),
            )
        }
    }
}
