package tw.com.pelnenor.storytime.api

/**
 * Web addresses that the app opens as pages (page views are logged by their address).
 */
object ApiConstant {
    const val URL_MEMBER_CENTER = "https://member.group.example/"
}
