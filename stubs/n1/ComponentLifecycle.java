// Stand-in for the Firebase component factory: builds a component from the container.
package n1;

import j0.ComponentContainer;

public interface ComponentLifecycle {
    Object createComponent(ComponentContainer container);
}
