/*
 * Property reference that reads the showFreemiumDialog flag from a HomeState instance.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import kotlin.reflect.KProperty1

val showFreemiumDialogProperty: KProperty1<HomeState, Boolean> = HomeState::showFreemiumDialog
