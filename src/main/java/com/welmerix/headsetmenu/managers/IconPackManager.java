/*
 * Finds installed icon packs by asking the package manager for activities that answer either
 * launcher-theme action, and turns a pack's appfilter into icons for apps. getAvailableIconPacks
 * keeps its map, keyed by pack package name, in the manager until a forced reload. Each IconPack
 * loads the pack's resources and appfilter lazily on its first icon request and keeps them. A
 * failure while loading or drawing is logged and gives a null icon rather than an exception.
 */
package com.welmerix.headsetmenu.managers;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.crashlytics.android.Crashlytics;
import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.utils.helpers.GraphicsHelper;
import com.orhanobut.logger.Logger;

import java.io.InputStream;
import java.util.HashMap;

import javax.inject.Inject;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Finds the installed icon packs, through the launcher-theme intents that they declare, and gives
 * a pack's icon for an app.
 */
public class IconPackManager {
    private static final String[] THEME_ACTIONS = {"org.adw.launcher.THEMES", "com.gau.go.launcherex.theme"};

    private Application application;
    private HashMap<String, IconPack> iconPacks;

    @Inject
    public IconPackManager(Application application) {
        this.application = application;
    }

    /**
     * The installed icon packs keyed by package name; read once and then kept, unless
     * forceReload asks for a new search.
     */
    public HashMap<String, IconPack> getAvailableIconPacks(boolean forceReload) {
        // Without forceReload the first search is reused, so a pack installed later stays unseen;
        // a reload builds new IconPack objects and drops each one's parsed appfilter.
        if (iconPacks == null || forceReload) {
            iconPacks = new HashMap<>();
            PackageManager pm = application.getPackageManager();
            for (String action : THEME_ACTIONS) {
                for (ResolveInfo info : pm.queryIntentActivities(new Intent(action), PackageManager.GET_META_DATA)) {
                    IconPack iconPack = new IconPack();
                    iconPack.packageName = info.activityInfo.packageName;
                    iconPack.name = info.loadLabel(pm).toString();
                    // A package that answers both actions, or has several theme activities, keeps
                    // a single entry: the last one found, with that activity's label.
                    iconPacks.put(iconPack.packageName, iconPack);
                }
            }
        }
        return iconPacks;
    }

    public class IconPack {
        public String packageName;
        public String name;

        private Resources resources;
        /** Drawable name of the pack for each component of its appfilter. */
        private HashMap<ComponentName, String> componentDrawables;

        /**
         * Reads the pack's appfilter, from its xml resources or else its assets, once.
         */
        private void load() throws Exception {
            // The map is created before parsing, so once it exists later calls return here at
            // once, even when that parse threw.
            if (componentDrawables != null) return;
            resources = application.getPackageManager().getResourcesForApplication(packageName);
            componentDrawables = new HashMap<>();

            XmlPullParser parser;
            InputStream assetStream = null;
            // getIdentifier gives 0 when the pack has no compiled res/xml/appfilter; then
            // assets/appfilter.xml is parsed as UTF-8, and if that is absent too, open throws and
            // no icon is given.
            int id = resources.getIdentifier("appfilter", "xml", packageName);
            if (id != 0) {
                parser = resources.getXml(id);
            } else {
                assetStream = resources.getAssets().open("appfilter.xml");
                parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setInput(assetStream, "utf-8");
            }
            try {
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG || !"item".equals(parser.getName())) continue;
                    // component="ComponentInfo{package/activity}"
                    String component = parser.getAttributeValue(null, "component");
                    String drawable = parser.getAttributeValue(null, "drawable");
                    if (component == null || drawable == null || !component.startsWith("ComponentInfo{")) continue;
                    // For component="ComponentInfo{com.a/com.a.Main}" the substring drops the
                    // 14-character prefix and the last character, giving "com.a/com.a.Main"; a
                    // value without a slash makes unflattenFromString return null and is skipped,
                    // and a repeated component keeps its last drawable.
                    ComponentName componentName = ComponentName.unflattenFromString(
                            component.substring("ComponentInfo{".length(), component.length() - 1));
                    if (componentName != null) componentDrawables.put(componentName, drawable);
                }
            } finally {
                if (assetStream != null) assetStream.close();
            }
        }

        /**
         * The pack's icon for the given app package, or null where the pack has none.
         */
        public Bitmap getIconForPackage(String appPackageName, Bitmap defaultBitmap) {
            try {
                load();
                // The first matching component whose drawable resolves wins; HashMap order is
                // unspecified, so an app with several activities in the appfilter may get any of
                // their icons.
                for (ComponentName componentName : componentDrawables.keySet()) {
                    if (!componentName.getPackageName().equals(appPackageName)) continue;
                    // Names resolve in the pack's own package; an unknown name gives 0, and the
                    // next component of the app is tried.
                    int id = resources.getIdentifier(componentDrawables.get(componentName), "drawable", packageName);
                    if (id != 0) {
                        Drawable drawable = resources.getDrawable(id);
                        return GraphicsHelper.drawableToBitmap(drawable);
                    }
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
                Logger.e(e, "Can't read icon pack " + packageName);
            }
            return null;
        }
    }
}
