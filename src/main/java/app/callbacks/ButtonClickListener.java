/*
 * Routes every click in the game screens through one listener keyed by an action code fixed at
 * construction. Action 0 inspects the clicked view's id. Fixed ids toggle sound, navigate, show
 * dialogs or open external pages. Ids above 2000 and the 150 level thumbnails open a level. Other
 * codes drive menu navigation, popup dismissal, banner teardown and showing the rewarded ad. All
 * of these read and write state held on the activity, such as screenMode, currentLevel,
 * soundVolume and rewardedAd.
 */
package app.callbacks;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;

import com.kryptongames.finddifferences150levels2.MainActivity;
import com.kryptongames.finddifferences150levels2.R;

import tracking.ActivityTracker;

public final class ButtonClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int action;

    public ButtonClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity main = this.activity;

        switch (action) {
            case 0:
                // 1000 - статус звука
                if (view.getId() == 1000) {
                    // Volume is only ever set to 0 or 1 here, so any nonzero value flips to 0 and
                    // 0 flips to 1. The icon below shows "on" only for exactly 1.
                    if (main.soundVolume == 0f) {
                        main.soundVolume = 1f;
                    } else {
                        main.soundVolume = 0f;
                    }

                    // меняем иконку звука
                    main.menuViews.soundButton.setImageBitmap(
                        (main.soundVolume == 1f) ? main.menuViews.soundOnBitmap : main.menuViews.soundOffBitmap
                    );
                    // Each matched id breaks out of the whole switch, so the level lookup further
                    // down runs only for ids not listed here.
                    break;
                }
                // 1008 - кнопка на главное окно
                else if (view.getId() == 1008) {
                    main.showMainMenu();
                    break;
                }
                // 1007 - кнопка показать все отличия
                else if (view.getId() == 1007) {
                    MainActivity.showDifferences(main);
                    break;
                }
                // 1004 - переход на сайт разработчиков
                else if (view.getId() == 1004) {
                    main.getClass();

                    // If no app can handle the view intent, startActivity throws
                    // ActivityNotFoundException, which is not caught here.
                    main.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://sample-studio.example")
                    ));
                    break;
                }
                else if (view.getId() == 1005) {
                    MainActivity.showDifferences(main);
                    break;
                }
                // 1001 - диалог о программе
                else if (view.getId() == 1001) {
                    main.showAboutDialog();
                    break;
                }
                // 1002 - диалог оценки программы
                else if (view.getId() == 1002) {
                    MainActivity.openRatePage(main);
                    break;
                }
                // 1003 - окно twitter
                else if (view.getId() == 1003) {
                    Uri uri_twitter = Uri.parse(
                        "https://twitter.com/intent/tweet?text="
                        + main.getResources().getString(R.string.app_name)
                        + " Sample Studio"
                    );
                    main.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            uri_twitter
                    ));
                    break;
                }

                // если был нажат уровень (id больше 2000)
                if (view.getId() > 2000) {
                    DifferenceDatabase dh = activity.database;

                    SQLiteDatabase sql = dh.getWritableDatabase();

                    // сбрасываем найденные отличия этого уровня
                    ContentValues cv_0 = new ContentValues();
                    // Every row of that level has its found flag set back to "0", so all its
                    // differences must be found again.
                    cv_0.put("finded","0");
                    sql.update(
                        "differences",
                        cv_0,
                        "lvl=?",
                        new String[] {
                            String.valueOf(view.getId() - 2000)
                        }
                    );

                    // открываем уровень
                    main.currentLevel = view.getId() - 2000;
                    // currentLevel is assigned before openLevel, so code run by openLevel already
                    // sees the new level.
                    main.openLevel(main.currentLevel);
                    break;
                }

                // проходимся по всем картинкам уровней
                // если, среди этих компонентов найден
                // id пришедший из аргументов, значит
                // была нажата нужная картинка.
                // уровни начинаются с 1го, поэтому
                // индекс сдвигаем на 1, а 0 значит,
                // что ничего не найдено
                int index = 0;
                int x;

                // Scans all 150 level slots and compares the normal, locked and solved views at
                // each one. The first match wins, so a match at x = 4 gives level 5. Each of the
                // three arrays must hold at least 150 views.
                for (x = 0; x < 150; x++) {
                    if (
                        view.getId() == main.menuViews.levelViews[x].getId()
                        || view.getId() == main.menuViews.lockedLevelViews[x].getId()
                        || view.getId() == main.menuViews.solvedLevelViews[x].getId()
                    ) {
                        index = x + 1;
                        break;
                    }
                }

                // если индекс не равен нулю,
                // открываем выбранный уровень
                if (index != 0) {
                    main.currentLevel = index;
                    main.openLevel(index);
                }
                break;
            // Actions 1 and 7 behave the same and both return to the main menu.
            case 1:
                main.showMainMenu();
                break;
            case 2:
                // Skipped while screenMode is 1. Action 8 instead forces the mode to 0 and always
                // starts the levels.
                if (main.screenMode != 1) {
                    main.startLevels();
                }
                break;
            case 3:
                if (main.screenMode != 1) {
                    main.resumeGame();
                }
                break;
            case 4:
            case 5:
                main.dismissPopup();
                break;
            // Removes the banner, drops every pending handler callback and message, releases the
            // database and detaches the banner's click listener.
            case 6:
                main.rootLayout.removeView(main.bannerView);
                main.handler.removeCallbacksAndMessages(null);
                main.database.release();
                main.bannerView.setOnClickListener(null);
                break;
            case 7:
                main.showMainMenu();
                break;
            case 8:
                main.screenMode = 0;
                main.startLevels();
                break;
            case 9:
                // If no rewarded ad is loaded yet, the tap does nothing and any visible progress
                // stays as it is.
                if (
                    // если реклама загрузилась и готова к отображению.
                    main.rewardedAd != null
                ) {
                    // отменяем видимый прогресс ожидания
                    if (main.progressView != null) {
                        main.progressVisible = false;
                        main.progressView.setVisibility(View.INVISIBLE);
                    }

                    // открываем рекламу
                    main.rewardedAd.setFullScreenContentCallback(
                        new FullScreenCallback(
                                0,
                                main
                        )
                    );
                    main.rewardedAd.show(
                            main,
                            new ActivityTracker(
                                    1,
                                    main
                            )
                    );
                }
                break;
            // Covers every code above 9. It resets the mode to 0 and always resumes, whereas
            // action 3 resumes only outside mode 1.
            default:
                main.screenMode = 0;
                main.resumeGame();
                break;
        }
    }
}
