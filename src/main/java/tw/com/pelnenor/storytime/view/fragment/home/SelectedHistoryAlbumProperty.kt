/*
 * Property reference that reads HomeState's selectedHistoryAlbum, a nullable list whose element
 * type is unchecked.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import kotlin.reflect.KProperty1

val selectedHistoryAlbumProperty: KProperty1<HomeState, List<*>?> = HomeState::selectedHistoryAlbum
