/*
 * Maps a language code to a ConfigLang, ignoring case; only "en" and "jp" are recognised, and
 * anything else becomes UNIVERSAL.
 */
package com.minevel.aideal

enum class ConfigLang {
    ENGLISH,
    JAPANESE,
    UNIVERSAL;

    companion object {
        fun fromString(lang: String) = when (lang.lowercase()) {
            "en" -> ENGLISH
            "jp" -> JAPANESE
            else -> UNIVERSAL
        }
    }
}
