/*
 * Binds a QuestShadowViewModel into a one-argument function reference, arity 1, that forwards each
 * list of ML Kit Barcode results to onDetectBarcode.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import com.google.mlkit.vision.barcode.common.Barcode
import kotlin.jvm.internal.FunctionReferenceImpl

internal class DetectBarcodeFunction(viewModel: QuestShadowViewModel) :
    FunctionReferenceImpl(
        1,
        viewModel,
        QuestShadowViewModel::class.java,
        "onDetectBarcode",
        "onDetectBarcode(Ljava/util/List;)V",
        0
    ), (List<Barcode>) -> Unit {
    /**
     * Passes the list unchanged, including an empty list.
     */
    override fun invoke(barcodes: List<Barcode>) {
        (receiver as QuestShadowViewModel).onDetectBarcode(barcodes)
    }
}
