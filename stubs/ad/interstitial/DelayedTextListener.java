// Stand-in for the house-ad library's rotating text: every few seconds the screen's text fades to the next one.
package ad.interstitial;

import app.callbacks.DispatchTask;

public class DelayedTextListener implements Runnable {
    public final InterstitialScreen holder;
    public final String[] texts;
    public int index;

    public DelayedTextListener(InterstitialScreen holder, String[] texts) {
        this.holder = holder;
        this.texts = texts;
        holder.textView.setText(texts[0]);
    }

    @Override
    public void run() {
        new DispatchTask(23, this).run();
    }

    public String next() {
        index = (index + 1) % texts.length;
        return texts[index];
    }
}
