package app.callbacks;

import messaging.ConsentComponents;
import messaging.ConsentInfo;
import messaging.LazyProvider;

import android.content.Context;

import e1.ServiceConnectionListener;

public final class ServiceConnector implements ServiceConnectionListener{
	public final ConsentInfo client;
	public static ServiceConnector instance;
	
	public ServiceConnector(Context context) {
	      this.client = (ConsentInfo) ((LazyProvider) ConsentComponents.from(context).consentInfoProvider).get();
	}

	public ServiceConnector(ConsentInfo client) {
	      this.client = client;
	}
	
	@Override
	public void onComplete() {
		ConsentInfo info = this.client;
        // retryInProgress is cleared under the info's own lock, so code holding that lock sees the
        // change.
        synchronized(info.lock) {
           info.retryInProgress = false;
        }
	}

}
