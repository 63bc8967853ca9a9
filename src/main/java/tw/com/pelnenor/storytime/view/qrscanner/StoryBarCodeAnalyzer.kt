/*
 * Feeds CameraX analysis frames to an ML Kit barcode scanner and passes any non-empty result list
 * to the onBarcodeDetected callback.
 */
package tw.com.pelnenor.storytime.view.qrscanner

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import timber.log.Timber

class StoryBarCodeAnalyzer(
    private val onBarcodeDetected: (barcodes: List<Barcode>) -> Unit,
) : ImageAnalysis.Analyzer {

    private val scanner: BarcodeScanner = BarcodeScanning.getClient()

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        // A frame with no underlying image is closed at once and skipped.
        val mediaImage = imageProxy.image ?: run {
            imageProxy.close()
            return
        }
        scanner.process(
            InputImage.fromMediaImage(
                /* mediaImage = */ mediaImage,
                /* rotationDegrees = */ imageProxy.imageInfo.rotationDegrees
            )
        ).addOnSuccessListener {
            // Frames with no barcode trigger no callback, so it runs once for each frame in which
            // codes are found.
            if (it.isNotEmpty()) {
                onBarcodeDetected(it)
            }
        }.addOnFailureListener {
            Timber.e("BarCodeAnalyzer Barcode scanning failed: ${it.message}", it)
        }.addOnCompleteListener {
            // Runs after either success or failure, so every processed frame is closed once and
            // CameraX can deliver the next one.
            imageProxy.close()
        }
    }
}
