// Stand-in for the house-ad library's ad layouts, themes and drawing helpers.
package ad.interstitial;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.banner.BannerAdapter;

public class AdLayouts {
    public static final AdTheme[] THEMES = new AdTheme[14];
    public static final LayoutFactory[] LAYOUTS = {new BannerAdapter(0), AdLayouts::arrowLayout, AdLayouts::chevronLayout};
    public static final LayoutFactory DEFAULT_LAYOUT = AdLayouts::squareLayout;

    static {
        for (int i = 0; i < THEMES.length; i++) {
            float hue = i * 360f / THEMES.length;
            THEMES[i] = new AdTheme(Color.WHITE, hsv(hue, 0.7f, 0.7f), hsv(hue, 0.5f, 0.85f),
                    hsv(hue, 0.6f, 0.45f), hsv(hue, 0.6f, 0.3f), Color.WHITE);
        }
    }

    private static int hsv(float hue, float saturation, float value) {
        return Color.HSVToColor(new float[] {hue, saturation, value});
    }

    public static int darken(int color) {
        return (color & 0xFF000000) | ((int) (((color >> 16) & 0xFF) * 0.8f) << 16)
                | ((int) (((color >> 8) & 0xFF) * 0.8f) << 8) | (int) ((color & 0xFF) * 0.8f);
    }

    public static ShapeDrawable solidFill(int color, DensityScale scale) {
        ShapeDrawable shape = new ShapeDrawable(new RectShape());
        shape.getPaint().setColor(color);
        shape.setIntrinsicWidth(scale.toPixels(24f));
        shape.setIntrinsicHeight(scale.toPixels(24f));
        return shape;
    }

    /** A row of the ad's title and a button showing icon over buttonBackground; the button comes first when iconFirst. */
    public static View assemble(Context context, AdContext ad, DensityScale scale, AdTheme theme, Drawable icon,
            Drawable buttonBackground, int buttonSize, int padding, int cornerRadius, boolean iconFirst,
            boolean showTitle, Drawable background) {
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setCornerRadius(cornerRadius);
        }
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setBackground(background);
        ImageView button = new ImageView(context);
        button.setImageDrawable(icon);
        button.setBackground(buttonBackground);
        View.OnClickListener click = (View.OnClickListener) ad.container.clickListener;
        button.setOnClickListener(click);
        row.setOnClickListener(click);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        if (iconFirst) {
            row.addView(button, buttonParams);
        }
        if (showTitle) {
            TextView title = new TextView(context);
            title.setText((String) ad.container.title);
            title.setTextColor(theme.textColor);
            title.setTextSize(14f * scale.scale);
            title.setPadding(padding, 0, padding, 0);
            row.addView(title, new LinearLayout.LayoutParams(0, -2, 1f));
        }
        if (!iconFirst) {
            row.addView(button, buttonParams);
        }
        // One pulse of the button at a time across all ads; the listener clears the flag at its end.
        if (!AnimationState.animating) {
            AnimationState.animating = true;
            Animation pulse = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, buttonSize / 2f, buttonSize / 2f);
            pulse.setDuration(400L);
            pulse.setRepeatCount(1);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setAnimationListener(new AnimationResetListener());
            button.startAnimation(pulse);
        }
        return row;
    }

    private static RelativeLayout frame(Context context, LayoutSpec spec, int gravity) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {spec.style.primary, spec.style.secondary}));
        layout.setOnClickListener(spec.clickListener);
        TextView title = new TextView(context);
        title.setText(spec.title);
        title.setTextColor(spec.style.textColor);
        title.setGravity(gravity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        layout.addView(title, params);
        return layout;
    }

    private static RelativeLayout arrowLayout(Context context, LayoutSpec spec) {
        RelativeLayout layout = frame(context, spec, Gravity.CENTER_VERTICAL);
        DensityScale scale = spec.computeScale(320, 50);
        int half = scale.toPixels(8f);
        View arrow = new View(context);
        arrow.setBackground(new ArrowDrawable(spec, scale.toPixels(3f), half * 2, half, spec.height / 2));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(half * 3, -1);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(arrow, params);
        return layout;
    }

    private static RelativeLayout chevronLayout(Context context, LayoutSpec spec) {
        RelativeLayout layout = frame(context, spec, Gravity.CENTER);
        DensityScale scale = spec.computeScale(320, 50);
        int arm = scale.toPixels(6f);
        View chevron = new View(context);
        chevron.setBackground(new ChevronDrawable(spec.style, scale.toPixels(2f), arm, spec.width / 2, arm, spec.width, arm));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, arm * 2);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(chevron, params);
        return layout;
    }

    private static RelativeLayout squareLayout(Context context, LayoutSpec spec) {
        return frame(context, spec, Gravity.CENTER);
    }
}
