/*
 * Contract for a string cache keyed by name, with an optional parameter string. It also offers
 * whole-cache clearing and per-key expiry deletion.
 */
package tw.com.pelnenor.storytime.db.provider;

public interface ICacheProvide {

    /**
     * Shared key names that callers can pass as cacheKey.
     */
    String KEY_ALBUM_DOWNLOAD = "key_album_download";

    String KEY_PLAYLIST_DOWNLOAD = "key_playlist_download";

    String KEY_DOWNLOAD = "key_download";

    String KEY_CONTENT = "key_content";

    String KEY_PARAM = "key_param";

    String KEY_UPDATE_TIME = "key_update_time";

    boolean clean();

    boolean cleanDataIfExpiredOnCache(long expiryTime, String cacheKey);

    boolean setCache(String cacheKey, String cacheValue);

    boolean setCache(String cacheKey, String cacheValue, String cacheParam);

    String getCacheString(String cacheKey);
}
