package com.taltelin.mobilecore.tcuicore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.listeners.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashBaseActivityTest {
    @Test
    public void launcherShowsSplashScreen() {
        ActivityController<SplashBaseActivity> controller =
            Robolectric.buildActivity(SplashBaseActivity.class).setup();
        SplashBaseActivity activity = controller.get();
        View splash = activity.findViewById(ViewIds.imgView_splash);
        assertNotNull(splash);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertNotNull(activity.findViewById(ViewIds.progressBar));
        assertTrue(activity.otpTimer != null);
        controller.pause().stop().destroy();
    }

    @Test
    public void compareVersionReadsFourNumericParts() {
        assertEquals(1, SplashBaseActivity.compareVersion("1.2.3", "1.2.10"));
        assertEquals(-1, SplashBaseActivity.compareVersion("2.0", "1.9.9"));
        assertEquals(0, SplashBaseActivity.compareVersion("1.2", "1.2.0"));
        assertEquals(0, SplashBaseActivity.compareVersion("1.2.3.4.5", "1.2.3.4.9"));
        assertEquals(-1, SplashBaseActivity.compareVersion("1.0", ""));
        assertEquals(1, SplashBaseActivity.compareVersion("", "1.0"));
    }
}
