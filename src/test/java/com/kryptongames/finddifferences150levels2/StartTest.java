/*
 * Checks the launch path: the splash loads its logo, its thread starts MainActivity and finishes
 * the splash, and the main activity opens on its menu.
 */
package com.kryptongames.finddifferences150levels2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashShowsLogoThenMainMenu() throws Exception {
        // The logo loader runs its background step inline, so the logo is there after one idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((BitmapDrawable) splash.logoView.getDrawable()).getBitmap());

        // After this join, the started intent and the splash's finishing flag are both set.
        splash.splashThread.join();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Builds MainActivity from the recorded intent, the same way the splash launches it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        assertTrue(main.mainMenu.isShown());
        assertEquals(main.mainMenu, main.currentScreen);
    }
}
