/*
 * Exposes one process-wide key-value string cache through ICacheProvide. Every operation forwards
 * to the SimpleCacheDaoDelight captured on the first getInstance call. Saves add the current
 * wall-clock time in milliseconds, and expiry deletes go to the DAO with a caller-given expiry
 * time and key.
 */
package tw.com.pelnenor.storytime.db.provider;

import android.content.Context;

import tw.com.pelnenor.storytime.db.SimpleCacheDaoDelight;

public class CacheProvider implements ICacheProvide {
    private final String TAG = getClass().getSimpleName();

    private static CacheProvider mInstance;

    private SimpleCacheDaoDelight mSimpleCacheDao;

    private Context mContext;

    private CacheProvider(Context context, SimpleCacheDaoDelight simpleCacheDao) {
        mContext = context;
        mSimpleCacheDao = simpleCacheDao;
    }

    public static ICacheProvide getInstance(Context context, SimpleCacheDaoDelight simpleCacheDao) {
        // The lazy check is not synchronized. After the first call, the context and DAO arguments
        // are ignored, so every later caller shares the first DAO.
        if (mInstance == null)
            mInstance = new CacheProvider(context, simpleCacheDao);
        return mInstance;
    }

    @Override
    public boolean clean() {
        getCacheDao().clearAll();
        // Returns true whatever happens inside clearAll, so the result says nothing about whether
        // rows were removed.
        return true;
    }

    @Override
    public boolean cleanDataIfExpiredOnCache(long expiryTime, String cacheKey) {
        // The method returns true whether or not any row matched.
        getCacheDao().deleteExpiredCacheWithKey(expiryTime, cacheKey);

        return true;
    }

    @Override
    public boolean setCache(String cacheKey, String cacheValue) {
        // The two-argument form stores a null param.
        return this.setCache(cacheKey, cacheValue, null);
    }

    @Override
    public boolean setCache(String cacheKey, String cacheValue, String cacheParam) {
        return saveCache(cacheKey, cacheValue, cacheParam);
    }

    @Override
    public String getCacheString(String cacheKey) {
        return loadCache(cacheKey);
    }

    private boolean saveCache(String cacheKey, String cacheValue, String cacheParam) {
        // Unlike the clear and expiry methods, this returns the DAO's own result. The timestamp is
        // taken at the moment of saving.
        return getCacheDao().insertCache(cacheKey, cacheValue, cacheParam, System.currentTimeMillis());
    }

    private String loadCache(String cacheKey) {
        return getCacheDao().getCacheValueByKey(cacheKey);
    }

    private SimpleCacheDaoDelight getCacheDao() {
        return mSimpleCacheDao;
    }
}
