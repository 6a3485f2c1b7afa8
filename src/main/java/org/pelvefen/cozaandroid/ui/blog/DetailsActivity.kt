/*
 * Shows one news item passed in the launching Intent and renders its HTML body with inline images.
 * onCreate unwraps the item and sets up the toolbar, then setLocalContent normalises the HTML with
 * Jsoup and setContent renders it through Html.fromHtml, with this activity as the ImageGetter.
 * For each image, getDrawable returns a LevelListDrawable that shows a placeholder at level 0 and
 * starts a Picasso load into a CustomTarget. When the bitmap arrives, the target adds it as level
 * 1, switches to that level and redraws the text view.
 */
package org.pelvefen.cozaandroid.ui.blog

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.Toolbar
import android.text.Html
import android.view.MenuItem
import android.widget.Toast

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import java.io.FileNotFoundException
import java.net.URL

import kotlinx.android.synthetic.main.fragment_news_details.*

import org.pelvefen.cozaandroid.R
import org.pelvefen.cozaandroid.data.model.News
import org.pelvefen.cozaandroid.ui.base.BaseActivity
import org.pelvefen.cozaandroid.util.DateUtil
import org.jsoup.Jsoup
import org.parceler.Parcels

import timber.log.Timber

//Details activity
class DetailsActivity : BaseActivity(), Html.ImageGetter {

    private val compositeDisposable = CompositeDisposable()

    /**
     * Assigned in onCreate before any other method reads it; reading it earlier throws because it
     * is lateinit.
     */
    lateinit var news: News

    companion object {

        /**
         * Intent extra key; FeedFragment stores the Parcels-wrapped News under it.
         */
        val CURRENT_NEWS = "org.pelvefen.cozaandroid.ui.blog.CURRENT_NEWS"

        class LoadImage {
            /**
             * Wraps the blocking download in an Observable. doInBackground returns null on any
             * failure, so the !! throws inside the try and the subscriber gets onError instead of
             * a value.
             */
            fun start(source: String, width: Int): Observable<Bitmap> {
                return Observable.create<Bitmap> {
                    try {
                        val bitmap = doInBackground(source, width)!!
                        it.onNext(bitmap)
                        it.onComplete()
                    } catch (ex: Exception) {
                        it.onError(ex)
                    }
                }
            }

            private fun doInBackground(source: String, targetWidth: Int): Bitmap? { // Download Image from URL
                try {
                    val inputS = URL(source).openStream()

                    val unscaledBitmap = inputS.use { BitmapFactory.decodeStream(it) }
                    // The height is scaled by the same factor as the width: an 800x400 image with
                    // targetWidth 1080 gives ratio 0.5 and a 1080x540 result.
                    val aspectRatio = unscaledBitmap.height.toDouble() / unscaledBitmap.width
                    val targetHeight = (targetWidth * aspectRatio).toInt()
                    return Bitmap.createScaledBitmap(unscaledBitmap, targetWidth, targetHeight, true)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: RuntimeException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return null
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unwrapped before setContentView because setLocalContent, called at the end, reads news.
        news = Parcels.unwrap(intent.getParcelableExtra(CURRENT_NEWS))
        setContentView(R.layout.fragment_news_details)

        setSupportActionBar(findViewById<Toolbar>(R.id.tool_bar))
        // Safe to dereference only because setSupportActionBar has just installed the toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle("Details")

        setLocalContent()
    }


    private fun setLocalContent() {
        // Jsoup wraps a body fragment in a full html/head/body document, and outerHtml returns
        // that whole document as a string.
        val doc = Jsoup.parse(news.content)
        val s = doc.outerHtml()

        val title = news.title
        setContent(s, title, DateUtil.parseTime(news.time))
    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when {
            // The Up arrow enabled in onCreate behaves the same as the back button.
            item?.itemId == android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }


    /**
     * Html.fromHtml calls this synchronously once per img source. The drawable starts as the
     * placeholder, sized to the screen width and the placeholder's own height. Picasso resizes and
     * centre-crops to the same box, so a 1080px screen and a 300px placeholder give a 1080x300
     * image.
     */
    override fun getDrawable(source: String): Drawable {
        val d = LevelListDrawable()
        val empty = resources.getDrawable(R.mipmap.image_place_holder)
        val point = Point()
        this.windowManager.defaultDisplay.getSize(point)
        val screenWidth = point.x
        // Level range 0..0 selects the placeholder while the drawable's level is still 0.
        d.addLevel(0, 0, empty)
        d.setBounds(0, 0, screenWidth, empty.intrinsicHeight)
        Timber.d("getDrawable() called with: source = [" + source + "]")
        val target = CustomTarget(d, screenWidth)
        // Picasso holds targets only weakly, so this list keeps each pending target alive until it
        // finishes.
        targets.add(target)
        Timber.d("run() called targest is " + targets.size)
        Picasso.with(this)
                .load(source)
                .error(R.mipmap.image_place_holder)
                .placeholder(R.mipmap.image_place_holder)
                .resize(screenWidth, empty.intrinsicHeight)
                .centerCrop()
                .into(target)

        // return the placeholder drawable; the target switches it to the loaded image
        return d
    }

    /**
     * Shared by getDrawable and CustomTarget; entries are removed on either load outcome.
     */
    val targets: MutableList<CustomTarget> = ArrayList<CustomTarget>()

    /**
     * Inner class so it can reach news_content and the targets list of the activity.
     */
    inner class CustomTarget(val d: LevelListDrawable, val width:Int) : Target {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) { // Image loaded
            Timber.d("onBitmapLoaded() called with: bitmap = [" + bitmap + "], from = [" + from + "]")
            // Level range 1..1 holds the bitmap; setting level to 1 below swaps it in for the
            // placeholder.
            d.addLevel(1, 1, BitmapDrawable(bitmap))
            d.setBounds(0, 0, width, bitmap.height)
            d.level = 1
            // redraw the text so the new image becomes visible
            news_content.invalidate()
            targets.remove(this)
        }

        override fun onBitmapFailed(errorDrawable: Drawable) {
            // On failure the drawable stays at level 0, so the placeholder remains in the text.
            targets.remove(this)
        }

        // No action is needed here because the LevelListDrawable already shows the placeholder.
        override fun onPrepareLoad(placeHolderDrawable: Drawable) {

        }
    }

    /**
     * A null doc leaves news_content unchanged; no TagHandler is passed, so unknown tags get
     * Html's default handling.
     */
    private fun setContent(doc: String?, title: String?, date: String?) {

        news_date.text = date
        if (doc != null) {
            news_content.text = Html.fromHtml(doc, this, null)
        }
        news_title.text = title
    }

    private fun showToast() {
        val handler = Handler()
        // Handler() binds to the calling thread's looper, so the toast appears on that thread
        // after 2000 ms.
        handler.postDelayed({
            Toast.makeText(this@DetailsActivity,
                    "Unable to load images, phone memory low!", Toast.LENGTH_SHORT).show()
        }, 2000)
    }


}
