/*
 * Immutable screen state for a quest-shadow view, built from a QuestShadow response. Defaults
 * describe an empty, transparent screen until data arrives. Colors are stored as ARGB Ints
 * converted from Compose Color.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import tw.com.pelnenor.storytime.model.response.QuestShadow

data class QuestShadowUiState(
    val backgroundColor: Int = Color.Transparent.toArgb(),
    val buttonColor: Int = Color.Transparent.toArgb(),
    val bannerImagePath: String? = null,
    val title: String = "",
    val introduction: String? = null,
    val announcementTitle: String? = null,
    val announcementImagePath: String? = null,
    val isShowColoringReward: Boolean = false,
    val coloringRewardButtonTitle: String = "",
    val isShowStaffReward: Boolean = false,
    val staffRewardButtonTitle: String = "",
    val questShadowItemList : ItemListUiState = ItemListUiState(),
    val noteUiState: List<QuestShadow.Note> = emptyList()
) {

    /**
     * Groups the quest list with its optional heading; items stay empty until filled.
     */
    data class ItemListUiState(
        val title: String? = null,
        val items: List<ItemUiState> = emptyList()
    ) {

        /**
         * Wraps one response item with per-item playback and completion flags, both false by
         * default.
         */
        data class ItemUiState(
            val questItem: QuestShadow.Item,
            val isPlaying: Boolean = false,
            val isCompleted: Boolean = false
        )
    }
}
