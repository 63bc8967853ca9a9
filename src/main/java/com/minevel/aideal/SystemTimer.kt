/*
 * Supplies the current wall-clock time in epoch milliseconds.
 */
package com.minevel.aideal

internal class SystemTimer {

    fun getTimeInMillis(): Long {
        return System.currentTimeMillis()
    }
}
