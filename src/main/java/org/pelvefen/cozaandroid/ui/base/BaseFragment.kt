package org.pelvefen.cozaandroid.ui.base

import android.graphics.PorterDuff
import android.widget.ProgressBar
import dagger.android.support.DaggerFragment
import org.pelvefen.cozaandroid.R

open class BaseFragment : DaggerFragment() {
    protected fun tintProgress(progress: ProgressBar) {
        // SRC_IN replaces the spinner's colours with the accent colour while keeping its shape and
        // transparency.
        progress.indeterminateDrawable.setColorFilter(resources.getColor(R.color.appAccent2), PorterDuff.Mode.SRC_IN)
    }
}
