/*
 * Property reference that reads HomeState's nullable intentRequest, the Intent the effect
 * launches.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import android.content.Intent
import kotlin.reflect.KProperty1

val intentRequestProperty: KProperty1<HomeState, Intent?> = HomeState::intentRequest
