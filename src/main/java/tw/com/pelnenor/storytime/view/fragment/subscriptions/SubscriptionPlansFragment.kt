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

@AndroidEntryPoint(BaseFragment::class)
class SubscriptionPlansFragment : Hilt_SubscriptionPlansFragment(), IUpdateUi {
  override fun initView() {}

  override fun initData() {}

  override fun initController() {}

  // Reason 500 closes this page; every other reason is passed on to the base class
  override fun UpdateUi(updateUiReason: Int, data: Any?) {
    when (updateUiReason) {
      500 -> requireActivity().onBackPressed()
      else -> {
        super.onDataUpdate(updateUiReason, 0, data, null)
      }
    }
  }

  override fun onResume() {
    super.onResume()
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
      startAnimation(
        AnimationUtils.loadAnimation(this.context, R.anim.anim_in)
      )
      setViewCompositionStrategy(
        ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
      )
      setContent {
        SubscriptionPlansFragmentOnCreateViewClosure1x1(this@SubscriptionPlansFragment)
      }
    }
  }

  override fun onDestroyView() {
    view?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_out))
    super.onDestroyView()
  }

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
          if (error.popupCurrentPage) requireActivity().onBackPressed()
        }
      )
    }
  }

  @Composable
  fun SetupPlayStoreBilling(viewModel: SubscriptionPlansViewModel) {
    val isShowPlayStoreBillingRequest by viewModel.collectAsState(SubscriptionState::isShowPlayStoreBilling)
    LaunchedEffect(isShowPlayStoreBillingRequest) {
      if (isShowPlayStoreBillingRequest) {
        viewModel.consumeShowPlayStoreBillingRequest()
        viewModel.startPurchaseFlow(requireActivity())
      }
    }
  }

  @Composable
  fun SetupUpdateUiListener(viewModel: SubscriptionPlansViewModel) {
    val updateUiRequest by viewModel.collectAsState(SubscriptionState::updateUiRequest)
    LaunchedEffect(updateUiRequest) {
      if (updateUiRequest.isNotEmpty()) {
        val request = updateUiRequest.first()
        UpdateUi(request.reason, data = request.data)
        viewModel.consumeUpdateUiRequest(request)
      }
    }
  }
}
