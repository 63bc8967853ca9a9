/*
 * Camera preview that runs ML Kit barcode scanning (StoryBarCodeAnalyzer) on each frame the back
 * camera gives and reports the barcodes of each frame that has any through onBarcodeScan.
 */
package tw.com.pelnenor.storytime.view.compose.widget

import androidx.camera.core.CameraSelector
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.mlkit.vision.barcode.common.Barcode
import tw.com.pelnenor.storytime.view.qrscanner.StoryBarCodeAnalyzer

@Composable
fun StoryBarcodeScanner(
    modifier: Modifier = Modifier,
    onBarcodeScan: (List<Barcode>) -> Unit = {}
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // rememberUpdatedState lets the analyzer, which is built once inside remember, call the latest
    // onBarcodeScan from each recomposition. Without it, the first lambda passed in would stay
    // captured for the controller's whole life.
    val currentOnBarcodeScan by rememberUpdatedState(onBarcodeScan)
    val cameraController = remember {
        LifecycleCameraController(context).apply {
            cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            // The analyzer runs on the main executor, so the analyzer's work starts on the main
            // thread for each frame. A new onBarcodeScan reaches it through currentOnBarcodeScan
            // without rebuilding the controller.
            setImageAnalysisAnalyzer(ContextCompat.getMainExecutor(context), StoryBarCodeAnalyzer { currentOnBarcodeScan(it) })
        }
    }
    // The effect is keyed on lifecycleOwner. If the owner changes, onDispose unbinds the old
    // binding before the controller binds to the new owner, and leaving the composition also
    // unbinds the camera.
    DisposableEffect(lifecycleOwner) {
        cameraController.bindToLifecycle(lifecycleOwner)
        onDispose {
            cameraController.unbind()
        }
    }
    // The factory runs once and attaches the remembered controller to the PreviewView. The same
    // controller then drives both the preview shown here and the image analysis.
    AndroidView(
        modifier = modifier,
        factory = { PreviewView(it).apply { controller = cameraController } }
    )
}
