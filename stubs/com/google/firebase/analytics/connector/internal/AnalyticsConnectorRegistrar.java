// Stand-in for the Firebase analytics connector registration: one event forwarder per process.
package com.google.firebase.analytics.connector.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.banner.AnalyticsEventForwarder;
import app.banner.AnalyticsHost;
import app.banner.MeasurementRuntime;
import j0.ComponentContainer;

public final class AnalyticsConnectorRegistrar {
    private static AnalyticsEventForwarder connector;

    public static synchronized Object _lambda$getComponents$0(ComponentContainer container) {
        if (connector == null) {
            Executor executor = (Executor) container.get(Executor.class);
            // Firebase's registrar builds its connector from the app, context and subscriber, but
            // this stub reads only an Executor from the container.
            connector = new AnalyticsEventForwarder(new AnalyticsHost(executor != null ? executor : Executors.newSingleThreadExecutor(AnalyticsConnectorRegistrar::daemon), new MeasurementRuntime()));
        }
        return connector;
    }

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "analytics-connector");
        thread.setDaemon(true);
        return thread;
    }
}
