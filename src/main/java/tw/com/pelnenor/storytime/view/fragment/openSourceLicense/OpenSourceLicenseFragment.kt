/*
 * Open source licences page of the member tab: the third-party libraries bundled in the app, each
 * with the name of its licence.
 */
package tw.com.pelnenor.storytime.view.fragment.openSourceLicense

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.compose.widget.StoryNavigationBar
import tw.com.pelnenor.storytime.view.compose.widget.StoryText
import tw.com.pelnenor.storytime.view.fragment.BaseFragment

/**
 * Reads no view model or network state: the whole page is composed from the fixed LIBRARIES list,
 * so the content changes only by editing that list.
 */
class OpenSourceLicenseFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties the composition to the fragment's view lifecycle rather than to the ComposeView's
        // window attachment, so it is disposed with the view and rebuilt by the next onCreateView.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            Column {
                // navigateUp is handed over as a function reference, so the bar calls the
                // fragment's own up navigation when its back control is pressed.
                StoryNavigationBar(title = stringResource(R.string.open_source_license), onBackPressed = ::navigateUp)
                HorizontalDivider()
                LazyColumn {
                    // Each Pair is destructured into library name and licence text. No keys are
                    // given, so rows are identified by position, which holds because LIBRARIES is
                    // an immutable list built once.
                    items(LIBRARIES) { (library, license) ->
                        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 25.dp, vertical = 12.dp)) {
                            StoryText(text = library, fontSize = 16.sp)
                            StoryText(text = license)
                        }
                        // A divider follows every row, the last one included, so the list ends on
                        // a line.
                        HorizontalDivider()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Shared by most entries so the licence is spelled one way everywhere; entries with
         * another or a mixed licence give their own text inline.
         */
        private const val APACHE_2 = "Apache License 2.0"

        /** Bundled library and its licence. */
        private val LIBRARIES = listOf(
            "Android Jetpack (AndroidX, Jetpack Compose, Media3, CameraX)" to APACHE_2,
            "Material Components for Android" to APACHE_2,
            "Kotlin, kotlinx.coroutines" to APACHE_2,
            "Dagger, Hilt" to APACHE_2,
            "Mavericks" to APACHE_2,
            "Lottie" to APACHE_2,
            "Retrofit" to APACHE_2,
            "OkHttp" to APACHE_2,
            "Gson" to APACHE_2,
            "RxJava" to APACHE_2,
            "Timber" to APACHE_2,
            "SQLDelight" to APACHE_2,
            "Coil" to APACHE_2,
            "Landscapist" to APACHE_2,
            "Glide" to "BSD, part MIT and Apache License 2.0",
            "Volley" to APACHE_2,
            "Shimmer for Android" to "BSD License",
            "Compose Shimmer" to APACHE_2,
            "ThreeTen Backport" to "BSD 3-Clause License",
            "ThreeTenABP" to APACHE_2,
        )
    }
}
