// Stand-in for the support library's iterator over the entries a linked map held when it started.
package collection;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator implements Iterator<Map.Entry> {
    public LinkedEntryMap.Node next;
    public final LinkedEntryMap.Node last;

    public EntryIterator(LinkedEntryMap.Node first, LinkedEntryMap.Node last) {
        this.next = first;
        this.last = last;
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public Map.Entry next() {
        LinkedEntryMap.Node node = next;
        next = node == last ? null : node.next;
        return node;
    }
}
