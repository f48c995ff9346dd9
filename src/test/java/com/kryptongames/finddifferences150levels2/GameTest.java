/*
 * Drives the menu activity end to end under Robolectric. startGame runs the splash screen and
 * waits for its thread, then builds MainActivity from the intent the splash started and waits for
 * the optional ads thread. The helpers find views by string resource, click them, press back and
 * fetch the latest dialog, and each one drains the main looper afterwards so posted work has run
 * before the asserts. LevelPlayTest imports these static helpers, so changing them affects both
 * test classes.
 */
package com.kryptongames.finddifferences150levels2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callbacks.BackgroundTintHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The menu (level list, sound, about/rate/share/site, exit, house banner), from SplashScreen on. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Runs the tasks already queued on the paused main looper. Clicks and screen switches post
     * work instead of running it at once, so tests call this after each UI action.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // As a new user: the splash, then the MainActivity it starts, with the ads started (if allowed).
    static MainActivity startGame() throws Exception {
        // Makes any AsyncTask run inline on the calling thread, so background work the activities
        // start has finished before setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash thread is what starts MainActivity, so the next-started intent is only
        // recorded after this join.
        splash.splashThread.join();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The field stays null when no ads thread was started. Otherwise the join lets its
        // callbacks get queued before the idle below.
        if (main.adsInitThread != null) {
            main.adsInitThread.join();
        }
        idle();
        return main;
    }

    // The shown view under root whose text is the string stringId.
    static View withText(View root, int stringId) {
        // Depth-first pre-order search: the root is checked before its children, and the first
        // match in child order wins. It returns null when nothing matches, so click then fails
        // with a NullPointerException.
        String text = root.getContext().getString(stringId);
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), stringId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(View root, int stringId) {
        withText(root, stringId).performClick();
        idle();
    }

    static void back(MainActivity main) {
        // A full press, down then up. The idle lets any dialog or screen change it posts take
        // effect.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    static AlertDialog latestDialog() {
        // The cast throws ClassCastException if the latest dialog is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void levelListShowsStatesAndKeepsScroll() throws Exception {
        MainActivity main = startGame();
        click(main.mainMenu, R.string.start);
        assertSame(main.levelsScreen, main.currentScreen);
        assertTrue(main.levelsScrollView.isShown());
        MainActivity.MenuViews v = main.menuViews;
        // On a fresh start only level 1 is playable, so its open view shows while its locked and
        // solved variants are hidden. Level 2 and index 149, the last of the 150, show as locked.
        assertEquals(View.VISIBLE, v.levelViews[0].getVisibility());
        assertEquals(View.GONE, v.lockedLevelViews[0].getVisibility());
        assertEquals(View.GONE, v.solvedLevelViews[0].getVisibility());
        assertEquals(View.VISIBLE, v.lockedLevelViews[1].getVisibility());
        assertEquals(View.GONE, v.levelViews[1].getVisibility());
        assertEquals(View.VISIBLE, v.lockedLevelViews[149].getVisibility());

        // The view with id 1008 returns to the main menu. After the scroll is reset to 0 by hand,
        // reopening the list must bring back the 500 px position, within 2 px.
        main.levelsScrollView.scrollTo(0, 500);
        main.levelsScreen.findViewById(1008).performClick();
        idle();
        assertSame(main.mainMenu, main.currentScreen);
        main.levelsScrollView.scrollTo(0, 0);
        click(main.mainMenu, R.string.start);
        assertEquals(500, main.levelsScrollView.getScrollY(), 2);
    }

    @Test
    public void soundAboutRateShareAndSiteButtons() throws Exception {
        MainActivity main = startGame();
        MainActivity.MenuViews v = main.menuViews;
        // Id 1000 toggles sound. One click sets the volume to 0 and shows the off bitmap, a second
        // click restores 1 and the on bitmap, and the bitmaps are compared by identity.
        View sound = main.mainMenu.findViewById(1000);
        sound.performClick();
        assertEquals(0f, main.soundVolume, 0f);
        assertSame(v.soundOffBitmap, ((BitmapDrawable) v.soundButton.getDrawable()).getBitmap());
        sound.performClick();
        assertEquals(1f, main.soundVolume, 0f);
        assertSame(v.soundOnBitmap, ((BitmapDrawable) v.soundButton.getDrawable()).getBitmap());

        main.mainMenu.findViewById(1001).performClick();
        assertSame(main.dialog, latestDialog());
        assertTrue(main.dialog.isShowing());
        main.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(main.dialog.isShowing());

        // Ids 1002 to 1004 each start a view intent: the store page for this package, a share URL
        // carrying the app name, and DEVELOPER_SITE. Each getNextStartedActivity call takes the
        // next recorded intent.
        main.mainMenu.findViewById(1002).performClick();
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        main.mainMenu.findViewById(1003).performClick();
        Intent tweet = shadowOf(main).getNextStartedActivity();
        assertTrue(tweet.getDataString().startsWith("https://twitter.com/intent/tweet?text="));
        assertTrue(tweet.getDataString().contains(main.getString(R.string.app_name)));
        main.mainMenu.findViewById(1004).performClick();
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(MainActivity.DEVELOPER_SITE, site.getDataString());
    }

    @Test
    public void backOnMenuAsksToQuit() throws Exception {
        MainActivity main = startGame();
        back(main);
        AlertDialog ask = latestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());
        assertSame(main.mainMenu, main.currentScreen);

        // A second back builds a new dialog instead of reshowing the first. Its positive button
        // finishes the activity, which also detaches the banner view and clears its click
        // listener.
        back(main);
        AlertDialog again = latestDialog();
        assertTrue(again != ask && again.isShowing());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
        assertNull(main.bannerView.getParent());
        assertFalse(main.bannerView.hasOnClickListeners());
    }

    @Test
    public void houseBannerShowsPickedPromoOnMenuOnly() throws Exception {
        MainActivity main = startGame();
        if (main.bannerName == null) {
            assertEquals(View.GONE, main.bannerView.getVisibility());
        } else {
            // A picked banner is one of the listed numbers in English, with its bitmap loaded.
            assertTrue(main.bannerName, main.bannerName.matches("raw/banner_(1|2|3|5|7|9|10|11|12)_en"));
            assertTrue(main.bannerView.isShown());
            assertNotNull(((BitmapDrawable) main.bannerView.getDrawable()).getBitmap());
        }

        // With a one-element internalBackgroundTint of 5, randomBannerName gives banner 5, which
        // makes the pick deterministic.
        BackgroundTintHelper picker = new BackgroundTintHelper();
        picker.internalBackgroundTint = new int[] {5};
        picker.tmpTintInfo = new int[] {0};
        main.showBanner(picker.randomBannerName());
        idle();
        assertEquals("raw/banner_5_en", main.bannerName);
        assertTrue(main.bannerView.isShown());
        assertNotNull(((BitmapDrawable) main.bannerView.getDrawable()).getBitmap());
        // The banner hides while the level list is up and shows again after id 1008 returns to the
        // menu.
        click(main.mainMenu, R.string.start);
        assertEquals(View.GONE, main.bannerView.getVisibility());
        main.levelsScreen.findViewById(1008).performClick();
        assertTrue(main.bannerView.isShown());

        // 4 is not among the numbers the regex above accepts. Showing that pick clears the name
        // and the drawable and hides the view.
        picker.internalBackgroundTint = new int[] {4};
        main.showBanner(picker.randomBannerName());
        assertNull(main.bannerName);
        assertNull(main.bannerView.getDrawable());
        assertEquals(View.GONE, main.bannerView.getVisibility());
    }
}
