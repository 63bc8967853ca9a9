// Stand-in for the LINE SDK (com.linecorp.linesdk, not served by any registry here): the result
// types that LineLoginProvider reads. Real sign-in can't be had; see auth/LineLoginApi.kt.
package com.linecorp.linesdk

enum class LineApiResponseCode { SUCCESS, CANCEL, INTERNAL_ERROR }

enum class Scope { PROFILE, OPENID_CONNECT, OC_EMAIL, OC_PHONE_NUMBER }

data class LineAccessToken(val tokenString: String)

data class LineCredential(val accessToken: LineAccessToken)

data class LineProfile(val userId: String, val displayName: String)

data class LineIdToken(val email: String?)

data class LineApiError(val message: String?)
