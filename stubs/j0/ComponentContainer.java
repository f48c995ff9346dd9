// Stand-in for the Firebase component container: components by type or qualifier, and sets by type.
package j0;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import n1.ExecutorProvider;

public final class ComponentContainer {
    private final Map<Object, Object> components = new HashMap<>();
    private final Map<Class<?>, Set<Object>> sets = new HashMap<>();

    public synchronized ComponentContainer add(Object key, Object component) {
        components.put(key, component);
        return this;
    }

    public synchronized ComponentContainer addToSet(Class<?> type, Object component) {
        sets.computeIfAbsent(type, t -> new HashSet<>()).add(component);
        return this;
    }

    public synchronized Object get(Class<?> type) {
        return components.get(type);
    }

    public synchronized Set<Object> setOf(Class<?> type) {
        Set<Object> set = sets.get(type);
        return set == null ? Collections.emptySet() : Collections.unmodifiableSet(new HashSet<>(set));
    }

    /**
     * Any type gets a supplier here, which gives null when unregistered, where the Firebase
     * runtime's getProvider returns null itself.
     */
    public Supplier<Object> getProvider(Class<?> type) {
        return () -> get(type);
    }

    public synchronized Object getQualified(ExecutorProvider qualifier) {
        return components.get(qualifier);
    }
}
