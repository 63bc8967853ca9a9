/*
 * Declares a callback whose only method takes no arguments and returns nothing.
 */
package com.minevel.common

interface Callback2 {
    fun call()
}
