package tw.com.pelnenor.storytime

import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

/** The bundled SDKs' servers' stand-in (stubs/server/SdkBackend.java), started once per test JVM on 127.0.0.1. */
object SdkBackend {
    val url: String get() = System.getProperty("aideal.api.url")

    fun start() {
        System.getProperty("aiqua.config.url")?.let { return }
        val (port, socketPort) = ServerSocket(0).use { a -> ServerSocket(0).use { b -> a.localPort to b.localPort } }
        val gson = listOf("surefire.test.class.path", "java.class.path").mapNotNull { System.getProperty(it) }
            .flatMap { it.split(File.pathSeparator) }.first { "/gson-" in it }
        val java = File(System.getProperty("java.home"), "bin/java").path
        val log = File("target/sdk-backend.log")
        val process = ProcessBuilder(java, "-cp", gson, "stubs/server/SdkBackend.java", "$port", "$socketPort")
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val deadline = System.currentTimeMillis() + 30_000
        while (runCatching { Socket("127.0.0.1", socketPort).close() }.isFailure) {
            check(process.isAlive && System.currentTimeMillis() < deadline) { "SDK stand-in did not start: see $log" }
            Thread.sleep(100)
        }
        System.setProperty("aiqua.config.url", "http://127.0.0.1:$port/mobile")
        System.setProperty("aideal.api.url", "http://127.0.0.1:$port")
        System.setProperty("aideal.socket.url", "http://127.0.0.1:$socketPort")
    }

    /**
     * On Android each start of the app is a new process: the SDKs' process-wide singletons, which would still hold
     * the previous test's application under Robolectric, start empty.
     */
    fun newProcess() {
        mapOf(
            "com.minevel.aiqua.sdk.Coordinator" to listOf("instance", "repository", "inAppManager", "dataTracking"),
            "com.minevel.aiqua.sdk.InAppManager" to listOf("instance"),
            "com.minevel.aiqua.sdk.db.logged_event.LoggedEventDbAdapter" to listOf("instance"),
            "com.minevel.aiqua.sdk.db.event_string.EventStringDbAdapter" to listOf("instance"),
            "com.minevel.common.ApplicationStateDetector" to listOf("instance"),
            "com.syleza.sdk.QG" to listOf("qg"),
            "com.syleza.sdk.AiqInbox" to listOf("inboxFetcherRunnable", "handlerThread", "handler"),
            "com.syleza.sdk.AIQP" to listOf("fetchConfigRunnable", "handlerThread", "handler", "initialized"),
            "com.minevel.AiDeal" to listOf("instance"),
            "com.minevel.aideal.RequestManager" to listOf("INSTANCE"),
        ).forEach { (name, fields) ->
            val cls = Class.forName(name)
            for (field in fields.map { cls.getDeclaredField(it).apply { isAccessible = true } }) {
                if (field.type == java.lang.Boolean.TYPE) field.setBoolean(null, false) else field.set(null, null)
            }
        }
        com.syleza.sdk.AiqInbox.inboxes.clear()
        // Branch keeps its session (and a session start still in flight) in its singleton
        io.branch.referral.Branch::class.java.getDeclaredMethod("shutDown").apply { isAccessible = true }.invoke(null)
    }

    /** What the AiQUA SDK has sent: {"posts": [[event names] per post], "events": [...], "attributes": {...}}. */
    fun aiquaReceived() = JSONObject(URL("$url/aiqua/received").readText())

    /** The AiDeal sessions opened on the socket, each with what it was sent. */
    fun aidealSessions() = JSONArray(URL("$url/aideal/sessions").readText())
}
