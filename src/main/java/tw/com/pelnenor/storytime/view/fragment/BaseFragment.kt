/*
 * Gives Compose screens the same initController, initData and initView order after onViewCreated,
 * and a chain that sends UI updates up. UpdateUi calls updateUi, whose default calls onDataUpdate,
 * which passes the code and data to the activity if it implements IUpdateUi. Subclasses override
 * updateUi to handle reasons themselves.
 */
package tw.com.pelnenor.storytime.view.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import java.lang.reflect.ParameterizedType
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

/**
 * Base of the Compose screens. Requests a screen does not handle itself go through onDataUpdate
 * to the hosting activity.
 */
abstract class BaseFragment : Fragment(), IUpdateUi {

    open fun initView() {}

    open fun initData() {}

    open fun initController() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initController()
        initData()
        initView()
    }

    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        updateUi(updateUiReason, data)
    }

    open fun updateUi(updateUiReason: Int, data: Any?) {
        onDataUpdate(updateUiReason, data)
    }

    fun onDataUpdate(requestCode: Int, data: Any?) {
        onDataUpdate(requestCode, 0, data, null)
    }

    open fun onDataUpdate(requestCode: Int, requestID: Int, data: Any?, message: String?) {
        (activity as? IUpdateUi)?.UpdateUi(requestCode, data)
    }

    fun navigateUp() {
        // Going through the dispatcher lets registered back callbacks run before the activity's
        // default handling.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * The Mavericks view model of the given class kept for this fragment under the given key.
     */
    fun <VM : MavericksViewModel<S>, S : MavericksState> getFragmentViewModel(viewModelClass: Class<VM>, key: String): VM {
        // Reads S from the view model's direct superclass, so FooViewModel :
        // MavericksViewModel<FooState> gives FooState; a class whose direct superclass is not
        // parameterized fails the cast.
        @Suppress("UNCHECKED_CAST")
        val stateClass = (viewModelClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<S>
        @Suppress("DEPRECATION")
        val viewModelContext = FragmentViewModelContext(requireActivity(), arguments?.get(Mavericks.KEY_ARG), this)
        return MavericksViewModelProvider.get(viewModelClass, stateClass, viewModelContext, key)
    }
}
