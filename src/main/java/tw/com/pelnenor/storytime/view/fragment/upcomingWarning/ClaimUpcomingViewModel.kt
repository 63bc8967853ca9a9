/*
 * Drives the claim-upcoming page. On creation it logs a screen view, sets the title and the
 * loading flag, and then fetches remote config. A successful fetch parses a JSON string array into
 * the warning list. A failed or cancelled fetch appends a retry error instead, and either outcome
 * clears the loading flag. The view calls consumeErrors once it has shown an error, and Hilt
 * builds the ViewModel through the assisted Factory that the companion passes to Mavericks.
 */
package tw.com.pelnenor.storytime.view.fragment.upcomingWarning

import android.content.Context
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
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

class ClaimUpcomingViewModel @AssistedInject constructor(
    @Assisted initialState: ClaimUpcomingState,
    @ApplicationContext private val context: Context,
    private val gson: Gson,
    logService: LogService,
    private val remoteConfigHelper: RemoteConfigHelper
) : BaseMvRxViewModel<ClaimUpcomingState>(initialState) {
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<ClaimUpcomingViewModel, ClaimUpcomingState>

    /**
     * Runs once at construction; initState is queued before getWarning, so the title and loading
     * flag are set before any fetch result clears the flag.
     */
    init {
        logService.screenView("上架預告說明頁")
        initState()
        getWarning()
    }

    private fun initState() {
        setState {
            val pageTitle = context.getString(R.string.claim_upcoming_page_title)

            copy(
                isLoading = true,
                pageTitle = pageTitle
            )
        }
    }

    private fun getWarning() {
        fun action() {
            val json = remoteConfigHelper.get(RemoteConfigKeys.WARNING_CLAIM_UPCOMING)
            // The config value must be a JSON array of strings; for example ["a","b"] becomes
            // warning = [a, b].
            val warning = gson.fromJson(json, Array<String>::class.java)?.toList().orEmpty()

            setState {
                copy(
                    isLoading = false,
                    warning = warning
                )
            }
        }

        // Failure and cancellation take the same path, so the page shows the same retry error in
        // both cases.
        remoteConfigHelper.fetch(object : RemoteConfigHelper.Callback {
            override fun onSuccess() {
                action()
            }

            override fun onFailure(e: Exception) {
                fetchWarningFailed()
            }

            override fun onCancel() {
                fetchWarningFailed()
            }
        })
    }

    private fun fetchWarningFailed() {
        withState {
            // Copies the current list and appends one new error, so each failed fetch adds another
            // entry instead of replacing earlier ones.
            val errors = it.errors.toMutableList().apply {
                val message = context.getString(R.string.error_system)
                val buttonString = context.getString(R.string.error_retry)

                val error = ErrorMessageRequest(
                    message = message,
                    title = buttonString
                )

                add(error)
            }

            setState {
                copy(
                    isLoading = false,
                    errors = errors
                )
            }
        }
    }

    /**
     * Keeps every error not equal to the given one, so a shown error is dropped while any others
     * stay queued.
     */
    fun consumeErrors(error: ErrorMessageRequest) {
        withState {
            val errors = it.errors
                .filter { request ->
                    request != error
                }

            setState {
                copy(
                    errors = errors
                )
            }
        }
    }

    companion object : MavericksViewModelFactory<ClaimUpcomingViewModel, ClaimUpcomingState> by HiltMavericksViewModelFactory(ClaimUpcomingViewModel::class.java)
}
