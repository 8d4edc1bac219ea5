/*
 * Builds intents for launching other apps and for sending broadcasts. A PendingIntent opens an
 * App's launcher activity, and a broadcast is addressed to a given class with a given action.
 */
package com.welmerix.headsetmenu.utils.helpers;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.welmerix.headsetmenu.domain.App;

public class IntentHelper {


    public static PendingIntent createExternalAppStartIntent(Context context, int id, App app) {

        // start the external application's launcher activity in a new task
        Intent startExternalApplicationIntent = new Intent(Intent.ACTION_MAIN);
        // The stored name is parsed in package/class form, and unflattenFromString returns null if
        // it has no slash.
        startExternalApplicationIntent.setComponent(ComponentName.unflattenFromString(app.getComponentName()));
        startExternalApplicationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        startExternalApplicationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // replace any pending intent previously created with the same id
        return PendingIntent.getActivity(context, id, startExternalApplicationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Naming the target class makes the broadcast explicit, and the action lets the receiver tell
     * requests apart.
     */
    public static void broadcast(Context context, Class<?> target, String action) {
        Intent restartIntent = new Intent(context, target);
        restartIntent.setAction(action);
        context.sendBroadcast(restartIntent);
    }

}
