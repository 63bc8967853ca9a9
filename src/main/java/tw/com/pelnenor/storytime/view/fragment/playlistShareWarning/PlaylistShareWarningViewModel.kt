/*
 * Fills the playlist share warning screen from a remote config value. On creation it logs a screen
 * view, marks the state as loading with the page title, then starts a remote config fetch. A
 * successful fetch parses the stored JSON string array into warning lines and clears loading. A
 * failure or cancellation instead appends a retryable system error, which stays in state until
 * consumeErrors removes it.
 */
package tw.com.pelnenor.storytime.view.fragment.playlistShareWarning

import android.content.Context
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.google.gson.Gson
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.remoteConfig.RemoteConfigHelper
import tw.com.pelnenor.storytime.util.remoteConfig.RemoteConfigKeys
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest

class PlaylistShareWarningViewModel @AssistedInject constructor(
    @Assisted initialState: PlaylistShareWarningState,
    @ApplicationContext private val context: Context,
    private val gson: Gson,
    logService: LogService,
    private val remoteConfigHelper: RemoteConfigHelper,
) :
    BaseMvRxViewModel<PlaylistShareWarningState>(initialState) {
    /**
     * Assisted factory that Hilt uses to build the view model with an initial state supplied at
     * runtime.
     */
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<PlaylistShareWarningViewModel, PlaylistShareWarningState>

    /**
     * Lets Mavericks create this view model through Hilt injection.
     */
    companion object : MavericksViewModelFactory<PlaylistShareWarningViewModel, PlaylistShareWarningState> by HiltMavericksViewModelFactory(PlaylistShareWarningViewModel::class.java)

    /**
     * initState is called before getWarning, so loading and the title are queued before any fetch
     * result can clear loading.
     */
    init {
        logService.screenView("播放清單隱私說明頁")
        initState()
        getWarning()
    }

    private fun initState() {
        setState {
            copy(
                isLoading = true,
                pageTitle = context.getString(R.string.user_playlist_share_warning_page_title),
            )
        }
    }

    private fun getWarning() {
        remoteConfigHelper.fetch(object : RemoteConfigHelper.Callback {
            override fun onSuccess() {
                val warningJson =
                    remoteConfigHelper.get(RemoteConfigKeys.WARNING_USER_PLAYLIST_SHARE)

                // Expects a JSON array of strings; for example ["a","b"] becomes the two warning
                // lines "a" and "b".
                val warning =
                    gson.fromJson(warningJson, Array<String>::class.java)
                        ?.toList().orEmpty()

                setState {
                    copy(
                        isLoading = false,
                        warning = warning,
                    )
                }


            }

            override fun onFailure(exception: Exception) {
                fetchWarningFailed()
            }

            override fun onCancel() {
                fetchWarningFailed()
            }

        })
    }

    /**
     * Failure and cancel share this path, and each call appends another error, so repeated
     * failures leave several entries.
     */
    private fun fetchWarningFailed() {
        withState { state ->
            val updatedErrors = state.errors + ErrorMessageRequest(
                title = context.getString(R.string.error_system),
                message = context.getString(R.string.error_retry),
            )

            // Loading is cleared here too, so the screen leaves its loading state even when no
            // warning arrived.
            setState {
                copy(
                    isLoading = false,
                    errors = updatedErrors,
                )
            }
        }
    }

    /**
     * Keeps only the errors not equal to the given one, so every matching entry, duplicates
     * included, is removed at once.
     */
    fun consumeErrors(error: ErrorMessageRequest) {
        withState { state ->
            setState {
                copy(
                    errors = state.errors.filter {
                        it != error
                    },
                )
            }
        }
    }

}
