/*
 * Supplies the shader for a ShapeDrawable each time it is resized, chosen by the variant fixed at
 * construction. Variants 0 and 1 are vertical five-stop LinearGradients over the full height. Any
 * other variant gives a RadialGradient.
 */
package ad.interstitial;

import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
  public final int variant;

  public GradientShaderFactory(int variant) {
    this.variant = variant;
  }

  @Override
  public Shader resize(int w, int h) {
    // The variant selects the shader.
    switch (variant) {
      case 0:
        return new LinearGradient(0, 0, 0, h, new int[]{0xFF598E10, 0xFF9EC268, 0xFF80AF3F,
            0xFF80AF3F, 0xFF598E10}, new float[]{0.f, 0.02f, 0.04f, 0.8f, 1.0f}, Shader.TileMode.CLAMP);
      case 1:
        return new LinearGradient(0, 0, 0, h, new int[]{0xFF242424, 0xFF676868, 0xFF3D3E3E,
            0xFF3D3E3E, 0xFF242424}, new float[]{0.f, 0.02f, 0.04f, 0.8f, 1.0f}, Shader.TileMode.CLAMP);
      default:
        // Centered in the shape with a radius of half the width: for w=200, h=100 the center is
        // (100,50) and the radius 100, and CLAMP holds the last color beyond the radius.
        return new RadialGradient(w / 2, h / 2, w / 2f,
            new int[]{0xA0FFFFFF, 0x50FFFFFF, 0x28FFFFFF, 0x08FFFFFF, 0x00FFFFFF},
            new float[]{0.0f, 0.3f, 0.56f, 0.82f, 1f}, Shader.TileMode.CLAMP);
    }
  }
}
