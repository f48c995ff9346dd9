/*
 * Builds the content view of an interstitial ad for one of several layout kinds fixed at
 * construction. Kinds 0, 1 and 3 scale against a 320x50 design, prepare icon, border and
 * background drawables, and pass them to AdLayouts.assemble with different sizes, colors and
 * flags. Kind 2 is an ImageView filled through the shared DifferenceBuffer. Any other kind builds
 * a vertical card of image, title and bordered bottom button, scaled against a 100x200 design.
 * Kinds 0 and 1 use fixed colors or shader factories with a fresh AdTheme, while kind 3 and the
 * card take their colors from the context's style.
 */
package ad.interstitial;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import ads.client.ReflectionUtil;
import ads.content.ComponentContainer;
import ads.drawable.BorderDrawable;
import ads.util.AdTextView;
import ads.util.DifferenceBuffer;
import common.Logger;

public final class AdViewBuilder {
	/**
	 * Selects the createView branch; any value other than 0–3 falls through to the card layout.
	 */
	public final int kind;
	public final boolean fullWidth;

	public AdViewBuilder(int kind, boolean fullWidth) {
		this.kind = kind;
		this.fullWidth = fullWidth;
	}

	public final View createView(Context context, AdContext ctx) {
		switch(this.kind) {
			case 0:
				// Every size in this branch is given in units of the 320x50 design and converted
				// through scale.toPixels.
				DensityScale scale = ctx.computeScale(320, 50);
				AdTheme adTheme = new AdTheme();
				int horizontalPadding = scale.toPixels(50F);
				int iconWidth = scale.toPixels(4F);
				int cornerRadius = scale.toPixels(4F);
				// Downward arrow icon on a 38x38 grid
				Path iconPath = new Path();
				iconPath.moveTo(14F, 7F);
				iconPath.lineTo(23F, 7F);
				iconPath.lineTo(23F, 19F);
				iconPath.lineTo(29F, 19F);
				iconPath.lineTo(19F, 30F);
				iconPath.lineTo(9F, 19F);
				iconPath.lineTo(14F, 19F);
				iconPath.close();
				// The path coordinates live in a 38x38 box, and PathShape scales them to the
				// drawable's bounds, here a square of 48 scaled units.
				PathShape pathshape = new PathShape(iconPath, 38F, 38F);
				ShapeDrawable iconShape = new ShapeDrawable(pathshape);
				iconShape.setIntrinsicHeight(scale.toPixels(48F));
				iconShape.setIntrinsicWidth(scale.toPixels(48F));
				iconShape.getPaint().setColor(Color.WHITE);
				// Both border colors are the same constant, the third argument is its darkened
				// variant, and the stroke is one scaled unit.
				BorderDrawable outerBorder = ReflectionUtil.createBorder(-14653729, -14653729, AdLayouts.darken(-14653729), scale.toPixels(1.0F), 0.0F);
				GradientDrawable backgroundGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -14474461, -13421773 });
				// The two boolean flags are true,true here, false,true for kind 1 and false,false
				// for kind 3.
				return AdLayouts.assemble(context, ctx, scale, adTheme, iconShape, outerBorder, horizontalPadding, iconWidth, cornerRadius, true, true, backgroundGradient);

			case 1:
				DensityScale gradientScale = ctx.computeScale(320, 50);
				AdTheme defaultTheme = new AdTheme();
				int buttonSize = gradientScale.toPixels(50F);
				int padding = gradientScale.toPixels(12F);
				ShapeDrawable crossShape = AdLayouts.solidFill(Color.WHITE, gradientScale);
				ShapeDrawable buttonShape = new ShapeDrawable(new RectShape());
				// Shader factories with indices 0 and 1 give the button and the container their
				// own gradients, which are created when each shape is sized.
				buttonShape.setShaderFactory(new GradientShaderFactory(0));
				StateListDrawable buttonBg = ReflectionUtil.createStateList(buttonShape);
				ShapeDrawable containerShape = new ShapeDrawable(new RectShape());
				containerShape.setShaderFactory(new GradientShaderFactory(1));
				return AdLayouts.assemble(context, ctx, gradientScale, defaultTheme, crossShape, buttonBg, buttonSize, padding, 0, false, true, containerShape);

			case 2:
				ImageView v = new ImageView(context);
				DifferenceBuffer manager = DifferenceBuffer.instance();
				String adId = ctx.adId;
				ImageClickBinder binder = new ImageClickBinder(v, ctx);
				// The load runs while holding the shared loader's monitor, so it is serialized
				// with any other code that synchronizes on the same instance.
				synchronized (manager) {
					manager.load(v, adId, binder);
				}
				return v;

			case 3:
				// Unlike kinds 0 and 1, this branch takes every color from the context's theme and
				// uses a larger 60-unit button with no corner radius.
				DensityScale themedScale = ctx.computeScale(320, 50);
				int themedButtonSize = themedScale.toPixels(60F);
				int themedPadding = themedScale.toPixels(12F);
				AdTheme style = ctx.style;
				ShapeDrawable bgFill = AdLayouts.solidFill(style.fillColor, themedScale);
				BorderDrawable cardBorder = ReflectionUtil.createBorder(style.borderColor, style.borderHighlight, AdLayouts.darken(style.borderHighlight), themedScale.toPixels(1.0F), 0.0F);
				GradientDrawable bgGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { style.primary, style.secondary });
				return AdLayouts.assemble(context, ctx, themedScale, style, bgFill, cardBorder, themedButtonSize, themedPadding, 0, false, false, bgGradient);

			default:
				// The card is designed at 100x200 units, so its scale is the smaller of
				// width/(100·density) and height/(200·density).
				DensityScale scaled = ctx.computeScale(100, 200);
				int margin = scaled.toPixels(4F);
				int smallPadding = scaled.toPixels(8F);
				ImageView innerImage = new ImageView(context);
				DifferenceBuffer imageLoader = DifferenceBuffer.instance();
				ComponentContainer container = ctx.container;
				imageLoader.loadImage(innerImage, (String) container.imageUrl);
				// The image is square. Its side is the smallest of a third of the card height,
				// half the card width and Logger.dp(50F). For a 300x600 card the first two
				// candidates are 200 and 150.
				int containerHeight = ctx.height / 3;
				int containerWidth = Math.min(containerHeight, Math.min(ctx.width / 2, Logger.dp(50F)));
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(containerWidth, containerWidth);
				imageParams.bottomMargin = scaled.toPixels(16F);
				imageParams.leftMargin = margin;
				imageParams.rightMargin = margin;
				imageParams.topMargin = margin;
				AdTextView textView = new AdTextView(context);
				textView.setText((String) container.title);
				// Cards no wider than Logger.dp(90F) allow five title lines instead of four.
				textView.setMaxLines(ctx.width <= Logger.dp(90F) ? 5 : 4);
				textView.setTypeface(Typeface.SANS_SERIF);
				// The text size follows the card scale, so the 16-unit title keeps its proportion
				// at any card size.
				textView.setTextSize(16F * scaled.scale);
				AdTheme theme = ctx.style;
				textView.setTextColor(theme.textColor);
				textView.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				textParams.leftMargin = margin;
				textParams.rightMargin = margin;
				textParams.bottomMargin = smallPadding;
				// Weight 1 lets the title take up whatever height the fixed-size image and the
				// fixed-height bottom frame leave over.
				textParams.weight = 1.0F;
				int crossPadding = scaled.toPixels(8F);
				ImageView crossView = new ImageView(context);
				crossView.setImageDrawable(AdLayouts.solidFill(theme.fillColor, scaled));
				crossView.setPadding(crossPadding, crossPadding, crossPadding, crossPadding);
				BorderDrawable crossBorder = ReflectionUtil.createBorder(theme.borderColor, theme.borderHighlight, AdLayouts.darken(theme.borderHighlight), scaled.toPixels(1.0F), 0.0F);
				Logger.viewCompat();
				crossView.setBackground(crossBorder);
				// Only the bordered cross view triggers the container's click listener; taps
				// elsewhere on the card reach the root's MarginToggleListener.
				crossView.setOnClickListener((View.OnClickListener) container.clickListener);
				FrameLayout.LayoutParams crossParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				crossParams.gravity = Gravity.BOTTOM;
				crossParams.setMargins(margin, smallPadding, margin, margin);
				FrameLayout crossFrame = new FrameLayout(context);
				crossFrame.addView(crossView, crossParams);
				int bottomHeight = scaled.toPixels(60F);
				LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight);
				bottomParams.gravity = Gravity.BOTTOM;
				GradientDrawable bottomGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { theme.primary, theme.secondary });
				LinearLayout root = new LinearLayout(context);
				root.setOrientation(LinearLayout.VERTICAL);
				root.setGravity(Gravity.CENTER);
				Logger.viewCompat();
				root.setBackground(bottomGradient);
				root.addView(innerImage, imageParams);
				root.addView(textView, textParams);
				root.addView(crossFrame, bottomParams);
				// The margins are read from crossView's layout params, which exist only because
				// crossView was already added to crossFrame with crossParams.
				// FrameLayout.LayoutParams extends MarginLayoutParams, so the cast holds. The
				// toggle listener receives these original margins.
				ViewGroup.MarginLayoutParams crossLp = (ViewGroup.MarginLayoutParams)crossView.getLayoutParams();
				int marginLeft = crossLp.leftMargin;
				int marginRight = crossLp.rightMargin;
				int marginTop = crossLp.topMargin;
				int marginBottom = crossLp.bottomMargin;
				MarginState innerState = new MarginState(1);
				root.setOnClickListener(new MarginToggleListener(crossView, innerState, marginLeft, marginTop, marginRight, marginBottom));
				return root;
		}
	}
}
