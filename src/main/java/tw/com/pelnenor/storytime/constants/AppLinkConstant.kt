/*
 * Compile-time host and path segment constants for the app's links.
 */
package tw.com.pelnenor.storytime.constants

object AppLinkConstant {
    const val HOST_STORYTIME = "links.example"
    const val PATH_PLAYLIST = "playlist"
    const val PATH_TRIAL = "trial"
}
