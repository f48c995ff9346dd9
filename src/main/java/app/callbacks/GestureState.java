/*
 * Holds a drag's start point, latest point and dragging flag.
 */
package app.callbacks;

import android.graphics.Point;

public final class GestureState {
    public Point startPoint;
    public Point lastPoint;
    public boolean dragging;
}
