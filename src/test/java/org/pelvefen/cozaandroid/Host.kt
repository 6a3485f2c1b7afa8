package org.pelvefen.cozaandroid

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v4.media.MediaBrowserServiceCompat
import java.time.Duration
import java.util.Collections
import kotlin.concurrent.thread
import org.pelvefen.cozaandroid.data.player.IradioService
import org.pelvefen.cozaandroid.data.source.local.LocalDataSource
import org.pelvefen.cozaandroid.data.source.remote.RestApi
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The host's part of running the app under Robolectric, as a device and its network would do it:
 * the stand-in server from stubs/ with the setting pointed at it, the paused main looper idled while
 * the app's io threads finish, the radio stream known to the media player, and the radio service's
 * binder handed to bindService.
 */
object Host {
    private val output = Collections.synchronizedList(ArrayList<String>())

    /** Starts the stand-in server once and points the app's clients at it. */
    val serverUrl: String by lazy {
        val java = System.getProperty("java.home") + "/bin/java"
        val process = ProcessBuilder(java, "stubs/server/StubServer.java", "0").redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val reader = process.inputStream.bufferedReader()
        val url = reader.readLine()
        thread(isDaemon = true) { reader.forEachLine { output.add(it) } }
        System.setProperty(RestApi.SERVER_PROPERTY, url)
        url
    }

    /** Runs [block] with the setting pointed at a path the server does not have, as with no network. */
    fun <T> offline(block: () -> T): T {
        System.setProperty(RestApi.SERVER_PROPERTY, serverUrl + "nowhere/")
        try {
            return block()
        } finally {
            System.setProperty(RestApi.SERVER_PROPERTY, serverUrl)
        }
    }

    /** What the stand-in server has printed so far. */
    fun serverOutput(): List<String> = synchronized(output) { ArrayList(output) }

    /**
     * Lets time pass on the host's clock as it does on the wall clock (the main looper's work and
     * the other threads' delayed work runs) until the condition holds.
     */
    fun waitUntil(condition: () -> Boolean) {
        for (step in 0 until 1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        throw IllegalStateException("condition not met in time")
    }

    /** The running radio service; the system holds it as long as it runs (its binder does not). */
    var radio: ServiceController<IradioService>? = null

    /** Creates the radio service and lets MediaBrowserCompat bind to it. */
    fun radioService(): ServiceController<IradioService> {
        // the previous test's service is gone with its application: end its schedule polling
        radio?.get()?.updateSchedule?.interrupt()
        val app = RuntimeEnvironment.getApplication()
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(LocalDataSource.URI)),
                ShadowMediaPlayer.MediaInfo(3600000, 100))
        val controller = Robolectric.buildService(IradioService::class.java).create()
        val binder = controller.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, IradioService::class.java), binder)
        radio = controller
        return controller
    }
}
