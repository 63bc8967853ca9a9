package tw.com.pelnenor.storytime

import android.content.ContentProvider
import android.content.pm.PackageManager

/**
 * MyApplication pointed at the backend's stand-in on 127.0.0.1, started as Android starts it: Android creates
 * the manifest's content providers (FirebaseInitProvider, androidx.startup, ...) before Application.onCreate;
 * Robolectric does not.
 */
class StartedApplication : MyApplication() {
    override fun onCreate() {
        Backend.start()
        SdkBackend.start()
        SdkBackend.newProcess()
        // a new process's crash handler, which the SDKs and Crashlytics chain to: Android's reports the crash and
        // ends the process; here it reports it, and the test fails on what the crash left undone
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("FATAL EXCEPTION: ${thread.name}"); e.printStackTrace() }
        // as on Android, retrofit delivers its callbacks on the main thread: it picks its platform by the VM's name
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        Class.forName("retrofit2.Platform")
        System.setProperty("java.vm.name", vm)
        val providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (info in providers) {
            runCatching {
                (Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, info)
            }.onFailure { println("provider ${info.name} not started: $it") }
        }
        super.onCreate()
    }
}
