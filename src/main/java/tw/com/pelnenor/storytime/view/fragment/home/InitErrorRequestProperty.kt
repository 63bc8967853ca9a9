/*
 * Property reference that reads HomeState's initErrorRequest, an ErrorMessageRequest that may be
 * null.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import kotlin.reflect.KProperty1
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest

val initErrorRequestProperty: KProperty1<HomeState, ErrorMessageRequest?> = HomeState::initErrorRequest
