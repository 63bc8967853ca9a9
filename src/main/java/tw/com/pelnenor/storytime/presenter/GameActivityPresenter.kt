/*
 * Runs an interactive audio story screen. It binds a playback service, fetches script actions from
 * the interactive-story API and plays them one at a time, pausing at "listen" steps for a spoken
 * answer. doScript consumes the shared actions queue: "play" steps resume it from the player's
 * completion callback, and "change-img" steps recurse directly. A voice tap records the microphone
 * and stops after about two seconds of quiet or five seconds in total; it then uploads the clip
 * and posts its id with currentScript to get the next actions. findExtra must set voissId before
 * the service connects, because requests are sent only when voissId is non-empty.
 */
package tw.com.pelnenor.storytime.presenter

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import kotlin.math.log10
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.media.service.QuestCampaignService
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.InteractiveStoryVO
import tw.com.pelnenor.storytime.model.local.RewardResponse
import tw.com.pelnenor.storytime.model.request.InteractiveStoryRequest
import tw.com.pelnenor.storytime.model.request.PostRewardRequest
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.model.response.InteractiveStoryResponse
import tw.com.pelnenor.storytime.presenter.presenterInterface.IMusicPlay
import tw.com.pelnenor.storytime.service.InteractiveStoryService
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class GameActivityPresenter(context: Context, updateUi: IUpdateUi, val questCampaignService: QuestCampaignService) :
    BasePresenter(context, updateUi) {
    /**
     * Assigned in sendReward just before posting, so the error callback re-queues the request that
     * was last sent.
     */
    private lateinit var currentPostRewardRequest: PostRewardRequest
    private var interactiveStoryVO: InteractiveStoryVO? = null
    private var userId: String? = null
    private var voissId: String? = null
    private var albumTitle: String? = null
    private var currentScript: String? = null
    private var isServiceConnect = false
    private var outputFilePath: String? = null
    /**
     * Incremented on each accepted voice tap.
     */
    private var audioIndex = 0
    private var isRecording = false
    private var iMusicPlay: IMusicPlay? = null
    private var isAlreadySendReward: Boolean = false
    private var activityReceiver: ActivityReceiver = ActivityReceiver()
    /**
     * Queue that doScript consumes from the head by removeAt(0); it is emptied as the script
     * plays.
     */
    private var actions: MutableList<InteractiveStoryResponse.Actions> = mutableListOf()
    /**
     * Untouched copy of the latest response's full action list, kept so recallDoScript can replay
     * the current segment from its start after audio focus returns or a call ends.
     */
    private var tempActions: MutableList<InteractiveStoryResponse.Actions> = mutableListOf()
    /**
     * One recorder instance is reused for every recording; each path that abandons a recording
     * calls reset() so the next tap can configure it again.
     */
    private val recorder: MediaRecorder = MediaRecorder()

    /**
     * Number of consecutive 100 ms checks that stayed below silentDb; stopping happens when it
     * reaches maxSilentCount (20 checks, about two seconds).
     */
    private var count = 0
    /**
     * Reference amplitude for the decibel formula; with 1, dB is simply 20·log10(maxAmplitude).
     */
    private val base = 1
    private val detectDuration = 100
    private var maxSilentCount = 20
    private var silentDb = 50

    /**
     * Media/music attributes used for the audio focus request, so focus changes are delivered to
     * onAudioFocusRequest.
     */
    private val musicAudioAttributes: AudioAttributes = AudioAttributes.Builder()
        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        .setUsage(AudioAttributes.USAGE_MEDIA)
        .build()

    override fun onViewCreate() {
        super.onViewCreate()
        // Registered as not exported, so only broadcasts from this app reach activityReceiver;
        // onViewDestroy unregisters it.
        ContextCompat.registerReceiver(
            context,
            activityReceiver,
            IntentFilter("com.storytime.allActivityReceiver"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        updateUi(519)
        updateUi(405)
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Accepting delayed gain means an AUDIOFOCUS_GAIN can arrive later through the listener,
        // which then replays tempActions.
        audioManager.requestAudioFocus(AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(musicAudioAttributes)
            .setAcceptsDelayedFocusGain(true)
            .setOnAudioFocusChangeListener(onAudioFocusRequest)
            .build())
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        // reset before release stops any recording in progress, so destroy works whether or not
        // the recorder is active.
        recorder.reset()
        recorder.release()
        isRecording = false
        context.unregisterReceiver(activityReceiver)
    }

    override fun onNetworkChange(connect: Boolean) {
        // Only a lost connection is handled; reconnecting does not restart the script on its own.
        if (!connect) {
            stopMediaPlayer()
            if (isRecording) recorder.reset()
            isRecording = false
            updateUi(1998)
        }
    }

    fun onUnBindService(activity: Activity) {
        // The guard prevents unbinding twice or unbinding before onServiceConnected. Audio focus
        // is abandoned only on this path.
        if (isServiceConnect) {
            activity.unbindService(connection)
            isServiceConnect = false
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.abandonAudioFocus(onAudioFocusRequest)
        }
    }

    fun stopMediaPlayer() {
        iMusicPlay?.stopPlay()
    }

    override fun onClick(view: View) {
        val id = view.id
        when (id) {
            R.id.img_back -> {
                updateUi(500)
            }

            R.id.img_voice -> {
                if (ActivityCompat.checkSelfPermission(
                        context,
                        Manifest.permission.RECORD_AUDIO
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    updateUi(405)
                } else if (UiUtil.isCanClick() && !isRecording) {
                    audioIndex++
                    updateUi(549)
                    // MediaRecorder needs this order: source, then format, then encoder and
                    // output, then prepare, then start.
                    recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
                    recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                    // When 5000 ms is reached, the recorder reports info code 800 to
                    // onInfoListener, which stops the recording and uploads it.
                    recorder.setMaxDuration(5000)
                    // The same cache path is reused for every take, so each recording overwrites
                    // the previous one before it is uploaded.
                    outputFilePath = context.cacheDir.path + "/myAudioFile.amr"
                    recorder.setOutputFile(outputFilePath)
                    recorder.setOnInfoListener(onInfoListener)

                    try {
                        recorder.prepare()
                        recorder.start()
                        isRecording = true
                        // Resets the silence counter and starts the 100 ms amplitude polling loop
                        // for this take.
                        count = 0
                        updateMicStatus()
                    } catch (e: IllegalStateException) {
                        // reset returns the recorder to its idle state after a failed prepare or
                        // start; isRecording stays false, so the user can tap again.
                        recorder.reset()
                        Timber.d(
                            "illegal: ${
                                e
                            }"
                        )
                    } catch (e: IOException) {
                        recorder.reset()
                        Timber.d(
                            "io ${
                                e
                            }"
                        )
                    }
                }
            }
        }
    }

    fun findExtra(bundle: Bundle?) {
        // Only a bundle holding a "data" entry of type InteractiveStoryVO sets up the story.
        // Otherwise voissId stays null and no story request is ever posted.
        if (bundle != null && bundle["data"] != null) {
            interactiveStoryVO = bundle["data"] as? InteractiveStoryVO
            albumTitle = interactiveStoryVO?.title
            voissId = interactiveStoryVO?.voissId
            userId = createUniqueUserID()
            updateUi(519, interactiveStoryVO)
        }
    }


    fun isPermissionGranted(isGranted: Boolean) {
        if (isGranted) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                val intent = Intent(context, InteractiveStoryService::class.java)
                // Playback and the first story request wait for onServiceConnected; nothing is
                // bound without network.
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
            } else {
                updateUi(1998)
            }
        } else {
            updateUi(406, context.getString(R.string.error_permission))
        }
    }

    private fun createUniqueUserID(): String {
        val userInfoController = UserInfoController.instance(
            context
        )
        val userId = userInfoController?.getUserId()
        // A null user id is hashed as the text "null", because Kotlin's toString on a null value
        // gives that string.
        val hashCode: String = sha256(userId.toString())
        val randomNumber = (0..499).random()
        // The id has the form "<hex hash>_<userId>_<n>" with n in 0..499, for example
        // "9f…_42_137". It is created once per findExtra and sent with every request.
        return "${hashCode}_${userId}_${randomNumber}"
    }

    private fun sha256(input: String): String {
        val bytes: ByteArray = MessageDigest.getInstance("SHA-256").digest(input.toByteArray())
        // The signum 1 makes the digest a non-negative number, so the hex text never has a minus
        // sign.
        return BigInteger(1,bytes).toString(16).padStart(32,'0')
    }

    private val onInfoListener =
        MediaRecorder.OnInfoListener { mr, what, extra ->
            if (what == 800) {
                if (isRecording) {
                    updateUi(550)
                    recorder.stop()
                    isRecording = false
                    val fileBytes = File(outputFilePath).readBytes() //Read audio file bytes
                    uploadFile(fileBytes)
                }
            }
        }

    private val mHandler = Handler()
    private val mUpdateMicStatusTimer = Runnable { updateMicStatus() }
    private fun updateMicStatus() {
        if (isRecording) {
            // Worked example: maxAmplitude 316 gives 20·log10(316) ≈ 50 dB and resets count. An
            // amplitude of 100 gives 40 dB and counts as silent. An amplitude of 0 or 1 leaves db
            // at 0, which is also silent.
            val ratio = recorder.maxAmplitude.toDouble() / base
            var db = 0.0 // Decibel
            if (ratio > 1) {
                db = 20 * log10(
                    ratio
                )
            }

            if (db < silentDb) {
                count++
            } else {
                count = 0
            }

            // After 20 silent checks in a row the take ends. In that case no new check is posted,
            // so the loop stops. If isRecording was cleared elsewhere, the next tick exits at the
            // top instead.
            if (count >= maxSilentCount) {
                if (isRecording) {
                    updateUi(550)
                    recorder.stop()
                    val fileBytes = File(outputFilePath).readBytes() //Read audio file bytes
                    uploadFile(fileBytes)
                    isRecording = false
                }
            } else {
                mHandler.postDelayed(mUpdateMicStatusTimer, detectDuration.toLong())
            }
        }
    }

    private fun uploadFile(fileByteArray: ByteArray) {
        val mRequestBody = fileByteArray.toRequestBody("audio/amr".toMediaTypeOrNull())
        Timber.d("VOISS SpeechEnd")
        API.InteractiveStory.uploadRecordAudioFile(mRequestBody, uploadRecordAudioFileCallback)
    }

    private fun createInteractiveRequest(audioId: String?): InteractiveStoryRequest {
        return InteractiveStoryRequest(
            voissId as String,
            userId,
            null,
            audioId,
            null,
            currentScript
        )
    }

    private fun showCharacter(character: Array<out String?>?) {
        if (character != null && character.isNotEmpty()) {
            // An array with one entry fills slot 553 and clears the two-slot pair. Two entries
            // fill 546 and 547. Larger arrays change nothing, so the previous characters stay
            // visible.
            when (character.size) {
                1 -> {
                    updateUi(553, character[0])
                    updateUi(546, "")
                    updateUi(547, "")
                }

                2 -> {
                    updateUi(553, "")
                    updateUi(546, character[0])
                    updateUi(547, character[1])
                }
            }
        } else {
            updateUi(546, "")
            updateUi(547, "")
            updateUi(553, "")
        }
    }

    private fun recallDoScript(tempActions: MutableList<InteractiveStoryResponse.Actions>) {
        actions.clear()
        actions.addAll(tempActions)
        updateUi(550)
        // Stopping the recorder here drops the take without uploading it, because the script is
        // restarted from tempActions.
        if (isRecording) {
            recorder.stop()
            isRecording = false
        }
        doScript()
    }

    private fun doScript() {
        if (actions.isNotEmpty()) {
            // This local shadows the field, which is why the queue is reached through this.actions
            // below.
            var actions = actions[0]
            // An action whose type matches none of these four stays at the head of the queue, and
            // the script goes no further.
            when (actions.type) {
                "play" -> {
                    val character = actions.characters
                    val audio = actions.audio
                    // The queue advances when this audio finishes: onCompletionListener calls
                    // doScript again.
                    iMusicPlay?.init(context, audio, albumTitle, onCompletionListener)
                    showCharacter(character)
                    this.actions.removeAt(0)
                }

                "change-img" -> {
                    val character = actions.characters
                    val left_img = actions.backgroundPath
                    val right_img = actions.foregroundPath
                    showCharacter(character)
                    updateUi(554, left_img)
                    updateUi(555, right_img)
                    this.actions.removeAt(0)
                    // Image changes take no time, so the next action runs at once.
                    doScript()
                }

                "listen" -> {
                    // The reward is posted at most once per successful post. After a failure the
                    // flag stays false, so the next "listen" step tries again.
                    if (!isAlreadySendReward) {
                        sendReward()
                    }
                    LogService.getInstance().interactiveStoryListenComplete(interactiveStoryVO?.id.toString(), interactiveStoryVO?.title)
                    // The script pauses here until the user records an answer, whose upload
                    // fetches the next actions.
                    updateUi(548)
                    this.actions.removeAt(0)
                }

                "end" -> {
                    this.actions.removeAt(0)
                    updateUi(500)
                    // The story id is recorded for the quest campaign only when it is non-null.
                    interactiveStoryVO?.id?.let {
                        questCampaignService.recordInteractiveStoryId(
                            it
                        )
                    }
                    LogService.getInstance().finishInteractiveStory(interactiveStoryVO?.id.toString(), interactiveStoryVO?.title)
                }
            }
        }
    }

    private fun sendReward() {
        currentPostRewardRequest = createRewardRequest()
        API.Reward.postReward(currentPostRewardRequest, postRewardCallback)
    }

    private fun createRewardRequest(): PostRewardRequest {
        return PostRewardRequest(
            "interactiveStories", interactiveStoryVO?.id
        )
    }

    private val postRewardCallback: UiCallback.Reward.PostRewardCallback =
        object : UiCallback.Reward.PostRewardCallback {
            override fun onPostRewardSuccess(rewardResponse: RewardResponse) {
                isAlreadySendReward = true
            }

            override fun onError(error: BaseErrorResponse.Error) {
                // The failed request is appended to the list held by AppConfig, and the list is
                // assigned back to AppConfig.
                val requestQueue = AppConfig.rewardErrorList
                requestQueue.add(currentPostRewardRequest)
                AppConfig.rewardErrorList = requestQueue
            }
        }

    private val uploadRecordAudioFileCallback: UiCallback.InteractiveStory.UploadRecordAudioFileCallback =
        object : UiCallback.InteractiveStory.UploadRecordAudioFileCallback {
            override fun onUploadRecordAudioFileSuccess(audioId: String) {
                // The upload's audio id is posted together with currentScript to get the next
                // segment of actions.
                if (!TextUtils.isEmpty(voissId)) API.InteractiveStory.postInteractiveStory(
                    createInteractiveRequest(audioId),
                    postInteractiveStoryCallback
                )
            }

            override fun onError(error: String) {
                stopMediaPlayer()
                updateUi(1997)
            }
        }

    private val postInteractiveStoryCallback: UiCallback.InteractiveStory.PostInteractiveStoryCallback =
        object : UiCallback.InteractiveStory.PostInteractiveStoryCallback {
            override fun onPostInteractiveStorySuccess(interactiveStoryResponse: InteractiveStoryResponse?) {
                // A null or empty action list leaves the current queue and currentScript
                // unchanged, so nothing more plays.
                if (interactiveStoryResponse != null && interactiveStoryResponse.actions != null && interactiveStoryResponse.actions!!.isNotEmpty()) {
                    actions.clear()
                    actions.addAll(interactiveStoryResponse.actions!!)
                    tempActions.clear()
                    tempActions.addAll(interactiveStoryResponse.actions!!)
                    currentScript = interactiveStoryResponse.next
                    doScript()
                }
            }

            override fun onError(error: String) {
                stopMediaPlayer()
                updateUi(1997)
            }
        }

    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            isServiceConnect = true
            // The binder is used directly as the player. The first request carries no audio id and
            // starts the story.
            iMusicPlay = service as IMusicPlay
            if (!TextUtils.isEmpty(voissId)) API.InteractiveStory.postInteractiveStory(
                createInteractiveRequest(null),
                postInteractiveStoryCallback
            )
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    private val onCompletionListener =
        MediaPlayer.OnCompletionListener { iMusicPlay?.stopPlay();doScript() }

    private val onAudioFocusRequest = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            // Every kind of focus loss only pauses. Regaining focus replays the whole current
            // segment from tempActions rather than resuming the paused track.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS -> {
                iMusicPlay?.pausedPlay()
            }

            AudioManager.AUDIOFOCUS_GAIN -> {
                recallDoScript(tempActions)
            }
        }
    }

    private val listener = object : PhoneStateListener() {
        // Idle replays the current segment from tempActions and ringing pauses playback. Other
        // states, such as off-hook, do nothing here.
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> {
                    recallDoScript(tempActions)
                }

                TelephonyManager.CALL_STATE_RINGING -> {
                    iMusicPlay?.pausedPlay()
                }
            }
            super.onCallStateChanged(state, phoneNumber)
        }
    }
}
