/*
 * Checks what the app's own start leaves behind: the Dagger component exists, Paper storage reads
 * back a write, NotificationMenuService was started, and a sticky app-list load request that is
 * not a reload was posted.
 */
package com.welmerix.headsetmenu;

import android.content.Intent;

import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.core.Event;
import com.welmerix.headsetmenu.service.NotificationMenuService;

import io.paperdb.Paper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void startBuildsGraphStartsServiceAndRequestsAppList() {
        assertNotNull(Application.component());
        Paper.put("probe", "ready");
        assertEquals("ready", Paper.get("probe"));

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NotificationMenuService.class.getName(), service.getComponent().getClassName());

        // getStickyEvent returns null when nothing was posted, so a missing request fails with a
        // NullPointerException, not an assertion message.
        Event.AppListLoadRequestedEvent request = EventBus.getDefault().getStickyEvent(Event.AppListLoadRequestedEvent.class);
        assertFalse(request.isReload());
    }
}
