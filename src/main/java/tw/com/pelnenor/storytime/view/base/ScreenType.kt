package tw.com.pelnenor.storytime.view.base

/**
 * Screen size bucket from Context.screenType: LARGE for large and xlarge screen layouts, MEDIUM
 * for normal and small ones.
 */
enum class ScreenType {
    MEDIUM,
    LARGE
}

fun isLarge(type: ScreenType): Boolean = type == ScreenType.LARGE
