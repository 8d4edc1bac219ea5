/*
 * Robolectric test that builds FirstActivity through its lifecycle, checks that the text-link
 * layout starts hidden, then clicks the banner and pop buttons and checks that each starts
 * SecActivity.
 */
package com.priravan.ads.test;

import android.view.View;

import com.welmerix.headsetmenu.AppTestBase;
import com.welmerix.headsetmenu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FirstActivityTest extends AppTestBase {

    @Test
    public void bothButtonsOpenTheSecondScreen() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.textlink_layout).getVisibility());

        activity.findViewById(R.id.btn_banner).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // pop button's start.
        assertEquals(SecActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_pop).performClick();
        assertEquals(SecActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
