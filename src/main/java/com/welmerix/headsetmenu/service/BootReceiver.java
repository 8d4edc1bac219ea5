/*
 * Starts NotificationMenuService after the device finishes booting. onReceive injects the
 * Application, checks for the boot-completed action and hands off to startService, which is public
 * and static so other code can also call it.
 */
package com.welmerix.headsetmenu.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.crashlytics.android.Crashlytics;
import com.welmerix.headsetmenu.core.Application;

import javax.inject.Inject;

public class BootReceiver extends BroadcastReceiver {

    @Inject
    Application application;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection must come first, because startService is handed the injected application
        // field.
        Application.component().inject(this);
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
            startService(application);
    }

    public static void startService(Application application) {
        //starting the service may throw; the exception is only reported below API 26
        try {
            Intent serviceIntent = new Intent();
            // The explicit class target is built on the application context rather than the
            // receiver's context.
            serviceIntent.setClass(application.getApplicationContext(), NotificationMenuService.class);
            application.getApplicationContext().startService(serviceIntent);
        }
        catch (Exception e){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                Crashlytics.logException(e);
        }
    }
}
