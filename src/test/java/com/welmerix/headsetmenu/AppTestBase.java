package com.welmerix.headsetmenu;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;

import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.service.DisplayService;

import io.paperdb.Paper;

import java.lang.reflect.Field;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own start (the manifest's Application) runs before each test. Background tasks run on
 * the calling thread; idle() then runs what they posted to the main thread. The app keeps state in
 * statics (the default EventBus, Paper's book, DisplayService's flag): each test leaves them clean.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;

    @Before
    public void setUpApp() {
        app = (Application) RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void resetStatics() throws Exception {
        Paper.book().destroy();
        ((Map<?, ?>) staticField(Paper.class, "mBookMap").get(null)).clear();
        DisplayService.setStarted(false);
        staticField(EventBus.class, "defaultInstance").set(null, null);
    }

    private static Field staticField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs a launcher app, as a device would have it. */
    protected void installApp(String packageName, String label) {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Installs the icon pack "org.pack" built from src/test/iconpack; it has an icon for org.music. */
    protected void installIconPack() throws Exception {
        ComponentName theme = new ComponentName("org.pack", "org.pack.Theme");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(theme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(theme, new IntentFilter("com.gau.go.launcherex.theme"));
        AssetManager assets = AssetManager.class.newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, "target/test-iconpack.apk");
        ShadowPackageManager.resources.put("org.pack", new Resources(assets, null, null));
    }
}
