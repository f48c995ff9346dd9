// Stand-in for the Firebase heartbeat component built from the container.
package r1;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

public final class ComponentFactory {
    public final Context context;
    public final String persistenceKey;
    public final Set<Object> consumers;
    public final Supplier<Object> userAgentProvider;
    public final Executor executor;

    public ComponentFactory(Context context, String persistenceKey, Set<Object> consumers, Supplier<Object> userAgentProvider, Executor executor) {
        this.context = context;
        this.persistenceKey = persistenceKey;
        this.consumers = consumers;
        this.userAgentProvider = userAgentProvider;
        this.executor = executor;
    }
}
