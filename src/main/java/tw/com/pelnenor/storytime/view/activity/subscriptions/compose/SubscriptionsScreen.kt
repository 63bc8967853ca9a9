/*
 * Renders the subscription-plans screen in Compose: a scrolling column of header images, plan
 * cards, FAQ sections and a footer, with a close icon over it and one action button pinned below.
 * SubscriptionsScreen owns the scroll state and records where Plans sits inside the scrolled
 * content. Once the user scrolls to or past that point, or to the very end, a one-way flag
 * switches the button from a scroll-to-plans action to a subscribe action. Plan taps, close,
 * subscribe and FAQ link taps all go up through callbacks, so selection and loading state stay
 * with the caller. ExpandableSection is the only piece that keeps its own UI state.
 */
package tw.com.pelnenor.storytime.view.activity.subscriptions.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.extensions.getScreenWidthType
import tw.com.pelnenor.storytime.model.response.PlansInformation
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.view.base.ScreenWidthType
import tw.com.pelnenor.storytime.view.compose.widget.StoryButton
import tw.com.pelnenor.storytime.view.compose.widget.StoryText

/**
 * Caps the width, in dp, of the banner, plan list and FAQ blocks, so they stay centred and narrow
 * on wide screens; the header image box is not capped.
 */
private const val CONTENT_MAX_WIDTH = 600
/**
 * Side padding in dp for the capped blocks; it is also reused as the gap between plan cards and as
 * the spinner's top padding.
 */
private const val HORIZONTAL_EDGE_PADDING = 20
/**
 * Gap in dp between the top-level sections and below the last one; Plans also uses it as the
 * spinner's size.
 */
private const val PARTITION_PADDING = 80
/**
 * Gap in dp between a section title and its body, and between the FAQ block and the footer.
 */
private const val PARTITION_INNER_PADDING = 40

/**
 * Lays the screen out as a Column: first a weighted Box holding the scrolling content and the
 * close icon, then the button. Any section driven by information is skipped when information or
 * that field is null. The background colour is parsed from backgroundColor with the resource pink
 * as fallback.
 */
@Composable
fun SubscriptionsScreen(
    isLoading: Boolean,
    information: PlansInformation? = null,
    plans: List<UserSubPlanViewState>?,
    screenWidthType: ScreenWidthType = getScreenWidthType(),
    onCloseClick: () -> Unit = {},
    onPlanClick: (UserSubPlanViewState) -> Unit = {},
    onSubscribeClick: () -> Unit,
    onHyperTextClick: (String) -> Unit,
) {
    Column(
        modifier = Modifier.navigationBarsPadding(),
    ) {
        // Shared by the verticalScroll below, by hasPassedTarget and by the button's
        // scroll-to-plans animation, so all three agree on one pixel offset.
        val scrollState = rememberScrollState()
        // Scope tied to this composition, used to run the suspending animateScrollTo from the
        // button's non-suspending click handler.
        val coroutine = rememberCoroutineScope()

        // Plans 在 content 內的 Y 位置
        val plansOffsetY = remember { mutableFloatStateOf(0f) }

        // clamp：到底也算過
        val hasPassedTarget by remember {
            // Recomputes when the scroll value, max value or plansOffsetY change, and notifies
            // readers only when the Boolean flips. Example: with Plans at 860 px, a scroll of 859
            // gives false and 860 gives true. The offset > 0 check keeps it false before Plans has
            // been positioned. The second clause covers content that ends before the scroll can
            // reach Plans' top, such as maxValue 700 with the user at 700.
            derivedStateOf {
                val scrolled = scrollState.value.toFloat()
                val target = plansOffsetY.floatValue
                (scrolled >= target && plansOffsetY.floatValue > 0f) ||
                        (scrollState.maxValue > 0 && scrollState.value >= scrollState.maxValue)
            }
        }

        // 用來記錄是否已經觸發過一次
        var hasTriggered by remember { mutableStateOf(false) }

        // 監聽滾動狀態變化
        LaunchedEffect(scrollState.value) {
            // Runs again on every change of the scroll offset. Nothing shown here sets
            // hasTriggered back to false, so the button stays in subscribe mode even if the user
            // scrolls back up.
            if (hasPassedTarget && !hasTriggered) {
                hasTriggered = true
            }
        }
        // weight(1f) gives this Box all the height the button does not use, so the button stays
        // pinned below the scroll area instead of scrolling with it.
        Box(
            modifier = Modifier
                .weight(1f)
                .background(
                    Color(
                        UiUtil.parseColorWithDefault(
                            information?.backgroundColor,
                            defaultColor = colorResource(id = R.color.pink_FDEDF7).toArgb()
                        )
                    )
                ),
        ) {
            // Scrollable content
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState)
                    .padding(bottom = PARTITION_PADDING.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(PARTITION_PADDING.dp)
            ) {
                Header(
                    type = screenWidthType,
                    information = information,
                    onClick = onCloseClick
                )
                // The positioning callback writes Plans' top edge within the scrolled Column into
                // plansOffsetY on every layout pass. Because the value is in content coordinates,
                // it can be compared directly with scrollState.value. Example: a 700 px Header
                // plus an 80 dp gap at density 2 (160 px) puts Plans at 860.
                Plans(
                    modifier = Modifier
                        .onGloballyPositioned { coordinates ->
                            val offsetInParent = coordinates.positionInParent()
                            plansOffsetY.floatValue = offsetInParent.y
                        },
                    information = information,
                    isLoading = isLoading,
                    plans = plans,
                    onPlanClick = onPlanClick
                )
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(PARTITION_INNER_PADDING.dp),
                ) {
                    // FAQs and the footer are composed only when information carries them; a
                    // missing one adds no child, so spacedBy leaves no empty gap for it.
                    information?.faqs?.let {
                        FAQs(
                            it,
                            onHyperTextClick
                        )
                    }
                    information?.footer?.let { footer ->
                        StoryText(
                            modifier = Modifier.fillMaxWidth(),
                            text = footer,
                            color = colorResource(id = R.color.gray_666464),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
            // Declared after the scrolling Column, so it draws on top of it. It is pinned to the
            // Box's top-end corner below the status bar and calls the same onCloseClick that
            // Header receives.
            Image(
                painter = painterResource(id = R.drawable.icon_popup_close),
                contentDescription = "",
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 16.dp)
                    .statusBarsPadding()
                    .size(40.dp)
                    .align(Alignment.TopEnd)
                    .clickable(
                        onClick = onCloseClick
                    )
            )
        }

        // First plan with isSelected set, or null when there is none or plans is null; only its
        // titleText is used, in the subscribe text.
        val selectedPlan = plans?.find { it.isSelected }

        // Before the trigger the button reads moreButtonTitle and is hidden when that is null.
        // After it, the text is subscribeButtonTitle followed directly by the selected plan's
        // title, with no separator: a title "Subscribe " and a plan "年訂方案" give "Subscribe 年訂方案".
        val buttonText = when {
            hasTriggered -> "${information?.subscribeButtonTitle.orEmpty()}${selectedPlan?.titleText.orEmpty()}"
            else -> information?.moreButtonTitle
        }

        // The background repeats the scroll area's colour so the button strip matches it; because
        // background comes before padding, the colour also fills the padded area.
        buttonText?.let { text ->
            StoryButton(
                // navigationBarsPadding 移到上面
                modifier = Modifier
                    .background(
                        Color(
                            UiUtil.parseColorWithDefault(
                                information?.backgroundColor,
                                defaultColor = colorResource(id = R.color.pink_FDEDF7).toArgb()
                            )
                        )
                    )
                    .padding(horizontal = 16.dp)
                    .padding(
                        top = 20.dp,
                        bottom = 40.dp
                    ),
                text = text,
                backgroundColor = colorResource(id = R.color.colorAccent),
                onClick = {
                    if (hasTriggered) {
                        // The callback carries no plan; the caller gets no selection back from
                        // this screen at this point.
                        onSubscribeClick()
                    } else {
                        // Scrolling to plansOffsetY lands on the target, so hasPassedTarget turns
                        // true and the scroll-driven effect latches hasTriggered, which switches
                        // the text. If the scroll is capped at maxValue first, the end-of-content
                        // clause does the same.
                        coroutine.launch {
                            // 捲動到方案區塊
                            scrollState.animateScrollTo(plansOffsetY.floatValue.toInt())
                        }
                    }
                }
            )
        }
    }
}

/**
 * Shows the header and banner images stacked. A NARROW width type picks the small image paths and
 * every other type picks the large ones.
 */
@Composable
private fun Header(
    type: ScreenWidthType,
    information: PlansInformation?,
    onClick: () -> Unit = {}
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // header 圖撐滿全寬
        Box(modifier = Modifier.fillMaxWidth()) {
            val headerModel =
                if (type == ScreenWidthType.NARROW) information?.headerImagePath
                else information?.largeHeaderImagePath

            // Fixed 300 dp height with Crop, so the image fills that height and is trimmed to fit
            // its bounds.
            AsyncImage(
                model = headerModel,
                contentDescription = null,
                modifier = Modifier.height(300.dp),
                contentScale = ContentScale.Crop
            )
        }
        val thumbnailModel =
            if (type == ScreenWidthType.NARROW) information?.bannerImagePath
            else information?.largeBannerImagePath
        // Banner width is capped at CONTENT_MAX_WIDTH and padded like the sections below, so its
        // edges line up with the plan cards.
        AsyncImage(
            model = thumbnailModel,
            contentDescription = null,
            modifier = Modifier
                .widthIn(max = CONTENT_MAX_WIDTH.dp)
                .padding(horizontal = HORIZONTAL_EDGE_PADDING.dp)
        )
    }
}

/**
 * Draws the plans title followed by either a spinner or one card per plan, in list order; a tap
 * forwards the tapped state to onPlanClick.
 */
@Composable
private fun Plans(
    modifier: Modifier = Modifier,
    information: PlansInformation?,
    isLoading: Boolean,
    plans: List<UserSubPlanViewState>?,
    onPlanClick: (UserSubPlanViewState) -> Unit,
) {
    Column(
        modifier = modifier
            .widthIn(max = CONTENT_MAX_WIDTH.dp)
            .padding(horizontal = HORIZONTAL_EDGE_PADDING.dp),
        verticalArrangement = Arrangement.spacedBy(PARTITION_INNER_PADDING.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        val title = information?.plans?.title
        PartitionTitle(title = title)

        // The spinner replaces the cards only when loading while plans already holds items. While
        // loading with null or empty plans, the else branch runs and draws no cards. When not
        // loading, the list is shown whatever its size.
        if (isLoading && plans.isNullOrEmpty().not()) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(PARTITION_PADDING.dp)
                    .padding(top = HORIZONTAL_EDGE_PADDING.dp)
                    .align(alignment = Alignment.CenterHorizontally),
                color = colorResource(id = R.color.colorAccent),
                strokeWidth = 6.dp,
            )
        } else {
            Column(
                verticalArrangement = Arrangement.spacedBy(HORIZONTAL_EDGE_PADDING.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                plans?.forEach { state ->
                    SubscriptionPlanCard(
                        state = state,
                        onClick = { onPlanClick(state) }
                    )
                }
            }
        }
    }
}

/**
 * Draws one plan as a Box of three layers: an optional check icon, the card body, and an optional
 * tag label drawn last at the top-start corner. The selected look comes only from
 * state.isSelected, and the whole Box is the tap target.
 */
@Composable
fun SubscriptionPlanCard(
    state: UserSubPlanViewState,
    onClick: () -> Unit = {}
) {
    val isCurrentPlan = state.isSelected

    Box(
        modifier = Modifier.clickable(onClick = onClick)
    ) {
        if (isCurrentPlan) {
            // zIndex(1f) lifts the check above the card body declared after it; the offset pushes
            // it 6 dp right and 5 dp up, past the top-end corner.
            Image(
                painter = painterResource(id = R.drawable.icon_check_subscriptions),
                contentDescription = "",
                modifier = Modifier
                    .offset(x = 6.dp, y = (-5).dp)
                    .align(Alignment.TopEnd)
                    .size(32.dp)
                    .zIndex(1f)
            )
        }

        // Modifiers apply in order within the same 8 dp rounded shape. First comes a white base at
        // 80% opacity, then, for the selected plan only, a faint accent-pink-accent gradient at
        // 20% alpha. A border follows, pink when selected and white otherwise, then the inner
        // padding.
        Column(
            modifier = Modifier
                .background(color = Color(1f, 1f, 1f, 0.8f), shape = RoundedCornerShape(8.dp))
                .let {
                    if (isCurrentPlan) {
                        it.background(
                            brush = Brush.linearGradient(
                                colorStops = arrayOf(
                                    0f to colorResource(id = R.color.colorAccent),
                                    0.8f to colorResource(id = R.color.pink_FDEDF7),
                                    1f to colorResource(id = R.color.colorAccent),
                                )
                            ),
                            shape = RoundedCornerShape(8.dp),
                            alpha = 0.2f
                        )
                    } else it
                }
                .border(
                    width = 1.dp,
                    color = if (isCurrentPlan) colorResource(id = R.color.pink_E8739D) else Color.White,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(
                    horizontal = 16.dp,
                    vertical = 32.dp
                )
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            val titleSize = 18.sp
            val descriptionSize = 14.sp
            val priceSpace = 10.dp
            // The title takes the remaining width through weight(1f), so a long title wraps while
            // the price keeps its natural width on the right, 10 dp away.
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                StoryText(
                    modifier = Modifier.weight(1f),
                    text = state.titleText,
                    fontSize = titleSize
                )
                StoryText(
                    modifier = Modifier.padding(start = priceSpace),
                    text = state.priceText,
                    fontSize = titleSize,
                )
            }
            // Either text may be absent. Without a description, the struck-through
            // priceDescription becomes the only child and starts at the left after its 10 dp
            // padding.
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                val descriptionColor = colorResource(id = R.color.gray_666464)
                state.description?.let {
                    StoryText(
                        modifier = Modifier.weight(1f),
                        text = it,
                        color = descriptionColor,
                        fontSize = descriptionSize,
                        fontWeight = FontWeight.Normal
                    )
                }
                state.priceDescription?.let {
                    StoryText(
                        modifier = Modifier.padding(start = priceSpace),
                        text = it,
                        color = descriptionColor,
                        decoration = TextDecoration.LineThrough,
                        fontSize = descriptionSize,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
        }

        // tag text
        if (!state.tagText.isNullOrEmpty()) {
            // Drawn last so it sits over the card. The -2 dp offset moves it onto the border, and
            // only its top-start and bottom-end corners are rounded to fit the card's corner. It
            // is kept to one line, with an ellipsis if too long.
            StoryText(
                modifier = Modifier
                    .offset(x = (-2).dp, y = (-2).dp)
                    .background(
                        color = colorResource(id = R.color.colorAccent),
                        shape = RoundedCornerShape(
                            topStart = 8.dp,
                            bottomEnd = 8.dp,
                            topEnd = 0.dp,
                            bottomStart = 0.dp
                        )
                    )
                    .padding(
                        horizontal = 8.dp,
                        vertical = 2.dp
                    ),
                text = state.tagText,
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Shows the FAQ title and one ExpandableSection per non-null question, in list order.
 */
@Composable
private fun FAQs(
    qs: PlansInformation.FAQs,
    onHyperTextClick: ((String) -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .widthIn(max = CONTENT_MAX_WIDTH.dp)
            .padding(horizontal = HORIZONTAL_EDGE_PADDING.dp),
        verticalArrangement = Arrangement.spacedBy(PARTITION_INNER_PADDING.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        PartitionTitle(title = qs.title)
        Column {
            // Index loop over the question list: a null list gives zero passes and null entries
            // are skipped. Each answer's lines are joined with a newline between them, so two
            // lines become one two-line string, and a null answer list passes null.
            for (i in 0 until (qs.question?.size ?: 0)) {
                qs.question?.get(i)?.let {
                    ExpandableSection(
                        it.title,
                        it.answer?.joinToString("\n"),
                        onHyperTextClick = onHyperTextClick
                    )
                }
            }
        }
    }
}

/**
 * Centred 28 sp bold title across the full width. A null title composes nothing, so the parent's
 * spacing adds no gap for it.
 */
@Composable
private fun PartitionTitle(
    modifier: Modifier = Modifier,
    title: String? = null,
) {
    title?.let {
        StoryText(
            modifier = modifier.fillMaxWidth(),
            text = title,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Question row that toggles its answer open and closed, with a divider below it.
 */
@Composable
private fun ExpandableSection(
    title: String? = null,
    answer: String? = null,
    expanded: Boolean = false,
    onHyperTextClick: ((String) -> Unit)? = null
) {
    // remember has no key, so expanded only seeds the first value. Later changes to that parameter
    // are ignored, and the state lasts until the section leaves the composition.
    var isExpanded by remember { mutableStateOf(expanded) }

    // 箭頭旋轉動畫
    val rotationAngle by animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f,
        animationSpec = tween(durationMillis = 300),
        label = "rotation"
    )

    Column {
        Column(
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 標題列（可點擊）
            Row(
                modifier = Modifier
                    .clickable {
                        // Tapping anywhere in the padded title row flips the state, which drives
                        // both the arrow's 0 to 180 degree turn and the answer's visibility, each
                        // over 300 ms.
                        isExpanded = !isExpanded
                    }
                    .padding(vertical = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                title?.let {
                    StoryText(
                        modifier = Modifier.weight(1f),
                        text = it,
                        fontSize = 16.sp,
                    )
                }
                // ↓ 箭頭
                Image(
                    painter = painterResource(id = R.drawable.ic_svg_arrow_bottom_sheet_down),
                    contentDescription = "展開",
                    modifier = Modifier
                        .size(20.dp)
                        .rotate(rotationAngle)
                )
            }

            // 可展開的內容區域
            AnimatedVisibility(
                visible = isExpanded,
                enter = expandVertically(animationSpec = tween(300)) + fadeIn(
                    animationSpec = tween(
                        300
                    )
                ),
                exit = shrinkVertically(animationSpec = tween(300)) + fadeOut(
                    animationSpec = tween(
                        300
                    )
                )
            ) {
                // Composed while visible and during the exit animation; it receives the joined
                // answer and the link callback unchanged.
                AnswerContent(answer, onHyperTextClick = onHyperTextClick)
            }
        }
        // The divider sits outside the padded column, so it spans the full width, and it follows
        // every section, including the last.
        HorizontalDivider(
            thickness = 1.dp,
            color = Color(1f, 1f, 1f, 0.8f)
        )
    }
}

/**
 * Preview with information null, so the background uses the default pink and the header images get
 * no model. No FAQ or footer is shown, and since moreButtonTitle is null and nothing scrolls, no
 * button appears.
 */
@Preview
@Composable
private fun SubscriptionsFragmentPreview() {
    val plans = listOf(
        UserSubPlanViewState(
            id = "1",
            titleText = "年訂方案",
            tagText = "優惠83折",
            priceText = "$1,490",
            isSelected = true,
            description = "每 12 個月自動扣款"
        ),
        UserSubPlanViewState(
            id = "1",
            titleText = "年訂方案",
            tagText = "優惠83折",
            priceText = "$1,490",
            isSelected = false,
            description = "每 6 個月自動扣款"
        )
    )
    SubscriptionsScreen(
        isLoading = false,
        plans = plans,
        onSubscribeClick = {},
        onHyperTextClick = {}
    )
}

/**
 * Shows one selected and one unselected card stacked, the first with a struck-through original
 * price.
 */
@Preview
@Composable
private fun SubscriptionPlanCardPreview() {
    Column(
        modifier = Modifier
            .padding(start = 15.dp, end = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SubscriptionPlanCard(
            state = UserSubPlanViewState(
                id = "1",
                titleText = "年訂方案",
                tagText = "優惠83折",
                priceText = "$1,490",
                isSelected = true,
                description = "每 12 個月自動扣款",
                priceDescription = "原價$2,160",
            )
        )
        SubscriptionPlanCard(
            state = UserSubPlanViewState(
                id = "1",
                titleText = "年訂方案",
                tagText = "優惠83折",
                priceText = "$1,490",
                isSelected = false,
                description = "每 6 個月自動扣款",
            )
        )
    }
}

/**
 * Shows a collapsed section and a pre-expanded one; the trailing newline in each answer is passed
 * through as given.
 */
@Preview
@Composable
private fun ExpandableSectionPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ExpandableSection(
            title = "foo question collapsed",
            answer = "foo answer\nfoo answer\nfoo answer\nfoo answer\nfoo answer\n"
        )
        ExpandableSection(
            title = "foo question expanded",
            answer = "foo answer\nfoo answer\nfoo answer\nfoo answer\nfoo answer\n",
            expanded = true
        )
    }
}
