package com.garbefen.mynameringtonemaker.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.model.StorageHelper;

import com.garbefen.mynameringtonemaker.R;

/**
 * The home screen. It opens the create, saved-list and language screens, and holds the app's one
 * preference store, which keeps the speech language.
 */
public class MainActivity extends Activity {
    /**
     * Set in onCreate. "Key" is the selected language row and "lng" its code.
     */
    public static SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = getSharedPreferences("settings", MODE_PRIVATE);
        // The create screen saves into the NameRingtone folder without making it.
        StorageHelper.getAppDirectory(this);

        openOnClick(R.id.btn_create, CreateRingtoneActivity.class);
        openOnClick(R.id.btn_ringtones, RingtonelistActivity.class);
        openOnClick(R.id.btn_language, LanguageActivity.class);
    }

    public final void openOnClick(int buttonId, final Class<? extends Activity> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
