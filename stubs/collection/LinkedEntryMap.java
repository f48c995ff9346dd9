// Stand-in for the support library's insertion-ordered map that can be changed while it is iterated.
package collection;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedEntryMap implements Iterable<Map.Entry> {
    public Node start;
    public Node end;
    /**
     * The library map notifies these iterators when an entry is removed; this stub has no remove.
     */
    public final WeakHashMap<Iterator, Boolean> iterators = new WeakHashMap<>();

    public Object putIfAbsent(Object key, Object value) {
        for (Node node = start; node != null; node = node.next) {
            if (node.key.equals(key)) {
                return node.value;
            }
        }
        Node node = new Node(key, value);
        if (end == null) {
            start = node;
        } else {
            end.next = node;
        }
        end = node;
        return null;
    }

    @Override
    public Iterator<Map.Entry> iterator() {
        EntryIterator iterator = new EntryIterator(start, end);
        iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    public static final class Node implements Map.Entry {
        public final Object key;
        public Object value;
        public Node next;

        public Node(Object key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public Object getKey() {
            return key;
        }

        @Override
        public Object getValue() {
            return value;
        }

        /**
         * Unlike the support library's entry, which throws UnsupportedOperationException here,
         * this stub replaces the value.
         */
        @Override
        public Object setValue(Object value) {
            Object old = this.value;
            this.value = value;
            return old;
        }
    }
}
