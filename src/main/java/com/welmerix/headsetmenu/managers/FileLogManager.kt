/*
 * Persists app log lines to a text file at the root of external storage and hands them to any live
 * viewer. Writing is gated by the "prefEnableLog" preference. Each accepted line is timestamped,
 * posted on the default EventBus as a LogEvent, then appended to the file. The file can also be
 * read back whole or emptied, and the two permission helpers request write access under
 * LogViewActivity's request code. File errors go to Crashlytics and logcat and are not thrown to
 * callers.
 */
package com.welmerix.headsetmenu.managers

import android.Manifest
import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.SharedPreferences
import android.os.Environment

import com.crashlytics.android.Crashlytics
import com.welmerix.headsetmenu.R
import com.welmerix.headsetmenu.core.Event
import com.welmerix.headsetmenu.ui.LogViewActivity
import com.orhanobut.logger.Logger

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

import org.apache.commons.io.FileUtils
import org.greenrobot.eventbus.EventBus

import pub.devrel.easypermissions.EasyPermissions

@Singleton
class FileLogManager @Inject constructor(internal var sharedPreferences: SharedPreferences) {
    /**
     * Does nothing when the permission is already held; otherwise the result reaches the
     * activity's onRequestPermissionsResult under RC_WRITE_PERMISSION.
     */
    fun requestPermission(activity: Activity) {
        if (!EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.write_rationale),
                    LogViewActivity.RC_WRITE_PERMISSION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * The context only serves the check and the rationale text, while the request goes through the
     * fragment, so the fragment gets the result.
     */
    fun requestPermission(ctx: Context, fragment: Fragment) {
        if (!EasyPermissions.hasPermissions(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(fragment, ctx.getString(R.string.write_rationale),
                    LogViewActivity.RC_WRITE_PERMISSION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    fun clear() {
        try {
            // Overwrites the file with an empty string instead of deleting it.
            FileUtils.writeStringToFile(File(Environment.getExternalStorageDirectory().toString() + FILE), "", false)
        } catch (e: Exception) {
            Crashlytics.logException(e)
            Logger.e(e, "Can't clear file log")
        }

    }

    fun readAll(): String {
        var result = ""
        try {
            // If the read throws an IOException, for example because nothing has been written yet,
            // the empty default is returned.
            result = FileUtils.readFileToString(File(Environment.getExternalStorageDirectory().toString() + FILE))
        } catch (e: IOException) {
            Crashlytics.logException(e)
            Logger.e(e, "Can't read file log")
        }

        return result
    }

    fun write(s: String) {
        try {
            // Logcat output comes before the preference check, so it happens even with file
            // logging off.
            Logger.d(s)

            if (!sharedPreferences.getBoolean("prefEnableLog", false)) return
            // Locale.US keeps the timestamp digits the same on any device locale, and every line
            // ends in CRLF.
            val logString = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()) + " " + s + "\r\n"
            // The event is posted before the append, so a viewer shows the line even if the file
            // write then fails.
            EventBus.getDefault().post(Event.LogEvent(logString))
            FileUtils.writeStringToFile(File(Environment.getExternalStorageDirectory().toString() + FILE), logString, true)
        } catch (e: Exception) {
            Crashlytics.logException(e)
            Logger.e(e, "Can't write file log")
        }

    }

    companion object {
        /**
         * Relative to the external storage root, so it must keep its leading slash.
         */
        private var FILE = "/headsetmenu_log.txt"
    }
}
