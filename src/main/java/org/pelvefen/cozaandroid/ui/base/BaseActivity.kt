/*
 * A base activity that wraps its context with Calligraphy and gets Dagger injection through
 * DaggerAppCompatActivity. It also runs a two-step permission flow. requestPermission stores a
 * callback and shows a custom explanatory dialog. The dialog's OK button calls requestPermissions.
 * The system answer then reaches onRequestPermissionsResult, which calls the stored callback only
 * when the first result is not denied. The dialog and permissionCallback fields carry this state
 * between the steps.
 */
package org.pelvefen.cozaandroid.ui.base

import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import dagger.android.support.DaggerAppCompatActivity
import org.pelvefen.cozaandroid.R
import org.pelvefen.cozaandroid.data.model.Permission
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

open class BaseActivity : DaggerAppCompatActivity() {
    /**
     * Holds the most recent dialog from showMessageOKCancel, so the button listener can dismiss
     * it; each call replaces it.
     */
    var dialog: AlertDialog? = null
    /**
     * Each requestPermission call overwrites this field, so only the latest caller hears a grant.
     * It is never cleared, so any later grant with the same request code calls it again.
     */
    var permissionCallback: PermissionCallback? = null
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    companion object {
        /**
         * Passed to requestPermissions and matched on the result. Results with other codes skip
         * the callback but still reach super.
         */
        val REQUEST_CODE_ASK_PERMISSIONS = 153
    }
    interface PermissionCallback {
        fun requestGranted()
    }

    /**
     * Only grantResults[0] is checked, because requestPermission asks for a single permission. A
     * denial calls nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The result arrays are empty when the request was interrupted
        if(requestCode == REQUEST_CODE_ASK_PERMISSIONS && grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_DENIED) {
            permissionCallback?.requestGranted()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    /**
     * When permission is null, the callback is stored, but no dialog is shown and nothing is
     * called.
     */
    fun requestPermission(permissionCallback: PermissionCallback, permission: Permission?) {
        this.permissionCallback = permissionCallback

        if(permission != null) {
            // The explanatory dialog appears whenever the permission is not granted, also when a
            // rationale is due. A permission already granted goes straight to the callback.
            if(ContextCompat.checkSelfPermission(this, permission.permission) != PackageManager.PERMISSION_GRANTED) {
                showMessageOKCancel(permission.message, permission.drawable,
                                        View.OnClickListener { t ->
                                            when(t.getId()) {
                                                R.id.ok_continue -> {
                                                    ActivityCompat.requestPermissions(this@BaseActivity,
                                                            arrayOf(permission.permission), REQUEST_CODE_ASK_PERMISSIONS)
                                                    if(dialog != null) dialog!!.dismiss()
                                                }
                                                R.id.cancel_dialog -> if(dialog != null) dialog!!.dismiss()
                                            }
                                        })
            } else {
                permissionCallback.requestGranted()
            }
        }
    }
    /**
     * Returns true when the permission is already granted or the system says a rationale should be
     * shown. It returns false otherwise, for example on a first request or after the user chose
     * not to be asked again.
     */
    protected fun checkIfRequestIsNeeded(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED ||
               ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
    }

    private fun showMessageOKCancel(message: String,drawable: Int, okListener: View.OnClickListener) {
        // With a null root, layout params from the XML root are not applied; the dialog's size
        // comes from the window params set below.
        val customView = layoutInflater.inflate(R.layout.permission_popup, null)
        customView.findViewById<View>(R.id.ok_continue).setOnClickListener(okListener)
        customView.findViewById<View>(R.id.cancel_dialog).setOnClickListener(okListener)
        customView.findViewById<TextView>(R.id.dialog_text).text = message
        customView.findViewById<ImageView>(R.id.dialog_icon).setImageDrawable(resources.getDrawable(drawable))
        dialog = AlertDialog.Builder(this)
                .setView(customView)
                .create()

        // The dialog's current window attributes are copied, then only the size is changed. The
        // width comes from permission_modal_w in pixels, with getDimension truncated by toInt, and
        // the height wraps the content. The params are applied after show().
        val lp = WindowManager.LayoutParams()
        val window = dialog?.window
        lp.copyFrom(window?.attributes)
        lp.width = resources.getDimension(R.dimen.permission_modal_w).toInt()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        dialog?.show()
        dialog?.window?.attributes = lp
        // Replaces the dialog window's default background with the popup_wr drawable.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.popup_wr)
    }

}
