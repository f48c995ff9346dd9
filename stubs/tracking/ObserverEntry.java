// Stand-in for the room runtime's observer record (the value of each invalidation observer entry).
package tracking;

public final class ObserverEntry {
}
