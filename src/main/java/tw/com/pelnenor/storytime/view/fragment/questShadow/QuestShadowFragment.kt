/*
 * Hosts a Compose screen inside a fragment. onCreateView returns a ComposeView whose content gets
 * a Mavericks view model built from the fragment arguments, collects its questShadowUiState, and
 * registers the Setup handlers before rendering QuestShadowScreen. Clicks in the screen go
 * straight to view-model methods, while back and error exits use the activity's back press.
 * updateUi relays update requests back into the base fragment.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.extensions.getScreenWidthType
import tw.com.pelnenor.storytime.extensions.toast
import tw.com.pelnenor.storytime.model.response.QuestShadow
import tw.com.pelnenor.storytime.view.base.isWide
import tw.com.pelnenor.storytime.view.compose.request.ToastRequest
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest
import tw.com.pelnenor.storytime.view.compose.theme.StoryTheme
import tw.com.pelnenor.storytime.view.compose.widget.StoryAlertDialog
import tw.com.pelnenor.storytime.view.compose.widget.StoryBullet
import tw.com.pelnenor.storytime.view.compose.widget.StoryButton
import tw.com.pelnenor.storytime.view.compose.widget.StoryLoadingProgress
import tw.com.pelnenor.storytime.view.compose.widget.StoryNavigationBar
import tw.com.pelnenor.storytime.view.compose.widget.StoryPlayButton
import tw.com.pelnenor.storytime.view.compose.widget.StoryText
import tw.com.pelnenor.storytime.view.compose.widget.StoryVerticalPaddingSpacer
import tw.com.pelnenor.storytime.view.fragment.BaseFragment
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class QuestShadowFragment: BaseFragment(), IUpdateUi {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is released when the fragment's view lifecycle is destroyed, so it
            // follows the view rather than window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The argsFactory hands the fragment arguments to Mavericks so the view model's
                // initial state can be built from them.
                val questShadowViewModel: QuestShadowViewModel = mavericksViewModel(argsFactory = { arguments })
                // Only questShadowUiState is selected, so changes to other state properties do not
                // recompose the screen through this value.
                val questUiState by questShadowViewModel.collectAsState(QuestShadowState::questShadowUiState)
                //region navigation
                SetupLoadingProgress(viewModel = questShadowViewModel)
                SetupQuestShadowItem(viewModel = questShadowViewModel)
                SetupIntentRequest(viewModel = questShadowViewModel)
                SetupAskCameraPermissionRequest(viewModel = questShadowViewModel)
                SetupAskCameraApplicationSettingRequest(viewModel = questShadowViewModel)
                SetupAskStorageApplicationSettingRequest(viewModel = questShadowViewModel)
                // The function reference lets view-model requests reach updateUi, and through it
                // onDataUpdate.
                SetupUpdateUiRequest(viewModel = questShadowViewModel, updateUi = ::updateUi)
                SetupExoPlayer(viewModel = questShadowViewModel)
                SetupCongratulationRequest(viewModel = questShadowViewModel)
                SetupColoringDownloadRequest(viewModel = questShadowViewModel)
                SetupToastRequest(viewModel = questShadowViewModel)
                SetupStaffRewardDialog(viewModel = questShadowViewModel)
                // Errors can leave the screen by triggering the activity's back press.
                SetupErrors(viewModel = questShadowViewModel, onBackPressed = requireActivity()::onBackPressed)
                SetupAskStoragePermissionRequest(viewModel = questShadowViewModel)
                //endregion
                QuestShadowScreen(
                    uiState = questUiState,
                    onBackPressed = { requireActivity().onBackPressed() },
                    onShadowItemClick = questShadowViewModel::onShadowItemClick,
                    onOriginalItemClick = questShadowViewModel::onOriginalItemClick,
                    onColoringRewardClick = questShadowViewModel::onColoringRewardClick,
                    onStaffRewardClick = questShadowViewModel::onStaffRewardClick
                )
            }
        }
    }

    /**
     * Passes the reason code and data unchanged to onDataUpdate.
     */
    override fun updateUi(updateUiReason: Int, data: Any?) {
        super.onDataUpdate(updateUiReason, data)
    }
}

/*
 * Renders the quest shadow screen and turns QuestShadowViewModel state into one-shot UI effects.
 * Each Setup function reads one field of QuestShadowState with Mavericks' collectAsState. While
 * that field is set, it shows a dialog, a bottom sheet, a toast or a permission prompt, or it
 * starts an activity. It then hands the outcome back through a consume, close or click method on
 * the view model. QuestShadowScreen and the composables below it hold no state of their own: they
 * draw a QuestShadowUiState and pass clicks up through callbacks. The host supplies the activity
 * wherever a callback needs one.
 */

@Composable
fun SetupStaffRewardDialog(viewModel: QuestShadowViewModel) {
    // The dialog exists only while staffRewardRequest is true. Confirming goes to
    // onConfirmStaffClick, while both the dismiss button and cancelling go to onDismissStaffClick,
    // so every way out of the dialog reaches the view model.
    val staffRewardRequest by viewModel.collectAsState(QuestShadowState::staffRewardRequest)
    if (staffRewardRequest) {
        val title = stringResource(R.string.quest_shadow_congratulate_title)
        val message = stringResource(R.string.quest_shadow_congratulate_message)
        val confirm = stringResource(R.string.quest_shadow_congratulate_staff)
        val dismiss = stringResource(R.string.quest_shadow_congratulate_not_staff)
        StoryAlertDialog(
            title = title,
            message = message,
            confirmButtonText = confirm,
            onConfirmButtonClick = viewModel::onConfirmStaffClick,
            dismissButtonText = dismiss,
            onDismiss = viewModel::onDismissStaffClick,
            onCancel = viewModel::onDismissStaffClick
        )
    }
}

@Composable
fun SetupColoringDownloadRequest(viewModel: QuestShadowViewModel) {
    val questShadow by viewModel.collectAsState(QuestShadowState::questShadow)
    val coloringDownloadRequest by viewModel.collectAsState(QuestShadowState::coloringDownloadRequest)
    val uiState by viewModel.collectAsState(QuestShadowState::questShadowUiState)

    // Both conditions must hold: if the flag is true but the quest shadow or its coloringReward is
    // null, nothing is shown.
    if (coloringDownloadRequest && questShadow?.coloringReward != null) {
        // The !! further down relies on the check above, made in the same composition, having seen
        // a non-null coloringReward.
        val coloringReward = questShadow?.coloringReward
        val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

        // The sheet max width is set to Int.MAX_VALUE dp, which lifts the sheet's own width cap so
        // it spans the screen. The inner screen is then capped to the theme's maximum width and
        // centred.
        ModalBottomSheet(
            onDismissRequest = viewModel::onCloseColoringDownloadDialog,
            sheetState = bottomSheetState,
            sheetMaxWidth = Int.MAX_VALUE.dp,
            containerColor = Color(uiState.backgroundColor)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                // The close icon calls the same handler as swiping or tapping outside the sheet,
                // so every way of closing it ends in onCloseColoringDownloadDialog.
                Image(
                    painter = painterResource(R.drawable.ic_svg_white_close),
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .size(40.dp)
                        .align(Alignment.End)
                        .clickable(onClick = viewModel::onCloseColoringDownloadDialog),
                    contentDescription = null
                )

                StoryVerticalPaddingSpacer(paddingValue = 20.dp)

                // The coloring screen's own button starts the download. Button and background
                // colours come from uiState, so the sheet matches the main screen.
                ColoringDownloadScreen(
                    modifier = Modifier
                        .widthIn(max = StoryTheme.defaultScreenMaxWidth)
                        .align(Alignment.CenterHorizontally),
                    buttonColor = Color(uiState.buttonColor),
                    backgroundColor = Color(uiState.backgroundColor),
                    coloringImagePath = coloringReward!!.imagePath,
                    onSaveClick = viewModel::onDownloadColoringClick
                )
            }
        }
    }
}

@Composable
fun SetupErrors(viewModel: QuestShadowViewModel, onBackPressed: () -> Unit) {
    val errors by viewModel.collectAsState(QuestShadowState::errors)
    // Errors are shown one at a time, always the first in the list. On dismiss, onBackPressed runs
    // first if popupCurrentPage is set, and then consumeErrorRequest is passed that same error.
    errors.firstOrNull()?.let {
        StoryAlertDialog(
            title = it.title,
            message = it.message,
            onDismiss = {
                if (it.popupCurrentPage) {
                    onBackPressed()
                }
                viewModel.consumeErrorRequest(it)
            }
        )
    }
}

@Composable
fun SetupToastRequest(viewModel: QuestShadowViewModel) {
    val toastRequest: ToastRequest? by viewModel.collectAsState(QuestShadowState::toastRequest)

    val context = LocalContext.current
    // The effect is keyed on the request value, so it restarts only when toastRequest changes. The
    // null check skips the run that follows the consume call.
    LaunchedEffect(key1 = toastRequest) {
        if (toastRequest != null) {
            // The toast is shown before consumeToastRequest, so the message is displayed even
            // though the request is handed back right away.
            context.toast(toastRequest!!.text).show()
            viewModel.consumeToastRequest()
        }
    }
}

@Composable
fun SetupCongratulationRequest(viewModel: QuestShadowViewModel) {
    val uiState by viewModel.collectAsState(QuestShadowState::questShadowUiState)
    val congratulationRequest by viewModel.collectAsState(QuestShadowState::congratulationRequest)
    if (congratulationRequest) {
        val questShadow by viewModel.collectAsState(QuestShadowState::questShadow)
        // Falls back to an empty string when there is no quest shadow or no congratulate image
        // path, so the screen still gets a non-null image argument.
        val image = questShadow?.congratulateImagePath ?: ""
        QuestShadowCongratulationScreen(
            image,
            Color(uiState.buttonColor),
            viewModel::onCloseCongratulateDialog
        )
    }
}

@Composable
fun SetupExoPlayer(viewModel: QuestShadowViewModel) {
    // The Unit key runs setup once when this composable enters composition. onDispose releases the
    // player when it leaves, which ties the player's life to this composable.
    DisposableEffect(Unit) {
        viewModel.setupSoundExoPlayer()
        onDispose {
            viewModel.consumeExoPlayer()
        }
    }
}

@Composable
fun SetupUpdateUiRequest(viewModel: QuestShadowViewModel, updateUi: (Int, Any?) -> Unit) {
    val updateUiRequest: UpdateUiRequest? by viewModel.collectAsState(QuestShadowState::updateUiRequest)
    // Keyed on the request value, so each new request passes its reason and data to the host's
    // updateUi once and is then consumed.
    LaunchedEffect(key1 = updateUiRequest) {
        Timber.d("updateUiRequest: $updateUiRequest")
        updateUiRequest?.let {
            updateUi(it.reason, it.data)
            viewModel.consumeUpdateUiRequest()
        }
    }
}

@Composable
fun SetupIntentRequest(viewModel: QuestShadowViewModel) {
    val intentRequest by viewModel.collectAsState(QuestShadowState::intentRequest)
    // startActivity is called from an effect keyed on intentRequest whenever it is non-null.
    // consumeIntentRequest follows right after.
    val context = LocalContext.current
    LaunchedEffect(key1 = intentRequest) {
        intentRequest?.let {
            context.startActivity(it)
            viewModel.consumeIntentRequest()
        }
    }
}

@Composable
fun SetupAskCameraPermissionRequest(viewModel: QuestShadowViewModel) {
    val permissionRequest by viewModel.collectAsState(QuestShadowState::askCameraPermissionRequest)
    // The permission result is only logged. Granted or denied, the callback calls
    // consumeAskPermissionRequest.
    val permissionLauncherForActivityResult =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
            Timber.d("isGranted: $it")
            viewModel.consumeAskPermissionRequest()
        }

    // The camera prompt is launched from an effect each time permissionRequest becomes true.
    LaunchedEffect(key1 = permissionRequest) {
        if (permissionRequest) {
            permissionLauncherForActivityResult.launch(Manifest.permission.CAMERA)
        }
    }
}

@Composable
fun SetupAskCameraApplicationSettingRequest(viewModel: QuestShadowViewModel) {
    val askApplicationSettingRequest by viewModel.collectAsState(QuestShadowState::askCameraApplicationSettingRequest)
    if (askApplicationSettingRequest) {
        val title = stringResource(R.string.camera_permission)
        val message = stringResource(R.string.quest_shadow_plz_open_camera_permission)
        val openButtonText = stringResource(R.string.open)
        val cancelButtonText = stringResource(R.string.cancel)

        // The confirm slot carries the Cancel label and calls consumeAskPermissionRequest. The
        // dismiss slot carries the Open label and calls openStoryApplicationPermissionSettingPage.
        StoryAlertDialog(
            title = title,
            message = message,
            confirmButtonText = cancelButtonText,
            onConfirmButtonClick = viewModel::consumeAskPermissionRequest,
            dismissButtonText = openButtonText,
            onDismiss = viewModel::openStoryApplicationPermissionSettingPage
        )
    }
}

@Composable
fun SetupAskStorageApplicationSettingRequest(viewModel: QuestShadowViewModel) {
    // Only the title and message differ from the camera version; the button wiring matches.
    val askApplicationSettingRequest by viewModel.collectAsState(QuestShadowState::askStorageApplicationSettingRequest)
    if (askApplicationSettingRequest) {
        val message = stringResource(R.string.plz_allow_storage_permission)
        val title = stringResource(R.string.storage_permission)
        val openButtonText = stringResource(R.string.open)
        val cancelButtonText = stringResource(R.string.cancel)

        StoryAlertDialog(
            title = title,
            message = message,
            confirmButtonText = cancelButtonText,
            onConfirmButtonClick = viewModel::consumeAskPermissionRequest,
            dismissButtonText = openButtonText,
            onDismiss = viewModel::openStoryApplicationPermissionSettingPage
        )
    }
}

@Composable
fun SetupAskStoragePermissionRequest(viewModel: QuestShadowViewModel) {
    val askStoragePermissionRequest by viewModel.collectAsState(QuestShadowState::askStoragePermissionRequest)
    // Mirrors the camera permission setup, but the result callback calls
    // consumeAskStoragePermissionRequest.
    val permissionLauncherForActivityResult =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
            Timber.d("isGranted: $it")
            viewModel.consumeAskStoragePermissionRequest()
        }

    LaunchedEffect(key1 = askStoragePermissionRequest) {
        if (askStoragePermissionRequest) {
            // Requests WRITE_EXTERNAL_STORAGE from an effect each time askStoragePermissionRequest
            // becomes true.
            permissionLauncherForActivityResult.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}

@Composable
fun SetupQuestShadowItem(viewModel: QuestShadowViewModel) {
    val uiState by viewModel.collectAsState(QuestShadowState::questShadowUiState)
    val selectedQuestShadowItem by viewModel.collectAsState(QuestShadowState::selectedQuestShadowItemRequest)
    val bottomSheetState: SheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The selection drives the sheet animation. A non-null item calls show() and null calls
    // hide(). When the selection becomes null, the ModalBottomSheet below also leaves composition
    // on the same pass.
    LaunchedEffect(selectedQuestShadowItem) {
        if (selectedQuestShadowItem != null) {
            bottomSheetState.show()
        } else {
            bottomSheetState.hide()
        }
    }
    if (selectedQuestShadowItem != null) {
        // The close icon, the scan screen's close button and dismissing the sheet all call
        // onCloseQuestShadowItemDialog.
        ModalBottomSheet(
            onDismissRequest = viewModel::onCloseQuestShadowItemDialog,
            sheetState = bottomSheetState,
            sheetMaxWidth = Int.MAX_VALUE.dp,
            containerColor = Color(uiState.backgroundColor),
        ) {
            // Sheet content
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                // The selected value is passed straight to QuestShadowScanScreen as
                // questShadowItem. The !! relies on the non-null check that encloses this block.
                val itemIndex = selectedQuestShadowItem!!
                Image(
                    painter = painterResource(R.drawable.ic_svg_white_close),
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .size(40.dp)
                        .align(Alignment.End)
                        .clickable { viewModel.onCloseQuestShadowItemDialog() },
                    contentDescription = null
                )
                StoryVerticalPaddingSpacer(paddingValue = 20.dp)
                // Unlike the coloring sheet, the width here is capped at a fixed 400dp. A scan
                // result from onBarcodeScanned is forwarded to onDetectBarcode.
                QuestShadowScanScreen(
                    modifier = Modifier
                        .widthIn(max = 400.dp)
                        .align(Alignment.CenterHorizontally),
                    buttonColor = Color(uiState.buttonColor),
                    backgroundColor = Color(uiState.backgroundColor),
                    questShadowItem = itemIndex,
                    onCompleteClick = { viewModel.onCloseQuestShadowItemDialog() },
                    onBarcodeScanned = { viewModel.onDetectBarcode(it) }
                )
            }
        }
    }
}

@Composable
fun SetupLoadingProgress(viewModel: QuestShadowViewModel) {
    // A zIndex of 1 draws the progress overlay above siblings, which keep the default of 0.
    // isLoading is read on each recomposition.
    StoryLoadingProgress(
        visible = viewModel.collectAsState(QuestShadowState::isLoading).value,
        modifier = Modifier.zIndex(1f),
    )
}

@Composable
fun QuestShadowScreen(
    uiState: QuestShadowUiState,
    onBackPressed: () -> Unit = {},
    onShadowItemClick: (activity: Activity, item: QuestShadow.Item) -> Unit = { _, _ -> },
    onOriginalItemClick: (item: QuestShadow.Item) -> Unit = {},
    onColoringRewardClick: (activity: Activity) -> Unit,
    onStaffRewardClick: () -> Unit,
) {
    // The top bar and the container share uiState.backgroundColor. The outer Box scrolls
    // vertically, and the content inside applies the Scaffold padding so nothing sits under the
    // navigation bar.
    Scaffold(
        topBar = {
            StoryNavigationBar(
                title = uiState.title,
                backgroundColor = Color(uiState.backgroundColor),
                showShareButton = false,
                onBackPressed = onBackPressed
            )
        },
        containerColor = Color(uiState.backgroundColor)
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopStart
        ) {
            // The content is centred and capped at the theme's maximum width, so wide screens show
            // a centred column on the same background colour.
            QuestShadowContent(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(padding)
                    .widthIn(max = StoryTheme.defaultScreenMaxWidth)
                    .fillMaxSize()
                    .background(color = Color(uiState.backgroundColor)),
                uiState = uiState,
                onShadowItemClick = onShadowItemClick,
                onOriginalItemClick = onOriginalItemClick,
                onColoringRewardClick = onColoringRewardClick,
                onStaffRewardClick = onStaffRewardClick,
            )
        }
    }
}

@Composable
fun QuestShadowContent(
    modifier: Modifier = Modifier,
    uiState: QuestShadowUiState,
    onShadowItemClick: (activity: Activity, item: QuestShadow.Item) -> Unit = { _, _ -> },
    onOriginalItemClick: (item: QuestShadow.Item) -> Unit = {},
    onColoringRewardClick: (activity: Activity) -> Unit,
    onStaffRewardClick: () -> Unit,
) {
    // Sections are spaced 20dp apart and centred horizontally. The 20dp horizontal padding is
    // applied after the background, so the background fills the padding too.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = Color(uiState.backgroundColor))
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The banner and the introduction are each drawn only when their field is non-null. The
        // announcement row is always composed and checks its own fields.
        if (uiState.bannerImagePath != null) {
            AsyncImage(
                model = uiState.bannerImagePath,
                contentDescription = null,
            )
        }
        if (uiState.introduction != null) {
            StoryText(
                modifier = Modifier
                    .background(
                        colorResource(R.color.white).copy(alpha = 0.8f),
                        shape = RoundedCornerShape(32.dp)
                    )
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .fillMaxWidth(),
                text = uiState.introduction,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
        }
        QuestShadowAnnouncement(
            imageUrl = uiState.announcementImagePath,
            title = uiState.announcementTitle,
        )

        if (uiState.isShowColoringReward) {
            // The activity is read once during composition and captured by the click lambda, so
            // onColoringRewardClick receives the hosting activity.
            val activity = LocalActivity.current as Activity
            StoryButton(
                text = uiState.coloringRewardButtonTitle,
                backgroundColor = Color(uiState.buttonColor),
                shape = CircleShape,
                onClick = { onColoringRewardClick(activity) },
                enabled = true,
            )
        }

        QuestShadowItems(
            uiState = uiState.questShadowItemList,
            onShadowItemClick = onShadowItemClick,
            onOriginalItemClick = onOriginalItemClick
        )

        // Each entry in noteUiState is drawn as its own block: an optional title followed by
        // bullet lines.
        uiState.noteUiState.forEach { note ->
            QuestShadowNotes(
                note = note
            )
        }

        // The staff reward button is outlined: transparent fill with a 1dp dark border and dark
        // text. This keeps it visually secondary to the coloring reward button.
        if (uiState.isShowStaffReward) {
            StoryButton(
                text = uiState.staffRewardButtonTitle,
                textColor = colorResource(R.color.black_3B3A3A),
                fontSize = 14.sp,
                backgroundColor = colorResource(R.color.transparent),
                borderWidth = 1.dp,
                borderColor = colorResource(R.color.black_3B3A3A),
                shape = CircleShape,
                onClick = onStaffRewardClick
            )
        }

        // The trailing spacer uses the theme's upgrade padding, which leaves room at the bottom of
        // the scrolled content.
        StoryVerticalPaddingSpacer(StoryTheme.defaultUpgradeVipPadding)
    }
}

@Composable
fun QuestShadowAnnouncement(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    title: String?
) {
    // The icon and title sit side by side with 8dp between them, aligned to the top. When both are
    // null or empty, the row is still laid out but stays empty.
    Row(
        modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        if (!imageUrl.isNullOrEmpty()) {
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.size(40.dp),
            )
        }
        if (!title.isNullOrEmpty()) {
            StoryText(
                text = title,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

@Composable
fun QuestShadowItems(
    modifier: Modifier = Modifier,
    uiState: QuestShadowUiState.ItemListUiState,
    onShadowItemClick: (activity: Activity, item: QuestShadow.Item) -> Unit = { _, _ -> },
    onOriginalItemClick: (item: QuestShadow.Item) -> Unit = {}
) {
    // The card is white at 80% alpha with 32dp corners and 32dp inner padding. Its title and items
    // are spaced 40dp apart.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                colorResource(R.color.white).copy(alpha = 0.8f),
                shape = RoundedCornerShape(32.dp)
            )
            .padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(40.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (!uiState.title.isNullOrEmpty()) {
            StoryText(
                text = uiState.title,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
        }
        // A completed item shows its original image with a play button, and a click sends
        // onOriginalItemClick. Any other item shows its shadow image with a scan icon, and a click
        // sends onShadowItemClick along with the hosting activity.
        uiState.items.forEach { item ->
            if (item.isCompleted) {
                QuestShadowItemOriginalStatus(
                    modifier = Modifier.clickable { onOriginalItemClick(item.questItem) },
                    canvasImageBitmapUrl = item.questItem.originalImagePath,
                    isPlayingSound = item.isPlaying,
                )
            } else {
                val activity = LocalActivity.current as Activity
                QuestShadowItemShadowStatus(
                    modifier = Modifier.clickable {
                        onShadowItemClick(activity, item.questItem)
                    },
                    canvasImageBitmapUrl = item.questItem.shadowImagePath,
                )
            }
        }
    }
}

@Composable
fun QuestShadowNotes(
    note: QuestShadow.Note = QuestShadow.Note()
) {
    // The title is drawn only when it is non-empty. An empty items list gives a column with at
    // most a title.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (!note.title.isNullOrEmpty()) {
            StoryText(
                text = note.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                color = colorResource(R.color.black_3B3A3A)
            )
        }
        note.items.forEach {
            StoryBullet(
                text = it,
                fontSize = 16.sp,
                textColor = colorResource(R.color.black_3B3A3A)
            )
        }
    }
}

@Composable
fun QuestShadowItemShadowStatus(
    modifier: Modifier = Modifier,
    canvasImageBitmapUrl: String? = "https://encrypted-tbn2.gstatic.com/images?q=tbn:ANd9GcQVaehoSsGCP3m5rTx84ZX277oI98n2rTY8OzaScvAEa59rK8DsXRqG5-KvpEy7Or0wDbAis-op69uUeOolJgieCpgOxDc1Whr_KNr5a7s"
) {
    // Wide screens get a 240dp image height and a 60dp scan icon. Other screens get 160dp and
    // 48dp.
    val screenWidthType = getScreenWidthType()

    Box(
        modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // FillHeight scales the image to the fixed height, so its width follows the image's aspect
        // ratio.
        AsyncImage(
            model = canvasImageBitmapUrl,
            contentDescription = null,
            modifier = Modifier
                .height(if (screenWidthType.isWide()) 240.dp else 160.dp),
            contentScale = ContentScale.FillHeight
        )
        // The scan icon is centred over the shadow image by aligning it inside the Box.
        Image(
            painter = painterResource(R.drawable.ic_quest_shadow_scan),
            modifier = Modifier
                .size(if (screenWidthType.isWide()) 60.dp else 48.dp)
                .align(Alignment.Center),
            contentDescription = null
        )
    }
}

@Composable
fun QuestShadowItemOriginalStatus(
    modifier: Modifier = Modifier,
    canvasImageBitmapUrl: String? = "",
    isPlayingSound: Boolean = false,
) {
    // This uses the same wide and narrow image heights as the shadow status, so completed and open
    // items line up.
    val screenWidthType = getScreenWidthType()

    Box(
        modifier,
        contentAlignment = Alignment.TopStart
    ) {
        AsyncImage(
            model = canvasImageBitmapUrl,
            contentDescription = null,
            modifier = Modifier
                .height(if (screenWidthType.isWide()) 240.dp else 160.dp),
            contentScale = ContentScale.FillHeight
        )
        // The play button's top padding is 20dp less than the image height: 220 against 240, or
        // 140 against 160. With TopCenter alignment, the button's top edge sits 20dp above the
        // image's bottom edge, centred horizontally.
        StoryPlayButton(
            modifier = Modifier
                .padding(top = if (screenWidthType.isWide()) 220.dp else 140.dp)
                .align(Alignment.TopCenter),
            isPlaying = isPlayingSound,
        )
    }
}
