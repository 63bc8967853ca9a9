/*
 * Property reference that reads the isInitLoading flag from a HomeState instance.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import kotlin.reflect.KProperty1

val isInitLoadingProperty: KProperty1<HomeState, Boolean> = HomeState::isInitLoading
