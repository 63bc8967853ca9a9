/*
 * Builds the member-centre screens in Compose. UserScreen is a scrolling page that stacks a header
 * card, a three-item control row and two rounded panels of rows. B2BUserScreen shows only the
 * header and a logout button. Each screen reads the screen width type once and passes it down, so
 * the avatar, icon and font sizes switch between narrow and wide values together. UserInfoPanel
 * and AppInfoPanel build their rows as lists of composable lambdas, and PanelContainer draws those
 * rows with dividers between them. Every click goes to a lambda the caller supplies, and the only
 * state held here is the scroll position.
 */
package tw.com.pelnenor.storytime.view.fragment.user.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.extensions.getScreenWidthType
import tw.com.pelnenor.storytime.model.local.SimpleUserVO
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.view.base.ScreenWidthType
import tw.com.pelnenor.storytime.view.base.isNarrow
import tw.com.pelnenor.storytime.view.compose.widget.StoryButton
import tw.com.pelnenor.storytime.view.compose.widget.StoryText

/**
 * The panel container and its row builders share these paddings, so each divider's horizontal
 * inset matches the inset of the row text.
 */
private const val PANEL_VERTICAL_PADDING = 15
private const val PANEL_HORIZONTAL_PADDING = 20
/**
 * Integer division gives 15 / 2 = 7, plus 1, so this is 8. PanelContainer adds 15 - 8 = 7 above
 * the first row, and the first row adds its own 8, so the first line of text sits 7 + 8 = 15 dp
 * below the panel edge, the same as PANEL_VERTICAL_PADDING.
 */
private const val PANEL_ITEM_VERTICAL_PADDING = PANEL_VERTICAL_PADDING / 2 + 1

/**
 * Full member page. Every click callback defaults to a no-op, so callers and previews pass only
 * the handlers they need. The member fields come from vo, isLogin and memberType, which are read
 * again on each recomposition.
 */
@Composable
fun UserScreen(
    modifier: Modifier = Modifier,
    vo: SimpleUserVO?,
    isLogin: Boolean,
    memberType: Int,
    showBadge: Boolean,
    onFamilyDataClick: () -> Unit = {},
    onHelpClick: () -> Unit = {},
    onNotificationClick: () -> Unit = {},
    onLoginClick: () -> Unit = {},
    onSubscribeClick: () -> Unit = {},
    onUserInfoClick: () -> Unit = {},
    onSubscriptionInfoClick: () -> Unit = {},
    onStorageInfoClick: () -> Unit = {},
    onMemberServiceTermsClick: () -> Unit = {},
    onMemberPrivacyPolicyClick: () -> Unit = {},
    onMemberContactUsClick: () -> Unit = {},
    onDebugToolClick: () -> Unit = {},
    onOpenSourceLicenseClick: () -> Unit = {},
) {

    // fillMaxSize together with verticalScroll lets the page grow past the screen height and
    // scroll, whereas B2BUserScreen does not scroll.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(R.color.gray_F8F8F8))
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Read once here and handed to UserHeader and ControlPanel, so both use the same narrow or
        // wide sizes instead of each falling back to its own default call.
        val screenWidthType = getScreenWidthType()

        // 1, 2: normal member; 3, 4: VIP
        val summary: String? = when (memberType) {
            1, 2 -> stringResource(R.string.member_status_normal)
            3, 4 -> stringResource(R.string.member_status_vip)
            else -> null
        }

        // Only memberType 1 to 4 produce a summary. Any other value, for example 0, leaves summary
        // null, so the header shows the name line alone even when the user is logged in.
        UserHeader(
            isLogin = isLogin,
            name = vo?.name,
            summary = summary,
            screenWidthType = screenWidthType,
        )

        Spacer(Modifier.height(10.dp))

        // On narrow screens the panels take the full width. Otherwise widthIn caps them at 433 dp,
        // and the outer column's CenterHorizontally alignment centres the capped block.
        val contentWidthModifier = when (isNarrow(screenWidthType)) {
            true -> Modifier
            else -> Modifier.widthIn(max = 433.dp)
        }

        // The padding comes after the width cap, so it sits inside the cap. On a wide screen the
        // block is at most 433 dp, and the panels get at most 433 - 2 × 25 = 383 dp.
        Column(
            modifier = contentWidthModifier
                .padding(horizontal = 25.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // Badge visibility and the three control callbacks pass straight through. ControlPanel
            // decides nothing on its own beyond sizing.
            ControlPanel(
                showBadge = showBadge,
                screenWidthType = screenWidthType,
                onFamilyDataClick = onFamilyDataClick,
                onHelpClick = onHelpClick,
                onNotificationClick = onNotificationClick,
            )

            Spacer(Modifier.height(20.dp))

            // UserInfoPanel chooses its rows from isLogin and memberType, so this panel can show a
            // different number of rows for each member state.
            UserInfoPanel(
                vo = vo,
                isLogin = isLogin,
                memberType = memberType,
                onLoginClick = onLoginClick,
                onSubscribeClick = onSubscribeClick,
                onUserInfoClick = onUserInfoClick,
                onSubscriptionInfoClick = onSubscriptionInfoClick,
            )

            Spacer(Modifier.height(28.dp))

            // showDebugTool is not passed here, so whether the debug row appears depends on
            // AppInfoPanel's default, which reads Constant.FlavorType.isShowDebugTool.
            AppInfoPanel(
                onStorageInfoClick = onStorageInfoClick,
                onMemberServiceTermsClick = onMemberServiceTermsClick,
                onMemberPrivacyPolicyClick = onMemberPrivacyPolicyClick,
                onMemberContactUsClick = onMemberContactUsClick,
                onDebugToolClick = onDebugToolClick,
            )

            Spacer(Modifier.height(8.dp))

            // Plain small text made tappable. It has no padding, so its tap area is only as large
            // as the text itself.
            StoryText(
                text = stringResource(R.string.open_source_license),
                modifier = Modifier.clickable {
                    onOpenSourceLicenseClick.invoke()
                },
                color = colorResource(R.color.gray_B5B6B6),
                fontSize = 10.sp,
            )
        }

        // Leaves 180 dp of empty scrollable space below the licence link.
        Spacer(Modifier.height(180.dp))
    }
}

/**
 * Reduced member page: the header, followed by a logout button pushed toward the bottom. Unlike
 * UserScreen, it passes the avatar URL and the summary straight from vo instead of deriving the
 * summary from memberType.
 */
@Composable
fun B2BUserScreen(
    modifier: Modifier = Modifier,
    vo: SimpleUserVO?,
    isLogin: Boolean,
    memberType: Int,
    showBadge: Boolean,
    onLogoutClick: () -> Unit = {},
) {

    // There is no fillMaxSize or scroll here, so the height of this column comes from the modifier
    // the caller passes in.
    Column(
        modifier = modifier.background(colorResource(R.color.gray_F8F8F8)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val screenWidthType = getScreenWidthType()

        UserHeader(
            isLogin = isLogin,
            avatarUrl = vo?.avatarUrl,
            name = vo?.name,
            summary = vo?.summary,
            screenWidthType = screenWidthType,
        )

        // A weighted spacer takes whatever height is left after the header, the button and the
        // bottom spacer, which pushes the logout button down toward the bottom.
        Spacer(Modifier.weight(1f))

        // A horizontal padding of 78 dp on each side narrows the button within the column width.
        StoryButton(
            modifier = Modifier
                .padding(horizontal = 78.dp),
            text = stringResource(R.string.member_logout),
            backgroundColor = colorResource(R.color.gray_B5B6B6),
            onClick = onLogoutClick,
        )

        Spacer(Modifier.height(180.dp))
    }
}

/**
 * Member card. The background image fills the width, and a row holding the avatar and the text is
 * centred over it. screenWidthType defaults to a fresh getScreenWidthType call, which only the
 * previews rely on.
 */
@Composable
private fun UserHeader(
    isLogin: Boolean,
    avatarUrl: String? = null,
    name: String? = null,
    summary: String? = null,
    screenWidthType: ScreenWidthType = getScreenWidthType(),
) {

    Box {

        // Decorative only (contentDescription is null). FillBounds stretches the picture to the
        // bounds it is given, without keeping its aspect ratio.
        Image(
            painter = painterResource(R.drawable.ic_member_card_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillBounds,
        )

        // Align.Center places the row in the middle of the Box. The Box is as large as its largest
        // child, so the row is centred over the background image.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 30.dp)
                .align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.Top,
        ) {

            // The size is set first and aspectRatio(1f) second, so the avatar stays square (50 dp
            // when narrow, otherwise 72 dp) before being clipped to a circle. The placeholder and
            // the error image are the same drawable, so the loading and failed states look the
            // same.
            AsyncImage(
                model = avatarUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(if (isNarrow(screenWidthType)) 50.dp else 72.dp)
                    .aspectRatio(1f)
                    .clip(CircleShape),
                placeholder = painterResource(R.drawable.ic_svg_member_photo),
                error = painterResource(R.drawable.ic_svg_member_photo),
            )

            // Centres the text column vertically against the avatar, overriding the row's Top
            // alignment for this child only.
            Column(
                modifier = Modifier.align(Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start,
            ) {

                // The name line needs both conditions. A logged-in user without a name falls to
                // the else branch and sees only the title string, like a guest.
                if (isLogin && name != null) {

                    // Joins the name and the title string with a full-width comma, for example
                    // "foo，" followed by the title. It is 18 sp when narrow and 28 sp otherwise.
                    StoryText(
                        text = name + "，" + stringResource(R.string.anonymous_member_title),
                        color = Color.White,
                        fontSize = if (isNarrow(screenWidthType)) {
                            18.sp
                        } else {
                            28.sp
                        },
                        fontWeight = FontWeight.Normal,
                    )

                    // isNullOrEmpty skips the second line for both null and "", so the header
                    // never renders an empty text line.
                    if (!summary.isNullOrEmpty()) {

                        StoryText(
                            text = summary,
                            color = Color.White,
                            fontSize = if (isNarrow(screenWidthType)) {
                                14.sp
                            } else {
                                24.sp
                            },
                            fontWeight = FontWeight.Normal,
                        )
                    }

                } else {

                    // The guest variant. Both name and summary are ignored here, even when they
                    // are supplied.
                    StoryText(
                        text = stringResource(R.string.anonymous_member_title),
                        color = Color.White,
                        fontSize = if (isNarrow(screenWidthType)) {
                            18.sp
                        } else {
                            28.sp
                        },
                        fontWeight = FontWeight.Normal,
                    )
                }
            }
        }
    }
}

/**
 * Row of three equal-width tappable items, with vertical dividers between them. Only the last
 * item, the notification one, can show a badge.
 */
@Composable
private fun ControlPanel(
    showBadge: Boolean = false,
    screenWidthType: ScreenWidthType = getScreenWidthType(),
    onFamilyDataClick: () -> Unit = {},
    onHelpClick: () -> Unit = {},
    onNotificationClick: () -> Unit = {},
) {

    // IntrinsicSize.Min sets the row's height to the tallest item's content height. Without it,
    // the VerticalDivider children, which fill the available height, would not get a bounded
    // height to match.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {

        ControlPanelItem(
            iconResourceId = R.drawable.ic_svg_kid,
            titleResId = R.string.family_data,
            screenWidthType = screenWidthType,
            onClick = onFamilyDataClick,
        )

        VerticalDivider(color = colorResource(R.color.gray_B5B6B6))

        ControlPanelItem(
            iconResourceId = R.drawable.ic_svg_question,
            titleResId = R.string.member_help_faq,
            screenWidthType = screenWidthType,
            onClick = onHelpClick,
        )

        VerticalDivider(color = colorResource(R.color.gray_B5B6B6))

        ControlPanelItem(
            iconResourceId = R.drawable.ic_svg_notification,
            titleResId = R.string.notify_center_title,
            isBadgeShown = showBadge,
            screenWidthType = screenWidthType,
            onClick = onNotificationClick,
        )
    }
}

/**
 * Declared on RowScope so it can use weight(1F). Each of the three items therefore gets an equal
 * share of the width left over after the dividers.
 */
@Composable
private fun RowScope.ControlPanelItem(
    @DrawableRes iconResourceId: Int,
    @StringRes titleResId: Int,
    isBadgeShown: Boolean = false,
    screenWidthType: ScreenWidthType = getScreenWidthType(),
    onClick: () -> Unit,
) {

    // Resolved once and used twice: as the visible label and as the accessibility description.
    val title = stringResource(titleResId)

    // clearAndSetSemantics replaces the separate semantics of the icon and the label with a single
    // description, the title. clickable makes the whole weighted column, not just the icon,
    // respond to taps.
    Column(
        modifier = Modifier
            .weight(1F)
            .clearAndSetSemantics { contentDescription = title }
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The badge lambda emits nothing when isBadgeShown is false. Badge is called with no
        // content, so when shown it draws only its container, in the accent colour, on the icon's
        // corner.
        BadgedBox(
            badge = {
                if (isBadgeShown) Badge(containerColor = colorResource(R.color.colorAccent))
            },
            content = {
                Image(
                    painter = painterResource(iconResourceId),
                    contentDescription = null,
                    modifier = Modifier.size(
                        if (isNarrow(screenWidthType)) {
                            32.dp
                        } else {
                            48.dp
                        },
                    ),
                )
            },
        )

        // 14 sp when narrow and 22 sp otherwise, following the same width type as the icon size
        // above.
        StoryText(
            text = title,
            fontSize = if (isNarrow(screenWidthType)) 14.sp else 22.sp,
            fontWeight = FontWeight.Normal,
        )
    }
}

/**
 * Collects the account rows in display order and hands them to PanelContainer. The list is rebuilt
 * on each composition, so it always reflects the current isLogin, memberType and vo.
 */
@Composable
private fun UserInfoPanel(
    modifier: Modifier = Modifier,
    isLogin: Boolean,
    vo: SimpleUserVO? = null,
    memberType: Int,
    onLoginClick: () -> Unit = {},
    onSubscribeClick: () -> Unit = {},
    onUserInfoClick: () -> Unit = {},
    onSubscriptionInfoClick: () -> Unit = {},
) {

    // Holds lambdas rather than finished UI. The composables inside them run only when
    // PanelContainer invokes them, in the order they were added.
    val contents = mutableListOf<(@Composable () -> Unit)>()

    // User not login
    if (!isLogin) {

        // A guest gets exactly one row, so PanelContainer draws no divider.
        contents.add {
            PanelItemHighlightedButton(
                titleResId = R.string.login,
                hintResId = R.string.member_center_login_hint,
                onClick = onLoginClick,
            )
        }

    } else {

        // Member subscribe
        if (memberType == 1 || memberType == 2) {

            // Offered only to member types 1 and 2. Types 3 and 4 skip straight to the info rows.
            contents.add {
                PanelItemHighlightedButton(
                    titleResId = R.string.member_center_subscribe,
                    hintResId = R.string.member_center_subscribe_hint,
                    onClick = onSubscribeClick,
                )
            }
        }

        // User info
        contents.add {
            // Appears for every logged-in user. With vo null or no email the text is "", which
            // fails isNotBlank in PanelItemTextButton, so the title is followed by a spacer
            // instead of a value.
            PanelItemTextButton(
                titleResId = R.string.member_center_user_info,
                text = vo?.email ?: "",
                onClick = onUserInfoClick,
            )
        }

        // Subscription info
        when (memberType) {

            // Type 2 shows its expiry row with no onClick. PanelItemTextButton then adds no click
            // handler and no arrow, so the row cannot be tapped.
            2 -> {

                // Parsed here during UserInfoPanel's composition and captured by the lambda below.
                // When the formatting call returns null, the string argument falls back to "".
                val expiredAt = UiUtil.StringToDate(vo?.expiredAt, UiUtil.dateFormat2)
                contents.add {
                    PanelItemTextButton(
                        titleResId = R.string.member_center_subscribe_info,
                        text = stringResource(
                            id = R.string.member_status_expire_time,
                            UiUtil.parseDateInChinese(expiredAt) ?: ""
                        ),
                    )
                }
            }

            // Types 3 and 4 get the same expiry row, made tappable, followed by an extra plain
            // hint row. For example, a type 3 member ends up with three rows and two dividers:
            // email, expiry, hint.
            3, 4 -> {

                val expiredAt = UiUtil.StringToDate(vo?.expiredAt, UiUtil.dateFormat2)
                contents.add{
                    PanelItemTextButton(
                        titleResId = R.string.member_center_subscribe_info,
                        text = stringResource(
                            id = R.string.member_status_expire_time,
                            UiUtil.parseDateInChinese(expiredAt) ?: ""
                        ),
                        onClick = onSubscriptionInfoClick,
                    )
                }

                // PanelItemText is not clickable, so this hint is display-only text.
                contents.add {
                    PanelItemText(text = stringResource(id = R.string.member_membership_subscription_cancel_hint_02, ""))
                }
            }
        }
    }

    // Any memberType outside 1 to 4 leaves only the user-info row, so the panel shows a single row
    // with no dividers.
    PanelContainer(
        modifier = modifier,
        contents = contents,
    )
}

/**
 * Static app-information panel. It always has five rows; with showDebugTool true there are six,
 * and PanelContainer then draws five dividers.
 */
@Composable
private fun AppInfoPanel(
    modifier: Modifier = Modifier,
    showDebugTool: Boolean = Constant.FlavorType.isShowDebugTool,
    onStorageInfoClick: () -> Unit = {},
    onMemberServiceTermsClick: () -> Unit = {},
    onMemberPrivacyPolicyClick: () -> Unit = {},
    onMemberContactUsClick: () -> Unit = {},
    onDebugToolClick: () -> Unit = {},
) {

    // buildList returns a read-only list in the order of the add calls. The first row is a
    // non-clickable heading, and the rows after it are tappable.
    val contents = buildList<(@Composable () -> Unit)> {
        // Storage information
        add {
            PanelItemText(text = stringResource(id = R.string.member_memory_use_state))
        }
        add {
            PanelItemTextButton(
                titleResId = R.string.member_storage_info,
                onClick = onStorageInfoClick,
            )
        }
        // 用戶服務條款
        add { PanelItemTextButton(titleResId = R.string.member_service_terms, onClick = onMemberServiceTermsClick) }
        // 用戶隱私政策
        add { PanelItemTextButton(titleResId = R.string.member_privacy_policy, onClick = onMemberPrivacyPolicyClick) }
        // 與我們聯繫
        add { PanelItemTextButton(titleResId = R.string.member_contact_us, onClick = onMemberContactUsClick) }

        // Debug tool
        if (showDebugTool) {
            // The debug entry is always last. When it is added, the row before it gains a divider,
            // because that row is no longer the last index.
            add { PanelItemTextButton(titleResId = R.string.debug_tool, onClick = onDebugToolClick) }
        }
    }

    PanelContainer(
        modifier = modifier,
        contents = contents,
    )
}

/**
 * Draws a white rounded card with a shadow and calls each lambda in turn. Rows are drawn in list
 * order, with dividers only between rows.
 */
@Composable
private fun PanelContainer(
    modifier: Modifier = Modifier,
    contents: List<@Composable () -> Unit>,
) {

    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(30.dp),
        color = Color.White,
        shadowElevation = 3.dp,
    ) {

        // PANEL_VERTICAL_PADDING.minus(8) is 15 - 8 = 7 dp. Together with each row's own 8 dp, the
        // outermost text sits 15 dp from the card's top and bottom edges. An empty list leaves
        // just 14 dp of padding.
        Column(
            modifier = Modifier
                .padding(vertical = PANEL_VERTICAL_PADDING.minus(8).dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
        ) {

            contents.forEachIndexed { index: Int, it: @Composable () -> Unit ->

                it.invoke()

                // lastIndex is size - 1, so with three rows (lastIndex 2) dividers follow rows 0
                // and 1 only. With a single row, lastIndex is 0 and no divider is drawn.
                if (index < contents.lastIndex) {
                    // The horizontal inset is the same 20 dp that the rows use, so each divider
                    // starts and ends in line with the row text.
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = PANEL_HORIZONTAL_PADDING.dp),
                        color = colorResource(R.color.gray_EEEFEF),
                    )
                }
            }
        }
    }
}

/**
 * Two-line call-to-action row: a highlighted title above a grey hint, 5 dp apart.
 */
@Composable
private fun PanelItemHighlightedButton(
    @StringRes titleResId: Int,
    @StringRes hintResId: Int,
    onClick: () -> Unit = {},
) {

    // clickable comes before padding, so the padded area is also tappable. The title's
    // fillMaxWidth stretches this column, and so its tap area, across the full panel width.
    Column(
        modifier = Modifier
            .clickable {
                onClick.invoke()
            }
            .padding(
                horizontal = PANEL_HORIZONTAL_PADDING.dp,
                vertical = PANEL_ITEM_VERTICAL_PADDING.dp,
            ),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start,
    ) {

        StoryText(
            text = stringResource(titleResId),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.pink_E4007F),
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
        )

        StoryText(
            text = stringResource(hintResId),
            color = colorResource(R.color.gray_666464),
            fontWeight = FontWeight.Normal,
        )
    }
}

/**
 * Row with a title, an optional end-aligned value and, only when clickable, a trailing arrow. A
 * null onClick means the row is display-only: no click handler and no arrow.
 */
@Composable
private fun PanelItemTextButton(
    @StringRes titleResId: Int,
    text: String = "",
    onClick: (() -> Unit)? = null,
) {

    // fillMaxWidth comes first, so the tap area spans the panel. The let block adds clickable only
    // when a handler exists, and it comes before padding, so the padding is part of the tap area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .let {
                if (onClick != null) {
                    it.clickable(onClick = onClick)
                } else {
                    it
                }
            }
            .padding(
                horizontal = PANEL_HORIZONTAL_PADDING.dp,
                vertical = PANEL_ITEM_VERTICAL_PADDING.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        StoryText(
            text = stringResource(titleResId),
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
        )

        // isNotBlank also treats whitespace-only text as absent. In both branches a weight(1f)
        // child fills the middle, which keeps the arrow at the far end.
        if (text.isNotBlank()) {

            // Uses a single line with ellipsis, so a long value such as an email is cut at the end
            // rather than pushing the title or the arrow out of view.
            StoryText(
                text = text,
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.gray_666464),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                maxLines = 1,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
            )

        } else {

            Spacer(Modifier.weight(1f))
        }

        if (onClick != null) {

            // Reuses PANEL_HORIZONTAL_PADDING as its size, making the arrow 20 dp square.
            Image(
                painter = painterResource(R.drawable.ic_svg_playlist_next),
                contentDescription = null,
                modifier = Modifier.size(PANEL_HORIZONTAL_PADDING.dp),
            )
        }
    }
}

/**
 * Plain, non-clickable text row. It is padded like the other rows so it lines up with them, but it
 * does not fill the width.
 */
@Composable
private fun PanelItemText(text: String) {

    StoryText(
        text = text,
        modifier = Modifier.padding(
            horizontal = PANEL_HORIZONTAL_PADDING.dp,
            vertical = PANEL_ITEM_VERTICAL_PADDING.dp,
        ),
        color = colorResource(R.color.gray_666464),
        fontWeight = FontWeight.Normal,
    )
}

//region Previews

@Preview(
    name = "Phone",
    widthDp = 410,
    heightDp = 999,
    locale = "zh",
    backgroundColor = 0xFFF8F8F8,
    showBackground = true,
)
/**
 * Logged-in normal member (type 1) at phone size. The long email goes through the one-line,
 * ellipsized value text of the user-info row.
 */
@Composable
private fun UserScreenPreview() {

    UserScreen(
        vo = SimpleUserVO(
            name = "foo",
            email = "A123456sdasdasdsadasdsa789@example.com",
        ),
        isLogin = true,
        memberType = 1,
        showBadge = true,
    )
}

@Preview(
    name = "Tablet",
    widthDp = 1024,
    heightDp = 768,
    locale = "zh",
    backgroundColor = 0xFFF8F8F8,
    showBackground = true,
)
/**
 * Same data at 1024 × 768, for comparing the width-dependent sizes and the 433 dp content cap
 * against the phone preview.
 */
@Composable
private fun UserScreenPreview_Tablet() {

    UserScreen(
        vo = SimpleUserVO(
            name = "foo",
            email = "A123456789@example.com",
        ),
        isLogin = true,
        memberType = 1,
        showBadge = true,
    )
}

@Preview(
    name = "Phone",
    widthDp = 410,
    heightDp = 999,
    locale = "zh",
    backgroundColor = 0xFFF8F8F8,
    showBackground = true,
)
/**
 * memberType and showBadge are passed here, but B2BUserScreen's layout reads only vo and isLogin.
 */
@Composable
private fun B2BUserScreenPreview() {

    B2BUserScreen(
        vo = SimpleUserVO(
            name = "foo",
            email = "A123456789@example.com",
        ),
        isLogin = true,
        memberType = 1,
        showBadge = true,
    )
}

@Preview(
    name = "Tablet",
    widthDp = 1024,
    heightDp = 768,
    locale = "zh",
    backgroundColor = 0xFFF8F8F8,
    showBackground = true,
)
/**
 * Tablet-size version of the B2B preview. The header sizes follow the width type that
 * getScreenWidthType reports for this preview.
 */
@Composable
private fun B2BUserScreenPreview_Tablet() {

    B2BUserScreen(
        vo = SimpleUserVO(
            name = "foo",
            email = "A123456789@example.com",
        ),
        isLogin = true,
        memberType = 1,
        showBadge = true,
    )
}

@Preview(
    name = "Phone",
    widthDp = 410,
    heightDp = 999,
    locale = "zh",
    showBackground = true,
)
/**
 * Stacks both header states. The second one passes a name and a summary with isLogin false, and
 * UserHeader ignores both and shows only the title.
 */
@Composable
private fun UserHeadersPreview() {

    Column(horizontalAlignment = Alignment.Start) {

        StoryText(text = "會員")

        UserHeader(
            isLogin = true,
            name = "foo",
            summary = stringResource(R.string.member_status_vip),
        )

        StoryText(text = "訪客")
        UserHeader(
            isLogin = false,
            name = stringResource(R.string.anonymous_member_title),
            summary = "Foobar",
        )
    }
}

/**
 * The multipreview annotations render this in light and dark themes and across several device
 * sizes. Each ControlPanel uses its default getScreenWidthType for sizing.
 */
@PreviewLightDark
@PreviewScreenSizes
@Composable
private fun ControlPanelsPreview() {

    Column(horizontalAlignment = Alignment.Start) {

        StoryText(text = "With No Badge")

        ControlPanel(showBadge = false)

        StoryText(text = "With Badge")

        ControlPanel(showBadge = true)
    }
}

@Preview(
    name = "Phone",
    widthDp = 410,
    heightDp = 999,
    locale = "zh",
    showBackground = true,
)
/**
 * Covers the branches of UserInfoPanel. Type 0 logged out gives the login row. Type 1 gives
 * subscribe and email. Type 3 gives email, a tappable expiry and a hint. Type 2 with an expiry
 * gives subscribe, email and a non-tappable expiry row.
 */
@Composable
private fun UserInfoPanelsPreview() {

    Column(horizontalAlignment = Alignment.Start) {

        StoryText(text = "訪客")
        UserInfoPanel(
            modifier = Modifier.padding(bottom = 10.dp),
            isLogin = false,
            memberType = 0,
        )

        StoryText(text = "一般會員")
        UserInfoPanel(
            modifier = Modifier.padding(bottom = 10.dp),
            isLogin = true,
            memberType = 1,
            vo = SimpleUserVO(
                name = "foo",
                email = "A123456789@example.com",
            ),
        )

        StoryText(text = "VIP")
        UserInfoPanel(
            modifier = Modifier.padding(bottom = 10.dp),
            isLogin = true,
            memberType = 3,
            vo = SimpleUserVO(
                name = "foo",
                email = "A123456789@example.com",
            ),
        )

        StoryText(text = "試用期")
        UserInfoPanel(
            isLogin = true,
            memberType = 2,
            vo = SimpleUserVO(
                name = "foo",
                email = "A123456789@example.com",
                expiredAt = "2025-11-11 10:23:45",
            ),
        )
    }
}

@Preview(
    name = "Phone",
    widthDp = 410,
    heightDp = 999,
    locale = "zh",
    showBackground = true,
)
/**
 * The first panel uses the flavour default for showDebugTool, so it shows the debug row only when
 * Constant.FlavorType.isShowDebugTool is true. The second panel forces the debug row off.
 */
@Composable
private fun AppInfoPanelPreview() {

    Column(horizontalAlignment = Alignment.Start) {

        StoryText(text = "Debug ON")
        AppInfoPanel()

        Spacer(Modifier.height(10.dp))

        StoryText(text = "Debug OFF")
        AppInfoPanel(showDebugTool = false)
    }
}

//endregion
