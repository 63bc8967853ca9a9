/*
 * Turns incoming push messages into local notifications that open MainActivity, and keeps the
 * stored messaging token in step with the server. onMessageReceived logs each message, then may
 * post up to three notifications: one when QG.getInstance(this).handleRemoteMessage returns true,
 * one from sendNotification when data and a notification body are both present, and one whenever a
 * notification payload exists. Every post goes through the four-argument
 * createNotificationInForeground, which uses one channel and notification id 0, so each post
 * replaces the last. A non-null image URL starts a Glide load that posts the same builder again
 * with the picture. onNewToken either sends the token to the server or stores it in
 * AppConfig.firebaseRefreshToken.
 */
package tw.com.pelnenor.storytime.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.syleza.sdk.QG
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.MinevelCloudMessage
import tw.com.pelnenor.storytime.model.local.LoginVO
import tw.com.pelnenor.storytime.model.request.RefreshUserTokenRequest
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.activity.MainActivity

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Keys read from the data payload by sendNotification, where a non-blank "redirection" is
     * checked before "message".
     */
    private val messageKey = "message"
    private val extrasKey = "redirection"

    /**
     * Receives the server answer to the updateUserRefreshToken call made in onNewToken; a
     * non-blank refreshToken replaces AppConfig.firebaseRefreshToken, while a null result, a blank
     * token or an error leaves the stored value unchanged.
     */
    private val refreshTokenCallback = object : UiCallback.Auth.UpdateUserRefreshTokenCallback {

        override fun onUpdateUserRefreshTokenSuccess(result: LoginVO?) {
            if (result != null && !result.refreshToken.isNullOrBlank())
                AppConfig.firebaseRefreshToken = result.refreshToken as String
        }

        override fun onError(errorMessage: String?) {
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Timber.d("From: ${remoteMessage.from}")

        logService(remoteMessage)

        // The title and text come from the data map, parsed by Gson into MinevelCloudMessage, and
        // either of them may be null.
        if (QG.getInstance(this).handleRemoteMessage(remoteMessage)) {
            val obj = remoteMessage.data.toString()
            val message = Gson().fromJson(obj, MinevelCloudMessage::class.java)
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            createNotificationInForeground(
                message.message?.title,
                message.message?.message,
                intent,
                remoteMessage.notification?.imageUrl
            )
        }

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty() && remoteMessage.notification != null) {
            // Reached only when the message carries both data and a notification body; every data
            // entry is copied into the Bundle as a string, so sendNotification can look up the
            // redirection or message key.
            if (remoteMessage.notification?.body != null) {
                Timber.d("Message data payload: ${remoteMessage.data}")
                val bundle = Bundle()
                for ((key, value) in remoteMessage.data.entries)
                    bundle.putString(key, value)

                bundle.putString("referral", "app_notification")
                sendNotification(
                    bundle,
                    remoteMessage.notification!!.body as String,
                    remoteMessage.notification?.imageUrl
                )
            }
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            // Runs for any message with a notification payload, including messages already posted
            // above; since every post uses id 0, this one replaces them.
            Timber.d("Message Notification Body: ${remoteMessage.notification}")

            val messageBody = remoteMessage.notification?.body
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            createNotificationInForeground(
                messageBody,
                intent,
                remoteMessage.notification?.imageUrl
            )
        }
    }

    /**
     * Records every received message as a foreground receipt; the title and event time are null
     * for data-only messages.
     */
    private fun logService(remoteMessage: RemoteMessage) {
        LogService.instance.notificationReceive(
            remoteMessage.notification?.title,
            remoteMessage.notification?.eventTime,
            "foreground"
        )
    }

    /**
     * With redirection "x", a tap opens MainActivity with extra data = "x" and the notification
     * shows messageBody; with a blank redirection and message "hi", it shows "hi" instead; with
     * neither key filled, nothing is posted.
     */
    private fun sendNotification(extras: Bundle, messageBody: String, imageUri: Uri?) {
        // If the message contains a redirection, pass it on to MainActivity
        if (extras.containsKey(extrasKey) && !extras.getString(extrasKey).isNullOrBlank()) {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("data", extras.get(extrasKey) as String)

            createNotificationInForeground(messageBody, intent, imageUri)
        } else if (extras.containsKey(messageKey) && !extras.getString(messageKey).isNullOrBlank()) {
            val body = extras.getString(messageKey)
            val notificationIntent = Intent(this, MainActivity::class.java)
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            createNotificationInForeground(body, notificationIntent, imageUri)
        }
    }

    private fun createNotificationInForeground(
        messageBody: String?,
        intent: Intent,
        imageUri: Uri?
    ) {
        // The title falls back to the app name for callers that only have a body.
        val messageTitle = getString(R.string.app_name)
        createNotificationInForeground(messageTitle, messageBody, intent, imageUri)
    }

    private fun createNotificationInForeground(
        messageTitle: String?,
        messageBody: String?,
        intent: Intent,
        imageUri: Uri?
    ) {
        // ONE_SHOT lets the PendingIntent fire once, UPDATE_CURRENT swaps in the newest intent
        // extras because request code 0 is reused for every post, and an explicit mutability flag
        // such as IMMUTABLE is required on Android 12 and higher.
        val flags = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        val pendingIntent =
            PendingIntent.getActivity(this, 0, intent, flags)

        val notificationManager = getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        // init notification channel
        val channelId = packageName
        // The channel id and name are both the package name, so all notifications share one
        // channel; creating it again on each post reuses the existing channel rather than adding
        // another.
        val channelName = packageName
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val notificationChannel = NotificationChannel(channelId, channelName, importance)
        notificationChannel.description = channelName
        notificationChannel.setShowBadge(true)
        notificationManager.createNotificationChannel(notificationChannel)

        // build notification
        val notificationBuilder = NotificationCompat.Builder(application, channelId)

        // Auto-cancel removes the notification once the user taps it and the PendingIntent opens
        // MainActivity.
        notificationBuilder.setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(messageTitle)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        // With an image, the first post has no style and Glide posts it again later with the
        // picture; without one, BigTextStyle lets a long body expand.
        if (imageUri != null) {
            applyImageUrl(notificationBuilder, imageUri.toString())
        } else notificationBuilder.setStyle(NotificationCompat.BigTextStyle())

        // Because the id is fixed at 0, each new post replaces the previous notification from this
        // service.
        notificationManager.notify(0, notificationBuilder.build())
    }

    private fun applyImageUrl(builder: NotificationCompat.Builder, imageUrl: String?) {
        // A null or empty URL skips the load and leaves the notification as first posted.
        if (TextUtils.isEmpty(imageUrl)) return
        // The load is asynchronous; if it fails, onResourceReady never runs and the notification
        // keeps its text-only form.
        Glide.with(this).asBitmap().load(imageUrl).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                builder.setLargeIcon(resource)
                builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(resource))
                // the picture comes after the notification is shown: show it again with the picture
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(0, builder.build())
            }
        })
    }

    /**
     * When the user is logged out, the new token is only kept in AppConfig.firebaseRefreshToken.
     * When logged in, both the stored value and the new token must be non-blank; the request then
     * pairs the stored value with the new token, and the callback saves whatever token the server
     * returns.
     */
    override fun onNewToken(s: String) {
        super.onNewToken(s)

        Timber.i("token $s")

        QG.logFcmId(applicationContext)

        // If the user is logged in, the token is updated on the server
        if (UserInfoController.instance(this)?.isLogin() == true) {
            if (AppConfig.firebaseRefreshToken.isNotBlank() && s.isNotBlank())
                API.Auth.updateUserRefreshToken(
                    RefreshUserTokenRequest(
                        AppConfig.firebaseRefreshToken,
                        s
                    ), refreshTokenCallback
                )
        } else if (s.isNotBlank())
            AppConfig.firebaseRefreshToken = s
    }
}
