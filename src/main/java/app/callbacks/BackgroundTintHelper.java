/*
 * Keeps a view's background drawable tinted from three sources: a tint list looked up from the
 * background resource id through the shared drawable manager, a tint list and mode set explicitly,
 * and the tint the view itself reports through ViewTintCompat. loadFromAttributes reads these from
 * styled XML attributes. The setters and reset store them in TintInfo holders and then call
 * applyTint, which picks one holder and applies it to the current background with the view's
 * drawable state. The holders are created lazily and reused, and resId is -1 when no background
 * resource is known. A separate method reads two of the same fields as int arrays, shuffles one
 * and maps its first entry to a localized raw-resource name.
 */
package app.callbacks;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import c.StyleableResources;

import D.BannerCallback;

import j.AppCompatDrawableManager;
import j.TintInfo;
import j.TintModeResolver;

import java.util.Locale;
import java.util.Random;

import z.ViewCompatHelper;
import z.ViewTintCompat;

public final class BackgroundTintHelper {
	/**
	 * The View whose background is tinted, stored as Object and cast back wherever it is used.
	 */
	public Object view;
    /**
     * Tint set through setBackgroundTintList or setBackgroundTintMode; in applyTint it wins over
     * internalBackgroundTint.
     */
    public Object backgroundTint;
    /**
     * Tint derived from the background resource, or null when that resource has none;
     * randomBannerName reads this field as an int array of banner ids.
     */
    public Object internalBackgroundTint;
    /**
     * Background resource id, or -1 when unset.
     */
    public int resId;
    public Object drawableManager;
    /**
     * Scratch TintInfo reused by applyTint so that calls do not allocate; randomBannerName reads
     * this field as an int array of indices.
     */
    public Object tmpTintInfo;
    
    // Initializes the drawable tint helper.
    public BackgroundTintHelper(final View view) {
        super();
        this.resId = -1;
        this.view = view;
        this.drawableManager = AppCompatDrawableManager.get();
    }
    
    // Loads background tint attributes.
    public final void loadFromAttributes(final AttributeSet set, final int defStyleAttr) {
        // The styled attributes are wrapped: the raw TypedArray answers hasValue and resource ids,
        // while colour lists are read through the wrapper.
        final Context context = ((View)this.view).getContext();
        final int[] attrs = StyleableResources.ViewBackgroundHelper;
        final BannerCallback tintArray = BannerCallback.obtainStyledAttributes(context, set, attrs, defStyleAttr, 0);
        final TypedArray typedArray = (TypedArray)tintArray.wrapped;
        ViewCompatHelper.saveAttributeDataForStyleable(((View)this.view), ((View)this.view).getContext(), attrs, set, (TypedArray)tintArray.wrapped, defStyleAttr);
        try {
            // Index 0 of the styleable is the background resource; when the manager has no tint
            // list for it, the internal tint is left untouched.
            if (typedArray.hasValue(0)) {
                this.resId = typedArray.getResourceId(0, -1);
                final AppCompatDrawableManager manager = (AppCompatDrawableManager)this.drawableManager;
                final ColorStateList list;
                // The lookup holds the manager's monitor, the same lock that setBackgroundResource
                // takes.
                synchronized (manager) {
                    list = manager.mResourceManager.getTintList(context, this.resId);
                }
                if (list != null) {
                    this.setInternalTintList(list);
                }
            }
            // Index 1 is an explicit tint list, which is handed to the view rather than stored in
            // this helper.
            if (typedArray.hasValue(1)) {
                final ColorStateList tintList = tintArray.getColorStateList(1);
                final int sdkInt = android.os.Build.VERSION.SDK_INT;
                ViewTintCompat.setBackgroundTintList((View) (this.view), tintList);
                // Only on API 21 (LOLLIPOP) is the current background re-assigned after the tint
                // is set, with its state refreshed first when it is stateful; other API levels
                // skip this step.
                if (sdkInt == android.os.Build.VERSION_CODES.LOLLIPOP) {
                    final Drawable background = ((View)this.view).getBackground();
                    boolean hasTint;
                    if (ViewTintCompat.getBackgroundTintList((View) (this.view)) != null || ViewTintCompat.getBackgroundTintMode((View) (this.view)) != null) {
                        hasTint = true;
                    }
                    else {
                        hasTint = false;
                    }
                    if (background != null && hasTint) {
                        if (background.isStateful()) {
                            background.setState(((View)this.view).getDrawableState());
                        }
                        ((View)this.view).setBackground(background);
                    }
                }
            }
            if (typedArray.hasValue(2)) {
                // Index 2 is an int tint mode; -1 is the default when it is absent, and null is
                // the fallback passed to the parser.
                final PorterDuff.Mode tintMode = TintModeResolver.parseTintMode(typedArray.getInt(2, -1), null);
                final int sdkInt = android.os.Build.VERSION.SDK_INT;
                ViewTintCompat.setBackgroundTintMode((View) (this.view), tintMode);
                // The same API 21 re-assignment as for the tint list above.
                if (sdkInt == android.os.Build.VERSION_CODES.LOLLIPOP) {
                    final Drawable background = ((View)this.view).getBackground();
                    boolean hasTint;
                    if (ViewTintCompat.getBackgroundTintList((View) (this.view)) != null || ViewTintCompat.getBackgroundTintMode((View) (this.view)) != null) {
                        hasTint = true;
                    }
                    else {
                        hasTint = false;
                    }
                    if (background != null && hasTint) {
                        if (background.isStateful()) {
                            background.setState(((View)this.view).getDrawableState());
                        }
                        ((View)this.view).setBackground(background);
                    }
                }
            }
        }
        finally {
            // Recycling in finally releases the styled attributes even when a read throws.
            tintArray.recycle();
        }
    }
    
    // Sets the background resource tint.
    public final void setBackgroundResource(final int resId) {
        // The new id is recorded before the lookup, so resId changes even when no tint list is
        // found.
        this.resId = resId;
        final AppCompatDrawableManager manager = (AppCompatDrawableManager)this.drawableManager;
        ColorStateList list;
        // A helper built with the no-argument constructor has no manager, and then the internal
        // tint is cleared.
        if (manager != null) {
            final Context context = ((View)this.view).getContext();
            synchronized (manager) {
                list = manager.mResourceManager.getTintList(context, resId);
            }
        }
        else {
            list = null;
        }
        this.setInternalTintList(list);
        applyTint();
    }
    
    // Returns the current background tint mode.
    public final PorterDuff.Mode getTintMode() {
        // Only the explicit tint is reported here; a tint derived from the resource is not visible
        // through this getter.
        final TintInfo tintInfo = (TintInfo) this.backgroundTint;
        return tintInfo != null ? tintInfo.mTintMode : null;
    }
    
    // Returns the current background tint list.
    public final ColorStateList getTintList() {
        final TintInfo tintInfo = (TintInfo) this.backgroundTint;
        return tintInfo != null ? tintInfo.mTintList : null;
    }
    
    /**
     * Stores a resource-derived tint list, or drops the internal tint entirely when given null,
     * then reapplies the tint.
     */
    public final void setInternalTintList(final ColorStateList tintList) {
        if (tintList != null) {
            // The holder is created once and reused on later calls.
            if (this.internalBackgroundTint == null) {
                this.internalBackgroundTint = new TintInfo();
            }
            final TintInfo internalBackgroundTint = (TintInfo) this.internalBackgroundTint;
            internalBackgroundTint.mTintList = tintList;
            internalBackgroundTint.mHasTintList = true;
        }
        else {
            this.internalBackgroundTint = null;
        }
        this.applyTint();
    }
    
    /**
     * Chooses which tint reaches the background drawable and applies it with the view's current
     * drawable state; nothing happens when the view has no background.
     */
    public final void applyTint() {
        final View view = (View) this.view;
        final Drawable background = view.getBackground();
        if (background != null) {
            final int sdkInt = android.os.Build.VERSION.SDK_INT;
            boolean useFrameworkTint;
            // Above API 21 the view's own tint is consulted only while a resource-derived tint
            // exists; on API 21 it always is, and below 21 it never is. Example: on API 23 with
            // internalBackgroundTint null this gives false, so control goes straight to the
            // explicit or internal fallback.
            if (sdkInt > android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (this.internalBackgroundTint != null) {
                    useFrameworkTint = true;
                }
                else {
                    useFrameworkTint = false;
                }
            }
            else {
                useFrameworkTint = (sdkInt == android.os.Build.VERSION_CODES.LOLLIPOP);
            }
            if (useFrameworkTint) {
                if (this.tmpTintInfo == null) {
                    this.tmpTintInfo = new TintInfo();
                }
                // The scratch holder is wiped before each use so that values from an earlier call
                // cannot carry over.
                final TintInfo tintInfo = (TintInfo) this.tmpTintInfo;
                tintInfo.mTintList = null;
                tintInfo.mHasTintList = false;
                tintInfo.mTintMode = null;
                tintInfo.mHasTintMode = false;
                final ColorStateList tintList = ViewTintCompat.getBackgroundTintList(view);
                if (tintList != null) {
                    tintInfo.mHasTintList = true;
                    tintInfo.mTintList = tintList;
                }
                final PorterDuff.Mode tintMode = ViewTintCompat.getBackgroundTintMode(view);
                if (tintMode != null) {
                    tintInfo.mHasTintMode = true;
                    tintInfo.mTintMode = tintMode;
                }
                // When the view reports a tint list or mode, that tint is applied and the stored
                // holders are skipped.
                if (tintInfo.mHasTintList || tintInfo.mHasTintMode) {
                    AppCompatDrawableManager.tintDrawable(background, tintInfo, view.getDrawableState());
                    return;
                }
            }
            // Fallback order is the explicit tint first, then the resource-derived one; with
            // neither present, the drawable is left as it is.
            if (this.backgroundTint != null) {
                AppCompatDrawableManager.tintDrawable(background, (TintInfo) this.backgroundTint, view.getDrawableState());
            }
            else if (this.internalBackgroundTint != null) {
                AppCompatDrawableManager.tintDrawable(background, (TintInfo) this.internalBackgroundTint, view.getDrawableState());
            }
        }
    }
    
    /**
     * Forgets the background resource id and its tint, then reapplies whatever tint remains.
     */
    public final void reset() {
        this.resId = -1;
        this.setInternalTintList(null);
        this.applyTint();
    }
    
    /**
     * Sets an explicit tint list; the has-list flag becomes true even for a null list, and the
     * holder is kept for later mode changes.
     */
    public final void setBackgroundTintList(final ColorStateList tintList) {
        if (this.backgroundTint == null) {
            this.backgroundTint = new TintInfo();
        }
        final TintInfo backgroundTint = (TintInfo) this.backgroundTint;
        backgroundTint.mTintList = tintList;
        backgroundTint.mHasTintList = true;
        this.applyTint();
    }
    
    /**
     * Sets an explicit tint mode while keeping any explicit tint list already stored in the same
     * holder.
     */
    public final void setBackgroundTintMode(final PorterDuff.Mode tintMode) {
        if (this.backgroundTint == null) {
            this.backgroundTint = new TintInfo();
        }
        final TintInfo backgroundTint = (TintInfo) this.backgroundTint;
        backgroundTint.mTintMode = tintMode;
        backgroundTint.mHasTintMode = true;
        this.applyTint();
    }
    
    // Shuffles the banner order and returns the localized resource name of the first pick.
    public final String randomBannerName() {
    	// The language code of the default locale, such as "en", picks the suffix of the returned
    	// name.
    	final String language = Locale.getDefault().getLanguage();
        // Without an index array nothing is shuffled, and the no-banner marker string is returned.
        if (this.tmpTintInfo != null) {
            Random random = new Random();
            // Fisher-Yates shuffle in place: each position, working back from the end, swaps with
            // a random position at or before it, so every order is equally likely and the array
            // keeps the same values.
            for (int i = ((int[]) this.tmpTintInfo).length - 1; i > 0; --i) {
                int swapIndex = random.nextInt(i + 1);
                int swap = ((int[]) this.tmpTintInfo)[swapIndex];
                ((int[]) this.tmpTintInfo)[swapIndex] = ((int[]) this.tmpTintInfo)[i];
                ((int[]) this.tmpTintInfo)[i] = swap;
            }
            // The first shuffled index selects a banner id from the second array, and resId is
            // overwritten with that id.
            this.resId = ((int[]) this.internalBackgroundTint)[((int[]) this.tmpTintInfo)[0]];
            // Only ids 1, 2, 3, 5, 7, 9, 10, 11 and 12 produce a name; any other id falls through
            // to the no-banner marker.
            if (this.resId == 1 || this.resId == 2 || this.resId == 3 || this.resId == 5 || this.resId == 7 || this.resId == 9 || this.resId == 10 || this.resId == 11 || this.resId == 12) {
                if (language.contentEquals("en")) {
                    return "raw/banner_" + String.valueOf(this.resId) + "_en";
                }
                if (language.contentEquals("ja")) {
                    return "raw/banner_" + String.valueOf(this.resId) + "_ja";
                }
                if (language.contentEquals("es")) {
                    return "raw/banner_" + String.valueOf(this.resId) + "_es";
                }
                if (language.contentEquals("nl")) {
                    return "raw/banner_" + String.valueOf(this.resId) + "_nl";
                }
                if (language.contentEquals("fr")) {
                    return "raw/banner_" + String.valueOf(this.resId) + "_fr";
                }
                if (language.contentEquals("de")) {
                    return "raw/banner_" + String.valueOf(this.resId) + "_de";
                }
                if (language.contentEquals("ru")) {
                    return "raw/banner_" + String.valueOf(this.resId) + "_ru";
                }
                // Languages without their own file get the English variant. Example: id 5 with
                // language "it" returns "raw/banner_5_en".
                String fallback = "raw/banner_" + String.valueOf(this.resId) + "_en";
                // Only id 11 also has Czech, Polish and Italian variants, so id 11 with "it"
                // returns "raw/banner_11_it".
                if (this.resId != 11) {
                    return fallback;
                }
                if (language.contentEquals("cs")) {
                    return "raw/banner_" + String.valueOf(this.resId) + "_cs";
                }
                if (language.contentEquals("pl")) {
                    return "raw/banner_" + String.valueOf(this.resId) + "_pl";
                }
                if (language.contentEquals("it")) {
                    return "raw/banner_" + String.valueOf(this.resId) + "_it";
                }
                return fallback;
            }
        }
        // Returned both when no index array is set and when the picked id has no banner.
        return "dontshowabanner";
    }

    public BackgroundTintHelper() {}
}
