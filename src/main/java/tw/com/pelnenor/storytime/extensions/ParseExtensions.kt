/*
 * Version-aware readers for Serializable and Parcelable values in Bundles and Intents. On API 33
 * (Tiramisu) and above they call the typed getters. Below that they call the untyped ones, and the
 * serializable results are cast with as?, so a value of the wrong type comes back as null.
 */
package tw.com.pelnenor.storytime.extensions

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * T must be reified so that T::class.java is available to the typed getter.
 */
inline fun <reified T> Bundle.serializable(key: String): T? where T : Serializable {
    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
            getSerializable(key, T::class.java)

        else ->
            getSerializable(key) as? T
    }
}

inline fun <reified T> Bundle.parcelable(key: String): T? where T : Parcelable {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable(key)
    }
}

/**
 * Below API 33, T is inferred from the return type of the untyped getParcelableExtra.
 */
inline fun <reified T> Intent.parcelable(key: String): T? where T : Parcelable {
    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
            getParcelableExtra(key, T::class.java)

        else ->
            getParcelableExtra(key)
    }
}

inline fun <reified T> Intent.serializable(key: String): T? where T : Serializable {
    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
            getSerializableExtra(key, T::class.java)

        else ->
            getSerializableExtra(key) as? T
    }
}
