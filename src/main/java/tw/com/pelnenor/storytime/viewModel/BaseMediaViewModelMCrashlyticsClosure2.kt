/*
 * Supplies Crashlytics on demand: each invocation fetches the default instance through
 * getInstance.
 */
package tw.com.pelnenor.storytime.viewModel

import com.google.firebase.crashlytics.FirebaseCrashlytics

internal object BaseMediaViewModelMCrashlyticsClosure2 : () -> FirebaseCrashlytics {
    override operator fun invoke(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
}
