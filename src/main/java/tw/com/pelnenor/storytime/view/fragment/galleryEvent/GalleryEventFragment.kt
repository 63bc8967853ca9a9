/*
 * Hosts a gallery event screen whose whole UI is Compose content in a ComposeView, built by
 * GalleryEventFragmentOnCreateViewClosure1x1 with this fragment passed in. The two click handlers
 * forward a bundle with type and target to the base class's onDataUpdate under code 583. The card
 * list handler also logs the click and adds a referral. The composable helpers read slices of a
 * GalleryEventViewModel's state: one shows a full-screen spinner while loading, and one shows a
 * dialog for the first pending error until it is consumed.
 */
package tw.com.pelnenor.storytime.view.fragment.galleryEvent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.core.os.bundleOf
import com.airbnb.mvrx.compose.collectAsState
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.extensions.toDp
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.tracking.helper.LogServiceHelper
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutAdapter
import tw.com.pelnenor.storytime.view.adapter.SpaceItemDecoration
import tw.com.pelnenor.storytime.view.fragment.BaseFragment
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class GalleryEventFragment : BaseFragment(), IUpdateUi {
    /**
     * Passed unchanged to card click logging; it stays null unless something assigns it.
     */
    internal var pageTitle : String? = null

    /**
     * Built on first access; the last argument is 10 run through toDp, and the other three are
     * zero.
     */
    internal val itemDecoration by lazy { SpaceItemDecoration(0, 0, 0, 10.toDp()) }
    /**
     * Item clicks in the adapter call back into redirectWithTypeAndTarget, so they take the same
     * onDataUpdate path as this fragment's own redirects.
     */
    internal val customLayoutAdapter by lazy {
        CustomLayoutAdapter(LogServiceHelper.formatScreenName(GalleryEventFragment::class.java.simpleName), ::redirectWithTypeAndTarget)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {

            // The composition is disposed when the view tree's lifecycle is destroyed, which also
            // runs the onDispose in SetupErrors and closes any open dialog.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                GalleryEventFragmentOnCreateViewClosure1x1(this@GalleryEventFragment)
            }
        }
    }

    /**
     * The lifecycle hooks are empty because all setup happens in the composed content.
     */
    override fun initData() {

    }

    override fun initView() {
    }

    override fun initController() {

    }

    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        super.UpdateUi(updateUiReason, data)
    }

    internal fun redirectWithTypeAndTarget(type: String?, target: String?, buttonName: String?) {
        Timber.d("redirectWithTypeAndTarget type: $type, target: $target")
        // A null type or target is still put into the bundle under its key, with a null value.
        super.onDataUpdate(
            583,
            0,
            bundleOf(
                "type" to type,
                "target" to target
            ),
            null
        )
    }

    internal fun onCardListClick(title: String, buttonName: String, type: String, target: String) {
        Timber.d("onCardListClick type: $type, target: $target")
        // The click is logged before the redirect; if simpleName is null, the screen name is built
        // from an empty string.
        LogService.instance.cardListClick(
            LogServiceHelper.formatScreenName(GalleryEventFragment::class.simpleName ?: ""),
            pageTitle,
            title,
            type,
            buttonName,
            target
        )
        // The bundle is the same as in redirectWithTypeAndTarget, plus a fixed referral of
        // "quests".
        super.onDataUpdate(
            583,
            0,
            bundleOf(
                "type" to type,
                "target" to target,
                "referral" to "quests"
            ),
            null
        )
    }

    @Composable
    internal fun SetupLoadingIndicator(model: GalleryEventViewModel) {
        // Only the isLoading slice is collected, so other state changes do not recompose this
        // indicator.
        val isLoading by model.collectAsState(GalleryEventState::isLoading)
        if (isLoading) {
            // Giving the box zIndex 1f draws it above siblings at the default zIndex 0, and it
            // fills the screen with a centred 100dp spinner.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(1f),
                contentAlignment = Alignment.TopStart
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(100.dp)
                        .align(Alignment.Center),
                )
            }
        }
    }

    @Composable
    internal fun SetupErrors(model: GalleryEventViewModel) {
        val errors by model.collectAsState(GalleryEventState::errors)
        // Only the head of the list is shown. The effect is keyed on that error, so when a
        // different error comes first, the old dialog is disposed and a new one is shown.
        errors.firstOrNull()?.let { error ->
            DisposableEffect(error) {
                val errorDialog = AlertDialog.Builder(requireContext())
                    .setMessage(error.message)
                    .setPositiveButton(R.string.confirm) { dialog, _ ->
                        model.consumeError(error)
                        dialog.dismiss()
                        // Back navigation happens only on confirm and only when the error asks for
                        // it; the cancel path never navigates.
                        if (error.popupCurrentPage) {
                            requireActivity().onBackPressed()
                        }
                    }
                    .setOnCancelListener { model.consumeError(error) }
                    .show()
                // This closes the dialog when the key changes or the composition leaves, so no
                // dialog outlives its error.
                onDispose { errorDialog.dismiss() }
            }
        }
    }

}
