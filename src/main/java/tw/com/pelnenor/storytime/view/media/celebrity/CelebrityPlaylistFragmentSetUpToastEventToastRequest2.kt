/*
 * A reusable reference to the toastRequest property of CelebrityPlaylistState.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

internal val toastRequestProperty = CelebrityPlaylistState::toastRequest
