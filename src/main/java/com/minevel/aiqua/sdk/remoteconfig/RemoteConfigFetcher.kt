/*
 * Contract for loading a RemoteConfig asynchronously, reporting either the parsed config or a
 * failure.
 */
package com.minevel.aiqua.sdk.remoteconfig

interface RemoteConfigFetcher {

    fun fetch(response: (RemoteConfig) -> Unit, error: (e: Throwable) -> Unit)

}
