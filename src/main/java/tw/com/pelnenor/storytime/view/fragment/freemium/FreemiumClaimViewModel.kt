/*
 * Loads a list of claim strings from remote config and exposes them through FreemiumClaimState. On
 * creation it sets the page title and turns the loading flag on, then starts a fetch. A successful
 * fetch parses the configured JSON array into the claims list. A failure or cancellation appends a
 * retry error instead. Errors stay in state until the UI hands each one back through
 * consumeErrors, which removes it. Hilt builds instances through the assisted Factory and the
 * companion's Mavericks factory.
 */
package tw.com.pelnenor.storytime.view.fragment.freemium

import android.content.Context
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.google.gson.Gson
import com.google.gson.JsonParseException
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.remoteConfig.RemoteConfigHelper
import tw.com.pelnenor.storytime.util.remoteConfig.RemoteConfigKeys
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest

class FreemiumClaimViewModel @AssistedInject constructor(
    @Assisted initialState: FreemiumClaimState,
    @ApplicationContext private val context: Context,
    private val gson: Gson,
    logService: LogService,
    private val remoteConfigHelper: RemoteConfigHelper
) : BaseMvRxViewModel<FreemiumClaimState>(initialState = initialState) {
    
    /**
     * initState runs before getClaims so that isLoading is already true while the fetch is
     * pending; every callback path sets it back to false.
     */
    init {
        initState()
        getClaims()
    }
    

    private fun initState() {
        setState {
            copy(
                isLoading = true,
                pageTitle = context.getString(R.string.freemium_claim_page_title)
            )
        }
    }
    
    private fun getClaims() {
        remoteConfigHelper.let { remoteConfig ->
            remoteConfig.fetch(object : RemoteConfigHelper.Callback {
                override fun onSuccess() {
                    val jsonString = remoteConfig.get(RemoteConfigKeys.WARNING_CLAIM_FREEMIUM)
                    // The config value is read as a JSON array of strings, so ["a","b"] becomes
                    // the claims list [a, b].
                    val claims = try {
                        gson.fromJson(jsonString, Array<String>::class.java)?.toList()
                    } catch (e: JsonParseException) {
                        null
                    }
                    if (claims == null) {
                        fetchClaimsFailed()
                        return
                    }
                    
                    setState {
                        copy(
                            isLoading = false,
                            claims = claims
                        )
                    }
                    
                }
                
                override fun onFailure(exception: Exception) {
                    fetchClaimsFailed()
                }
                
                override fun onCancel() {
                    fetchClaimsFailed()
                }
            })
        }
    }
    
    private fun fetchClaimsFailed() {
        // The new error is appended to the current list, so earlier unconsumed errors are kept,
        // and two failed fetches queue two messages.
        withState { state ->
            val errorMessageRequest = ErrorMessageRequest(
                message = context.getString(R.string.error_system),
                title = context.getString(R.string.error_retry)
            )
            val errors =
                state.errors + errorMessageRequest
            
            setState {
                copy(
                    isLoading = false,
                    errors = errors
                )
            }
        }
    }
    
    /**
     * The list is filtered by equality, so every entry equal to the given error is removed at
     * once, not just the first match.
     */
    fun consumeErrors(error: ErrorMessageRequest) {
        withState { state ->
            setState {
                copy(
                    errors = state.errors.filter { it != error }
                )
            }
        }
    }
    
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<FreemiumClaimViewModel, FreemiumClaimState> {
        override fun create(initialState: FreemiumClaimState): FreemiumClaimViewModel
    }
    
    /**
     * The companion lets Mavericks create this view model through HiltMavericksViewModelFactory,
     * which builds it with the assisted Factory above.
     */
    companion object :
        MavericksViewModelFactory<FreemiumClaimViewModel, FreemiumClaimState> by HiltMavericksViewModelFactory(
            FreemiumClaimViewModel::class.java
        )
}
