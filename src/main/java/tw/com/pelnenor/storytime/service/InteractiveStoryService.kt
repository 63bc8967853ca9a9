/*
 * Runs as a foreground service that owns one MediaPlayer and exposes it to bound clients through
 * MyBinder, which implements IMusicPlay. onCreate posts a quiet notification, and init posts it
 * again with the album title under the same ID, replacing the first. The player is created lazily
 * on bind, replaced on init, and released by stopPlay or onDestroy. pausedPlay and continuePlay
 * act on whatever player is current and do nothing while it is null.
 */
package tw.com.pelnenor.storytime.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import java.io.IOException

import timber.log.Timber

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.presenter.presenterInterface.IMusicPlay
import tw.com.pelnenor.storytime.view.activity.GameActivity

class InteractiveStoryService : Service() {

    //region Fields
    private val binder: IBinder = MyBinder()
    private var notificationID = 1
    private val CHANNEL_ID = "com.example.android.interactive.channel"

    var mediaPlayer: MediaPlayer? = null
    private val musicAudioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .build()
    //endregion

    override fun onCreate() {
        super.onCreate()
        // Puts the service in the foreground before any audio is loaded; the notification has no
        // title until init rebuilds it.
        createNotificationInForeground(null, createContentIntent())
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
        // Passing true also removes the notification.
        stopForeground(true)
    }

    private fun createContentIntent(): PendingIntent {
        val contentIntent = Intent(this, GameActivity::class.java)
        contentIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // FLAG_CANCEL_CURRENT cancels any earlier intent with request code 501, so each rebuilt
        // notification gets a fresh one. SINGLE_TOP reuses GameActivity when it is already on top
        // instead of stacking a second copy.
        return PendingIntent.getActivity(this, 501, contentIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    //region Notification
    private fun createNotificationInForeground(albumTitle: String?, pendingIntent: PendingIntent?) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                val channelName = packageName

                // Minimum importance with no vibration and no lights keeps the foreground
                // notification quiet.
                val notificationChannel = NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_MIN)
                notificationChannel.description = packageName
                notificationChannel.enableVibration(false)
                notificationChannel.enableLights(false)
                notificationManager.createNotificationChannel(notificationChannel)


        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(application, CHANNEL_ID)
        notificationBuilder.setStyle(NotificationCompat.BigTextStyle())
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(albumTitle)
                .setContentText(getString(R.string.home_interactive_game))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setStyle(androidx.media.app.NotificationCompat.MediaStyle())

        // Reusing notificationID means every call updates the same entry instead of adding
        // another.
        notificationManager.notify(notificationID, notificationBuilder.build())
        startForeground(notificationID, notificationBuilder.build())
    }
    //endregion

    override fun onBind(intent: Intent): IBinder {
        // The player is created only if missing, so a rebind keeps the current player and its
        // state.
        if (null == mediaPlayer) {
            mediaPlayer = MediaPlayer().apply {
                setAudioAttributes(musicAudioAttributes)
            }
        }
        return this.binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    inner class MyBinder : Binder(), IMusicPlay {
        /**
         * Returns the outer service, so a client in the same process can reach mediaPlayer
         * directly.
         */
        fun getService(): InteractiveStoryService {
            return this@InteractiveStoryService
        }

        /**
         * 播放音樂，準備好狀態
         */
        override fun init(context: Context, audio: String?, albumTitle: String?,
                          onCompletionListener: MediaPlayer.OnCompletionListener) {
            try {
                // Null or empty audio leaves the current player and the notification untouched.
                // Otherwise the old player is released before a new one is created from the URI.
                if (TextUtils.isEmpty(audio).not()) {
                    mediaPlayer?.release()
                    mediaPlayer = MediaPlayer.create(context, Uri.parse(audio))
                    mediaPlayer?.setOnPreparedListener(onPreparedListener)
                    mediaPlayer?.setOnCompletionListener(onCompletionListener)
                    createNotificationInForeground(albumTitle, createContentIntent())
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        override fun playMusic(musicPath: String?) {
            try {
                if (null == mediaPlayer) {
                    mediaPlayer = MediaPlayer().apply {
                        setAudioAttributes(musicAudioAttributes)
                    }
                }
                // reset returns a reused player to idle so setDataSource is allowed. prepare
                // blocks until the source is ready, and then playback starts.
                mediaPlayer?.reset()
                mediaPlayer?.setDataSource(musicPath)
                mediaPlayer?.prepare()
                mediaPlayer?.start()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        override fun pausedPlay() {
            try {
                // Pause is called only while playing, since MediaPlayer rejects pause in some
                // other states.
                if (true == mediaPlayer?.isPlaying) {
                    mediaPlayer?.pause()
                }
            } catch (e: Exception) {
                Timber.w(String.format("Failed to stop media player: %s", e))
            }
        }

        override fun continuePlay() {
            mediaPlayer?.start()
        }

        override fun stopPlay() {
            mediaPlayer?.release()
            // Setting the field to null lets playMusic or a later bind create a fresh player.
            mediaPlayer = null
        }

        private val onPreparedListener = MediaPlayer.OnPreparedListener {
            Timber.d("VOISS MediaPlayer Start")
            mediaPlayer?.start()
        }
    }

}
