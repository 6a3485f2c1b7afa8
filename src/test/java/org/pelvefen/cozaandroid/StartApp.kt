/*
 * Runs the app's start path as a single Robolectric test that prints the home screen's views
 * rather than asserting on them. start finds the launcher activity through the package manager and
 * fakes the end of its video. It then builds the next activity from the intent the splash started
 * and waits until three home-screen views are ready. print then walks the window's view tree depth
 * first and prints one line for each view that has a resource name or text.
 */
package org.pelvefen.cozaandroid

import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvefen.cozaandroid.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app the way a device does (README: the start command): the stand-in server, then the
 * manifest's launcher activity; the intro video is played to its end, the splash opens
 * MainActivity, and once its home screen has its data, what the screen shows is printed.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        println("stand-in server: " + Host.serverUrl)
        Host.radioService()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher is found by class name from the launch intent, so the test follows
        // whichever activity the manifest marks as launcher, and a missing one fails at the !!.
        val launcher = Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java)
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        println("launched " + splash.javaClass.simpleName)
        // Calls the VideoView's completion listener directly with a new MediaPlayer, as if the
        // video had ended; the next line needs the splash to have started an activity by then.
        shadowOf(splash.findViewById<VideoView>(R.id.video)).onCompletionListener.onCompletion(MediaPlayer())
        val next: Intent = shadowOf(splash).nextStartedActivity
        // Built from the splash's own intent, so any extras the splash sets also reach
        // MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Waits until all three hold at once; the ?. and ?: make a view that is not yet in the
        // layout count as not ready, instead of throwing.
        Host.waitUntil {
            main.findViewById<TextView>(R.id.slider_caption)?.text?.isNotEmpty() == true &&
                    (main.findViewById<View>(R.id.post_list)?.alpha ?: 0f) > 0f &&
                    main.findViewById<View>(R.id.radio_miniloader)?.visibility == View.GONE
        }
        println("screen of " + main.javaClass.simpleName + ":")
        print(main.window.decorView, "")
    }

    private fun print(view: View, indent: String) {
        // Only positive ids are looked up; an id with no resource entry throws in
        // getResourceEntryName and is printed with no name.
        val id = if (view.id > 0) try {
            "#" + view.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            ""
        } else ""
        val visibility = when (view.visibility) {
            View.VISIBLE -> "visible"
            View.INVISIBLE -> "invisible"
            else -> "gone"
        }
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        // A view with neither a name nor text is not printed, and its children keep the same
        // indent, so the output shows only labelled views, nested one step per labelled parent.
        if (id.isNotEmpty() || text.isNotEmpty()) {
            println("$indent${view.javaClass.simpleName} $id [$visibility]$text")
        }
        // The children of a GONE group are skipped, but those of an INVISIBLE group are still
        // printed.
        if (view is ViewGroup && view.visibility != View.GONE) {
            for (i in 0 until view.childCount) {
                print(view.getChildAt(i), if (id.isNotEmpty() || text.isNotEmpty()) "$indent  " else indent)
            }
        }
    }
}
