/*
 * Collects a contact form (subject, message, optional phone, name) plus an optional media
 * attachment and emails it to a fixed support address through the Gmail API, using the user's own
 * Google account. submit() copies the fields into activity properties and checks them, then
 * getResultsFromApi() walks a chain of prerequisites: Play Services, a chosen account and a
 * network. Each missing prerequisite opens a dialog, picker or permission request, and its result
 * comes back through onActivityResult or the permission callback, which calls getResultsFromApi()
 * again. Once all hold, MakeRequestTask builds the MIME message off the main thread from those
 * properties and the held file, then sends it.
 */
package org.pelvefen.cozaandroid.ui.contact

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.client.util.Base64
import com.google.api.client.util.ExponentialBackOff
import com.google.api.services.gmail.GmailScopes
import com.nbsp.materialfilepicker.ui.FilePickerActivity
import com.nbsp.materialfilepicker.utils.FileTypeUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.URLConnection
import java.util.Properties
import java.util.regex.Pattern

import javax.activation.DataHandler
import javax.activation.FileDataSource
import javax.mail.MessagingException
import javax.mail.Session
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart

import org.pelvefen.cozaandroid.R
import org.pelvefen.cozaandroid.data.model.Permission
import org.pelvefen.cozaandroid.data.source.remote.RestApi
import org.pelvefen.cozaandroid.ui.base.BaseActivity
import org.pelvefen.cozaandroid.util.StringUtil

class FormActivity : BaseActivity() {


    /**
     * Holds the chosen account. Its selectedAccountName being null is what makes
     * getResultsFromApi() start account selection.
     */
    var mCredential: GoogleAccountCredential? = null
    var mProgress: ProgressDialog? = null
    /**
     * These four values are filled by submit() and read later by MakeRequestTask on its background
     * thread, so they must be set before the task starts.
     */
    var subject = ""
    var message = ""
    var number = ""
    var name = ""
    /**
     * Used both as the From address and as the Gmail userId when sending. It is refreshed from
     * mCredential just before each send.
     */
    private var accountName: String? = null
    /**
     * The attachment chosen by the user. It stays null when nothing is attached, and createEmail
     * then builds a message with only the text part.
     */
    var file: File? = null

    /**
     * When the GET_ACCOUNTS permission is granted, the prerequisite chain restarts so account
     * selection can continue.
     */
    val callback = object : PermissionCallback {
        override fun requestGranted() {
            getResultsFromApi()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)

        setSupportActionBar(findViewById<Toolbar>(R.id.tool_bar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "Speak to us"

        mProgress = ProgressDialog(this)

        findViewById<FloatingActionButton>(R.id.upload_file).setOnClickListener { uploadFile() }
        findViewById<ImageButton>(R.id.cancel_button).setOnClickListener { removeUploadFile() }
        mProgress = ProgressDialog(this)
        mProgress?.setMessage("Sending Message...")
        // The credential only asks for the compose scope in SCOPES. Transient failures are retried
        // with exponential back-off.
        mCredential = GoogleAccountCredential.usingOAuth2(
                applicationContext,
                SCOPES
        ).setBackOff(ExponentialBackOff())
        findViewById<TextView>(R.id.submit_button).setOnClickListener { submit() }

    }


    override fun onBackPressed() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item?.itemId

        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Each request code matches one prerequisite or picker started elsewhere. A successful result
     * re-enters getResultsFromApi() so the chain resumes where it stopped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_GOOGLE_PLAY_SERVICES) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(
                        this,
                        "This app requires Google Play Services. Please install " +
                                "Google Play Services on your device and relaunch this app.", Toast.LENGTH_SHORT
                ).show()
            } else {
                getResultsFromApi()
            }
        } else if (requestCode == REQUEST_ACCOUNT_PICKER) {
            // The picked account is saved under PREF_ACCOUNT_NAME, so later runs of
            // chooseAccount() reuse it without showing the picker again.
            if (resultCode == RESULT_OK && data != null &&
                    data.extras != null
            ) {
                accountName =
                        data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
                if (accountName != null) {
                    val settings = getPreferences(Context.MODE_PRIVATE)
                    settings.edit()
                            .putString(PREF_ACCOUNT_NAME, accountName).apply()
                    mCredential?.selectedAccountName = accountName
                    getResultsFromApi()
                }
            }
        } else if (requestCode == REQUEST_AUTHORIZATION) {
            // Reached after the consent screen opened from onCancelled. Retrying re-runs the whole
            // send with the same form values.
            if (resultCode == RESULT_OK) {
                getResultsFromApi()
            }
        } else if (requestCode == REQUEST_FILE_PICKER && resultCode == Activity.RESULT_OK) {

            // The file picker returns the chosen path in this extra. setUploadFile then checks the
            // file's size before accepting it.
            val filePath = data?.getStringExtra("result_file_path")
            val file = File(filePath)
            setUploadFile(file)

        }
    }

    /**
     * Only subject, message and name are required, checked in that order, so only the first
     * missing one is reported. The phone number may stay empty.
     */
    fun submit() {
        subject = findViewById<EditText>(R.id.field_subject).text.toString()
        message = findViewById<EditText>(R.id.field_message).text.toString()
        number = findViewById<EditText>(R.id.field_phone).text.toString()
        name = findViewById<EditText>(R.id.field_name).text.toString()

        when {
            !StringUtil.verifyString(subject) -> Toast.makeText(this, "Please enter the message subject", Toast.LENGTH_SHORT).show()
            !StringUtil.verifyString(message) -> Toast.makeText(this, "Please enter the message content", Toast.LENGTH_SHORT).show()
            !StringUtil.verifyString(name) -> Toast.makeText(this, "Please enter your name", Toast.LENGTH_SHORT).show()
            else -> getResultsFromApi()
        }


    }

    private fun uploadFile() {

        val i = Intent(this, FilePickerActivity::class.java)
        // The two string parts join into .*\.png$, so the filter accepts these extensions only at
        // the end of the name. Matching is case-sensitive, so an upper-case extension does not
        // match.
        val pattern = Pattern.compile(".*\\.mp4$|.*\\.3gp$|.*\\.wma$|.*\\.mov$|.*\\.mkv$|"
                + ".*\\.mpeg$|.*\\.aac$|.*\\.flv$|.*\\.mp3$|.*\\.jpeg$|.*\\.jpg$|.*\\"
                + ".png$|.*\\.gif$|.*\\.bmp$")


        i.putExtra("arg_file_filter", pattern)
        i.putExtra("arg_show_hidden", true)

        startActivityForResult(i, REQUEST_FILE_PICKER)


    }

    private fun setUploadFile(file: File?) {

        if (file != null) {


            // Integer division rounds down at each step. For example, 26,214,399 bytes gives
            // 25,599 KB, which gives 24 MB and is accepted, while 26,214,400 bytes gives 25 MB and
            // is rejected. So only files under 25 MiB are kept.
            val file_size = file.length() / 1024
            val mb = file_size / 1024

            if (mb < 25) {
                val type = FileTypeUtils.getFileType(file)

                // The attachment row shows the picker library's icon and description for the file
                // type, together with the file name.
                findViewById<LinearLayout>(R.id.attachment).findViewById<ImageView>(R.id.item_file_image).setImageResource(type.icon)
                findViewById<LinearLayout>(R.id.attachment).findViewById<TextView>(R.id.item_file_title).text = file.name
                findViewById<LinearLayout>(R.id.attachment).findViewById<TextView>(R.id.item_file_subtitle).text = type.description
                // The file is stored only after it passes the size check, so a rejected pick
                // leaves any earlier attachment in place.
                this.file = file
                findViewById<LinearLayout>(R.id.attachment).visibility = VISIBLE
                findViewById<ImageButton>(R.id.cancel_button).visibility = VISIBLE

            } else {

                Toast.makeText(this, "File size too large", Toast.LENGTH_SHORT).show()

            }
        }
    }

    /**
     * Clearing the field is enough to send without an attachment, because createEmail skips the
     * attachment part when the file is null.
     */
    private fun removeUploadFile() {

        file = null
        findViewById<LinearLayout>(R.id.attachment).visibility = GONE
        findViewById<ImageButton>(R.id.cancel_button).visibility = GONE

    }

    /**
     * Each branch handles the first unmet prerequisite and returns. The request it starts calls
     * back into this method, so the checks repeat until the send task runs.
     */
    private fun getResultsFromApi() {
        if (!isGooglePlayServicesAvailable()) {
            acquireGooglePlayServices()
        } else if (mCredential?.selectedAccountName == null) {
            chooseAccount()
        } else if (!isDeviceOnline()) {
            Toast.makeText(this, "No network connection available.", Toast.LENGTH_SHORT).show()
        } else {
            accountName = mCredential?.selectedAccountName
            
            // Shows which account the message will be sent from.
            Toast.makeText(this, "Account name: $accountName", Toast.LENGTH_SHORT).show()

            MakeRequestTask(mCredential).execute()

        }
    }

    private fun isDeviceOnline(): Boolean {
        val connMgr =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connMgr.activeNetworkInfo
        // activeNetworkInfo is null when there is no active network, so that case counts as
        // offline.
        return networkInfo != null && networkInfo.isConnected
    }

    private fun isGooglePlayServicesAvailable(): Boolean {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(this)
        return connectionStatusCode == ConnectionResult.SUCCESS
    }

    private fun acquireGooglePlayServices() {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(this)
        // Resolvable errors get the system dialog, whose result returns with
        // REQUEST_GOOGLE_PLAY_SERVICES. Other errors only show a toast, and the chain stops there.
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode)
        } else {
            Toast.makeText(this, "Google Play Services is not available.", Toast.LENGTH_SHORT).show()
        }
    }

    fun showGooglePlayServicesAvailabilityErrorDialog(
            connectionStatusCode: Int
    ) {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val dialog = apiAvailability.getErrorDialog(
                this@FormActivity,
                connectionStatusCode,
                REQUEST_GOOGLE_PLAY_SERVICES
        )
        dialog.show()
    }

    private fun chooseAccount() {

        // When this returns true, a saved account name is tried first. Otherwise the permission is
        // requested with callback, which restarts the chain once it is granted.
        if (checkIfRequestIsNeeded(Manifest.permission.GET_ACCOUNTS)) {
            val accountName = getPreferences(Context.MODE_PRIVATE)
                    .getString(PREF_ACCOUNT_NAME, null)
            // Setting the saved name makes the selectedAccountName check pass on the next pass
            // through getResultsFromApi().
            if (accountName != null) {
                mCredential?.selectedAccountName = accountName
                getResultsFromApi()
            } else {
                // Start a dialog from which the user can choose an account

                startActivityForResult(
                        mCredential
                                ?.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER
                )
            }
        } else {

            requestPermission(callback, Permission(Manifest.permission.GET_ACCOUNTS, getString(R.string.contact_permission), R.mipmap.ic_folder_gray_48dp))

        }
    }


    private inner class MakeRequestTask internal constructor(
            credential: GoogleAccountCredential?
    ) : AsyncTask<Void, Void?, String?>() {
        /**
         * Each task builds its own Gmail client from the credential passed in, so a task instance
         * serves one send.
         */
        private var mService: com.google.api.services.gmail.Gmail? = null
        private var mLastError: Exception? = null


        init {
            val transport =
                    AndroidHttp.newCompatibleTransport()
            val jsonFactory =
                    JacksonFactory.getDefaultInstance()


            mService = com.google.api.services.gmail.Gmail.Builder(
                    transport, jsonFactory, credential
            )
                    .setApplicationName("Gmail API Android Quickstart")
                    .setRootUrl(System.getProperty(RestApi.SERVER_PROPERTY) ?: com.google.api.services.gmail.Gmail.DEFAULT_ROOT_URL)
                    .build()
        }

        override fun doInBackground(vararg params: Void?): String? {
            return try {

                val body = resources.getString(R.string.mail_body)
                // The arguments go in the order name, subject, number, message, so the
                // placeholders in R.string.mail_body must expect them in that order.
                val bodyF = java.lang.String.format(body, name, subject, number, message)

                val mMessage = createEmail(
                        to,
                        accountName,
                        subject,
                        bodyF,
                        file
                )

                sendMessage(mService!!, accountName, mMessage)

                SUCCESS_FINAL_STATUS

            } catch (e: Exception) {
                mLastError = e
                cancel(true)
                ERROR_FINAL_STATUS
            }

        }


        override fun onPreExecute() {

            mProgress?.show()

        }

        /**
         * Because failures cancel the task, this method runs only after doInBackground returns
         * without cancelling.
         */
        override fun onPostExecute(output: String?) {

            mProgress?.dismiss()

            if (output == SUCCESS_FINAL_STATUS)
                Toast.makeText(this@FormActivity, "Message Succesfully sent", Toast.LENGTH_SHORT).show()
            else
                Toast.makeText(this@FormActivity, "Error while sending message", Toast.LENGTH_SHORT).show()

        }

        /**
         * Recoverable errors start their fix here. The Play Services dialog and the authorization
         * screen both return through onActivityResult, which resends. Other errors are shown and
         * logged, and a cancel without a stored error reports "Request Cancelled".
         */
        override fun onCancelled() {

            mProgress?.dismiss()
            if (mLastError != null) {
                if (mLastError is GooglePlayServicesAvailabilityIOException) {
                    showGooglePlayServicesAvailabilityErrorDialog(
                            (mLastError as GooglePlayServicesAvailabilityIOException)
                                    .connectionStatusCode
                    )
                } else if (mLastError
                        is UserRecoverableAuthIOException
                ) {
                    startActivityForResult(
                            (mLastError as UserRecoverableAuthIOException).intent,
                            REQUEST_AUTHORIZATION
                    )
                } else {
                    // The fallback text keeps the toast and the log call working when the
                    // exception has no message.
                    val error = if (mLastError!!.message != null) mLastError!!.message else " ERROR "
                    Toast.makeText(this@FormActivity, "Error while sending message :" + error, Toast.LENGTH_SHORT).show()
                    Log.e(TAG, error!!)
                }
            } else {
                Toast.makeText(this@FormActivity, "Request Cancelled", Toast.LENGTH_SHORT).show()
            }
        }
    }


    companion object {

        /**
         * Request codes that route results from the pickers, dialogs and consent screen back
         * through onActivityResult.
         */
        val REQUEST_ACCOUNT_PICKER = 100
        val REQUEST_AUTHORIZATION = 101
        val REQUEST_GOOGLE_PLAY_SERVICES = 102
        val REQUEST_PERMISSION_GET_ACCOUNTS = 103
        val REQUEST_FILE_PICKER = 104

        /**
         * The result strings that doInBackground returns and onPostExecute compares against.
         */
        val ERROR_FINAL_STATUS = "error_status"
        val SUCCESS_FINAL_STATUS = "success_status"

        private val to = "support@mail.example"
        private val TAG = "FormActivity"
        private val BUTTON_TEXT = "Call Gmail API"
        /**
         * The preferences key under which the chosen account name is kept between runs.
         */
        private val PREF_ACCOUNT_NAME = "accountName"
        private val SCOPES = mutableListOf(GmailScopes.GMAIL_COMPOSE)


        /**
         * The HTML body is always the first part. The file, when present, becomes a second part
         * whose type is guessed from its file name.
         */
        @Throws(MessagingException::class)
        private fun setMultipartContent(bodyText: String, email: MimeMessage, file: File?): MimeMessage {


            val multipart = MimeMultipart()

            val mimeBodyPart = MimeBodyPart()
            mimeBodyPart.setContent(bodyText, "text/html")
            mimeBodyPart.setHeader("Content-Type", "text/html; charset=\"UTF-8\"")
            multipart.addBodyPart(mimeBodyPart)

            if (file != null) {

                val mimeAttactment = MimeBodyPart()
                val source = FileDataSource(file)
                val attachmentName = file.name
                mimeAttactment.dataHandler = DataHandler(source)
                mimeAttactment.fileName = attachmentName
                val mimeType = URLConnection.guessContentTypeFromName(file.name)
                mimeAttactment.setHeader("Content-Type", "$mimeType; name=\"$attachmentName\"")
                mimeAttactment.setHeader("Content-Transfer-Encoding", "base64")

                multipart.addBodyPart(mimeAttactment)


            }

            email.setContent(multipart)

            return email

        }

        @Throws(MessagingException::class)
        private fun createEmail(to: String, from: String?, subject: String, bodyText: String, file: File?): MimeMessage {
            // The session is used only to build the MIME message. Delivery goes through the Gmail
            // API, so no mail-server properties are set.
            val props = Properties()
            val session = Session.getDefaultInstance(props, null)

            val email = MimeMessage(session)

            email.setFrom(InternetAddress(from))

            email.addRecipient(javax.mail.Message.RecipientType.TO, InternetAddress(to))

            email.setSubject(subject)

            return setMultipartContent(bodyText, email, file)
        }

        @Throws(MessagingException::class, IOException::class)
        private fun sendMessage(
                service: com.google.api.services.gmail.Gmail,
                userId: String?,
                email: MimeMessage
        ) {
            // Sends as userId, which is the chosen account name. The returned message id and
            // details are printed to standard output.
            val message = createMessageWithEmail(email)
            val ret = service.users().messages().send(userId, message).execute()
            System.out.println("Message id: " + ret.id)
            System.out.println(ret.toPrettyString())
        }

        @Throws(MessagingException::class, IOException::class)
        private fun createMessageWithEmail(
                email: MimeMessage
        ): com.google.api.services.gmail.model.Message {
            // The complete RFC 822 message, including any base64 attachment, is written to memory
            // and then URL-safe base64 encoded into the raw field that the Gmail send call takes.
            val bytes = ByteArrayOutputStream()
            email.writeTo(bytes)
            val encodedEmail = Base64.encodeBase64URLSafeString(bytes.toByteArray())
            val message = com.google.api.services.gmail.model.Message()
            message.raw = encodedEmail
            return message
        }
    }


}
