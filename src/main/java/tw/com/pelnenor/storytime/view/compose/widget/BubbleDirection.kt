package tw.com.pelnenor.storytime.view.compose.widget

/**
 * The side of the text a [StoryBubbleView]'s tail points from.
 */
enum class BubbleDirection {
    LEFT,
    RIGHT;

    fun isLeft() = this == LEFT

    fun isRight() = this == RIGHT
}
