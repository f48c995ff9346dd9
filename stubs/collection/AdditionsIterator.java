// Stand-in for the support library's linked-map iterator that also reaches entries added while it runs.
package collection;

import java.util.Iterator;
import java.util.Map;

/**
 * Unlike the support library's iterator, this one is never told when its current entry is removed.
 */
public final class AdditionsIterator implements Iterator<Map.Entry> {
    public final LinkedEntryMap map;
    public LinkedEntryMap.Node current;
    public boolean beforeStart = true;

    public AdditionsIterator(LinkedEntryMap map) {
        this.map = map;
    }

    @Override
    public boolean hasNext() {
        return beforeStart ? map.start != null : current != null && current.next != null;
    }

    @Override
    public Map.Entry next() {
        if (beforeStart) {
            beforeStart = false;
            current = map.start;
        } else {
            current = current != null ? current.next : null;
        }
        return current;
    }
}
