package com.minevel.aiqua.sdk.inapp.ui

/** The screen side a badge sits on; a message bubble's arrow points the same way, to the badge. */
enum class Direction {
    LEFT,
    RIGHT,
}
