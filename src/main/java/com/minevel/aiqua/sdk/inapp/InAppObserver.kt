/*
 * Declares a listener with one open and one close notification.
 */
package com.minevel.aiqua.sdk.inapp

interface InAppObserver {
    fun onOpened()
    fun onClosed()
}
