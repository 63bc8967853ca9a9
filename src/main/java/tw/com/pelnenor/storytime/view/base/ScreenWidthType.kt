package tw.com.pelnenor.storytime.view.base

/**
 * Window width class from Context.screenWidthType: NARROW for a phone in compact width, WIDE for a
 * tablet, a wide window or a fold device.
 */
enum class ScreenWidthType {
    NARROW,
    WIDE
}

fun isNarrow(type: ScreenWidthType): Boolean = type == ScreenWidthType.NARROW

fun ScreenWidthType.isWide(): Boolean = this == ScreenWidthType.WIDE
