/*
 * Camera preview that runs ML Kit barcode scanning on each frame the back camera gives and reports
 * every frame's barcode list, empty or not, through onBarcodeScan.
 */
package tw.com.pelnenor.storytime.view.compose.widget

import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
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
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

@OptIn(ExperimentalGetImage::class)
@Composable
fun StoryBarcodeScanner(
    modifier: Modifier = Modifier,
    onBarcodeScan: (List<Barcode>) -> Unit = {}
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val currentOnBarcodeScan by rememberUpdatedState(onBarcodeScan)
    val scanner = remember { BarcodeScanning.getClient() }
    val cameraController = remember {
        LifecycleCameraController(context).apply {
            cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            setImageAnalysisAnalyzer(ContextCompat.getMainExecutor(context)) { imageProxy ->
                val mediaImage = imageProxy.image
                if (mediaImage == null) {
                    imageProxy.close()
                } else {
                    // The frame is released only once scanning has finished.
                    scanner.process(InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees))
                        .addOnSuccessListener { currentOnBarcodeScan(it) }
                        .addOnCompleteListener { imageProxy.close() }
                }
            }
        }
    }
    DisposableEffect(lifecycleOwner) {
        cameraController.bindToLifecycle(lifecycleOwner)
        onDispose {
            cameraController.unbind()
        }
    }
    DisposableEffect(scanner) {
        onDispose { scanner.close() }
    }
    AndroidView(
        modifier = modifier,
        factory = { PreviewView(it).apply { controller = cameraController } }
    )
}
