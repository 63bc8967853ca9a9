/*
 * Exposes the errorsRequest list property of FavoritePlaylistsState as a property-reference object
 * that reads it from a given state.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

import kotlin.jvm.internal.PropertyReference1Impl

internal object FavoritePlaylistsErrorsRequest : PropertyReference1Impl(FavoritePlaylistsState::class.java, "errorsRequest", "getErrorsRequest()Ljava/util/List;", 0) {
    override fun get(receiver: Any?): Any? {
        // Any receiver that is not a FavoritePlaylistsState throws ClassCastException.
        return (receiver as FavoritePlaylistsState).errorsRequest
    }
}
