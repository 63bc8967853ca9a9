/*
 * Exception subclass that carries only a message string.
 */
package com.minevel.aiqua.sdk.inapp

class InAppException(msg: String) : Exception(msg)
