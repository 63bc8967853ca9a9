/*
 * A reusable reference to the updateUiRequest property of CelebrityPlaylistState.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

internal val updateUiRequestProperty = CelebrityPlaylistState::updateUiRequest
