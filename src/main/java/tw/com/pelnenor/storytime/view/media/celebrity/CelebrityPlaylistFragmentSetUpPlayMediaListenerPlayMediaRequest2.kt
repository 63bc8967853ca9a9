/*
 * A reusable reference to the playMediaRequest property of CelebrityPlaylistState.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

internal val playMediaRequestProperty = CelebrityPlaylistState::playMediaRequest
