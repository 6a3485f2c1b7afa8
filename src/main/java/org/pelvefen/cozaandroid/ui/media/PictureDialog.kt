/*
 * AlertDialog builder that shows one Picture in a custom full-screen layout. init inflates that
 * layout, wires the close button to dismiss the built dialog, reads the display size, sets the
 * image wrapper to the screen height and installs the view. initUi then fills in the caption and
 * loads the image through Picasso, resized to half the screen width and the image view's layout
 * height. create works only once per builder.
 */
package org.pelvefen.cozaandroid.ui.media

import android.content.Context
import android.graphics.Point
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import org.pelvefen.cozaandroid.R
import org.pelvefen.cozaandroid.data.model.Picture

class PictureDialog(val ctx: Context) : AlertDialog.Builder(ctx) {
    var fragmentWr: View? = LayoutInflater.from(ctx).inflate(R.layout.picture_modal, null)
    var mDialog: AlertDialog? = null
    val size = Point()
    private val textView by lazy { fragmentWr?.findViewById<TextView>(R.id.caption) }
    private val mainImage by lazy { fragmentWr?.findViewById<ImageView>(R.id.main_picture) }
    /**
     * This is lazy so it is read after init has filled size; for example, a 1080 px wide display
     * gives 540.
     */
    val image_width by lazy { size.x / 2 }


    fun initUi(picture: Picture) {

        textView?.text = picture.caption
        loadImage(mainImage, picture.mainUrl, image_width, mainImage?.layoutParams?.height)

    }

    override fun create(): AlertDialog {
        if (mDialog != null) {
            // A second call throws, so mDialog, which the close button dismisses, always refers to
            // the one dialog built from this view.
            throw RuntimeException("Cannot reuse builder")
        }
        mDialog = super.create()
        return mDialog!!

    }

    init {

        val close = fragmentWr?.findViewById<View>(R.id.close_modal)

        close?.setOnClickListener({
            // mDialog is null until create runs, so a click before then does nothing.
            mDialog?.dismiss()
        })
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        display.getSize(size)
        val imageWrapper = fragmentWr?.findViewById<View>(R.id.image_wrapper)

        imageWrapper?.layoutParams?.height = size.y

        setView(fragmentWr)
    }

    private fun loadImage(view: ImageView?, uri: String, width: Int?, height: Int?) {
        Log.d("video uri", "Data fetched $uri")
        if (view != null)
            Picasso.with(context)
                    .load(uri)
                    .resize(width!!, height!!)
                    .centerInside()
                    .into(view)
    }
}
