/*
 * Robolectric tests of FormActivity, the contact form that mails a message, with an optional
 * attachment, through the test server. The helpers drive it as a user would. fill sets the fields,
 * attach goes through the file-picker activity and returns its result to the form, and submit
 * answers the account picker when it opens. The tests cover a send followed by reuse of the saved
 * account, field validation, the attachment size limit, the accounts-permission dialog and a
 * failed send.
 */
package org.pelvefen.cozaandroid

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.nbsp.materialfilepicker.ui.FilePickerActivity
import java.io.File
import java.io.RandomAccessFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvefen.cozaandroid.data.model.Permission
import org.pelvefen.cozaandroid.ui.base.BaseActivity
import org.pelvefen.cozaandroid.ui.contact.FormActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FormTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var form: FormActivity

    @Before
    fun setUp() {
        Host.serverUrl
        form = Robolectric.buildActivity(FormActivity::class.java).setup().get()
    }

    private fun fill(subject: String, message: String, name: String) {
        form.findViewById<EditText>(R.id.field_subject).setText(subject)
        form.findViewById<EditText>(R.id.field_message).setText(message)
        form.findViewById<EditText>(R.id.field_name).setText(name)
        // The phone is fixed, so only subject, message and name vary between cases.
        form.findViewById<EditText>(R.id.field_phone).setText("08012345678")
    }

    /** Picks the file with the file picker, as a user does. */
    private fun attach(file: File): List<String> {
        form.findViewById<View>(R.id.upload_file).performClick()
        // The upload click must have started an activity for result; its intent starts the picker,
        // so the picker receives the extras the form sent.
        val request = shadowOf(form).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(FilePickerActivity::class.java, request.intent).setup().get()
        // Returns what the picker lists, so a test can check that files such as notes.txt are left
        // out.
        val offered = (0 until picker.listAdapter.count).map { picker.listAdapter.getItem(it).toString() }
        shadowOf(picker.listView).performItemClick(offered.indexOf(file.name))
        // Returns the picker's result code and intent to the form, as the system does once the
        // picker finishes.
        shadowOf(form).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        return offered
    }

    /** Submits; the account picker, when it opens, is answered with [account]. */
    private fun submit(account: String = "ada@church.example") {
        form.findViewById<View>(R.id.submit_button).performClick()
        // The account picker opens only when no account has been saved yet; with one saved,
        // nothing is started and the block is skipped.
        shadowOf(form).nextStartedActivityForResult?.let {
            assertEquals(FormActivity.REQUEST_ACCOUNT_PICKER, it.requestCode)
            shadowOf(form).receiveResult(it.intent, Activity.RESULT_OK, Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account))
        }
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Keeps the output from the last line starting with "== mail" to the end, which is the latest
     * mail.
     */
    private fun lastMail() = Host.serverOutput().let { it.subList(it.indexOfLast { line -> line.startsWith("== mail") }, it.size) }

    @Test
    fun sendsTheMailWithItsAttachmentWithThePickedThenTheSavedAccount() {
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS)
        val storage = Environment.getExternalStorageDirectory()
        // 2048 bytes of a repeating 0 to 255 pattern; the same size must reappear in the mail's
        // attachment line.
        val photo = File(storage, "baptism.png").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        File(storage, "notes.txt").writeText("not a media file")

        assertEquals(listOf("baptism.png"), attach(photo))
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.attachment).visibility)
        assertEquals("baptism.png", form.findViewById<TextView>(R.id.item_file_title).text.toString())
        assertEquals("Image", form.findViewById<TextView>(R.id.item_file_subtitle).text.toString())

        fill("Praise report", "God healed my mother", "Ada Obi")
        submit()
        Host.waitUntil { toast() == "Message Succesfully sent" }
        val mail = lastMail()
        assertTrue(mail.containsAll(listOf("To: support@mail.example", "From: ada@church.example", "Subject: Praise report",
                "part: image/png, attachment baptism.png (2048 bytes)")))
        assertTrue(mail.any { it.startsWith("part: text/html:") && it.contains("Ada Obi") && it.contains("God healed my mother") })

        fill("Thanks", "For the service", "Ada Obi")
        form.findViewById<View>(R.id.submit_button).performClick()
        // Nothing is started now, because the account picked for the first mail was saved and is
        // reused as the sender.
        assertNull(shadowOf(form).nextStartedActivityForResult)
        Host.waitUntil { lastMail().contains("Subject: Thanks") }
        assertTrue(lastMail().contains("From: ada@church.example"))
    }

    @Test
    fun aMissingOrOneCharacterFieldShowsItsToastAndSendsNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS)
        // One case per field: an empty subject, a one-character message, and the name "null",
        // which the form must treat as missing.
        val cases = listOf(listOf("", "Message", "Ada") to "Please enter the message subject",
                listOf("Subject", "M", "Ada") to "Please enter the message content",
                listOf("Subject", "Message", "null") to "Please enter your name")
        for ((fields, expected) in cases) {
            fill(fields[0], fields[1], fields[2])
            form.findViewById<View>(R.id.submit_button).performClick()
            assertEquals(expected, toast())
        }
        assertNull(shadowOf(form).nextStartedActivityForResult)
    }

    @Test
    fun aFileOf25MegabytesIsRefused() {
        val video = File(Environment.getExternalStorageDirectory(), "sermon.mp4")
        // setLength makes a 26214400-byte file without writing content; the form must refuse it
        // and keep the attachment row hidden.
        RandomAccessFile(video, "rw").use { it.setLength(25L * 1024 * 1024) }
        attach(video)
        assertEquals("File size too large", toast())
        assertEquals(View.GONE, form.findViewById<View>(R.id.attachment).visibility)
    }

    @Test
    fun withoutTheAccountsPermissionItsDialogAsksForItFirst() {
        fill("Subject", "Message", "Ada")
        form.findViewById<View>(R.id.submit_button).performClick()
        // GET_ACCOUNTS is not granted here, so submitting opens the explanation dialog before any
        // account picker.
        val dialog = form.dialog!!
        assertTrue(dialog.isShowing)
        assertEquals(form.getString(R.string.contact_permission), dialog.findViewById<TextView>(R.id.dialog_text)!!.text.toString())

        dialog.findViewById<View>(R.id.ok_continue)!!.performClick()
        assertFalse(dialog.isShowing)
        val asked = shadowOf(form).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.GET_ACCOUNTS), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS)
        // The permission result is passed to the activity by hand after granting, as the system
        // would after the user agrees; the account picker must follow.
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(FormActivity.REQUEST_ACCOUNT_PICKER, shadowOf(form).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun aGrantedPermissionGoesToItsCallbackAndOneWithARationaleDueGetsTheDialog() {
        var granted = false
        val callback = object : BaseActivity.PermissionCallback {
            override fun requestGranted() { granted = true }
        }
        fun request(permission: String) = form.requestPermission(callback, Permission(permission, "Why", R.mipmap.ic_folder_gray_48dp))

        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS)
        request(Manifest.permission.GET_ACCOUNTS)
        assertTrue(granted)

        // READ_CONTACTS is ungranted with a rationale due, so the dialog opens and the callback is
        // not called.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true)
        request(Manifest.permission.READ_CONTACTS)
        assertTrue(form.dialog!!.isShowing)
    }

    @Test
    fun aFailedSendShowsItsError() {
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS)
        fill("Subject", "Message", "Ada")
        // Inside offline the server setting points at a path the server lacks, so the send fails;
        // the setting is restored even if the wait throws.
        Host.offline {
            submit()
            Host.waitUntil { toast().startsWith("Error while sending message :") }
        }
    }
}
