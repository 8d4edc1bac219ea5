package com.welmerix.headsetmenu.managers;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.welmerix.headsetmenu.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class IconPackManagerTest extends AppTestBase {

    @Test
    public void packGivesItsAppfilterIconOrNone() throws Exception {
        ComponentName theme = new ComponentName("org.pack", "org.pack.Theme");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(theme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(theme, new IntentFilter("com.gau.go.launcherex.theme"));
        // the pack's resources: src/test/iconpack, built by aapt in the test build
        AssetManager assets = AssetManager.class.newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, "target/test-iconpack.apk");
        ShadowPackageManager.resources.put("org.pack", new Resources(assets, null, null));

        IconPackManager.IconPack pack = new IconPackManager(app).getAvailableIconPacks(false).get("org.pack");
        assertNotNull(pack.getIconForPackage("org.music", null));
        assertNull(pack.getIconForPackage("org.radio", null));
        assertNull(pack.getIconForPackage("org.other", null));
    }
}
