/*
 * Watches the "count/total" counter text and, once the count before the slash reaches 10, marks
 * the level completed on MainActivity. It then posts DispatchTask case 0 after 1500 ms, and that
 * task advances the level.
 */
package app.callbacks;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import com.kryptongames.finddifferences150levels2.MainActivity;

public final class LevelInputWatcher implements TextWatcher {

    public final MainActivity activity;

    public LevelInputWatcher(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        int tens;
        int units;
        // The text must have at least two characters, and the characters it reads as digits must
        // be digits, or charAt or valueOf throws.
        String counterText = editable.toString();
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        // The count is the one or two digits before the '/'.
        char firstChar = counterText.charAt(0);
        char secondChar = counterText.charAt(1);
        // For "7/10" the second character is the slash, so the count is 7. For "10/10" it is 1 ×
        // 10 + 0 = 10, which completes the level.
        if (secondChar != '/') {
            tens = Integer.valueOf(String.valueOf(firstChar)).intValue() * 10;
            units = Integer.valueOf(String.valueOf(secondChar)).intValue();
        } else {
            tens = 0;
            units = Integer.valueOf(String.valueOf(firstChar)).intValue();
        }
        // Every change that leaves the count at 10 or more posts another delayed task.
        if (tens + units >= 10) {
            mainActivity.levelCompleted = 1;
            // Handler() is bound to the looper of the thread that runs afterTextChanged.
            new Handler().postDelayed(new DispatchTask(0, this), 1500L);
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
