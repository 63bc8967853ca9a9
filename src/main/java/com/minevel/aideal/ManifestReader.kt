/*
 * Looks up the app's own manifest meta-data once, at construction, and reports the
 * apr_data_collection flag. A missing meta-data bundle or a missing key both count as enabled.
 * Construction throws NameNotFoundException if the package lookup fails.
 */
package com.minevel.aideal

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

internal class ManifestReader @Throws(PackageManager.NameNotFoundException::class) constructor(application: Application) {
    private val MANIFEST_APR_DATA_COLLECTION_ENABLED = "apr_data_collection"
    private val info: ApplicationInfo =
        application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
    fun getDataCollectionEnabled(): Boolean   {
        val bundle = info.metaData
        return bundle?.getBoolean(MANIFEST_APR_DATA_COLLECTION_ENABLED, true) ?: true
    }
}
