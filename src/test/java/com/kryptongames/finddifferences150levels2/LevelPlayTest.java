/*
 * Plays levels through the real activity and renderer. surface stands in for the GL thread's
 * surface callbacks, and touch builds multi-finger MotionEvents and sends them to the GL view.
 * screenOf turns a point in the first picture's pixels into screen coordinates so that taps hit a
 * stored difference. find, solve and startLevel1 build on these, and after each step the tests
 * check the found array, the counter text, the database and the popup. surface has to run again
 * whenever a level is reopened, because leaving a level drops the renderer.
 */
package com.kryptongames.finddifferences150levels2;

import static com.kryptongames.finddifferences150levels2.GameTest.back;
import static com.kryptongames.finddifferences150levels2.GameTest.click;
import static com.kryptongames.finddifferences150levels2.GameTest.idle;
import static com.kryptongames.finddifferences150levels2.GameTest.latestDialog;
import static com.kryptongames.finddifferences150levels2.GameTest.startGame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import app.callbacks.LevelRenderer;
import app.callbacks.TextureQuad;

import data.DifferenceBuffer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

/** In a level (play, completion, continue, hidden hint, zoom/pan, rate prompt), from SplashScreen on. */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {
    // What the GL thread does once the level's view has its surface.
    static LevelRenderer surface(MainActivity main) {
        // The level screen comes from posted work, so the idle runs first, before main.renderer is
        // read. The callbacks run on the test thread with null GL objects, and the size comes from
        // the laid-out glView.
        idle();
        LevelRenderer r = main.renderer;
        r.onSurfaceCreated(null, null);
        r.onSurfaceChanged(null, main.glView.getWidth(), main.glView.getHeight());
        return r;
    }

    static void touch(MainActivity main, int action, float... xy) {
        // Coordinates come as x, y pairs, one pair per pointer, so integer division drops an odd
        // trailing value. Pointer ids are the pair indexes.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // After the coords come meta state and button state 0, precision 1 on both axes, device 0,
        // edge flags 0, the touchscreen source and no flags.
        MotionEvent e = MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        main.glView.dispatchTouchEvent(e);
        // Returns the event to the pool, so it must not be used after this.
        e.recycle();
    }

    // The screen point (y down) over picture point (px, py) of the first picture, from the
    // renderer's quad and the sprite's texture window.
    static float[] screenOf(MainActivity main, float px, float py) {
        LevelRenderer r = main.renderer;
        float[] q = LevelRenderer.backgroundQuad;
        TextureQuad s = r.backgroundSprite;
        // The window [minU, maxU] covers picture pixels minU*imageWidth to maxU*imageWidth, and
        // dividing by its width applies the zoom. For example, with a 0 to 1 window, scaleRatio 2
        // and px 100, x is q[0] + 200, and with a window half as wide it is q[0] + 400.
        float x = q[0] + (px - s.minU * r.imageWidth) * r.scaleRatio / (s.maxU - s.minU);
        // The same mapping in GL y, which grows upward from q[1]. Subtracting from screenHeight
        // flips it into y-down screen space.
        float glY = q[1] - (py - s.minV * r.imageHeight) * r.scaleRatio / (s.maxV - s.minV);
        return new float[] {x, r.screenHeight - glY};
    }

    static void tapPicture(MainActivity main, float px, float py) {
        float[] p = screenOf(main, px, py);
        touch(main, MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(main, MotionEvent.ACTION_UP, p[0], p[1]);
    }

    static void find(MainActivity main, int i) {
        DifferenceBuffer b = main.renderer.differenceBuffer;
        // Taps the stored centre of difference i exactly, so it hits only while that point lies
        // inside the visible window.
        tapPicture(main, b.xs[i], b.ys[i]);
    }

    // All ten finds of the open level, then the 1.5 s until the completion.
    static void solve(MainActivity main) {
        surface(main);
        for (int i = 0; i < 10; i++) {
            find(main, i);
        }
        // Advances the looper clock so the completion, posted 1.5 s after the tenth find, runs.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
    }

    static MainActivity startLevel1() throws Exception {
        MainActivity main = startGame();
        click(main.mainMenu, R.string.start);
        main.menuViews.levelViews[0].performClick();
        idle();
        return main;
    }

    @Test
    public void tapOnDifferenceMarksItFoundAndNothingElseCounts() throws Exception {
        MainActivity main = startGame();
        // Sound is switched off first, so the click below plays at volume 0.
        main.mainMenu.findViewById(1000).performClick();
        click(main.mainMenu, R.string.start);
        main.menuViews.levelViews[0].performClick();
        assertSame(main.levelScreen, main.currentScreen);
        assertEquals("0/10", main.counterView.getText().toString());
        LevelRenderer r = surface(main);
        DifferenceBuffer b = r.differenceBuffer;

        // A tap at the screen corner and one 15 px right and 12 px below difference 3's centre
        // both miss. Nothing is found and the counter stays unchanged.
        touch(main, MotionEvent.ACTION_DOWN, 1, 1);
        touch(main, MotionEvent.ACTION_UP, 1, 1);
        tapPicture(main, b.xs[3] + 15, b.ys[3] + 12);
        assertEquals("0/10", main.counterView.getText().toString());
        assertEquals(0, b.foundCount());

        find(main, 3);
        // A hit sets found to 1, starts the timer at 1000, adds one particle, stores the find for
        // level 1 and plays the click once.
        assertEquals(1, b.found[3]);
        assertEquals(1000f, b.timers[3], 0f);
        assertEquals(1, r.particles.size());
        assertEquals(1, main.database.getFindedCount(1));
        assertEquals("1/10", main.counterView.getText().toString());
        ShadowSoundPool sounds = shadowOf(r.soundPool);
        assertEquals(1, sounds.getResourcePlaybacks(R.raw.click).size());
        assertEquals(0f, sounds.getResourcePlaybacks(R.raw.click).get(0).leftVolume, 0f);

        // Tapping a found difference again changes nothing: there is no new particle, no extra
        // stored find and no counter change.
        find(main, 3);
        assertEquals("1/10", main.counterView.getText().toString());
        assertEquals(1, r.particles.size());
        assertEquals(1, main.database.getFindedCount());
    }

    @Test
    public void tenthFindCompletesLevelAndSolvedLevelReplaysFromZero() throws Exception {
        MainActivity main = startLevel1();
        solve(main);
        assertEquals("10/10", main.counterView.getText().toString());
        // screenMode 1 goes with the completion popup, and opened() reports level 2 as open.
        assertEquals(1, main.screenMode);
        assertNotNull(main.popup);
        assertEquals(2, main.levelState.opened());

        // While the popup is up, the menu's start (2) and continue (3) do nothing.
        click(main.mainMenu, R.string.start);
        click(main.mainMenu, R.string.resume);
        assertSame(main.levelScreen, main.currentScreen);
        assertEquals(1, main.currentLevel);
        assertNotNull(main.popup);

        // Closing the popup returns screenMode to 0 but stays on the level.
        click(main.popup, R.string.close);
        assertNull(main.popup);
        assertEquals(0, main.screenMode);
        assertSame(main.levelScreen, main.currentScreen);

        // Continue after a solved level opens the next one.
        click(main.levelScreen, R.string.menu);
        assertSame(main.mainMenu, main.currentScreen);
        click(main.mainMenu, R.string.resume);
        assertEquals(2, main.currentLevel);
        assertEquals("0/10", main.counterView.getText().toString());

        // Back from a level goes to the level list, where level 1 now shows as solved and level 2
        // as open.
        back(main);
        assertSame(main.levelsScreen, main.currentScreen);
        MainActivity.MenuViews v = main.menuViews;
        assertEquals(View.VISIBLE, v.solvedLevelViews[0].getVisibility());
        assertEquals(View.GONE, v.levelViews[0].getVisibility());
        assertEquals(View.VISIBLE, v.levelViews[1].getVisibility());
        assertEquals(View.GONE, v.lockedLevelViews[1].getVisibility());

        // The solved view of level 1 has id 2001. Clicking it replays the level with its finds
        // cleared both in memory and in the database.
        v.solvedLevelViews[0].performClick();
        assertEquals(2001, v.solvedLevelViews[0].getId());
        assertEquals(1, main.currentLevel);
        assertEquals("0/10", main.counterView.getText().toString());
        assertEquals(0, main.renderer.differenceBuffer.foundCount());
        assertEquals(0, main.database.getFindedCount(1));
    }

    @Test
    public void continueReopensLevelWithItsFinds() throws Exception {
        MainActivity main = startGame();
        click(main.mainMenu, R.string.resume);
        assertEquals(1, main.currentLevel);
        surface(main);
        find(main, 0);
        find(main, 4);
        find(main, 7);
        click(main.levelScreen, R.string.menu);
        assertSame(main.mainMenu, main.currentScreen);
        // Leaving a level drops the renderer, so the next surface call works on a fresh one.
        assertNull(main.renderer);

        click(main.mainMenu, R.string.resume);
        assertSame(main.levelScreen, main.currentScreen);
        assertEquals(1, main.currentLevel);
        assertEquals("3/10", main.counterView.getText().toString());
        // The mask matches the three finds, 0, 4 and 7, which come back on reopening.
        assertArrayEquals(new int[] {1, 0, 0, 0, 1, 0, 0, 1, 0, 0}, main.renderer.differenceBuffer.found);

        // Left right after the tenth find: continue opens level 2, which gets no completion popup
        // when the 1.5 s are up, and only level 2 opens.
        surface(main);
        // The complement of 0, 4 and 7, which brings the level to ten finds.
        for (int i : new int[] {1, 2, 3, 5, 6, 8, 9}) {
            find(main, i);
        }
        click(main.levelScreen, R.string.menu);
        click(main.mainMenu, R.string.resume);
        assertEquals(2, main.currentLevel);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertNull(main.popup);
        assertEquals(0, main.screenMode);
        assertEquals(2, main.levelState.opened());
    }

    @Test
    public void hiddenHintStartsTrailThenGlowAndStaysFound() throws Exception {
        MainActivity main = startLevel1();
        LevelRenderer r = surface(main);
        // Level 1 has a hidden hint. Tapping its picture point activates it, starts a trail and
        // writes finded 1 for lvl 1 in hiddenhints, without counting toward the ten.
        assertTrue(r.hintAvailable);
        tapPicture(main, r.hintX, r.hintY);
        assertTrue(r.hintActive);
        assertNotNull(r.trail);
        assertEquals("0/10", main.counterView.getText().toString());
        try (Cursor c = main.database.getReadableDatabase().rawQuery("SELECT finded FROM hiddenhints WHERE lvl=1", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }

        // 3.1 s of frames: the trail runs out and the "+1" glow starts.
        r.lastFrameTime = System.currentTimeMillis() - 3100;
        r.onDrawFrame(null);
        assertFalse(r.hintAvailable);
        assertTrue(r.glow.running);

        // After back and reopening level 1 the hint is no longer available, in line with the
        // finded flag stored on the tap.
        back(main);
        main.menuViews.levelViews[0].performClick();
        assertFalse(main.renderer.hintAvailable);
    }

    @Test
    public void pinchAndDragMoveTheWindowAndTapsStillHit() throws Exception {
        MainActivity main = startLevel1();
        LevelRenderer r = surface(main);
        TextureQuad s = r.backgroundSprite;
        // Unzoomed, the window spans the whole picture width.
        assertEquals(1f, s.maxU - s.minU, 1e-4f);

        // Two fingers 50 px apart spread to 250 px: the window narrows by 0.4.
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        touch(main, MotionEvent.ACTION_DOWN, 30, 300);
        touch(main, second, 30, 300, 80, 300);
        touch(main, MotionEvent.ACTION_MOVE, 30, 300, 280, 300);
        touch(main, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 30, 300, 280, 300);
        touch(main, MotionEvent.ACTION_UP, 30, 300);
        assertEquals(0.6f, s.maxU - s.minU, 1e-4f);
        // The second picture's sprite gets the same window, so both pictures zoom together.
        assertEquals(0.6f, r.secondaryBackgroundSprite.maxU - r.secondaryBackgroundSprite.minU, 1e-4f);
        float minU = s.minU;
        float minV = s.minV;

        // A drag that starts on a difference pans both pictures and finds nothing.
        DifferenceBuffer b = r.differenceBuffer;
        // The finger starts on difference 2 and moves 30 px left and 20 px up, so the gesture pans
        // instead of tapping. The window moves right and down over the picture, which raises minU
        // and minV, and both sprites move the same way.
        float[] p = screenOf(main, b.xs[2], b.ys[2]);
        touch(main, MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(main, MotionEvent.ACTION_MOVE, p[0] - 30, p[1] - 20);
        touch(main, MotionEvent.ACTION_UP, p[0] - 30, p[1] - 20);
        assertTrue(s.minU > minU);
        assertTrue(s.minV > minV);
        assertEquals(s.minU, r.secondaryBackgroundSprite.minU, 1e-6f);
        assertEquals(0, b.foundCount());

        int hits = 0;
        for (int i = 0; i < b.count; i++) {
            // Only differences whose centre lies more than 5 px inside the visible window are
            // tapped. screenOf maps the rest outside the shown picture. hits > 0 checks that the
            // zoom and pan left at least one, and each tapped difference must register.
            if (b.xs[i] - 5 > s.minU * r.imageWidth && b.xs[i] + 5 < s.maxU * r.imageWidth
                    && b.ys[i] - 5 > s.minV * r.imageHeight && b.ys[i] + 5 < s.maxV * r.imageHeight) {
                find(main, i);
                assertEquals(1, b.found[i]);
                hits++;
            }
        }
        assertTrue(hits > 0);
        assertEquals(hits, b.foundCount());
        assertEquals(hits + "/10", main.counterView.getText().toString());
    }

    @Test
    public void ratePromptComesAtItsFindCountOnly() throws Exception {
        MainActivity main = startLevel1();
        // Eight levels are solved in a row, ten finds each, and the rate dialog must show after
        // levels 4 and 7 only. The null check covers passes where no dialog exists yet. A dialog
        // that was already answered is no longer showing.
        for (int level = 1; level <= 8; level++) {
            assertEquals(level, main.currentLevel);
            solve(main);
            assertNotNull(main.popup);
            AlertDialog shown = latestDialog();
            boolean prompt = shown != null && shown.isShowing();
            assertEquals("prompt after level " + level, level == 4 || level == 7, prompt);
            if (level == 4) {
                // The neutral answer stores 40 under show_rate. This pass then leaves through the
                // level list, which is why it continues instead of pressing next level.
                shown.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
                idle();
                assertEquals(40, main.database.getSetting("show_rate"));
                // Back through the list (popup action 8) to the next open level.
                click(main.popup, R.string.levels);
                assertSame(main.levelsScreen, main.currentScreen);
                assertEquals(View.VISIBLE, main.menuViews.solvedLevelViews[3].getVisibility());
                main.menuViews.levelViews[4].performClick();
                idle();
                continue;
            }
            if (level == 7) {
                // The positive answer stores 0 under show_rate and opens the store page for this
                // package.
                shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle();
                assertEquals(0, main.database.getSetting("show_rate"));
                assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
            }
            // The next-level button opens the following level, so currentLevel matches the loop
            // counter on the next pass.
            click(main.popup, R.string.next_level);
        }
    }
}
