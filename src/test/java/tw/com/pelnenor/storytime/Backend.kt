/*
 * Starts the backend server once per test JVM as a separate Java process, waits until it accepts
 * connections and publishes its URL in system properties. A later call returns that URL instead of
 * starting another.
 */
package tw.com.pelnenor.storytime

import java.io.File
import java.net.ServerSocket
import java.net.Socket

/** The backend's stand-in (stubs/server/StoryBackend.java), started once per test JVM on 127.0.0.1. */
object Backend {
    private const val URL_PROPERTY = "storyapp.api.url"

    fun start(): String {
        // The property is set only after a successful start, so it also marks that the server
        // runs.
        System.getProperty(URL_PROPERTY)?.takeIf { it.startsWith("http://127.0.0.1") }?.let { return it }
        // Binding port 0 yields a free port; the socket closes so the server can bind it.
        val port = ServerSocket(0).use { it.localPort }
        // first throws if no gson jar is on the classpath.
        val gson = listOf("surefire.test.class.path", "java.class.path").mapNotNull { System.getProperty(it) }
            .flatMap { it.split(File.pathSeparator) }.first { "/gson-" in it }
        val java = File(System.getProperty("java.home"), "bin/java").path
        val log = File("target/backend.log")
        // The JDK runs the .java source file directly; its output is appended to the log.
        val process = ProcessBuilder(java, "-cp", gson, "stubs/server/StoryBackend.java", "$port")
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val deadline = System.currentTimeMillis() + 30_000
        // Polls every 100 ms until a connection succeeds; check fails if the process has died or
        // 30 seconds have passed.
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(process.isAlive && System.currentTimeMillis() < deadline) { "backend stand-in did not start: see $log" }
            Thread.sleep(100)
        }
        val url = "http://127.0.0.1:$port/"
        System.setProperty(URL_PROPERTY, url)
        System.setProperty("interactive.api.url", url)
        return url
    }
}
