package tw.com.pelnenor.storytime.tracking

import androidx.test.core.app.ApplicationProvider
import com.minevel.aiqua.sdk.db.logged_event.LoggedEventDbAdapter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 81, 88, 103: an event the app logs fans out to the QG SDK, which keeps it in its local event store. */
@RunWith(RobolectricTestRunner::class)
class LogServiceTest {

    @Test
    fun loginEventReachesTheSdkStore() {
        val store = LoggedEventDbAdapter.getInstance(ApplicationProvider.getApplicationContext()).open()
        val before = System.currentTimeMillis() - 1
        LogService.getInstance().loginSuccess("email")
        assertTrue(store.getEventsSince(before).any { it.name == "login_complete" })
    }
}
