/*
 * Property reference that reads HomeState's toastRequest, a ToastRequest that may be null.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import kotlin.reflect.KProperty1
import tw.com.pelnenor.storytime.view.compose.request.ToastRequest

val toastRequestProperty: KProperty1<HomeState, ToastRequest?> = HomeState::toastRequest
