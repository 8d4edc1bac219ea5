/*
 * Gives every App in a list an icon on a background thread, then refreshes the list adapter and
 * posts a Completed AppListEvent. The constructor picks an icon pack once from the prefUseIconPack
 * preference. call then walks the apps, first setting the launcher icon and then replacing it,
 * when the package has a launch intent, with the activity's own icon or the icon pack's version of
 * it. A failure for one app is logged to Crashlytics and the file log and the loop moves on, so
 * that app keeps the launcher icon.
 */
package com.welmerix.headsetmenu.tasks;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.crashlytics.android.Crashlytics;
import com.welmerix.headsetmenu.R;
import com.welmerix.headsetmenu.core.Event;
import com.welmerix.headsetmenu.core.State;
import com.welmerix.headsetmenu.domain.App;
import com.welmerix.headsetmenu.managers.FileLogManager;
import com.welmerix.headsetmenu.managers.IconPackManager;
import com.welmerix.headsetmenu.ui.listview.MainArrayAdapter;
import com.welmerix.headsetmenu.utils.helpers.GraphicsHelper;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SetAppIconsTask extends AsyncTask<Void, Void, Void> {
    /**
     * Apps are changed in place; call returns this same list.
     */
    private final List<App> apps;
    /**
     * Null when no pack is chosen; read once at construction, so a preference change only affects
     * a new task.
     */
    private final IconPackManager.IconPack iconPack;
    private final MainArrayAdapter adapter;
    private Context context;
    private FileLogManager fileLogManager;
    SharedPreferences sharedPreferences;
    IconPackManager iconPackManager;
    State state;

    public SetAppIconsTask(Context context, List<App> apps, MainArrayAdapter adapter, SharedPreferences sharedPreferences, IconPackManager iconPackManager, State state, FileLogManager fileLogManager) {
        this.context = context;
        this.apps = apps;
        this.adapter = adapter;
        this.sharedPreferences = sharedPreferences;
        this.iconPackManager = iconPackManager;
        this.state = state;
        this.fileLogManager = fileLogManager;

        String iconPackName = sharedPreferences.getString("prefUseIconPack", "");
        // An empty preference string means no icon pack.
        if (iconPackName.isEmpty()) {
            iconPack = null;
        } else {
            iconPack = iconPackManager.getAvailableIconPacks(true).get(iconPackName);
        }
    }

    /**
     * Set icons on the apps of the collection
     *
     * @return apps with set icons, or null if there are no apps
     */
    public List<App> call() throws Exception {
        // With a null list the adapter is still notified and Completed is still posted, because
        // onPostExecute does not depend on this result.
        if (apps == null)
            return null;

        PackageManager packageManager = context.getPackageManager();

        for (App app : apps) {
            // The default is set first, so an app with no launch intent, an oversized icon or a
            // failure below still shows the launcher icon.
            app.setIcon(context.getResources().getDrawable(R.drawable.ic_launcher));
            String componentName = ""; //for error logging
            try {
                if (packageManager.getLaunchIntentForPackage(app.getPackageName()) != null) {
                    // Assigned before the lookup so the catch blocks can name the component; it
                    // stays empty for apps without a launch intent.
                    componentName = app.getComponentName();
                    Drawable originalIcon =
                            packageManager.getActivityIcon(ComponentName.unflattenFromString(componentName));

                    // Only BitmapDrawable icons are measured; any other drawable keeps 0 and
                    // always passes. For example, a 512x512 bitmap at 4 bytes per pixel counts
                    // 1,048,576 bytes, which is under the limit, so that icon is used.
                    int byteCount = 0;
                    if (originalIcon instanceof BitmapDrawable)
                        byteCount = ((BitmapDrawable) originalIcon).getBitmap().getByteCount();
                    if (byteCount < 9999999) { // skip oversized icons
                        if (iconPack != null) {
                            // The original icon is turned into a bitmap and handed to the pack
                            // with the package name; if the pack returns null, the original icon
                            // is used.
                            Bitmap bitmap = iconPack.getIconForPackage(app.getPackageName(), GraphicsHelper.drawableToBitmap(originalIcon));

                            if (bitmap != null) {
                                Drawable drawable = GraphicsHelper.bitmapToDrawable(context, bitmap);
                                app.setIcon(drawable);
                            } else {
                                app.setIcon(originalIcon);
                            }
                        } else {
                            app.setIcon(originalIcon);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // The component name and exception are recorded, then the loop continues with the
                // next app.
                Crashlytics.log(componentName + " not found");
                Crashlytics.logException(e);
                fileLogManager.write("Error when setting icon for " + componentName);
            } catch (Throwable t) {
                // Any other error, runtime ones included, is recorded with its full stack trace,
                // so one bad app does not stop the rest.
                Crashlytics.logException(t);
                fileLogManager.write("Error when setting icon: " + t.getMessage() + " " + stackTraceToString(t));
                Logger.e(t, "Set app icons task failed");
            }
        }
        return apps;
    }

    @NonNull
    private Bitmap getBitmapFromDrawable(@NonNull Drawable drawable) {
        final Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bmp);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bmp;
    }

    /**
     * Puts each stack frame's toString on its own line; the message and cause chain are not
     * included.
     */
    public String stackTraceToString(Throwable e) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : e.getStackTrace()) {
            sb.append(element.toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Exceptions escaping call are logged, not rethrown, so onPostExecute still runs.
        try {
            call();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Logger.e(e, "Error in SetAppIconsTask");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs on the UI thread after every icon is set, so the adapter redraws the list that was
        // changed in place.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new Event.AppListEvent(Event.AppListEvent.Status.Completed));
    }
}
