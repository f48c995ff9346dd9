package ad.interstitial;

import ads.ui.AdEnumNames;
import common.Logger;

/**
 * Runnable that performs a scheduled operation on an interstitial builder.
 */
public final class ScheduledAdTask implements Runnable {
	// The task type, use values defined below
	public final int taskType;
	
	public ScheduledAdTask(InterstitialBuilder adView, int taskType) {
		this.taskType = taskType;
		this.owner = adView;
	}
	
	// The target
	public final InterstitialBuilder owner;
	
	static final int TASK_PRELOAD = 0;
	static final int TASK_LOADED = 1;
	
	@Override
	public final void run() {
		switch (taskType) {
			case TASK_PRELOAD:
				// The state check and the move to state 1 happen under the owner's lock.
				synchronized (owner) {
					final int state = owner.state;
					// Preloads only from state 4. Any other state is logged and left unchanged.
					if (state == 4) {
						owner.setState(1);
						owner.preload();
					}
					else {
						Logger.log("Unexpected state in onScheduledPreload: ".concat(AdEnumNames.stateName(state)));
					}
				}
				break;
			
			case TASK_LOADED:
				// Callbacks run without taking the owner's lock.
				owner.callback.onAdLoaded();
				break;
			default:
				// Any other task type reports a failed load
				owner.callback.onAdFailedToLoad(1);
				break;
		}
	}
}
