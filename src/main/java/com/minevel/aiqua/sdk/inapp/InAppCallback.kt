/*
 * Declares a listener with one start and one stop notification.
 */
package com.minevel.aiqua.sdk.inapp

interface InAppCallback {
    fun onStart()
    fun onStop()
}
