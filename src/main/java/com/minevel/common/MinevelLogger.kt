/*
 * Fans each log call out to every registered Logger: the top-level d, w, e and wtf forward to
 * Loggers, which formats the message once and hands the same text to each sink. Nothing is printed
 * until a sink such as ShareLogger is added. The copy-on-write list lets sinks be added while
 * another thread iterates over it.
 */
package com.minevel.common

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Logger of the Minevel SDKs: messages go to every logger added to [Loggers].
 * Messages are format strings when arguments are given.
 */
object MinevelLogger {
    interface Logger {
        fun log(priority: Int, t: Throwable?, message: String)
    }

    /** Writes to Android's log under the shared "Minevel" tag. */
    class ShareLogger : Logger {
        override fun log(priority: Int, t: Throwable?, message: String) {
            // Log.println takes no throwable, so the stack trace is appended to the message text.
            Log.println(priority, "Minevel", if (t == null) message else message + "\n" + Log.getStackTraceString(t))
        }
    }

    object Loggers {
        private val loggers = CopyOnWriteArrayList<Logger>()

        /** Adds a logger; a second logger of the same class is not added. */
        @JvmStatic
        fun addLogger(logger: Logger) {
            // Sinks are told apart by class, not by equality, so a second ShareLogger instance is
            // ignored.
            if (loggers.none { it.javaClass == logger.javaClass }) loggers += logger
        }

        private fun log(priority: Int, t: Throwable?, message: String?, args: Array<out Any?>) {
            // Without arguments the message is used as is, so a percent sign in it is not read as
            // a format, and a null message is logged as null. With arguments, d("%d items", 3)
            // logs 3 items.
            val text = if (args.isEmpty() || message == null) message.toString() else String.format(message, *args)
            loggers.forEach { it.log(priority, t, text) }
        }

        @JvmStatic fun d(message: String?, vararg args: Any?) = log(Log.DEBUG, null, message, args)
        @JvmStatic fun d(t: Throwable?, message: String?, vararg args: Any?) = log(Log.DEBUG, t, message, args)
        @JvmStatic fun w(message: String?, vararg args: Any?) = log(Log.WARN, null, message, args)
        @JvmStatic fun w(t: Throwable?, message: String?, vararg args: Any?) = log(Log.WARN, t, message, args)
        @JvmStatic fun e(message: String?, vararg args: Any?) = log(Log.ERROR, null, message, args)
        @JvmStatic fun e(t: Throwable?, message: String?, vararg args: Any?) = log(Log.ERROR, t, message, args)
        @JvmStatic fun wtf(message: String?, vararg args: Any?) = log(Log.ASSERT, null, message, args)
        @JvmStatic fun wtf(t: Throwable?, message: String?, vararg args: Any?) = log(Log.ASSERT, t, message, args)
    }

    @JvmStatic fun d(message: String?, vararg args: Any?) = Loggers.d(message, *args)
    @JvmStatic fun d(t: Throwable?, message: String?, vararg args: Any?) = Loggers.d(t, message, *args)
    @JvmStatic fun w(message: String?, vararg args: Any?) = Loggers.w(message, *args)
    @JvmStatic fun w(t: Throwable?, message: String?, vararg args: Any?) = Loggers.w(t, message, *args)
    @JvmStatic fun e(message: String?, vararg args: Any?) = Loggers.e(message, *args)
    @JvmStatic fun e(t: Throwable?, message: String?, vararg args: Any?) = Loggers.e(t, message, *args)
    @JvmStatic fun wtf(message: String?, vararg args: Any?) = Loggers.wtf(message, *args)
    @JvmStatic fun wtf(t: Throwable?, message: String?, vararg args: Any?) = Loggers.wtf(t, message, *args)
}
