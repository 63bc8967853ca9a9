/*
 * Feeds each camera frame, rotated by its reported degrees, to a fresh ML Kit barcode scanner and
 * reports every QR-format barcode to the callback along with the input image.
 */
package tw.com.pelnenor.storytime.view.qrscanner

import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class QRAnalyzer(private val qrCode: (Barcode, InputImage) -> Unit) : ImageAnalysis.Analyzer {

    @OptIn(ExperimentalGetImage::class)
    override fun analyze(imageProxy: ImageProxy) {
        // Frames without an underlying image are closed and skipped, since an unclosed proxy holds
        // back delivery of later frames.
        val mediaImage = imageProxy.image ?: run {
            imageProxy.close()
            return
        }
        val rotationDegrees = imageProxy.imageInfo.rotationDegrees
        val image = InputImage.fromMediaImage(mediaImage, rotationDegrees)
        val scanner = BarcodeScanning.getClient()

        // the frame is released only once scanning has finished
        scanner.process(image).addOnCompleteListener {
            imageProxy.close()
            scanner.close()
            if (it.isSuccessful) {
                for (barcode in it.result) {
                    // Other barcode formats are ignored, and one frame can trigger the callback
                    // several times.
                    if (barcode.format == Barcode.FORMAT_QR_CODE) {
                        qrCode(barcode, image)
                    }
                }
            } else {
                it.exception?.printStackTrace()
            }
        }
    }
}
