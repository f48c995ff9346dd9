// Stand-in for the house-ad library's two-value slot with a flag (list, winner, shown; or ad, loader, clicked).
package slots;

import java.util.ArrayList;

public final class AdSlot {
    public Object first;
    public Object second;
    public boolean flag;

    public AdSlot(int capacity) {
        this.first = new ArrayList(capacity);
    }

    public AdSlot(Object second, Object first) {
        this.second = second;
        this.first = first;
    }
}
