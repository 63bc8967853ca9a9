/*
 * Property reference that reads the pending UI-update request from HomeState; the value may be
 * null.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import kotlin.reflect.KProperty1
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest

val updateUiRequestProperty: KProperty1<HomeState, UpdateUiRequest?> = HomeState::updateUiRequest
