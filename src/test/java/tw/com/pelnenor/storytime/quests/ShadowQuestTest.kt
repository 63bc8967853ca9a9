/*
 * Tests the shadow-quest page, the QR analyser and the colouring download, with Robolectric
 * shadows standing in for Remote Config's fetch, ML Kit's barcode client, CameraX's provider and
 * the download manager. frame turns a ZXing bit matrix into a grayscale YUV_420_888 camera frame,
 * and qr builds one from text. ZxingScanner decodes such a frame's luminance plane with ZXing and
 * wraps each result as an ML Kit Barcode through Decoded, so frames handed to the app's analysers
 * come back as scanned codes. The two page tests start with openQuest, which sets the quest JSON
 * as Remote Config defaults, logs in, waits for the defaults and pushes the fragment. The
 * Downloads shadow writes each enqueued URL's bytes to the destination file that the colouring
 * test reads back.
 */
package tw.com.pelnenor.storytime.quests

import android.Manifest
import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.media.Image
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.CameraController
import androidx.camera.view.PreviewView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.common.Feature
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.odml.image.MlImage
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.interfaces.Detector
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.oned.Code128Writer
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import java.net.URL
import java.nio.ByteBuffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowToast
import tw.com.pelnenor.storytime.AppLauncher
import tw.com.pelnenor.storytime.browse.Screen
import tw.com.pelnenor.storytime.extensions.changeFragment
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.util.remoteConfig.RemoteConfigKeys
import tw.com.pelnenor.storytime.view.activity.MainActivity
import tw.com.pelnenor.storytime.view.fragment.questShadow.QuestShadowFragment
import tw.com.pelnenor.storytime.view.qrscanner.QRAnalyzer

/**
 * Jobs 68, 69 and 72: a scanned barcode marks a shadow-quest item as found; the QR analyser reads a QR code;
 * the colouring image is saved to Pictures. Nothing in the app opens the shadow quest, so the test hosts it as
 * the app's navigator hosts a page (`changeFragment`); its quest comes from Remote Config's defaults.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1000dp", shadows = [ShadowQuestTest.RemoteConfigServer::class, ShadowQuestTest.BarcodeDetector::class, ShadowQuestTest.Downloads::class, ShadowQuestTest.NoCamera::class])
class ShadowQuestTest {

    /** Remote Config's server: a fetch succeeds with nothing new, so the active values are the defaults the test sets. */
    @Implements(FirebaseRemoteConfig::class)
    class RemoteConfigServer {
        /**
         * The task is already complete with false, so callers see a finished fetch that activated
         * nothing and keep the defaults openQuest set.
         */
        @Implementation
        fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)
    }

    /** ML Kit's barcode detector (native code and Play services): ZXing decodes the frame's luminance plane. */
    @Implements(BarcodeScanning::class)
    class BarcodeDetector {
        companion object {
            /**
             * Only the no-argument getClient is shadowed; each call returns a new ZxingScanner.
             */
            @JvmStatic @Implementation
            fun getClient(): BarcodeScanner = ZxingScanner()
        }
    }

    /**
     * Only process(InputImage) decodes. The Bitmap, Image and ByteBuffer overloads wrap their
     * input in an InputImage and delegate to it, and the MlImage overload throws.
     */
    class ZxingScanner : BarcodeScanner {
        override fun process(image: InputImage): Task<List<Barcode>> {
            // Plane 0 of a YUV_420_888 image is luminance. The !! means the InputImage must be
            // built from a media Image, like the frames produced by frame.
            val y = image.mediaImage!!.planes[0]
            // Copies the plane's remaining bytes, then rewinds so the buffer is positioned for
            // another read.
            val bytes = ByteArray(y.buffer.remaining()).also { y.buffer.get(it); y.buffer.rewind() }
            // The row stride is passed as the data width, so any padding beyond the image width is
            // skipped. The crop covers the full width × height and is not mirrored.
            val source = PlanarYUVLuminanceSource(bytes, y.rowStride, image.height, 0, 0, image.width, image.height, false)
            val found = try {
                // No format hint is given, so any format MultiFormatReader supports can come back.
                // A frame with no code throws NotFoundException, which becomes an empty list.
                listOf(MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.TRY_HARDER to true)))
            } catch (e: NotFoundException) { emptyList() }
            // The list holds at most one barcode per frame, and the task is returned already
            // complete.
            return Tasks.forResult(found.map { Barcode(Decoded(it)) })
        }
        override fun process(image: MlImage): Task<List<Barcode>> = throw UnsupportedOperationException()
        override fun process(bitmap: Bitmap, rotation: Int) = process(InputImage.fromBitmap(bitmap, rotation))
        override fun process(image: Image, rotation: Int) = process(InputImage.fromMediaImage(image, rotation))
        override fun process(image: Image, rotation: Int, matrix: Matrix) = process(InputImage.fromMediaImage(image, rotation, matrix))
        override fun process(buffer: ByteBuffer, width: Int, height: Int, rotation: Int, format: Int) =
            process(InputImage.fromByteBuffer(buffer, width, height, rotation, format))
        override fun getDetectorType() = Detector.TYPE_BARCODE_SCANNING
        override fun getOptionalFeatures(): Array<Feature> = emptyArray()
        override fun close() {}
    }

    /**
     * Adapts a ZXing Result to ML Kit's BarcodeSource for the Barcode constructor. Only the
     * format, the text values and the raw bytes carry data; every structured field, the bounding
     * box and the corner points are null.
     */
    class Decoded(private val r: Result) : BarcodeSource {
        /**
         * QR, Code 128 and EAN-13 are mapped to their ML Kit constants; any other ZXing format
         * reports FORMAT_UNKNOWN.
         */
        override fun getFormat() = when (r.barcodeFormat) {
            BarcodeFormat.QR_CODE -> Barcode.FORMAT_QR_CODE
            BarcodeFormat.CODE_128 -> Barcode.FORMAT_CODE_128
            BarcodeFormat.EAN_13 -> Barcode.FORMAT_EAN_13
            else -> Barcode.FORMAT_UNKNOWN
        }
        /**
         * Every value is typed as plain text, so a URL in a QR code reaches callers through
         * rawValue and displayValue, while getUrl stays null.
         */
        override fun getValueType() = Barcode.TYPE_TEXT
        override fun getBoundingBox(): Rect? = null
        override fun getCalendarEvent(): Barcode.CalendarEvent? = null
        override fun getContactInfo(): Barcode.ContactInfo? = null
        override fun getDriverLicense(): Barcode.DriverLicense? = null
        override fun getEmail(): Barcode.Email? = null
        override fun getGeoPoint(): Barcode.GeoPoint? = null
        override fun getPhone(): Barcode.Phone? = null
        override fun getSms(): Barcode.Sms? = null
        override fun getUrl(): Barcode.UrlBookmark? = null
        override fun getWifi(): Barcode.WiFi? = null
        override fun getDisplayValue(): String = r.text
        override fun getRawValue(): String = r.text
        override fun getRawBytes(): ByteArray? = r.rawBytes
        override fun getCornerPoints(): Array<Point>? = null
    }

    /** No camera here (and no CameraX implementation such as camera-camera2): CameraX's camera provider never becomes available. */
    @Implements(ProcessCameraProvider::class)
    class NoCamera {
        /**
         * The returned future is never completed, so anything waiting on the camera provider keeps
         * waiting and no camera is ever bound.
         */
        companion object {
            @JvmStatic @Implementation
            fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = SettableFuture.create()
        }
    }

    /** The system's download service: an enqueued download is fetched to its destination. */
    @Implements(DownloadManager::class)
    class Downloads : ShadowDownloadManager() {
        @Implementation
        override fun enqueue(request: DownloadManager.Request): Long {
            // Reads the request's URI and destination through Robolectric's ShadowRequest; the
            // destination must have a non-null path.
            val r = Shadow.extract<ShadowRequest>(request)
            // Creates any missing parent directories, then fetches the URI synchronously and
            // writes its bytes before the parent records the request and returns its id.
            File(r.destination.path!!).apply { parentFile?.mkdirs() }.writeBytes(URL(r.uri.toString()).readBytes())
            return super.enqueue(request)
        }
    }

    /** A camera frame (YUV_420_888) showing the code [m]. */
    private fun frame(m: BitMatrix): ImageProxy {
        // Clearing the lowest bit rounds width and height down to even numbers, which the
        // half-size chroma planes need. A 401-wide matrix becomes 400, which drops its last
        // column.
        val w = m.width and 1.inv()
        val h = m.height and 1.inv()
        // A plane over a fixed byte array with pixel stride 1. Each getBuffer call wraps the array
        // anew at position 0.
        class P(val bytes: ByteArray, val stride: Int) : Image.Plane() {
            override fun getRowStride() = stride
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
        }
        // Both chroma planes share one array of w*h/4 bytes set to 128, the neutral value, so the
        // frame is grayscale. A 240×240 frame gives 14,400 bytes.
        val chroma = ByteArray(w * h / 4) { 128.toByte() }
        val image = object : Image() {
            // Byte index it maps to column it % w and row it / w. A set module becomes 0 (black)
            // and an unset one -1, which is byte 0xFF (white). The chroma row stride is w/2.
            val ps = arrayOf<Plane>(P(ByteArray(w * h) { if (m[it % w, it / w]) 0 else -1 }, w), P(chroma, w / 2), P(chroma, w / 2))
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = w
            override fun getHeight() = h
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes() = ps
            override fun close() {}
        }
        // Wraps the Image as CameraX's ImageProxy with a full-frame crop, zero rotation, zero
        // timestamp and an empty tag bundle. close and setCropRect do nothing.
        return object : ImageProxy {
            override fun close() {}
            override fun getCropRect() = Rect(0, 0, w, h)
            override fun setCropRect(rect: Rect?) {}
            override fun getFormat() = image.format
            override fun getHeight() = h
            override fun getWidth() = w
            /**
             * Each PlaneProxy forwards to the matching Image plane, so its buffer wraps the same
             * arrays.
             */
            override fun getPlanes(): Array<ImageProxy.PlaneProxy> = image.planes.map { p ->
                object : ImageProxy.PlaneProxy {
                    override fun getRowStride() = p.rowStride
                    override fun getPixelStride() = p.pixelStride
                    override fun getBuffer() = p.buffer
                }
            }.toTypedArray()
            override fun getImageInfo() = object : ImageInfo {
                override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
                override fun getTimestamp() = 0L
                override fun getRotationDegrees() = 0
                override fun populateExifData(exifBuilder: ExifData.Builder) {}
            }
            /**
             * Exposes the underlying Image, so a consumer building an InputImage from the media
             * image gets the planes ZxingScanner reads.
             */
            override fun getImage() = image
        }
    }

    /**
     * 240×240 is already even, so frame keeps the whole matrix; QRCodeWriter fits its quiet zone
     * inside that size.
     */
    private fun qr(text: String) = frame(QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240))

    /**
     * Image and audio paths are appended to this value directly, so the property must be set and
     * end with a slash.
     */
    private val base get() = System.getProperty("storyapp.api.url")!!

    /** The shadow quest [id] as Remote Config holds it (its one character is 7); the app starts logged in and opens it. */
    private fun openQuest(id: Int, vararg args: Pair<String, Any?>): MainActivity {
        // The JSON is keyed by the quest id as a string and repeats the id inside. Its one item
        // links character 7 to album 1.
        val quest = """{"$id": {"id": $id, "title": "Shadow hunt", "background_color": "#FFF3D6", "button_color": "#FF8800",
            "banner_image_path": "${base}images/quest-banner.png", "congratulate_image_path": "${base}images/quest-done.png",
            "introduction": {"in_progress": {"title": "Find the hidden shadows"}, "completed": {"title": "All shadows found"}},
            "coloring_reward": {"button_title": "Get the colouring page", "image_path": "${base}images/coloring-fox.png"},
            "shadow": {"title": {"in_progress": {"title": "Shadows to find"}, "completed": {"title": "Shadows found"}},
              "items": [{"title": "Fox", "character_id": 7, "album_id": 1, "shadow_image_path": "${base}images/fox-shadow.png",
                "original_image_path": "${base}images/fox.png", "audio": "${base}media/fox.wav"}]},
            "notes": [{"title": "Notes", "items": ["Scan the code by each character"]}]}}"""
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(RemoteConfigKeys.QUEST_SHADOW.key to quest))
        val main = Screen.startLoggedIn("parent@example.com")
        // The wait comes after log-in but before the fragment is created, so the page reads the
        // defaults and not an empty value.
        Screen.waitFor("Remote Config's defaults") { defaults.isComplete }
        // Extra pairs are spread after id and referral, so a caller can add keys such as
        // character_id, as the colouring test does.
        main.changeFragment(cls = QuestShadowFragment::class.java, args = bundleOf("id" to id, "referral" to "test", *args), pushStack = true)
        return main
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before fun newUser() = AppConfig.clearAccountData()
    @After fun stop() = AppLauncher.stop()

    @Test
    fun scannedBarcodeMarksTheShadowAsFound() {
        // Camera permission is granted before the page opens, so no permission request comes
        // between the shadow's click and the camera view.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        openQuest(12)
        Screen.waitForText("Shadows to find")
        // the fox's shadow: the page's last control without text
        Screen.idle(1000)
        // Collects the merged semantics nodes from every shown Compose view root in all windows.
        val nodes = Screen.windows().flatMap { views(it) }.filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
        // Among clickable nodes without text, picks the lowest on screen (the largest top) and
        // invokes its click action directly.
        nodes.filter { it.config.contains(SemanticsActions.OnClick) && it.config.getOrNull(SemanticsProperties.Text) == null }
            .maxBy { it.boundsInRoot.top }.config[SemanticsActions.OnClick].action!!.invoke()
        Screen.waitForText("Quest shadow plz find shadow")
        // the scan panel's camera view hands each frame to its analyser
        val preview = Screen.waitFor("the camera view") { Screen.windows().flatMap { views(it) }.filterIsInstance<PreviewView>().firstOrNull() }
        // No camera provider ever arrives to feed frames, so the controller's private analyser is
        // read by reflection and given the frame by hand.
        val analyzer = CameraController::class.java.getDeclaredField("mAnalysisAnalyzer").apply { isAccessible = true }
            .get(preview.controller) as ImageAnalysis.Analyzer
        // The QR carries quest id 12 and character_id 7, the quest's only character as openQuest
        // defines it.
        analyzer.analyze(qr("https://storyapp.example/quests/12?character_id=7"))
        Screen.click("Quest shadow complete")
        Screen.waitForText("Quest shadow confirm") // every shadow found: the congratulation
        Screen.click("Quest shadow confirm")
        Screen.waitForText("Shadows found")
    }

    @Test
    fun colouringImageIsSavedToPictures() {
        openQuest(13, "character_id" to 7) // the fox scanned outside the app
        Screen.click("Quest shadow confirm")
        // storage once refused: the settings prompt is the storage one alone
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
        Screen.click("Get the colouring page")
        Screen.waitForText("Plz allow storage permission")
        // The current screen texts are the failure message, so a failing run shows what was on
        // screen.
        assertFalse(Screen.texts().toString(), Screen.texts().any { "Camera permission" in it })
        Screen.click("Cancel")
        // Once storage is granted, the second tap on the colouring button leads on to the save
        // button.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Screen.click("Get the colouring page")
        Screen.click("Quest shadow save")
        Screen.waitFor("the downloading toast") { ShadowToast.getTextOfLatestToast() == "下載中，請稍候" }
        // The expected file is the quest title from the JSON plus ".png", in the public Pictures
        // directory.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Shadow hunt.png")
        // The saved bytes must equal a fresh fetch of the colouring image, which the Downloads
        // shadow wrote to that file.
        assertArrayEquals(URL("${base}images/coloring-fox.png").readBytes(), saved.readBytes())
    }

    @Test
    fun qrAnalyserReadsOnlyQrCodes() {
        val read = mutableListOf<String?>()
        // Records each raw value the analyser's callback delivers and ignores the callback's
        // second argument.
        val analyzer = QRAnalyzer { barcode, _ -> read += barcode.rawValue }
        // The Code 128 frame goes first; the final assertion expects it to add nothing, while the
        // QR frame after it does.
        analyzer.analyze(frame(Code128Writer().encode("STORY-0042", BarcodeFormat.CODE_128, 400, 120)))
        analyzer.analyze(qr("https://storyapp.example/albums/1"))
        // Waits for the first value, then idles so any late callback from the other frame lands
        // before the list is compared.
        Screen.waitFor("the QR code's value") { read.isNotEmpty() }
        Screen.idle()
        assertEquals(listOf("https://storyapp.example/albums/1"), read)
    }

    /** The shown views under [v]. */
    private fun views(v: View): List<View> = if (!v.isShown) emptyList() else
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
