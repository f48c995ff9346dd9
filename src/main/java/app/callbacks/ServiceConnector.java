package app.callbacks;

import Y0.ConsentInfo;
import Y0.ConsentManager;
import Y0.ResultTask;

import android.content.Context;

import e1.ServiceConnectionListener;

public final class ServiceConnector implements ServiceConnectionListener{
	public final ConsentInfo client;
	public static ServiceConnector instance;
	
	public ServiceConnector(Context context) {
	      this.client = (ConsentInfo) ((ResultTask) ConsentManager.getInstance(context).consentInfoProvider).get();
	}

	public ServiceConnector(ConsentInfo client) {
	      this.client = client;
	}
	
	@Override
	public void onComplete() {
		ConsentInfo info = this.client;
        // inProgress is cleared under the info's own lock, so code holding that lock sees the
        // change.
        synchronized(info.lock) {
           info.inProgress = false;
        }
	}

}
