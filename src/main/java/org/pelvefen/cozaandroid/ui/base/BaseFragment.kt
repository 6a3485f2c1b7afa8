package org.pelvefen.cozaandroid.ui.base

import android.graphics.PorterDuff
import android.view.View
import android.widget.ProgressBar
import dagger.android.support.DaggerFragment
import org.pelvefen.cozaandroid.R

open class BaseFragment : DaggerFragment() {
    /**
     * The fragment's view; the support library's Fragment (28) has no requireView of its own.
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    protected fun tintProgress(progress: ProgressBar) {
        // SRC_IN replaces the spinner's colours with the accent colour while keeping its shape and
        // transparency.
        progress.indeterminateDrawable.setColorFilter(resources.getColor(R.color.appAccent2), PorterDuff.Mode.SRC_IN)
    }
}
