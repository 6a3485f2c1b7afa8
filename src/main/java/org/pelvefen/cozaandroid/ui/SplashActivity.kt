/*
 * Shows a splash screen, then moves to MainActivity. onCreate reads PrefManager's first-launch
 * flag to pick a path. When the flag is true, an animated GIF plays for a fixed delay. Otherwise a
 * bundled video plays, and saveFirstLaunchFlag is called when it ends or fails. Every path
 * finishes in jump.
 */
package org.pelvefen.cozaandroid.ui

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_splash.*
import org.pelvefen.cozaandroid.R
import org.pelvefen.cozaandroid.data.source.local.PrefManager

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val context = applicationContext
        val pref = PrefManager(context)
        if (pref.firstLaunchFlag) {
            loadImageGif()
        } else {
            loadSplashVideo(pref)
        }
    }

    private fun loadSplashVideo(pref: PrefManager) {
        try {
            video.visibility = View.VISIBLE
            splash_image.visibility = View.GONE
            val path = Uri.parse("android.resource://$packageName/" + R.raw.coza_new)
            video.setVideoURI(path)
            video.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(mp: MediaPlayer) {
                    pref.saveFirstLaunchFlag()
                    jump()
                }
            })
            video.start()
        } catch (e: Exception) {
            pref.saveFirstLaunchFlag()
            jump()
        }

    }

    private fun loadImageGif() {
        video.visibility = View.GONE
        splash_image.visibility = View.VISIBLE
        val imageView = findViewById<ImageView>(R.id.splash_image)
        Glide.with(this)
                .load(R.mipmap.coza_intro)
                .asGif()
                .into(imageView)

        // The Handler is created on the main thread, so run() executes there after 2000 ms. It
        // fires even if the user has left the activity, which is why jump checks isFinishing.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                jump()
            }
        }, 2000)
    }

    private fun jump() {
        // This guard skips a second MainActivity start if the activity is already finishing, for
        // example after the back button.
        if (isFinishing)
            return
        startActivity(Intent(this, MainActivity::class.java))
        // finish() removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish()
    }
}
