/*
 * Context extensions that report whether notifications, camera access and external storage writing
 * are allowed for this app, and build Intents for the matching system settings pages. The intent
 * builders only create the Intent; the caller must start it.
 */
package tw.com.pelnenor.storytime.extensions

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

fun Context.isNotificationEnabled(): Boolean =
    NotificationManagerCompat.from(this).areNotificationsEnabled()

/** Opens this app's notification settings page. */
fun Context.intentStoryNotificationSetting(): Intent =
    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)

/**
 * checkSelfPermission reports the current grant state without prompting; false means the
 * permission was denied or never requested.
 */
fun Context.isCameraPermissionGranted(): Boolean =
    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

/** Opens this app's details page in the system settings, where its permissions are granted. */
fun Context.intentCameraPermissionSetting(): Intent =
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))

fun Context.isStoragePermissionGranted(): Boolean =
    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
        PackageManager.PERMISSION_GRANTED
