/*
 * Holds what the debug tool screen shows: the event list, the known event names and the active
 * filter label.
 */
package tw.com.pelnenor.storytime.view.fragment.debugTool

import com.airbnb.mvrx.MavericksState
import tw.com.pelnenor.storytime.model.local.Ga4DebugEvent

data class DebugToolState(
    val filteredEvents: List<Ga4DebugEvent> = emptyList(),
    val eventNameList: List<String> = emptyList(),
    val filterKeyword: String = ""
) : MavericksState
