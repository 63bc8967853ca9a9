/*
 * Drives the app's notification paths under Robolectric: a push is handed straight to the
 * messaging service, the notification it posts is read back from the shadow NotificationManager,
 * and its content intent is sent so the started intent can build a fresh MainActivity. Tests of
 * the notification centre open it from home's bell through openCentre, then move through its
 * fragments with click, row and swipeLeft. Each step polls with waitUntil, which keeps the main
 * looper running while the app's work completes. Every test begins with no stored account and logs
 * in before launching whenever it needs a member.
 */
package tw.com.pelnenor.storytime.notification

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tw.com.pelnenor.storytime.AppLauncher
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.StartAppTest.Companion.logIn
import tw.com.pelnenor.storytime.browse.Screen
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.BranchIO
import tw.com.pelnenor.storytime.service.MyFirebaseMessagingService
import tw.com.pelnenor.storytime.view.activity.MainActivity
import tw.com.pelnenor.storytime.view.fragment.HomeFragment
import tw.com.pelnenor.storytime.view.fragment.TopicListFragment
import tw.com.pelnenor.storytime.view.fragment.character.CharacterFragment
import tw.com.pelnenor.storytime.view.notificationCenter.NotificationCenterFragment
import tw.com.pelnenor.storytime.view.notificationCenter.NotificationContentFragment
import tw.com.pelnenor.storytime.view.notificationCenter.NotificationListFragment
import java.time.Duration

/**
 * Jobs 73–80: a push shows a notification whose tap opens the screen its payload names; the notification
 * centre (reached by home's bell) lists the stand-in's notifications by channel, opens one (then read),
 * deletes one by swiping it, shows a plain one's text, album and link; the unread badge follows; while notifications
 * are off the centre asks to turn them on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class NotificationTest {
    /**
     * The one application context, used both for system services and for its shadow's queue of
     * started activities.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun newUser() = AppConfig.clearAccountData()

    @After
    fun stopMedia() = AppLauncher.stop()

    @Test
    fun pushShowsANotificationWhoseTapOpensTheScreenItsPayloadNames() {
        logIn("parent@example.com", "story1234")
        AppLauncher.launch()
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // The gcm.n. keys form the notification part of the message, and redirection carries the
        // JSON that names the screen to open.
        service.onMessageReceived(RemoteMessage.Builder("story@fcm.example")
            .addData("gcm.n.e", "1").addData("gcm.n.title", "New album").addData("gcm.n.body", "Songs of the Sea is out")
            .addData("gcm.n.image", System.getProperty("storyapp.api.url") + "images/album-3.png")
            .addData("redirection", """{"type":"notification","target":"2","title":"New album"}""").build())

        // single() throws unless exactly one notification is posted, so the loop below expects one
        // as soon as onMessageReceived returns.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to 10 s of wall time for the picture to be attached; on timeout the loop just
        // ends and the assertion below fails instead.
        while (notifications.allNotifications.single().extras.get("android.picture") == null && System.currentTimeMillis() < deadline) idle(100)
        val shown = notifications.allNotifications.single()
        assertEquals("Songs of the Sea is out", shown.extras.getString("android.text"))
        assertTrue("with its picture", shown.extras.get("android.picture") != null)
        // Empties the queue of started activities (the launch adds to it), so that the next read
        // returns only what the tap starts.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // Robolectric does not run a started activity; sending the intent only records the start,
        // which is then read and built by hand.
        shown.contentIntent.send()
        val tapped = shadowOf(app).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, tapped).setup().get()
        waitUntil(main, "the notification the push names") { page(main) is NotificationContentFragment && "New: Songs of the Sea" in texts(main) }
    }

    @Test
    fun qgPushGoesToTheSdk() {
        // Runs without a login or a launched app, so only the SDK path of the service is
        // exercised.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("story@fcm.example").addData("from", "qg-sender")
            .addData("message", """{"source":"QG","title":"Quest time","message":"A new quest is waiting"}""").build())

        // the app shows the SDK's title and text only for a push the SDK took (handleRemoteMessage)
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Quest time", shown.extras.getString("android.title"))
        assertEquals("A new quest is waiting", shown.extras.getString("android.text"))
    }

    @Test
    fun branchLinkOpensTheScreenItNames() {
        logIn("parent@example.com", "story1234")
        AppLauncher.launch()
        // what the launcher hands on for a Branch link
        val link = Intent(app, MainActivity::class.java).putExtra("branch_data", BranchIO(type = "notification", target = "2"))
        // The link is read from the starting intent's extras, as it would be from the launcher.
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        waitUntil(main, "the notification the link names") { page(main) is NotificationContentFragment && "New: Songs of the Sea" in texts(main) }
    }

    /** Issue 21: a pushed character link opens the character's page with its albums. */
    @Test
    fun characterPushOpensTheCharacterWithItsAlbums() {
        Screen.startLoggedIn("parent@example.com") // a fresh start, Compose's dispatchers free: the character page is Compose
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("story@fcm.example")
            .addData("gcm.n.e", "1").addData("gcm.n.title", "Meet Olly").addData("gcm.n.body", "Olly the Owl has stories for you")
            .addData("redirection", """{"type":"character","target":"1","title":"Meet Olly"}""").build())
        // Same draining as in the first push test, so the intent read next is the tap's.
        while (shadowOf(app).nextStartedActivity != null) Unit
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent.send()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        Screen.waitFor("the character's page") { page(main) is CharacterFragment }
        Screen.waitForText("A wise and sleepy owl.")
        Screen.waitForText("Songs and sea stories.")
    }

    /** Issue 21: a Branch search link searches for its word. */
    @Test
    fun branchSearchLinkShowsItsResults() {
        logIn("parent@example.com", "story1234")
        AppLauncher.launch()
        // A search link carries a word in place of a target.
        val link = Intent(app, MainActivity::class.java).putExtra("branch_data", BranchIO(type = "search", search = "sea"))
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        waitUntil(main, "the results for \"sea\"") { page(main) is TopicListFragment && texts(main).containsAll(listOf("Whale Song", "Songs of the Sea")) }
    }

    @Test
    fun centreListsChannelsOpensOneWhichIsThenReadAndDeletesOne() {
        logIn("parent@example.com", "story1234")
        val main = openCentre()
        // The centre shows the newest title of each channel.
        assertTrue(texts(main).containsAll(listOf("Summer reading event", "New: Songs of the Sea", "Welcome!")))

        click(main, R.id.view_system_notify_channel)
        waitUntil(main, "the system channel") { page(main) is NotificationListFragment && "Welcome!" in texts(main) }
        // The album notification belongs to another channel, so the system list must not show it.
        assertFalse("New: Songs of the Sea" in texts(main))
        // In these rows the dot's isSelected is false while unread and true once read, as the
        // check after opening the notification confirms.
        assertFalse(row(main, "Welcome!").findViewById<View>(R.id.view_unread_red_dot).isSelected)

        // Clicks the row's item_notification, the part of the row that takes the tap, not its
        // root.
        rowOf(main, "Welcome!").performClick()
        waitUntil(main, "the notification") { page(main) is NotificationContentFragment && "Thanks for joining. Enjoy the stories!" in texts(main) }
        idle(2_000) // the page marks it read at the stand-in
        click(main, R.id.img_back)
        waitUntil(main, "read") { page(main) is NotificationListFragment && "Welcome!" in texts(main) &&
            row(main, "Welcome!").findViewById<View>(R.id.view_unread_red_dot).isSelected }

        val summer = row(main, "Summer reading event")
        // A left swipe slides the item aside and reveals item_slide, the delete button behind it;
        // a negative translationX shows the slide stayed open.
        swipeLeft(summer)
        assertTrue("swiped open", summer.findViewById<View>(R.id.item_notification).translationX < 0)
        summer.findViewById<View>(R.id.item_slide).performClick()
        waitUntil(main, "deleted") { "Summer reading event" !in texts(main) }
        idle(2_000) // the list removes it at the stand-in
        click(main, R.id.img_back)
        waitUntil(main, "the centre without it") { page(main) is NotificationCenterFragment && "Welcome!" in texts(main) &&
            "Summer reading event" !in texts(main) }
    }

    /** Job 78: a notification without a layout of its own shows its text, its album and its link, which opens the album. */
    @Test
    fun plainNotificationShowsItsTextAlbumAndLinkWhichOpensTheAlbum() {
        logIn("parent@example.com", "story1234")
        val main = openCentre()
        Screen.click("New: Songs of the Sea")
        waitUntil(main, "the notification's text") { page(main) is NotificationContentFragment && "A new album is out." in texts(main) }
        assertTrue(texts(main).toString(), texts(main).containsAll(listOf("Songs of the Sea", "Listen now")))
        Screen.click("Listen now")
        Screen.waitForText("Whale Song")
    }

    @Test
    fun badgeFollowsTheUnreadNotifications() {
        logIn("free@example.com", "story1234")
        val main = openCentre(badge = true)
        for (channel in listOf(R.id.view_system_notify_channel, R.id.view_personal_notify_channel)) {
            click(main, channel)
            // All-read is enabled only while the channel still has unread notifications, so each
            // pass below first waits for that state.
            waitUntil(main, "an enabled all-read") { page(main) is NotificationListFragment && main.findViewById<View>(R.id.text_all_read).isEnabled }
            click(main, R.id.text_all_read)
            waitUntil(main, "all read") { !main.findViewById<View>(R.id.text_all_read).isEnabled }
            click(main, R.id.img_back)
            waitUntil(main, "the centre") { page(main) is NotificationCenterFragment }
        }
        click(main, R.id.img_back)
        waitUntil(main, "home without the badge") { page(main) is HomeFragment &&
            page(main)!!.requireView().findViewById<View>(R.id.view_unread_red_dot).visibility == View.GONE }
    }

    @Test
    fun centreAsksToTurnNotificationsOnWhileTheyAreOff() {
        logIn("parent@example.com", "story1234")
        // With notifications switched off on the shadow manager, the centre shows its hint bar.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val main = openCentre()
        assertTrue(main.findViewById<View>(R.id.view_notify_hint_bar).isShown)
        click(main, R.id.text_open)
        // The settings intent is started from the activity, so it is read from the activity's
        // shadow rather than the application's.
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    /** Starts the app and taps home's bell (first waiting for its unread badge if [badge]). */
    private fun openCentre(badge: Boolean = false): MainActivity {
        val main = AppLauncher.launch() as MainActivity
        // Waiting for HomeFragment first ensures the bell and badge views exist before they are
        // looked up.
        waitUntil(main, "home") { page(main) is HomeFragment }
        val home = page(main)!!.requireView()
        if (badge) waitUntil(main, "the unread badge") { home.findViewById<View>(R.id.view_unread_red_dot).visibility == View.VISIBLE }
        home.findViewById<View>(R.id.img_notification).performClick()
        // Welcome! is present in both members' data, so its appearance shows the centre has loaded
        // its list.
        waitUntil(main, "the centre") { page(main) is NotificationCenterFragment && "Welcome!" in texts(main) }
        AppLauncher.show(main, "notification-centre")
        return main
    }

    /**
     * The fragment currently in the content container, or null while none is attached.
     */
    private fun page(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.view_content)

    private fun texts(main: MainActivity) = AppLauncher.visibleTexts(main)

    /**
     * Fails with a null error when no page is attached or the id is absent from the current page's
     * view.
     */
    private fun click(main: MainActivity, id: Int) = page(main)!!.requireView().findViewById<View>(id).performClick()

    /** The list row (item root) showing [title]. */
    private fun row(main: MainActivity, title: String): View {
        // Starts from the first shown TextView whose text matches exactly and climbs until its
        // parent is the RecyclerView, which gives the item root; a missing title throws at the !!.
        var view: View = find(page(main)!!.requireView(), title)!!
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    private fun rowOf(main: MainActivity, title: String): View = row(main, title).findViewById(R.id.item_notification)

    /**
     * Depth first in child order: hidden groups are still searched, but a match must itself be
     * shown.
     */
    private fun find(view: View, text: String): TextView? = when {
        view is TextView && view.isShown && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Drags the row from its right edge to its left, as a finger does. */
    private fun swipeLeft(row: View) {
        // Touches go to the list, not the row, so the list's item touch handling sees the drag;
        // row.top is measured from the list, so y is the row's middle in the list's coordinates.
        val list = row.parent as RecyclerView
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        // Every event shares the down time of the gesture, as one finger's stream does.
        fun send(action: Int, x: Float) = list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        send(MotionEvent.ACTION_DOWN, row.width * 0.9f)
        // Eight moves step x from 0.8 to 0.1 of the width (i = 8 gives 0.9 - 0.8), a drag of 0.8
        // of the row, which is about 288 dp on a 360 dp screen.
        for (i in 1..8) send(MotionEvent.ACTION_MOVE, row.width * (0.9f - 0.1f * i))
        send(MotionEvent.ACTION_UP, row.width * 0.1f)
        // Lets the settle animation after release run on the looper.
        idle(500)
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task due by then.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The deadline is in wall time, not looper time, because the app's network calls finish on
     * real threads.
     */
    private fun waitUntil(main: MainActivity, what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            // On timeout it first calls AppLauncher.show with "failed", then check throws, naming
            // the current page's class and its visible texts.
            if (System.currentTimeMillis() > deadline) AppLauncher.show(main, "failed")
            check(System.currentTimeMillis() < deadline) { "no $what on ${page(main)?.javaClass?.simpleName}: ${texts(main)}" }
            // Each pass moves looper time 100 ms and sleeps 20 ms of real time, so both posted
            // tasks and background threads can advance before done is asked again.
            idle(100)
            Thread.sleep(20)
        }
    }

}
