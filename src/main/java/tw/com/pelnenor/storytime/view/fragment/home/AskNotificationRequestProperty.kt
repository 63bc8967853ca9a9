/*
 * Property reference that reads the askNotificationRequest flag from a HomeState instance.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import kotlin.reflect.KProperty1

val askNotificationRequestProperty: KProperty1<HomeState, Boolean> = HomeState::askNotificationRequest
