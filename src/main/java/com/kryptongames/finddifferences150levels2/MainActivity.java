/*
 * Builds the game's whole view tree in code and swaps screens inside contentFrame, which sits
 * above the house banner and, once ads start, the AdView. onCreate builds the main menu and the
 * levels grid once and reuses them, while openLevel builds a new LevelRenderer, GLSurfaceView and
 * bar for each level and closeLevel drops them whenever another screen is shown. Touches on the
 * level view are turned into picture coordinates by toPicture, then checked against the
 * DifferenceBuffer and the hidden hint. Each find is written to the database and to the counter
 * text, whose watcher handles completion. currentLevel, levelCompleted, screenMode and popup are
 * shared state that the listener classes read and change.
 */
package com.kryptongames.finddifferences150levels2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callbacks.AdOpenedListener;
import app.callbacks.AdsInitRunnable;
import app.callbacks.BackgroundTintHelper;
import app.callbacks.BannerLoader;
import app.callbacks.ButtonClickListener;
import app.callbacks.ContentCommitListener;
import app.callbacks.DialogActionListener;
import app.callbacks.DialogNoopListener;
import app.callbacks.DifferenceDatabase;
import app.callbacks.GestureState;
import app.callbacks.InterstitialLoadCallback;
import app.callbacks.LevelInputWatcher;
import app.callbacks.LevelRenderer;
import app.callbacks.MainActivityEventListener;
import app.callbacks.ParticleField;
import app.callbacks.PopupMenuClickListener;
import app.callbacks.RewardedLoadCallback;
import app.callbacks.ScrollRunnable;
import app.callbacks.ServiceConnector;
import app.callbacks.TextureQuad;
import app.callbacks.Trail;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import data.DifferenceBuffer;
import images.BitmapDecoder;
import messaging.ConsentComponents;
import messaging.ConsentFormLoader;
import messaging.ConsentInfo;
import request.RequestParameters;

/**
 * The game's one screen, built in code: the main menu, the list of the 150 levels and the level
 * itself (two pictures drawn by LevelRenderer in a GLSurfaceView, with a bar on top), plus popups,
 * dialogs, the house banner and the ads.
 */
public class MainActivity extends Activity implements View.OnTouchListener {
    /**
     * Taken from the database so the view arrays and every level loop here cover the same 150
     * levels that DifferenceDatabase.onCreate fills.
     */
    public static final int LEVELS = DifferenceDatabase.LEVELS;
    /**
     * The three ad unit names go unchanged to the banner AdView and to the InterstitialAd and
     * RewardedAd loads.
     */
    public static final String BANNER_AD_UNIT = "banner";
    public static final String INTERSTITIAL_AD_UNIT = "interstitial";
    public static final String REWARDED_AD_UNIT = "rewarded";
    /**
     * Opened with an ACTION_VIEW intent when the house banner is tapped.
     */
    public static final String DEVELOPER_SITE = "http://sample-studio.example";
    // The rate prompt comes back this many finds after show_rate.
    public static final int RATE_INTERVAL = 30;
    // Apps of the developer that BackgroundTintHelper.randomBannerName picks from.
    public static final int[] HOUSE_APPS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};

    // Set once an activity was created; read by the listeners.
    public static int initFlag;

    /**
     * 1f means sound on. buildMainMenu compares against exactly 1f to pick the icon, and tap
     * passes the value as both the left and right volume to the sound pool.
     */
    public float soundVolume = 1f;
    public final MenuViews menuViews = new MenuViews();
    /**
     * Created in onCreate before anything else. LevelState, the levels grid and every find read
     * and write through it.
     */
    public DifferenceDatabase database;
    public LevelState levelState;
    /**
     * Stays 0 until a level is opened, and resumeGame treats 0 as a fresh start.
     */
    public int currentLevel;
    // 1 while the level-completed popup is up.
    public int screenMode;
    // 1 once the counter of the open level reached ten.
    public int levelCompleted;
    /**
     * Main-looper handler. startLevels posts the ScrollRunnable through it rather than running it
     * inline.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * These start at the display size and are then overwritten by the root layout listener with
     * the root's measured size. A level opened before the first layout pass therefore gets the
     * full display size.
     */
    public int layoutWidth;
    public int layoutHeight;

    public LinearLayout rootLayout;
    public FrameLayout contentFrame;
    public ImageView bannerView;
    public String bannerName;
    public View mainMenu;
    public View levelsScreen;
    public ScrollView levelsScrollView;
    /**
     * Fraction of the grid height, not pixels. For example, scrollY 1500 on a 6000 px grid is
     * saved as 0.25, so the value still fits if the grid is measured at a different height later.
     */
    public float scrollPosition;
    public View currentScreen;
    /**
     * The shade view over contentFrame, or null. tap ignores touches while it is set, and
     * onBackPressed closes it before anything else.
     */
    public View popup;
    /**
     * Set only by showDifferences. removePopup clears both, so they never outlive their popup.
     */
    public View progressView;
    public boolean progressVisible;

    /**
     * Rebuilt by each openLevel and nulled by closeLevel. Comparisons against it therefore also
     * test that a level is open.
     */
    public FrameLayout levelScreen;
    public GLSurfaceView glView;
    public LevelRenderer renderer;
    public TextView counterView;
    public final GestureState gesture = new GestureState();
    /**
     * Finger distance at the last pinch step. 0 means no pinch is running, and ACTION_MOVE zooms
     * only while it is positive.
     */
    public float pinchDistance;

    public ServiceConnector connector;
    public ConsentManager consentManager;
    /**
     * Set once by initializeAds. The ad load methods return early while it is false, so no ad is
     * requested before consent allows it.
     */
    public boolean adsStarted;
    public Thread adsInitThread;
    public AdView adView;
    public InterstitialAd interstitialAd;
    /**
     * Set just before a request is made. While it is true, loadInterstitial returns at once, so
     * repeated level openings do not stack requests.
     */
    public boolean interstitialLoading;
    public RewardedAd rewardedAd;
    /**
     * Guards loadRewardedAd the same way. showDifferences also reads it to decide whether the
     * spinner turns.
     */
    public boolean rewardedAdLoading;
    /**
     * The last AlertDialog shown from here: about, rate or exit.
     */
    public AlertDialog dialog;

    public static final class MenuViews {
        public ImageButton soundButton;
        public Bitmap soundOnBitmap;
        public Bitmap soundOffBitmap;
        /**
         * The three arrays are parallel and indexed by level minus one. Each cell holds one view
         * from each array, and refreshLevels shows exactly one of them.
         */
        public final TextView[] levelViews = new TextView[LEVELS];
        public final TextView[] lockedLevelViews = new TextView[LEVELS];
        public final TextView[] solvedLevelViews = new TextView[LEVELS];
    }

    // The highest open level, kept in the settings row.
    public final class LevelState {
        /**
         * getSetting returns 0 when the row is missing, and max turns that into level 1, so at
         * least one level is always open.
         */
        public int opened() {
            return Math.max(1, database.getSetting("opened"));
        }

        // Opens the level n after the highest solved one: the level just completed, even when
        // the player left it within the 1.5 s before this runs.
        public void advance(int n) {
            // Every level is scanned, so next ends up as the last solved level plus n, capped at
            // 150. For example, with levels 1 to 3 and 7 solved and n 1, next is 8. If nothing is
            // solved it stays 0.
            int[] found = database.getFindedPerLevel();
            int next = 0;
            for (int level = 1; level <= LEVELS; level++) {
                if (found[level] >= DifferenceDatabase.DIFFERENCES) {
                    next = Math.min(LEVELS, level + n);
                }
            }
            // The setting is written only when it rises, so replaying an early level never closes
            // later ones.
            if (next > opened()) {
                database.putSetting("opened", next);
            }
        }
    }

    // The consent service's information, and the start of the consent flow.
    public static final class ConsentManager {
        public final ConsentInfo consentInformation;

        public ConsentManager(ConsentInfo consentInformation) {
            this.consentInformation = consentInformation;
        }

        // Asks for an update; a required form is loaded and shown, and its dismissal (or a failed
        // update) reaches the gathering listener, which starts the ads once allowed.
        public void gatherConsent(MainActivity activity) {
            // The same gathered instance receives both the form result (wrapped in kind 1) and the
            // update failure, so both paths end in one listener.
            ContentCommitListener gathered = new ContentCommitListener(0, activity);
            // The form loader is taken from the consent components before the update request, so
            // the success lambda only captures it.
            ConsentFormLoader loader = (ConsentFormLoader) ConsentComponents.from(activity).formProvider.get();
            consentInformation.requestConsentInfoUpdate(activity,
                    new RequestParameters(RequestParameters.GEOGRAPHY_FROM_DEVICE),
                    () -> loader.loadAndShowIfRequired(activity, new ContentCommitListener(1, gathered)),
                    new MainActivityEventListener(gathered));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static, so it outlives this instance and stays 1 for later activities too.
        initFlag = 1;
        database = new DifferenceDatabase(this);
        levelState = new LevelState();
        layoutWidth = getResources().getDisplayMetrics().widthPixels;
        layoutHeight = getResources().getDisplayMetrics().heightPixels;

        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);
        // Runs on every layout, so rotation or a window resize updates the size that the next
        // openLevel passes to the renderer.
        rootLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            layoutWidth = right - left;
            layoutHeight = bottom - top;
        });
        contentFrame = new FrameLayout(this);
        // Zero height with weight 1 lets contentFrame take whatever the banner, and later the
        // AdView, leave free.
        rootLayout.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        bannerView = new ImageView(this);
        bannerView.setAdjustViewBounds(true);
        bannerView.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DEVELOPER_SITE))));
        rootLayout.addView(bannerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Both screens are built once here and reused. Only the level screen is rebuilt per level.
        mainMenu = buildMainMenu();
        levelsScreen = buildLevelsScreen();
        setContentView(rootLayout);

        // The picker gets the app list and an identity order of 0 to 11 before randomBannerName is
        // asked for a name. The result goes through showBanner, which also handles the hiding
        // name.
        BackgroundTintHelper picker = new BackgroundTintHelper();
        int[] order = new int[HOUSE_APPS.length];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        picker.internalBackgroundTint = HOUSE_APPS;
        picker.tmpTintInfo = order;
        showBanner(picker.randomBannerName());
        // The menu shows before consent is gathered, so the screen is ready while the consent form
        // loads or shows.
        showMainMenu();

        connector = new ServiceConnector(this);
        consentManager = new ConsentManager(connector.client);
        // Both the gathering listener and the check below can reach initializeAds. Its adsStarted
        // guard turns the second call into a no-op.
        consentManager.gatherConsent(this);
        // Consent given on an earlier start allows the ads at once.
        if (connector.client.canRequestAds()) {
            initializeAds();
        }
    }

    /**
     * Rounds value times density. At density 2.75, dp(48) is 132 px and dp(8) is 22 px.
     */
    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * An id of 0 leaves the view's id unset. The action number goes to ButtonClickListener: menu
     * buttons pass action 0 and differ by id (1000 to 1008), while popup buttons pass a nonzero
     * action with no id.
     */
    private Button button(int textId, int id, int action) {
        Button button = new Button(this);
        button.setText(textId);
        if (id != 0) {
            button.setId(id);
        }
        button.setOnClickListener(new ButtonClickListener(this, action));
        return button;
    }

    private View buildMainMenu() {
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        title.setGravity(Gravity.CENTER);
        menu.addView(title);
        menu.addView(button(R.string.start, 0, 2));
        menu.addView(button(R.string.resume, 0, 3));
        // Both bitmaps are decoded once and kept, so toggling the sound only swaps the image.
        menuViews.soundOnBitmap = rawBitmap("raw/sound_on");
        menuViews.soundOffBitmap = rawBitmap("raw/sound_off");
        menuViews.soundButton = new ImageButton(this);
        menuViews.soundButton.setId(1000);
        menuViews.soundButton.setImageBitmap(soundVolume == 1f ? menuViews.soundOnBitmap : menuViews.soundOffBitmap);
        menuViews.soundButton.setOnClickListener(new ButtonClickListener(this, 0));
        menu.addView(menuViews.soundButton);
        menu.addView(button(R.string.about, 1001, 0));
        menu.addView(button(R.string.rate, 1002, 0));
        menu.addView(button(R.string.share, 1003, 0));
        menu.addView(button(R.string.developer, 1004, 0));
        // Scrolls on screens too small for all the buttons.
        ScrollView scroll = new ScrollView(this);
        scroll.setFillViewport(true);
        scroll.addView(menu);
        return scroll;
    }

    private Bitmap rawBitmap(String name) {
        // getIdentifier is given no type, so the name must carry its "raw/" prefix. An unknown
        // name resolves to 0 before it reaches the decoder.
        return BitmapDecoder.decode(this, getResources().getIdentifier(name, null, getPackageName()), 8, 0);
    }

    // Each level has three views in one cell: open (id level), locked (id 200 + level, not
    // clickable) and solved (id 2000 + level, which replays the level from zero).
    private View buildLevelsScreen() {
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(button(R.string.menu, 1008, 0));
        TextView title = new TextView(this);
        title.setText(R.string.levels);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        bar.addView(title);
        screen.addView(bar);
        levelsScrollView = new ScrollView(this);
        LinearLayout grid = new LinearLayout(this);
        grid.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        // A new row starts every five levels, so 150 levels make 30 rows of 64 dp, and each cell's
        // weight of 1 splits the row width five ways.
        for (int x = 0; x < LEVELS; x++) {
            if (x % 5 == 0) {
                row = new LinearLayout(this);
                grid.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(64)));
            }
            FrameLayout cell = new FrameLayout(this);
            // Open ids 1 to 150, locked ids 201 to 350 and solved ids 2001 to 2150 never collide
            // with the button ids 1000 to 1008, so one click listener can tell them apart.
            menuViews.levelViews[x] = levelCell(cell, x + 1, String.valueOf(x + 1), Color.rgb(230, 230, 250), true);
            menuViews.lockedLevelViews[x] = levelCell(cell, 200 + x + 1, "\u00d7", Color.LTGRAY, false);
            menuViews.solvedLevelViews[x] = levelCell(cell, 2000 + x + 1, "\u2713 " + (x + 1), Color.rgb(140, 220, 140), true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(dp(2), dp(2), dp(2), dp(2));
            row.addView(cell, params);
        }
        levelsScrollView.addView(grid);
        screen.addView(levelsScrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return screen;
    }

    private TextView levelCell(FrameLayout cell, int id, String text, int color, boolean clickable) {
        TextView view = new TextView(this);
        view.setId(id);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        if (clickable) {
            view.setOnClickListener(new ButtonClickListener(this, 0));
        }
        cell.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    // Shows each level open, locked or solved, as the database has it.
    public void refreshLevels() {
        // A single grouped query gives every level's count, instead of 150 separate queries.
        int[] found = database.getFindedPerLevel();
        int opened = levelState.opened();
        for (int x = 0; x < LEVELS; x++) {
            int level = x + 1;
            // Solved takes priority over the open limit. With opened 5, a solved level 3 shows its
            // tick, level 4 shows open and level 6 shows locked, and a solved level above 5 still
            // shows its tick.
            boolean solved = found[level] >= DifferenceDatabase.DIFFERENCES;
            boolean open = !solved && level <= opened;
            menuViews.solvedLevelViews[x].setVisibility(solved ? View.VISIBLE : View.GONE);
            menuViews.levelViews[x].setVisibility(open ? View.VISIBLE : View.GONE);
            menuViews.lockedLevelViews[x].setVisibility(!solved && !open ? View.VISIBLE : View.GONE);
        }
    }

    private void showScreen(View screen, boolean withBanner) {
        // The position is saved only when leaving the levels screen, and only once the grid has a
        // height, so the division never divides by zero.
        if (currentScreen == levelsScreen && screen != levelsScreen) {
            View grid = levelsScrollView.getChildAt(0);
            if (grid.getHeight() > 0) {
                scrollPosition = levelsScrollView.getScrollY() / (float) grid.getHeight();
            }
        }
        // Any popup belongs to the old screen, so it is removed and screenMode is reset before the
        // swap.
        removePopup();
        screenMode = 0;
        // Leaving the level screen frees its GL view and sound pool, while showing the freshly
        // built level screen must not.
        if (screen != levelScreen) {
            closeLevel();
        }
        contentFrame.removeAllViews();
        contentFrame.addView(screen, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        currentScreen = screen;
        // The house banner needs a screen that asks for it and a picture name, so
        // "dontshowabanner" keeps it hidden everywhere.
        bannerView.setVisibility(withBanner && bannerName != null ? View.VISIBLE : View.GONE);
        if (adView != null) {
            // The ad banner shows on every screen except a level.
            adView.setVisibility(screen == levelScreen ? View.GONE : View.VISIBLE);
        }
    }

    public void showMainMenu() {
        showScreen(mainMenu, true);
    }

    public void startLevels() {
        refreshLevels();
        showScreen(levelsScreen, false);
        handler.post(new ScrollRunnable(this, 0));
    }

    // Continue: the current level with its finds kept; after a solved level the next one, and on a
    // fresh start the highest open level.
    public void resumeGame() {
        // For example, currentLevel 4 with ten finds resumes at 5, while a solved level 150 stays
        // at 150. A fresh start (0) goes to the highest open level.
        int level = currentLevel;
        if (level == 0) {
            level = levelState.opened();
        } else if (database.getFindedCount(level) >= DifferenceDatabase.DIFFERENCES && level < LEVELS) {
            level++;
        }
        currentLevel = level;
        openLevel(level);
    }

    public void openLevel(int level) {
        currentLevel = level;
        // Reset before anything else, so a pending completion popup from the previous level sees
        // levelCompleted 0 and stays away.
        levelCompleted = 0;
        screenMode = 0;
        closeLevel();
        // 48 dp is both the top bar's height and the padding the renderer keeps for it.
        int padding = dp(48);
        renderer = new LevelRenderer(this, layoutWidth, layoutHeight, padding, database, level, getResources().getDisplayMetrics().density);
        glView = new GLSurfaceView(this);
        // GLSurfaceView needs the client version set before setRenderer, so these calls must stay
        // in this order.
        glView.setEGLContextClientVersion(2);
        // Keeps the GL context through onPause, so the level's textures need not be rebuilt on
        // resume.
        glView.setPreserveEGLContextOnPause(true);
        glView.setRenderer(renderer);
        glView.setOnTouchListener(this);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xC0FFFFFF);
        // Action 1 is this bar's menu button, unlike the id-based menu button on the levels
        // screen.
        bar.addView(button(R.string.menu, 0, 1));
        ImageButton lamp = new ImageButton(this);
        lamp.setId(1005);
        lamp.setImageBitmap(rawBitmap("raw/lamp"));
        lamp.setOnClickListener(new ButtonClickListener(this, 0));
        bar.addView(lamp);
        counterView = new TextView(this);
        counterView.setId(1006);
        counterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        counterView.setGravity(Gravity.CENTER);
        // The watcher is added after the first text, so opening a solved level completes nothing.
        counterView.setText(renderer.differenceBuffer.foundCount() + "/10");
        counterView.addTextChangedListener(new LevelInputWatcher(this));
        bar.addView(counterView);
        // The counter keeps the width of its text; this button takes the rest and wraps its words.
        Button showDifferences = button(R.string.show_differences, 1007, 0);
        showDifferences.setPadding(showDifferences.getPaddingLeft(), 0, showDifferences.getPaddingRight(), 0);
        bar.addView(showDifferences, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        levelScreen = new FrameLayout(this);
        levelScreen.addView(glView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The bar overlays the top of the GL view at the padding height instead of shrinking it.
        levelScreen.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding, Gravity.TOP));
        // Passing levelScreen keeps showScreen from calling closeLevel on the renderer just built.
        showScreen(levelScreen, false);
        // Requested when the level opens, so an interstitial can be ready when onLevelCompleted
        // shows it.
        loadInterstitial();
    }

    private void closeLevel() {
        // The render thread is paused before the sound pool is released. The fields are then
        // nulled, so tap, pan and onTouch see no renderer, and a second call does nothing.
        if (glView != null) {
            glView.onPause();
            renderer.soundPool.release();
        }
        glView = null;
        renderer = null;
        counterView = null;
        levelScreen = null;
    }

    // Pans with one finger, zooms with two; a tap that did not move looks for a difference.
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        LevelRenderer r = renderer;
        // Events are still consumed while the level has no picture yet, so a gesture never
        // half-starts.
        if (r == null || r.backgroundSprite == null) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                gesture.startPoint = new Point(x, y);
                gesture.lastPoint = new Point(x, y);
                gesture.dragging = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger marks the gesture as dragging, so lifting all fingers after a
                // pinch never counts as a tap.
                gesture.dragging = true;
                pinchDistance = spacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Zoom gets the shrink in finger distance. Spreading from 300 to 320 px gives
                // zoom(-20), which narrows the texture windows.
                if (event.getPointerCount() >= 2 && pinchDistance > 0) {
                    float distance = spacing(event);
                    zoom(pinchDistance - distance);
                    pinchDistance = distance;
                } else if (gesture.lastPoint != null) {
                    // Uses the Manhattan distance from the start point. At density 2 the limit is
                    // 16 px, so moving 10 right and 7 down (17) starts a drag.
                    if (!gesture.dragging && Math.abs(x - gesture.startPoint.x) + Math.abs(y - gesture.startPoint.y) > dp(8)) {
                        gesture.dragging = true;
                    }
                    if (gesture.dragging) {
                        // Pans by the step since the last event, not since the start, so each
                        // movement is applied once.
                        pan(x - gesture.lastPoint.x, y - gesture.lastPoint.y);
                    }
                    gesture.lastPoint = new Point(x, y);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // With lastPoint null, moves from the remaining finger do nothing until a new
                // ACTION_DOWN, so the picture does not jump after a pinch.
                pinchDistance = 0;
                gesture.lastPoint = null;
                break;
            case MotionEvent.ACTION_UP:
                if (!gesture.dragging) {
                    tap(x, y);
                }
                gesture.startPoint = null;
                gesture.lastPoint = null;
                break;
        }
        return true;
    }

    private static float spacing(MotionEvent event) {
        // Only reached with at least two pointers: POINTER_DOWN implies them and MOVE checks the
        // count.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    // Moves both pictures' texture windows with the finger (dx, dy in screen pixels).
    public void pan(float dx, float dy) {
        LevelRenderer r = renderer;
        TextureQuad quad = r.backgroundSprite;
        // Screen pixels become a fraction of the drawn size, times the current texture window,
        // times 1000. For example, dx 50 on a 500 px width with UV width 0.5 gives du -50. The
        // minus makes the picture follow the finger.
        float du = -dx / r.drawWidth * quad.getUvWidth() * 1000f;
        float dv = -dy / r.drawHeight * (quad.maxV - quad.minV) * 1000f;
        quad.pan(du, dv);
        // Both pictures get the same shift so their windows stay aligned for comparison.
        r.secondaryBackgroundSprite.pan(du, dv);
    }

    // Widens (amount > 0) or narrows both pictures' texture windows.
    public void zoom(float amount) {
        renderer.backgroundSprite.scroll(amount);
        renderer.secondaryBackgroundSprite.scroll(amount);
    }

    // Picture coordinates (pixels, y down) under the screen point (x, y down), or null when the
    // point is on neither picture.
    public float[] toPicture(float x, float y) {
        LevelRenderer r = renderer;
        // The quads are in the renderer's bottom-up space, so the touch y is mirrored first.
        float glY = r.screenHeight - y;
        float[][] quads = {LevelRenderer.backgroundQuad, LevelRenderer.secondaryQuad};
        TextureQuad[] sprites = {r.backgroundSprite, r.secondaryBackgroundSprite};
        for (int i = 0; i < 2; i++) {
            float[] q = quads[i];
            // Left and top come from the first vertex, bottom from index 4 and right from index 6
            // of each quad.
            float left = q[0];
            float top = q[1];
            float bottom = q[4];
            float right = q[6];
            if (x >= left && x <= right && glY >= bottom && glY <= top) {
                TextureQuad sprite = sprites[i];
                // Maps to picture pixels through the visible texture window. With minU 0.25,
                // imageWidth 64, x minus left 100, scaleRatio 10 and UV width 0.5, x is 16 + 10 ×
                // 0.5 = 21. The first quad that contains the point wins.
                return new float[] {
                    sprite.minU * r.imageWidth + (x - left) / r.scaleRatio * (sprite.maxU - sprite.minU),
                    sprite.minV * r.imageHeight + (top - glY) / r.scaleRatio * (sprite.maxV - sprite.minV)
                };
            }
        }
        return null;
    }

    // A tap at (x, y) on the level view: marks the difference there found or starts the hint.
    public void tap(float x, float y) {
        LevelRenderer r = renderer;
        // Taps are ignored after the tenth find and while a popup covers the level.
        if (r == null || r.backgroundSprite == null || levelCompleted == 1 || popup != null) {
            return;
        }
        float[] p = toPicture(x, y);
        if (p == null) {
            return;
        }
        DifferenceBuffer buffer = r.differenceBuffer;
        int i = buffer.hit(p[0], p[1]);
        if (i >= 0) {
            markFound(i);
            // The burst starts at the difference's stored centre, not at the tapped point.
            r.particles.add(new ParticleField(buffer.xs[i], buffer.ys[i]));
            r.soundPool.play(r.clickSoundId, soundVolume, soundVolume, 1, 0, 1f);
            // The new text also reaches LevelInputWatcher, which reacts when the count reaches
            // ten.
            counterView.setText(buffer.foundCount() + "/10");
            return;
        }
        float dx = p[0] - r.hintX;
        float dy = p[1] - r.hintY;
        // Squared distances avoid a square root. With radius 3, a tap 2 px off in x and y gives 8
        // ≤ 9 and counts as a hit. hintActive stops a second trail.
        if (r.hintAvailable && !r.hintActive && dx * dx + dy * dy <= r.hintRadius * r.hintRadius) {
            // The hint flies to the "+1" corner, where the glow rises when it arrives.
            float corner = 1.5f * r.padding;
            r.trail = new Trail(x, y, r.screenWidth - corner, r.screenHeight - corner, r.screenHeight);
            r.hintActive = true;
            // The hint row is keyed by level, so its found flag is stored per level.
            database.setFound("hiddenhints", "lvl", currentLevel);
        }
    }

    private void markFound(int i) {
        DifferenceBuffer buffer = renderer.differenceBuffer;
        // Memory and database are updated together, so the counter and a later reopen agree.
        buffer.found[i] = 1;
        // The circle fades in over one second.
        buffer.timers[i] = 1000f;
        // ids holds the database row id of each difference, not its index in the level.
        database.setFound("differences", "id", buffer.ids[i]);
    }

    // The rewarded ad's reward: every difference of the open level is shown found.
    public void revealDifferences() {
        if (renderer == null) {
            return;
        }
        DifferenceBuffer buffer = renderer.differenceBuffer;
        for (int i = 0; i < buffer.count; i++) {
            // Circles already found keep their running timers, and only the missing ones fade in.
            if (buffer.found[i] == 0) {
                markFound(i);
            }
        }
        // Closes the video offer. The counter then goes to 10/10 and reaches the watcher as it
        // does after taps.
        removePopup();
        counterView.setText(buffer.foundCount() + "/10");
    }

    // Task 0 of DispatchTask, 1.5 s after the tenth find (the level state has advanced).
    public void onLevelCompleted() {
        // Another level opened since the tenth find (openLevel resets levelCompleted) gets no popup.
        if (renderer == null || levelCompleted != 1) {
            return;
        }
        // screenMode 1 marks the completion popup as up until a screen change or dismissPopup
        // resets it.
        screenMode = 1;
        LinearLayout box = popupBox(R.string.level_completed);
        // Actions 10, 8, 7 and 4 are the next-level, levels, menu and close choices handled by
        // ButtonClickListener.
        box.addView(button(R.string.next_level, 0, 10));
        box.addView(button(R.string.levels, 0, 8));
        box.addView(button(R.string.menu, 0, 7));
        box.addView(button(R.string.close, 0, 4));
        // If no interstitial is ready, showInterstitial only requests one, and this completion
        // goes without an ad.
        showInterstitial();
        int showRate = database.getSetting("show_rate");
        // show_rate 0 turns the prompt off. With the initial 1, it first comes at 31 differences
        // found over all levels.
        if (showRate > 0 && database.getFindedCount() >= showRate + RATE_INTERVAL) {
            showRateDialog();
        }
    }

    private LinearLayout popupBox(int textId) {
        // Only one shade exists at a time. Being clickable, it keeps touches from reaching the
        // views under it.
        removePopup();
        FrameLayout shade = new FrameLayout(this);
        shade.setBackgroundColor(0x80000000);
        shade.setClickable(true);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(dp(16), dp(16), dp(16), dp(16));
        TextView text = new TextView(this);
        text.setText(textId);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        text.setGravity(Gravity.CENTER);
        box.addView(text);
        shade.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        contentFrame.addView(shade, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popup = shade;
        return box;
    }

    /**
     * Besides the view, the progress state tied to it is also cleared.
     */
    private void removePopup() {
        if (popup != null) {
            contentFrame.removeView(popup);
        }
        popup = null;
        progressView = null;
        progressVisible = false;
    }

    public void dismissPopup() {
        removePopup();
        // Unlike removePopup, this also ends completion mode.
        screenMode = 0;
    }

    // Ids 1005 and 1007: offers a rewarded video that shows the level's differences; the progress
    // view turns while the video is still loading.
    public static void showDifferences(MainActivity main) {
        if (main.renderer == null || main.levelCompleted == 1) {
            return;
        }
        LinearLayout box = main.popupBox(R.string.watch_video);
        ProgressBar progress = new ProgressBar(main);
        box.addView(progress);
        main.progressView = progress;
        box.addView(main.button(R.string.watch, 0, 9));
        box.addView(main.button(R.string.close, 0, 5));
        // The load is started before progressVisible is computed, so a load begun right here
        // already shows the spinner.
        if (main.rewardedAd == null) {
            main.loadRewardedAd();
        }
        // The spinner turns only while a request is running. If the ads have not started or
        // consent forbids them, no request runs and it stays invisible.
        main.progressVisible = main.rewardedAd == null && main.rewardedAdLoading;
        progress.setVisibility(main.progressVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public void showAboutDialog() {
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(R.string.about_text)
                .setPositiveButton(R.string.ok, new DialogNoopListener(1))
                .show();
    }

    public void showRateDialog() {
        dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.rate_question)
                .setPositiveButton(R.string.rate_now, new DialogActionListener(this, 1))
                .setNeutralButton(R.string.later, new DialogActionListener(this, 2))
                .setNegativeButton(R.string.never, new DialogActionListener(this, 3))
                .show();
    }

    // The store page of this app.
    public static void openRatePage(MainActivity main) {
        String id = main.getPackageName();
        try {
            // The store app's link is tried first. If no activity handles it, the web store page
            // opens instead.
            main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    // Teardown before the activity finishes on the user's request.
    public static void onExit(MainActivity main) {
        // The level is closed first, then action 6 of ButtonClickListener runs with the banner
        // view as its source.
        main.closeLevel();
        new ButtonClickListener(main, 6).onClick(main.bannerView);
    }

    // "dontshowabanner" hides the house banner; any other name is a raw picture shown in it.
    public void showBanner(String name) {
        // Compared literally. Only this exact name hides the banner and clears its picture.
        if ("dontshowabanner".equals(name)) {
            bannerName = null;
            bannerView.setImageDrawable(null);
            bannerView.setVisibility(View.GONE);
            return;
        }
        bannerName = name;
        new BannerLoader(bannerView, this, getResources().getIdentifier(name, null, getPackageName())).execute();
        // Visible only while the main menu is up, matching showMainMenu's withBanner.
        bannerView.setVisibility(currentScreen == mainMenu ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back goes from a popup, to the level list, to the menu, and only from the menu does it
        // ask about exiting.
        if (popup != null) {
            dismissPopup();
        } else if (currentScreen == levelScreen && levelScreen != null) {
            startLevels();
        } else if (currentScreen == levelsScreen) {
            showMainMenu();
        } else {
            dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.exit_question)
                    .setPositiveButton(R.string.yes, new DialogActionListener(this, 0))
                    .setNegativeButton(R.string.no, new DialogNoopListener(0))
                    .show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // The privacy settings are offered only when the consent service requires them.
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_sett);
        if (item != null) {
            // Hidden until the consent manager exists and the service reports the privacy options
            // as required.
            item.setVisible(consentManager != null
                    && consentManager.consentInformation.getPrivacyOptionsStatus() == ConsentInfo.PRIVACY_OPTIONS_REQUIRED);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items that PopupMenuClickListener does not handle fall through to the platform.
        return new PopupMenuClickListener(this).onMenuItemClick(item) || super.onOptionsItemSelected(item);
    }

    // Starts the ads once: the ad service is initialized off the main thread (AdsInitRunnable 0),
    // which then loads the ads on the main thread (AdsInitRunnable 1).
    public void initializeAds() {
        if (adsStarted) {
            return;
        }
        // The flag is set before the thread starts, so a second call returns even while
        // initialization is still running.
        adsStarted = true;
        adsInitThread = new Thread(new AdsInitRunnable(this, 0));
        adsInitThread.start();
    }

    public void loadAds() {
        // Created once and appended below the house banner. Its visibility follows the current
        // screen, because the ad can start while a level is open.
        if (adView == null) {
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(BANNER_AD_UNIT);
            adView.setAdListener(new AdOpenedListener(1));
            rootLayout.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adView.setVisibility(currentScreen == levelScreen && levelScreen != null ? View.GONE : View.VISIBLE);
            adView.loadAd(new AdRequest.Builder().build());
        }
        // Both loads pass through their own guards, so calling this twice requests nothing extra.
        loadInterstitial();
        loadRewardedAd();
    }

    public void loadInterstitial() {
        // Needs started ads, no ad in hand, no load running and consent that still allows
        // requests.
        if (!adsStarted || interstitialAd != null || interstitialLoading || !connector.client.canRequestAds()) {
            return;
        }
        interstitialLoading = true;
        // InterstitialLoadCallback receives the result and handles the stored ad and the loading
        // flag.
        InterstitialAd.load(this, INTERSTITIAL_AD_UNIT, new AdRequest.Builder().build(), new InterstitialLoadCallback(this));
    }

    public void loadRewardedAd() {
        if (!adsStarted || rewardedAd != null || rewardedAdLoading || !connector.client.canRequestAds()) {
            return;
        }
        rewardedAdLoading = true;
        RewardedAd.load(this, REWARDED_AD_UNIT, new AdRequest.Builder().build(), new RewardedLoadCallback(this));
    }

    // At a level's end; InterstitialLoadCallback set the callback that drops it when closed.
    public void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            // With no ad ready, a request is started so a later completion can show one.
            loadInterstitial();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The level's render thread pauses and resumes with the activity, if a level is open.
        if (glView != null) {
            glView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (glView != null) {
            glView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // The level's GL view and sound pool are freed first, then the ad banner, then
        // ScrollRunnable action 1 runs inline before the platform teardown.
        closeLevel();
        if (adView != null) {
            adView.destroy();
        }
        new ScrollRunnable(this, 1).run();
        super.onDestroy();
    }
}
