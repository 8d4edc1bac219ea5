/*
 * Checks that the icon pack installed by the test base, listed by IconPackManager without a
 * reload, gives an icon for org.music but null for org.radio and for a package it does not know.
 */
package com.welmerix.headsetmenu.managers;

import com.welmerix.headsetmenu.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class IconPackManagerTest extends AppTestBase {

    @Test
    public void packGivesItsAppfilterIconOrNone() throws Exception {
        installIconPack();

        IconPackManager.IconPack pack = new IconPackManager(app).getAvailableIconPacks(false).get("org.pack");
        assertNotNull(pack.getIconForPackage("org.music", null));
        assertNull(pack.getIconForPackage("org.radio", null));
        assertNull(pack.getIconForPackage("org.other", null));
    }
}
