/*
 * Builds a Compose subscription-plans screen inside a Hilt fragment and routes its events between
 * a Mavericks view model and the fragment. onCreateView hosts a ComposeView that obtains
 * SubscriptionPlansViewModel, attaches its billing lifecycle to the host MainActivity once, and
 * renders SubscriptionsFragmentView from the isLoading and plansViewState fields. Three Setup
 * composables watch queued state (errors, purchase-flow requests, UI update requests), act on one
 * item and call the matching consume method on the view model. Taps travel back through small
 * function objects: plan selection and subscribing go to the view model, while closing and link
 * taps go to the fragment, whose UpdateUi hands most reasons to the base class's onDataUpdate.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.airbnb.mvrx.compose.collectAsState

import dagger.hilt.android.AndroidEntryPoint
import tw.com.pelnenor.storytime.view.fragment.BaseFragment

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.compose.widget.StoryAlertDialog
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import tw.com.pelnenor.storytime.view.compose.widget.StoryText
import tw.com.pelnenor.storytime.extensions.toAnnotatedString
import tw.com.pelnenor.storytime.view.media.album.compose.storyAppFontFamily
import com.airbnb.mvrx.compose.mavericksViewModel
import tw.com.pelnenor.storytime.view.activity.MainActivity
import tw.com.pelnenor.storytime.view.activity.subscriptions.compose.UserSubPlanViewState

/**
 * Hilt generates Hilt_SubscriptionPlansFragment as a subclass of BaseFragment, so this class gets
 * injection and inherits, through that chain, the onDataUpdate used below.
 */
@AndroidEntryPoint(BaseFragment::class)
class SubscriptionPlansFragment : Hilt_SubscriptionPlansFragment(), IUpdateUi {
  /**
   * Overridden as no-ops; all view, data and controller wiring for this screen happens in
   * onCreateView's composition.
   */
  override fun initView() {}

  override fun initData() {}

  override fun initController() {}

  // Reason 500 closes this page; every other reason is passed on to the base class
  override fun UpdateUi(updateUiReason: Int, data: Any?) {
    when (updateUiReason) {
      500 -> requireActivity().onBackPressed()
      else -> {
        // Requests from SetupUpdateUiListener and link taps (reason 516) land here; the reason and
        // data pass through unchanged, with 0 and null filling the other two arguments.
        super.onDataUpdate(updateUiReason, 0, data, null)
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Reports the page becoming visible to the base class with code 567; onPause sends 568, so
    // each visible period is bracketed by the two codes.
    onDataUpdate(567, 0, null, null)
  }

  override fun onPause() {
    super.onPause()
    onDataUpdate(568, 0, null, null)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      // Plays anim_in on the new ComposeView; onDestroyView starts anim_out on the same view.
      startAnimation(
        AnimationUtils.loadAnimation(this.context, R.anim.anim_in)
      )
      // Ties the composition to the fragment's view lifecycle rather than to the fragment, so it
      // is disposed when the view is destroyed even if the fragment object survives.
      setViewCompositionStrategy(
        ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
      )
      setContent {
        // This one view model instance feeds all three Setup helpers, both state reads and the two
        // click objects that take it.
        val viewModel: SubscriptionPlansViewModel = mavericksViewModel()
        // Keyed on the view model, so the billing lifecycle is attached once for that instance
        // instead of on every recomposition; the cast requires the host to be MainActivity and
        // throws otherwise.
        LaunchedEffect(viewModel) { viewModel.addBillingLifecycle(requireActivity() as MainActivity) }
        SetupErrorMessages(viewModel)
        SetupPlayStoreBilling(viewModel)
        SetupUpdateUiListener(viewModel)
        // Each property selector recomposes only when that field changes, so a new error or
        // billing flag does not by itself redraw the plan list.
        val isLoading by viewModel.collectAsState(SubscriptionState::isLoading)
        val plansViewState by viewModel.collectAsState(SubscriptionState::plansViewState)
        // Positional order maps the four objects to onBackPressed, onPlanClick, onSubscribeClick
        // and onHyperTextClick.
        SubscriptionsFragmentView(
          isLoading,
          plansViewState,
          SubscriptionPlansFragmentOnCreateViewClosure1x1x1x1(this@SubscriptionPlansFragment),
          SubscriptionPlansFragmentOnCreateViewClosure1x1x2(viewModel),
          SubscriptionPlansFragmentOnCreateViewClosure1x1x3(viewModel),
          SubscriptionPlansFragmentOnCreateViewClosure1x1x4x1(this@SubscriptionPlansFragment)
        )
      }
    }
  }

  override fun onDestroyView() {
    // Starts the exit animation before the base class destroys the view; the safe call skips it
    // when the fragment has no view.
    view?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_out))
    super.onDestroyView()
  }

  /**
   * Shows at most one dialog, for the first queued error; the next error can appear only after
   * consumeError leaves a different list in state and this composable recomposes.
   */
  @Composable
  fun SetupErrorMessages(viewModel: SubscriptionPlansViewModel) {
    val errors by viewModel.collectAsState(SubscriptionState::errorsRequest)
    if (errors.isNotEmpty()) {
      val error = errors.first()
      StoryAlertDialog(
        getString(R.string.system_notify),
        error.message,
        {
          viewModel.consumeError(error)
          // The error is consumed before the page is popped, so consumeError runs even when the
          // dialog closes the page.
          if (error.popupCurrentPage) requireActivity().onBackPressed()
        }
      )
    }
  }

  /**
   * Turns the isShowPlayStoreBilling flag into a purchase-flow launch.
   */
  @Composable
  fun SetupPlayStoreBilling(viewModel: SubscriptionPlansViewModel) {
    val isShowPlayStoreBillingRequest by viewModel.collectAsState(SubscriptionState::isShowPlayStoreBilling)
    // Keyed on the flag, so the block reruns each time its value changes: false does nothing,
    // while true is first cleared through consumeShowPlayStoreBillingRequest and then starts the
    // purchase flow on the current activity.
    LaunchedEffect(isShowPlayStoreBillingRequest) {
      if (isShowPlayStoreBillingRequest) {
        viewModel.consumeShowPlayStoreBillingRequest()
        viewModel.startPurchaseFlow(requireActivity())
      }
    }
  }

  /**
   * Drains updateUiRequest one entry at a time into UpdateUi.
   */
  @Composable
  fun SetupUpdateUiListener(viewModel: SubscriptionPlansViewModel) {
    val updateUiRequest by viewModel.collectAsState(SubscriptionState::updateUiRequest)
    // The effect relaunches whenever the list changes; each run dispatches only the first request
    // and then consumes it, so a queue of two is handled over two runs, once consuming changes the
    // list.
    LaunchedEffect(updateUiRequest) {
      if (updateUiRequest.isNotEmpty()) {
        val request = updateUiRequest.first()
        UpdateUi(request.reason, data = request.data)
        viewModel.consumeUpdateUiRequest(request)
      }
    }
  }
}

/**
 * Sample screen with two plans, the first selected, and no-op actions; onBackPressed and
 * onPlanClick keep their defaults.
 */
@Preview
@Composable
fun SubscriptionsFragmentPreview() {
    SubscriptionsFragmentView(isLoading = false, subPlansState = listOf(
        UserSubPlanViewState(
            "1", "年訂方案", "優惠83折", "\$1,490", true, null
        ), UserSubPlanViewState(
            "1", "年訂方案", "優惠83折", "\$1,490", false, null
        )
    ),
        onSubscribeClick = {},
        onHyperTextClick = {})
}

/**
 * Stateless layout of the whole screen: what it shows comes only from isLoading and subPlansState,
 * and every tap leaves through the four callbacks, so it renders in the preview without a view
 * model.
 */
@Composable
fun SubscriptionsFragmentView(
    isLoading: Boolean,
    subPlansState: List<UserSubPlanViewState>?,
    onBackPressed: () -> Unit = {},
    onPlanClick: (UserSubPlanViewState) -> Unit = {},
    onSubscribeClick: () -> Unit,
    onHyperTextClick: (url: String) -> Unit
) {
    // Because padding follows verticalScroll, the 100dp bottom gap is part of the scrolled
    // content, adding blank space after the last section inside the scrollable area.
    Box(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(bottom = 100.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Close icon, aligned to the end of the column; tapping it calls onBackPressed, which
            // the fragment maps to a back press on its activity.
            Image(
                painter = painterResource(R.drawable.ic_svg_close),
                contentDescription = "",
                modifier = Modifier
                    .padding(
                        horizontal = 16.dp, vertical = 20.dp
                    )
                    .size(24.dp)
                    .align(Alignment.End)
                    .clickable {
                        onBackPressed.invoke()
                    })

            Text(
                text = "有聲故事書",
                modifier = Modifier.align(
                    Alignment.CenterHorizontally
                ), style = TextStyle(
                    color = colorResource(id = R.color.colorAccent),
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = storyAppFontFamily,
                )
            )

            Text(
                text = "用故事陪孩子一起成長",
                modifier = Modifier
                    .align(
                        Alignment.CenterHorizontally
                    )
                    .padding(top = 10.dp),
                style = TextStyle(
                    fontFamily = storyAppFontFamily,
                    color = colorResource(
                        id = R.color.gray_3B3A3A
                    ),
                    fontSize = 16.sp,
                )
            )

            if (isLoading && !subPlansState.isNullOrEmpty()) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(80.dp)
                        .padding(top = 20.dp)
                        .align(Alignment.CenterHorizontally),
                    color = colorResource(id = R.color.colorAccent),
                    strokeWidth = 6.dp
                )
            } else {
                // A null list draws no cards; otherwise there is one card per plan in list order,
                // each reporting its own plan when tapped.
                subPlansState?.let { plan ->
                    plan.forEach {
                        SubscriptionPlanCard(
                            it,
                            onClick = { onPlanClick(it) }
                        )
                    }
                }
            }

            // Modifier order matters: the first padding is an outer margin (25dp, 20dp), the
            // background fills what remains with rounded corners, and the second padding (25dp,
            // 12.5dp) insets the text inside the colored shape.
            Text(
                text = stringResource(R.string.subscribe),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp, vertical = 20.dp)
                    .background(
                        colorResource(R.color.colorAccent),
                        RoundedCornerShape(14.dp)
                    )
                    .padding(horizontal = 25.dp, vertical = 12.5.dp)
                    .align(
                        Alignment.CenterHorizontally
                    )
                    .clickable { onSubscribeClick.invoke() },
                style = TextStyle(
                    color = colorResource(R.color.white),
                    fontSize = 18.sp,
                    fontFamily = storyAppFontFamily,
                    textAlign = TextAlign.Center
                )
            )

            // Rows come from string resources parsed as HTML by BulletRowText; links in them reach
            // onHyperTextClick.
            BulletRowText(
                modifier = Modifier.padding(start = 25.dp, end = 25.dp, top = 5.dp),
                title = "訂閱條款",
                row = listOf(
                    stringResource(id = R.string.subscription_plan_subscription_terms1),
                    stringResource(id = R.string.subscription_plan_subscription_terms2),
                    stringResource(R.string.html_one_chosen_section_spec3)
                ),
                onHyperTextClick = onHyperTextClick
            )

            BulletRowText(
                modifier = Modifier.padding(start = 25.dp, end = 25.dp, top = 20.dp),
                title = "七天免費試用條款",
                row = listOf(
                    stringResource(id = R.string.subscription_plan_free_trial_step1),
                    stringResource(id = R.string.subscription_plan_free_trial_step2),
                    stringResource(id = R.string.subscription_plan_free_trial_step3),
                ),
                onHyperTextClick = onHyperTextClick
            )

            // A single unnumbered row, since hasBulletHead is false.
            BulletRowText(
                modifier = Modifier.padding(start = 25.dp, end = 25.dp, top = 20.dp),
                hasBulletHead = false,
                title = "公司資訊",
                row = listOf(stringResource(id = R.string.pareting_invoice_number)),
                onHyperTextClick = onHyperTextClick
            )

        }
    }
}

/**
 * Draws one plan as a bordered row, and overlays a check icon on its top-left corner when
 * isSelected is true.
 */
@Composable
fun SubscriptionPlanCard(subPlan: UserSubPlanViewState, onClick: () -> Unit = {}) {
    val selected = subPlan.isSelected
    Box(modifier = Modifier.clickable {
        onClick()
    }, contentAlignment = Alignment.TopStart) {
        if (selected) {
            // With 15dp start padding against the row's 25dp, and the border starting 15dp down,
            // the 32dp icon straddles the top-left corner; zIndex(1f) keeps it above the Row,
            // which is declared later in the Box.
            Image(
                painter = painterResource(id = R.drawable.ic_svg_check_pink),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 15.dp)
                    .size(32.dp)
                    .zIndex(1f)
            )
        }
        // Selection changes only the border, 2dp accent versus 1dp gray; padding before the border
        // acts as a margin and the padding after it sets a 20dp inner inset.
        Row(
            modifier = Modifier
                .padding(start = 25.dp, top = 15.dp, end = 25.dp)
                .background(Color.Transparent, RoundedCornerShape(30.dp))
                .border(
                    width = if (selected) 2.dp else 1.dp,
                    color = if (selected) colorResource(id = R.color.colorAccent) else colorResource(
                        id = R.color.gray_B5B6B6
                    ),
                    shape = RoundedCornerShape(30.dp)
                )
                .fillMaxWidth()
                .padding(20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives the title all leftover width, pushing the tag and price to the end
            // of the row.
            Text(
                text = subPlan.titleText, modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = colorResource(id = R.color.gray_3B3A3A),
                    fontSize = 18.sp,
                    fontFamily = storyAppFontFamily,
                )
            )

            // The tag is drawn only when tagText is neither null nor empty.
            subPlan.tagText?.let {
                if (it.isNotEmpty()) {
                    Text(
                        text = it,
                        modifier = Modifier
                            .border(
                                width = 1.dp,
                                color = colorResource(id = R.color.colorAccent),
                                shape = RoundedCornerShape(14.dp)
                            )
                            .padding(4.dp),
                        style = TextStyle(
                            color = colorResource(id = R.color.colorAccent),
                            fontSize = 14.sp,
                            fontFamily = storyAppFontFamily,
                        )
                    )
                }
            }

            Text(
                text = subPlan.priceText,
                modifier = Modifier
                    .padding(start = 10.dp),
                style = TextStyle(
                    color = colorResource(id = R.color.gray_3B3A3A),
                    fontSize = 18.sp,
                    fontFamily = storyAppFontFamily,
                )
            )
        }
    }
}

/**
 * Renders a bold title above rows of HTML text, each optionally prefixed with its one-based
 * number, and reports tapped link URLs through onHyperTextClick.
 */
@Composable
fun BulletRowText(
    modifier: Modifier,
    hasBulletHead: Boolean = true,
    title: String,
    row: List<String>,
    onHyperTextClick: (url: String) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = title, modifier = Modifier
                .padding(bottom = 5.dp)
                .align(Alignment.Start),
            style = TextStyle(
                color = colorResource(id = R.color.gray_3B3A3A),
                fontSize = 14.sp,
                fontFamily = storyAppFontFamily,
                fontWeight = FontWeight.Bold
            )
        )

        // Numbering is index + 1, so the third row shows "3.".
        row.forEachIndexed { index, string ->
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                if (hasBulletHead) {
                    StoryText(
                        text = "${index + 1}.",
                        color = colorResource(
                            id = R.color.gray_666464
                        ),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                // Flag 0 is the legacy HTML mode; the result is converted so that ClickableText
                // can look up "URL" annotations on it.
                val text = HtmlCompat.fromHtml(
                    string, 0
                ).toAnnotatedString()

                // weight(1f) lets the text take the width beside the number and wrap there; a tap
                // outside any annotated span matches nothing and does nothing.
                ClickableText(
                    text = text,
                    modifier = Modifier.weight(1f),
                    style = TextStyle(
                        color = colorResource(
                            id = R.color.gray_666464
                        ), fontSize = 12.sp,
                        fontFamily = storyAppFontFamily,
                    ),
                    onClick = { offset ->
                        // Forward every URL annotation at the tapped position
                        text.getStringAnnotations("URL", offset, offset)
                            .forEach { ann -> onHyperTextClick(ann.item) }
                    }
                )
            }
        }
    }
}
