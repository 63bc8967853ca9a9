/*
 * Holds one process-wide Volley request queue, which getInstance builds lazily from the
 * application context; add and start pass straight through to that queue.
 */
package com.minevel.aideal

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

/**
 * RequestManager is used to hold NetworkQueue and manage start and adding request to network
 * queue.
 */
internal class RequestManager(
    val requestQueue: RequestQueue
) {

    fun <T> add(req: Request<T>) {
        requestQueue.add(req)
    }

    internal fun start() {
        requestQueue.start()
    }

    companion object {
        @Volatile private var INSTANCE: RequestManager? = null
        fun getInstance(context: Context): RequestManager {
            // Checked again under the lock, so two racing first callers still create only one
            // queue.
            return INSTANCE ?: synchronized(this) {
                return INSTANCE ?: RequestManager(Volley.newRequestQueue(context.applicationContext)).also { INSTANCE = it }
            }
        }
    }
}
