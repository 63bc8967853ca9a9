/*
 * Reads showPlaylistBottomSheet from a given state and keeps no state itself.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

internal object ShowBottomSheetGetter {
    fun get(state: CelebrityPlaylistState) = state.showPlaylistBottomSheet
}
