package ads.client;

import ads.drawable.BorderDrawable;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Shared helpers: the two GL programs linked by LevelRenderer, drawable builders for the house
 * ads, and creating mediation adapters by class name.
 */
public final class ReflectionUtil {
    // Program for the textured quads (has vAlfa); TextureQuad takes its handles from it.
    public static int spriteProgram;
    // Program for the particles and the hint trail (point sprites).
    public static int particleProgram;

    // A rectangle filled with fillColor, outlined by strokeWidth px and pressedColor when pressed.
    public static BorderDrawable createBorder(int fillColor, int highlightColor, int pressedColor, int strokeWidth, float cornerRadius) {
        return new BorderDrawable(fillColor, highlightColor, pressedColor, strokeWidth, cornerRadius);
    }

    // The shape as normal state, and a darkened copy of it for the pressed state.
    public static StateListDrawable createStateList(Drawable shape) {
        StateListDrawable list = new StateListDrawable();
        Drawable.ConstantState state = shape.getConstantState();
        Drawable pressed = state != null ? state.newDrawable().mutate() : shape;
        pressed.setColorFilter(0x40000000, PorterDuff.Mode.SRC_ATOP);
        list.addState(new int[] {android.R.attr.state_pressed}, pressed);
        list.addState(new int[0], shape);
        return list;
    }

    // A new instance of the named class through its no-argument constructor, or null if that fails.
    public static Object newInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError | ClassCastException e) {
            return null;
        }
    }
}
