/*
 * Covers LogViewActivity. Without storage permission, it asks for WRITE_EXTERNAL_STORAGE and is
 * not left registered on EventBus after destroy. With the permission granted and logging on, it
 * shows the log, appends lines as fileLogManager writes them, copies the text to the clipboard,
 * and clears both the view and the file.
 */
package com.welmerix.headsetmenu.ui;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.welmerix.headsetmenu.AppTestBase;
import com.welmerix.headsetmenu.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LogViewActivityTest extends AppTestBase {

    @Test
    public void showsTheLogLiveWithTheRuleStatusAndClearsAndCopiesIt() {
        ActivityController<LogViewActivity> withoutPermission = Robolectric.buildActivity(LogViewActivity.class).setup();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(withoutPermission.get()).getLastRequestedPermission().requestedPermissions);
        withoutPermission.destroy();
        assertFalse(EventBus.getDefault().isRegistered(withoutPermission.get()));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefEnableLog", true).commit();
        LogViewActivity activity = Robolectric.buildActivity(LogViewActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.textView);
        // RuleEngine logs its inputs while the view asks it for the status
        assertTrue(text.getText().toString().endsWith("shouldDisplayNotification: false"));

        // A write is followed by idle before the view is checked; the regex expects each entry
        // stamped as yyyy-MM-dd HH:mm:ss and ended with CRLF, and (?s) lets the leading .* cross
        // line breaks.
        activity.fileLogManager.write("plugged");
        idle();
        assertTrue(text.getText().toString().matches("(?s).*shouldDisplayNotification: false\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d plugged\r\n"));
        // The file also holds the rule engine's input line, all false here because no apps are
        // selected and nothing is connected.
        assertTrue(activity.fileLogManager.readAll().matches("(?s).*hasapps:false wired:false bt:false always:false\r\n.* plugged\r\n"));

        activity.findViewById(R.id.copyButton).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Clearing empties the view and leaves readAll returning an empty string.
        activity.findViewById(R.id.clearButton).performClick();
        assertEquals("", text.getText().toString());
        assertEquals("", activity.fileLogManager.readAll());
    }
}
