package com.welmerix.headsetmenu.domain;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.welmerix.headsetmenu.utils.helpers.GraphicsHelper;

/**
 * An installed launcher activity that can be shown in the menu. Stored by Paper under
 * "selectedApps"; the icon is transient and set again after each read.
 */
public class App {
    private String name;
    private String packageName;
    private String launchActivity;
    private boolean shownInMenu;
    private transient Drawable icon;

    public App() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLaunchActivity(String launchActivity) {
        this.launchActivity = launchActivity;
    }

    public boolean isShownInMenu() {
        return shownInMenu;
    }

    public void setShownInMenu(boolean shownInMenu) {
        this.shownInMenu = shownInMenu;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Bitmap getIconAsBitmap() {
        return icon == null ? null : GraphicsHelper.drawableToBitmap(icon);
    }

    /**
     * The flattened "package/activity" name that ComponentName.unflattenFromString reads.
     */
    public String getComponentName() {
        return packageName + "/" + launchActivity;
    }

    /**
     * Apps are the same app when they have the same package and launch activity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof App)) return false;
        return getComponentName().equals(((App) o).getComponentName());
    }

    @Override
    public int hashCode() {
        return getComponentName().hashCode();
    }
}
