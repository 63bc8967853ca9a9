/*
 * Checks two start-up steps without launching any screen: UpgradeManager.migrate, and
 * CheckAPPVersionUtil.checkVersion reporting through a listener.
 */
package tw.com.pelnenor.storytime.util

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.SimpleDialogVO

/** Jobs 7 and 8: what the launcher runs before it goes on (data migration, app-version check). */
@RunWith(RobolectricTestRunner::class)
class StartChecksTest {

    @Test
    fun migrationRunsOnceAndRecordsTheVersion() {
        // Both flags are set as if migrations were pending; migrate must clear them and store the
        // running version.
        AppConfig.playlistDbMigration = true
        AppConfig.downloadStoryDbMigration = true
        UpgradeManager.migrate()
        assertFalse(AppConfig.playlistDbMigration)
        assertFalse(AppConfig.downloadStoryDbMigration)
        assertEquals("4.29.4", AppConfig.getLastVersion())
    }

    @Test
    fun versionCheckAsksForTheUpdateThatRemoteConfigNames() {
        val check = CheckAPPVersionUtil.instance(ApplicationProvider.getApplicationContext())!!
        // Reads result right after checkVersion, so it relies on the listener being called before
        // checkVersion returns; otherwise result stays empty and every assertion fails.
        fun outcome(code: String?, force: Boolean, suggest: Boolean): String {
            var result = ""
            check.checkVersion(SimpleDialogVO().apply { this.code = code; isForce = force; isSuggest = suggest },
                object : CheckAPPVersionUtil.CheckListener {
                    override fun pass() { result = "pass" }
                    override fun suggestUpdate(data: SimpleDialogVO?) { result = "suggest" }
                    override fun forceUpdate(data: SimpleDialogVO?) { result = "force" }
                })
            return result
        }
        // With code 9999, force wins over suggest and neither flag gives pass; with code 0 or null
        // the flags are ignored and the check passes.
        assertEquals("force", outcome("9999", force = true, suggest = true))
        assertEquals("suggest", outcome("9999", force = false, suggest = true))
        assertEquals("pass", outcome("9999", force = false, suggest = false))
        assertEquals("pass", outcome("0", force = true, suggest = true))
        assertEquals("pass", outcome(null, force = true, suggest = true))
    }
}
