/*
 * Shows the file log on screen and keeps it current. On creation it loads the saved file text,
 * appends the RuleEngine notification status, and then appends each LogEvent that
 * FileLogManager.write posts while the screen is open. Buttons empty the log file and view, or
 * copy the shown text to the clipboard. It also asks for the storage write permission that file
 * logging needs.
 */
package com.welmerix.headsetmenu.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife

import com.welmerix.headsetmenu.R
import com.welmerix.headsetmenu.core.Application
import com.welmerix.headsetmenu.core.Event
import com.welmerix.headsetmenu.core.RuleEngine
import com.welmerix.headsetmenu.managers.FileLogManager

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

class LogViewActivity : AppCompatActivity() {
    @BindView(R.id.textView)
    internal lateinit var logTextView: TextView
    @BindView(R.id.scrollview)
    internal lateinit var scrollView: ScrollView
    @BindView(R.id.clearButton)
    internal lateinit var clearButton: Button
    @BindView(R.id.copyButton)
    internal lateinit var copyButton: Button
    @Inject
    internal lateinit var fileLogManager: FileLogManager
    @Inject
    internal lateinit var ruleEngine: RuleEngine

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before any use of fileLogManager or ruleEngine below.
        Application.component().inject(this)

        setContentView(R.layout.logview)
        // Binding must follow setContentView, or the @BindView fields stay unset.
        ButterKnife.bind(this)

        // EventBus throws when the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        logTextView.text = fileLogManager.readAll()
        // Shows the current rule outcome with the log, with no line break of its own after it.
        logTextView.append("shouldDisplayNotification: ${ruleEngine.shouldDisplayNotification()}")
        clearButton.setOnClickListener {
            // Empties both the file and the view, so they stay in step.
            fileLogManager.clear()
            logTextView.text = ""
        }
        copyButton.setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Log", logTextView.text)
            clipboard.primaryClip = clip
            Toast.makeText(this, "Copied", Toast.LENGTH_SHORT).show()
        }

        // Starts the view at the newest line.
        scrollDown()

        // Results come back through onRequestPermissionsResult below.
        fileLogManager.requestPermission(this)
    }

    override fun onDestroy() {
        // Unregistering here stops events from reaching a destroyed activity and its views.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions needs the raw result passed on to finish its request handling.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * MAIN delivery lets events posted from any thread touch the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: Event.LogEvent) {
        logTextView.append(e.logString)
        scrollDown()
    }

    private fun scrollDown() {
        // Posting waits until the new text is laid out, so the scroll reaches the real bottom.
        scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
    }

    companion object {
        /**
         * Shared with FileLogManager.requestPermission as the write-permission request code.
         */
        const val RC_WRITE_PERMISSION = 1822
    }
}
