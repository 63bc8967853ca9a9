/*
 * Shows a quest campaign as a RecyclerView of layouts built by CustomLayoutAdapter, driven by
 * QuestCampaignViewModel. initView wires up the list and starts collecting the view model's state
 * flow for the life of the view. Each emission calls invalidate, which copies the loading flag,
 * background colour, title and layouts into the views, and turns a pending alert or the first
 * queued error into a one-shot dialog. onResume asks the view model to refresh the quest progress.
 * Taps on layout items either redirect through onDataUpdate or, for the quest's own buttons,
 * trigger check-in or completion.
 */
package tw.com.pelnenor.storytime.view.fragment.questCampaign

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.withState
import kotlinx.coroutines.launch
import dagger.hilt.android.AndroidEntryPoint
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.databinding.FragmentQuestCampaignBinding
import tw.com.pelnenor.storytime.presenter.Presenter
import tw.com.pelnenor.storytime.tracking.helper.LogServiceHelper
import tw.com.pelnenor.storytime.util.FragmentViewBindingDelegate
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutAdapter
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject
import tw.com.pelnenor.storytime.view.fragment.AppBaseFragment

/**
 * Quest campaign page: the quest's layouts (progress, buttons, cards) on its background colour,
 * refreshed with the listening progress recorded on this device each time the page shows.
 */
@AndroidEntryPoint(AppBaseFragment::class)
class QuestCampaignFragment : Hilt_QuestCampaignFragment<Presenter>(), MavericksView, View.OnClickListener {

    private val binding by FragmentViewBindingDelegate(FragmentQuestCampaignBinding::class.java, this)

    // Mavericks 3.0.1's lifecycle-aware subscription (fragmentViewModel) fails on kotlinx.coroutines 1.7+
    // ("Flow invariant is violated"): the page follows the view model's state itself
    private val viewModel: QuestCampaignViewModel by lazy {
        // Built by hand from the fragment's arguments under Mavericks.KEY_ARG, keyed by the view
        // model's class name. Because it is lazy it is created on first use, and requireActivity()
        // means that first use must come after the fragment is attached.
        MavericksViewModelProvider.get(QuestCampaignViewModel::class.java, QuestCampaignState::class.java,
            FragmentViewModelContext(requireActivity(), arguments?.get(Mavericks.KEY_ARG), this), QuestCampaignViewModel::class.java.name)
    }

    private val customLayoutAdapter by lazy {
        // The screen name comes from this class's simple name, and the two function references
        // send item taps back to redirect and onEventButton.
        CustomLayoutAdapter(LogServiceHelper.formatScreenName(QuestCampaignFragment::class.java.simpleName), ::redirect, ::onEventButton)
    }

    override fun getLayout(): Int = R.layout.fragment_quest_campaign

    override fun initController() {
    }

    override fun initView() {
        initToolbar(0, false, true, true, false, false, false, false, false, false, null, this)
        binding.rvUiList.layoutManager = LinearLayoutManager(context)
        binding.rvUiList.adapter = customLayoutAdapter
        // Collecting in viewLifecycleOwner's scope stops when the view is destroyed, so binding is
        // never touched afterwards. Each new state redraws the whole page through invalidate.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.stateFlow.collect { invalidate() } }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another page, so progress made while away
        // is fetched again.
        viewModel.fetchQuestUpdateProgress()
    }

    override fun invalidate() {
        // Reads the current state synchronously instead of using the emitted value, so invalidate
        // also works when it is called outside the collector.
        val state = withState(viewModel) { it }
        binding.pbLoading.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        // rawBackgroundColor is used as a colour int, not as a resource id.
        binding.csRoot.setBackgroundColor(state.rawBackgroundColor)
        binding.viewToolbar.textTitle.text = state.rawPageTitle
        // The title is set on the adapter before refreshList, so the adapter already holds the new
        // title when it receives the layouts.
        customLayoutAdapter.mPageTitle = state.rawPageTitle
        customLayoutAdapter.refreshList(state.rawLayouts)
        // Each alert and error is shown once: it leaves the state as soon as its dialog opens.
        state.apiStateDialog?.let { alert ->
            viewModel.consumeAlert()
            // The message text wins and the string resource is the fallback. If both are null,
            // showDialog draws nothing, but the alert has already been consumed.
            showDialog(alert.message ?: alert.resMessage?.let { getString(it) }, alert.isPopFragment)
        }
        // Only the first error is handled per call. Consuming it changes the state, which emits
        // again and so brings the next error here.
        state.errors.firstOrNull()?.let { error ->
            viewModel.consumeError(error)
            showDialog(error.message, error.popupCurrentPage)
        }
    }

    private fun showDialog(message: String?, popPage: Boolean) {
        // A null message means no dialog, and then popPage is never acted on.
        message ?: return
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.confirm) { dialog, _ ->
                dialog.dismiss()
                // Popping waits for the user to confirm, so the page stays visible behind the
                // dialog until then.
                if (popPage) onBackPressed()
            }
            .show()
    }

    private fun redirect(type: String?, target: String?, title: String?) {
        viewModel.logEventButton(type, title)
        // The title is used only for logging; type and target travel on in a bundle under the keys
        // "type" and "target".
        onDataUpdate(583, 0, bundleOf("type" to type, "target" to target), null)
    }

    /** The quest's own buttons: join (check in) and complete. */
    private fun onEventButton(type: CustomLayoutObject.EventButtonType, title: String?) {
        viewModel.logEventButton(type.value, title)
        // Every other button type is logged above but triggers nothing else.
        when (type) {
            CustomLayoutObject.EventButtonType.CHECKIN -> viewModel.fetchQuestCheckin()
            CustomLayoutObject.EventButtonType.COMPLETE -> viewModel.fetchQuestComplete()
            else -> {}
        }
    }

    override fun onClick(view: View?) {
        // Only the back image is handled; clicks from any other view are ignored.
        if (view?.id == R.id.img_back) onBackPressed()
    }

    override fun UpdateUi(updateUiReason: Int, data: Any?) {
    }
}
