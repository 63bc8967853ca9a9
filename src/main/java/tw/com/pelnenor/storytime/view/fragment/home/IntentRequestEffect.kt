/*
 * Starts a pending Intent from the given context, then has the view model consume it; a null value
 * skips both calls.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.State

suspend fun intentRequestEffect(
    context: Context,
    viewModel: HomeViewModel,
    intentRequest: State<Intent?>
) {
    intentRequest.value?.let {
        context.startActivity(it)
        viewModel.consumeIntentRequest()
    }
}
