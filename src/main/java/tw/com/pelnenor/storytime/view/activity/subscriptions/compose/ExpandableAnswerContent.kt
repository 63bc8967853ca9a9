/*
 * Renders one answer as clickable text inside an AnimatedVisibility block. The caller supplies the
 * text and a handler that receives any tapped URL.
 */
package tw.com.pelnenor.storytime.view.activity.subscriptions.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.compose.widget.StoryClickableText

/** The answer inside an expandable FAQ section; tapped URLs go to onHyperTextClick. */
@Composable
fun AnimatedVisibilityScope.AnswerContent(answer: String?, onHyperTextClick: ((String) -> Unit)? = null) =
    ExpandableAnswerContent(answer, onHyperTextClick).run { Content() }

class ExpandableAnswerContent(
    private val answer: String?,
    private val onUrlClick: ((String) -> Unit)?
) {
    /**
     * As an AnimatedVisibilityScope extension, this can only be called from such a scope. A null
     * answer emits nothing, so the visibility animation has no content to show.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        if (answer == null) return
        StoryClickableText(
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 20.dp)
                .animateContentSize(),
            text = answer,
            linkColor = colorResource(id = R.color.colorAccent),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            suffix = "・",
            onClick = onUrlClick
        )
    }
}
