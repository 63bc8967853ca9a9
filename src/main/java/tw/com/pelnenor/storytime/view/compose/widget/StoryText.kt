/*
 * Two composables render story text in a shared look, with the base color, size and weight turned
 * into a TextStyle through genTextStyle. StoryText passes its other options straight to Text.
 * StoryClickableText first finds web URLs in the text with the platform URL pattern. It then
 * builds an AnnotatedString in which each URL becomes a styled link that either calls onClick or
 * opens the address. When suffix is given, it also puts suffix before the text and before every
 * line and adds a hanging indent. Nothing is shared between calls; the string and styles are
 * rebuilt on each composition.
 */
package tw.com.pelnenor.storytime.view.compose.widget

import android.util.Patterns
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.compose.modifier.genTextStyle

/**
 * A custom composable that wraps [Text] with predefined [TextStyle]s.
 *
 * This composable simplifies theming for your app's text components
 * by allowing you to define default styling options and optionally
 * override them through the composable parameters.
 *
 * @param modifier The modifier to apply to this layout.  Defaults to [Modifier].  Use this to
 *   customize the layout (e.g., size, padding, background).
 * @param text The text to display.
 * @param color The text style's color. Defaults to [colorResource] R.color.black_3B3A3A.
 * @param decoration The text style's decoration. Defaults to null.
 * @param fontSize The text style's fontSize. Defaults to 12.sp.
 * @param fontWeight The text style's fontWeight. Defaults to FontWeight.Medium.
 * @param onTextLayout The text style's callback function. Defaults to null.
 * @param maxLines The text style's max line. Defaults to [Int.MAX_VALUE].
 * @param minLines The text style's min line. Defaults to 1.
 * @param textAlign The text style's textAlign. Defaults to [TextAlign.Start].
 * @param overflow The text style's overflow. Defaults to [TextOverflow.Clip].
 */
@Composable
fun StoryText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(R.color.black_3B3A3A),
    decoration: TextDecoration? = null,
    fontSize: TextUnit = 12.sp,
    fontWeight: FontWeight = FontWeight.Medium,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    textAlign: TextAlign = TextAlign.Start,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    // Only color, size and weight go into the style; decoration and alignment reach Text as
    // separate arguments.
    val textStyle: TextStyle = genTextStyle(
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
    )

    Text(
        modifier = modifier,
        text = text,
        style = textStyle,
        textDecoration = decoration,
        overflow = overflow,
        maxLines = maxLines,
        minLines = minLines,
        textAlign = textAlign,
        onTextLayout = onTextLayout,
    )
}

/**
 * Like [StoryText], but turns web URLs found in [text] into links.
 *
 * When [onClick] is set it receives the clicked URL, otherwise the link opens the URL.
 * When [suffix] is set it is put at the start of the text and of every line.
 */
@Composable
fun StoryClickableText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(R.color.black_3B3A3A),
    decoration: TextDecoration? = null,
    fontSize: TextUnit = 12.sp,
    fontWeight: FontWeight = FontWeight.Medium,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    textAlign: TextAlign = TextAlign.Start,
    overflow: TextOverflow = TextOverflow.Clip,
    linkColor: Color = Color.Blue,
    linkDecoration: TextDecoration = TextDecoration.Underline,
    onClick: ((String) -> Unit)? = null,
    suffix: String? = null,
) {
    val urlRegex: Regex = Patterns.WEB_URL.toRegex()
    val trailingPunctuations: Set<Char> = setOf(
        ')', '。', '，', ',', '.', '!', '?', '；', ';', ':', '：', '」', '』', ']', '}'
    )

    // Example: text "a\nb" with suffix "• " becomes "a\n• b", and the leading append below makes
    // it "• a\n• b". Text without a newline is left as is.
    val processedText = if (suffix != null && text.contains("\n")) {
        text.split("\n").joinToString("\n$suffix")
    } else {
        text
    }

    val annotatedString = buildAnnotatedString {
        if (suffix != null) append(suffix)
        // Index in processedText just past the last consumed match; the plain text between matches
        // is copied from here.
        var lastIndex = 0
        urlRegex.findAll(processedText).forEach { match ->
            append(processedText.substring(lastIndex, match.range.first))

            var rawUrl = match.value
            var trailing = ""
            // Punctuation the pattern pulled into the match is moved out of the link, so
            // "example.com." links only "example.com" and shows "." as plain text after it.
            while (rawUrl.isNotEmpty() && rawUrl.last() in trailingPunctuations) {
                trailing = rawUrl.last() + trailing
                rawUrl = rawUrl.dropLast(1)
            }

            val url = if (rawUrl.startsWith("http://") || rawUrl.startsWith("https://")) {
                rawUrl
            } else {
                "https://$rawUrl"
            }

            val linkStyles = TextLinkStyles(
                style = SpanStyle(color = linkColor, textDecoration = linkDecoration)
            )

            // Clickable hands the URL to onClick instead of opening it, and Url leaves opening to
            // Text; remember keyed on onClick and url keeps the same listener across
            // recompositions.
            val link = if (onClick != null) {
                LinkAnnotation.Clickable(
                    tag = "URL",
                    styles = linkStyles,
                    linkInteractionListener = remember(onClick, url) {
                        LinkInteractionListener { onClick(url) }
                    },
                )
            } else {
                LinkAnnotation.Url(url = url, styles = linkStyles)
            }

            withLink(link) { append(rawUrl) }
            append(trailing)
            // range.last is inclusive, so adding 1 resumes after the whole match, including the
            // trailing punctuation already appended.
            lastIndex = match.range.last + 1
        }
        // Copies the text after the final match; with no match at all lastIndex is 0 and the whole
        // text is copied.
        if (lastIndex < processedText.length) {
            append(processedText.substring(lastIndex))
        }
    }

    val placeholderTextStyle: TextStyle = genTextStyle(
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
    )
    // Decoration and alignment are folded into the style here. firstLine 0 keeps the first line at
    // the margin, and restLine 16.sp shifts wrapped lines.
    val finalTextStyle = placeholderTextStyle.copy(
        textDecoration = decoration,
        textAlign = textAlign,
        // Make wrapping lines start right under placeholder text
        textIndent = if (suffix != null) TextIndent(firstLine = 0.sp, restLine = 16.sp) else null,
    )

    // A null onTextLayout is replaced by a remembered no-op lambda, so a non-null callback always
    // reaches Text.
    Text(
        modifier = modifier,
        text = annotatedString,
        style = finalTextStyle,
        overflow = overflow,
        minLines = minLines,
        maxLines = maxLines,
        onTextLayout = onTextLayout ?: remember { {} }
    )
}
