/*
 * Immutable quest progress that defaults to an empty set, no reward and no time.
 */
package tw.com.pelnenor.storytime.model.local

data class QuestShadowProgress(
    val charactersStatus: Set<Int> = setOf(),
    val isCongratulateRewarded: Boolean = false,
    val staffRewardTime: Long? = null
)
