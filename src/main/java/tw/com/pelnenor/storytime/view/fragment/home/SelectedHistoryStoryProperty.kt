/*
 * Property reference that reads HomeState's selectedHistoryStory, a nullable IncludeStoriesVO.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import kotlin.reflect.KProperty1
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO

val selectedHistoryStoryProperty: KProperty1<HomeState, IncludeStoriesVO?> = HomeState::selectedHistoryStory
