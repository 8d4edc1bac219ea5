package com.welmerix.headsetmenu.utils.helpers;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.welmerix.headsetmenu.R;

public class ErrorHelper {

    /**
     * Offers an e-mail carrying the message and the error's stack trace. No recipient is set: the
     * user picks one.
     */
    public static void sendEmail(Activity activity, String message, Throwable error) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " error report");
        intent.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + Log.getStackTraceString(error));
        activity.startActivity(Intent.createChooser(intent, "Send error report"));
    }
}
