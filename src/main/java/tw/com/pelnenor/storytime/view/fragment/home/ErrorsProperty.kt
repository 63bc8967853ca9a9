/*
 * Property reference that reads HomeState's errors list; its element type is left unchecked.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import kotlin.reflect.KProperty1

val errorsProperty: KProperty1<HomeState, List<*>> = HomeState::errors
