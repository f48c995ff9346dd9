/*
 * Builds the splash screen in code as a white FrameLayout holding one centred ImageView, then
 * starts the logo loader and the SplashThread against this activity.
 */
package com.kryptongames.finddifferences150levels2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.callbacks.LogoBitmapLoader;
import app.callbacks.SplashThread;

/**
 * The launcher: shows the logo (raw/krypton) for one second, then SplashThread opens MainActivity.
 */
public class SplashScreen extends Activity {
    public ImageView logoView;
    public SplashThread splashThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.WHITE);
        logoView = new ImageView(this);
        layout.addView(logoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(layout);
        // The logo view is added to the content layout before the loader and the splash thread
        // start, so both work on the view already on screen.
        new LogoBitmapLoader(logoView, this).execute();
        // The thread is kept in a public field, so other code can reach it through this activity.
        splashThread = new SplashThread(0, this);
        splashThread.start();
    }
}
