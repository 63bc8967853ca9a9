/*
 * Lists the sources a story can be played from, each paired with the string that identifies it.
 * The constants fall into two groups: general sources such as albums, playlists, search and
 * downloads, and special event sources such as recording, the mini player, the queue and home.
 */
package tw.com.pelnenor.storytime.model.type

/**
 * Each constant's name and its value string can differ in case and wording, so code that matches
 * on the string must use value and not name.
 */
enum class SourceType(val value: String) {
    /**
     * General Source
     * */
    ALBUM("album"),
    // Playlist
    CUSTOM_PLAYLIST("custom_playlist"),
    OFFICIAL_PLAYLIST("offical_playlist"),
    SEARCH("search"),
    DOWNLOAD_STORIES("download_stories"),
    DOWNLOAD_ALBUM("download_album"),
    DOWNLOAD_PLAYLIST("download_playlist"),

    /**
     * Special Event Source
     * */
    RECORD("record"),
    INTERACTIVE("interactiveStory"),
    NOW_PLAYING("nowPlaying"),
    PLAYBACK("playback"),
    BACKGROUND("background"),
    MINI_PLAYER("mini_player"),
    AUTO("auto"),
    QUEUE("queue"),
    HOME("home"),
    CELEBRITY_PLAYLIST("celebrity_playlist"),
}
