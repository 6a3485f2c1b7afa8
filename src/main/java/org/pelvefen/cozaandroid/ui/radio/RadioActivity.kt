/*
 * Shows a radio player screen by rendering the callbacks of an anonymous RadioUiController
 * subclass into its views, and sends play-button taps back to that controller. The subclass keeps
 * the last title and artist, so play and pause callbacks can restore them after showLoader has
 * blanked the text fields. onStart connects the media browser and onStop disconnects it, which
 * ties the connection to the time the screen is visible. Sharing uses the remembered title.
 */
package org.pelvefen.cozaandroid.ui.radio

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import org.pelvefen.cozaandroid.R
import org.pelvefen.cozaandroid.ui.base.BaseActivity
import org.pelvefen.cozaandroid.ui.custom.EqualizerLayout

class RadioActivity : BaseActivity() {

  /**
   * RadioUiController casts its context to FragmentActivity, so this activity must be one for
   * connecting and playback control to work.
   */
  private val controller = object : RadioUiController(this) {
    // The last title shown. shareIradio also reads it and does nothing while it is still null.
    var nowPlayingText : String? = null
    var author : String? = null

    // This overload is called with the first loaded item's title. It sets author to an empty
    // string rather than null, so the next play or pause callback writes an empty artist line
    // instead of keeping an older one.
    override fun nowPlaying(title: String) {
      nowPlayingText = title
      findViewById<TextView>(R.id.now_playing_title).text = nowPlayingText
      author = ""
      findViewById<TextView>(R.id.now_playing_author).text = author
    }

    override fun pauseRadio() {
      findViewById<ImageView>(R.id.play_btn).setImageDrawable(resources.getDrawable(R.mipmap.play_button))
      findViewById<EqualizerLayout>(R.id.radio_equlaizer).stopAnimation()
      nowPlayingText?.let { findViewById<TextView>(R.id.now_playing_title).text = it }
      author?.let { findViewById<TextView>(R.id.now_playing_author).text = it }
    }

    // This overload is called from metadata. It also reveals the share button, which onCreate
    // hides, so sharing is offered only after metadata has arrived.
    override fun nowPlaying(title : String , artist : String) {


      findViewById<ImageView>(R.id.share_btn).visibility = View.VISIBLE
      nowPlayingText = title
      findViewById<TextView>(R.id.now_playing_title).text = title
      author = artist
      findViewById<TextView>(R.id.now_playing_author).text = artist
    }

    // Both values are milliseconds from reflectStateChange. The equalizer starts only when
    // duration is non-null; with no duration the icon still switches to pause, but nothing
    // animates.
    override fun playRadio(played : Long, duration : Long?) {
      findViewById<ImageView>(R.id.play_btn).setImageDrawable(resources.getDrawable(R.mipmap.pause))
      nowPlayingText?.let { findViewById<TextView>(R.id.now_playing_title).text = it }
      author?.let { findViewById<TextView>(R.id.now_playing_author).text = it }
      duration?.let {
        findViewById<EqualizerLayout>(R.id.radio_equlaizer).startAnimation(played,it)
      }
    }

    override fun hideLoader() {
      findViewById<TextView>(R.id.now_playing_label).text = getString(R.string.radio_placeholder)
      findViewById<ImageView>(R.id.play_btn).visibility = View.VISIBLE
      findViewById<ProgressBar>(R.id.radio_loader).visibility = View.INVISIBLE
    }

    // Only the views are cleared here. nowPlayingText and author are kept, so the next playRadio
    // or pauseRadio puts them back.
    override fun showLoader() {

      findViewById<TextView>(R.id.now_playing_label).text = getString(R.string.radio_loading)
      findViewById<TextView>(R.id.now_playing_author).text = ""
      findViewById<TextView>(R.id.now_playing_title).text = " "
      findViewById<ImageView>(R.id.play_btn).visibility = View.INVISIBLE
      findViewById<ProgressBar>(R.id.radio_loader).visibility = View.VISIBLE
    }
  }



  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_radio)

    setSupportActionBar(findViewById(R.id.tool_bar))

    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.title = "Iradio"


    tintProgress(findViewById<ProgressBar>(R.id.radio_loader))

    // The screen starts with empty text fields and no share button until the controller reports
    // something.
    findViewById<TextView>(R.id.now_playing_author).text = ""
    findViewById<TextView>(R.id.now_playing_title).text = " "
    findViewById<ImageView>(R.id.share_btn).visibility = View.GONE


    // The zero-argument playRadio toggles between pausing and playing, based on the last stored
    // playback state.
    findViewById<ImageView>(R.id.play_btn).setOnClickListener {
      controller.playRadio();
    }

    findViewById<ImageView>(R.id.share_btn).setOnClickListener { shareIradio() }

  }

  override fun onBackPressed() {
    finish()
  }

  override fun onStart() {
    super.onStart()
    controller.connectRadio()
  }

  override fun onStop() {
    super.onStop()
    controller.disconnectRadio()
  }

  /**
   * The toolbar's up arrow is routed through onBackPressed, which just finishes the activity.
   */
  override fun onOptionsItemSelected(item: MenuItem?): Boolean {
    return if(item?.itemId == android.R.id.home) {
      onBackPressed()
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  private fun tintProgress(progress : ProgressBar) {
    progress.indeterminateDrawable.setColorFilter(resources.getColor(R.color.appAccent2), PorterDuff.Mode.SRC_IN)
  }


  /**
   * Builds a plain-text ACTION_SEND chooser with the title formatted into share_message_link. If
   * no title is known yet, nothing is launched.
   */
  private fun shareIradio() {
    val shareIntent = Intent()
    shareIntent.action = Intent.ACTION_SEND
    controller.nowPlayingText?.let {
      val mainText = resources.getString(R.string.share_message_link, it)
      shareIntent.putExtra(Intent.EXTRA_TEXT, mainText)
      shareIntent.type = "text/plain"
      startActivity(Intent.createChooser(shareIntent, "Share Report..."))
    }
  }

}
