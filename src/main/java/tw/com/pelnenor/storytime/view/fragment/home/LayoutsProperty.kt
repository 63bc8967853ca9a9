/*
 * Property reference that reads HomeState's layouts list; its element type is left unchecked.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import kotlin.reflect.KProperty1

val layoutsProperty: KProperty1<HomeState, List<*>> = HomeState::layouts
