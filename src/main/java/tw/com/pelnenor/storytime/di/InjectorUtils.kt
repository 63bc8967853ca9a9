/*
 * Builds ViewModel factories for screens. Each call returns a new factory that carries the given
 * IUpdateUi callback, plus a Context for the profile screen.
 */
package tw.com.pelnenor.storytime.di

import android.content.Context
import tw.com.pelnenor.storytime.viewModel.LoginViewModel
import tw.com.pelnenor.storytime.viewModel.SnsCompleteProfileViewModel
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

/**
 * Static methods used to inject classes needed for various Activities and Fragments.
 */
object InjectorUtils {

    /**
     * Creates a new factory on every call, so no state is shared between screens.
     */
    fun provideLoginViewModel(updateUi: IUpdateUi): LoginViewModel.Factory {
        return LoginViewModel.Factory(updateUi)
    }

    fun provideSnsCompleteProfileViewModel(context: Context, updateUi: IUpdateUi): SnsCompleteProfileViewModel.Factory {
        return SnsCompleteProfileViewModel.Factory(context, updateUi)
    }

}
