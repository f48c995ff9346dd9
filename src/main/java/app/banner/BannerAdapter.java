/*
 * Builds the views for a banner ad and answers several unrelated providers by type. createLayout
 * scales sizes from a 320 by 50 reference, lays out a centred title over a styled button on a
 * two-colour background, and hands the layout and both buttons to BannerViews.wrapLayout.
 * styleView gives each button its border, text style, size, padding and minimum width.
 * getInstallerFlag reports the version of a fixed package, getBooleanFlag selects one of five
 * flags by type, and createComponent delegates to the Firebase analytics connector registrar.
 */
package app.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.client.ReflectionUtil;
import ad.interstitial.AdLayouts;
import ad.interstitial.AdTheme;
import ad.interstitial.DensityScale;
import ad.interstitial.LayoutSpec;
import ads.drawable.BorderDrawable;
import common.Logger;
import common.PackageCache;
import adutil.PackageVersions;
import adutil.ScaledTextView;
import j0.ComponentContainer;

import com.google.android.gms.internal.measurement.K3;
import com.google.android.gms.internal.measurement.M3;
import com.google.android.gms.internal.measurement.Z2;
import com.google.android.gms.internal.measurement.b3;
import com.google.android.gms.internal.measurement.b4;
import com.google.android.gms.internal.measurement.d4;
import com.google.android.gms.internal.measurement.g3;
import com.google.android.gms.internal.measurement.h4;
import com.google.android.gms.internal.measurement.i3;
import com.google.android.gms.internal.measurement.j4;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

public final class BannerAdapter implements FlagProvider, n1.ComponentLifecycle, ad.interstitial.LayoutFactory, adutil.InstallerFlagSupplier {
    /**
     * Picks the branch in getBooleanFlag: 0 to 3 each have their own flag and any other value uses
     * the default.
     */
    public final int type;

    public BannerAdapter(int type) {
        this.type = type;
    }

    /**
     * All sizes go through the scaler, so the 12 text size, the 8 and 4 padding and the 96 minimum
     * width grow with the banner's scale. The border's highlight edge is a darkened copy of the
     * highlight colour.
     */
    public static void styleView(TextView tv, LayoutSpec ad, DensityScale scaler) {
        AdTheme colors = ad.style;
        BorderDrawable border = ReflectionUtil.createBorder(colors.borderColor, colors.borderHighlight, AdLayouts.darken(colors.borderHighlight), scaler.toPixels(1.0f), scaler.toPixelsFloat(0.5f));
        Logger.getDefault().getClass();
        tv.setBackground(border);
        adcore.BannerViews.applyTextStyle(tv, ad);
        tv.setTextSize(scaler.scale * 12.0f);
        tv.setPadding(scaler.toPixels(8.0f), scaler.toPixels(4.0f), scaler.toPixels(8.0f), scaler.toPixels(4.0f));
        tv.setMinWidth(scaler.toPixels(96.0f));
    }

    @Override
    public final Object getInstallerFlag() {
        // Returns the version of the named package only when PackageCache holds an entry for key
        // 0, otherwise -1.
        return PackageCache.get(0L) != null ? PackageVersions.versionOf("com.android.vending") : -1;
    }

    @Override
    public final Object createComponent(ComponentContainer componentContainer) {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(componentContainer);
    }

    @Override
    public final RelativeLayout createLayout(Context context, LayoutSpec ad) {
        // Sizes below are reference units converted to pixels for this ad against a 320 by 50
        // design.
        DensityScale scaler = ad.computeScale(320, 50);
        int p2 = scaler.toPixels(2.0f);
        int p4 = scaler.toPixels(4.0f);
        int p80 = scaler.toPixels(80.0f);
        // Centres an 80-unit block vertically, clamped to at least 4 units. If p80 is 80 and p4 is
        // 4, a height of 100 gives (100-80)/2 = 10, and a height of 50 gives -15, which is raised
        // to 4.
        int verticalPadding = (ad.height - p80) / 2;
        if (verticalPadding <= p4) {
            verticalPadding = p4;
        }
        ScaledTextView titleTv = new ScaledTextView(context);
        titleTv.setMaxLines(1);
        titleTv.setText(ad.title);
        titleTv.setTextSize(13.0f * scaler.scale);
        AdTheme colors = ad.style;
        titleTv.setTextColor(colors.textColor);
        titleTv.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParam.bottomMargin = p2;
        ScaledTextView leftTv = new ScaledTextView(context);
        TextView rightTv = new TextView(context);
        styleView(leftTv, ad, scaler);
        styleView(rightTv, ad, scaler);
        // Zero height with weight 1 lets the button row take the vertical space left after the
        // title.
        LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        rowParam.weight = 1.0f;
        rowParam.gravity = Gravity.CENTER_HORIZONTAL;
        int fill = colors.secondary;
        // This keeps the background's two colours from being identical. For example, primary
        // 0xFF336699 becomes red 51*0.95 = 48 (0x30), green 102*0.95 = 96 (0x60) and blue 153*0.95
        // = 145 (0x91), giving 0xFF306091; the original alpha is replaced by 0xFF.
        if (fill == colors.primary) {
            // Same colours: darken each channel of the primary colour by 5% and make it opaque
            fill = (int) ((colors.primary & 0xff00) * 0.95) & 0xff00 | (0xff0000 & (int) ((colors.primary & 0xff0000) * 0.95) | 0xff000000)
                    | (int) ((colors.primary & 0xff) * 0.95) & 0xff;
        }
        adcore.BannerBackground bg = new adcore.BannerBackground(colors.primary, fill, ad, scaler);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);
        Logger.getDefault().getClass();
        layout.setBackground(bg);
        layout.setPadding(p4, verticalPadding, p4, verticalPadding);
        // Only the title and the left button are added here; the right button is passed to
        // wrapLayout with the layout.
        layout.addView(titleTv, titleParam);
        layout.addView(leftTv, rowParam);
        return adcore.BannerViews.wrapLayout(layout, leftTv, rightTv);
    }

    @Override
    public final Object getBooleanFlag() {
        // Each branch reads a flag value and calls getClass, so a null value throws instead of
        // being returned.
        switch (this.type) {
            case 0: {
                ((d4) b4.j.get()).getClass();
                Boolean flag = (Boolean) d4.d.a();
                flag.getClass();
                return flag;
            }
            case 1: {
                ((j4) h4.j.get()).getClass();
                Boolean flag = (Boolean) j4.b.a();
                flag.getClass();
                return flag;
            }
            case 2: {
                ((i3) g3.j.get()).getClass();
                Boolean flag = (Boolean) i3.a.a();
                flag.getClass();
                return flag;
            }
            case 3: {
                ((M3) K3.j.get()).getClass();
                Boolean flag = (Boolean) M3.a.a();
                flag.getClass();
                return flag;
            }
            default: {
                ((b3) Z2.j.get()).getClass();
                Boolean flag = (Boolean) b3.a.a();
                flag.getClass();
                return flag;
            }
        }
    }
}
