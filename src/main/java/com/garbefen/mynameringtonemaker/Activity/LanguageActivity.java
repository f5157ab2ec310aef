package com.garbefen.mynameringtonemaker.Activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.LanguageAdapter;
import app.model.LanguageItem;

import com.garbefen.mynameringtonemaker.R;

import java.util.ArrayList;

/**
 * Lists the speech languages. LanguageAdapter saves the tapped row and closes the screen.
 */
public class LanguageActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        // English first, so that the default "Key" of 0 is the row that is checked.
        ArrayList<LanguageItem> languages = new ArrayList<>();
        languages.add(new LanguageItem("en", false, "English"));
        languages.add(new LanguageItem("fr", false, "French"));
        languages.add(new LanguageItem("de", false, "German"));
        languages.add(new LanguageItem("es", false, "Spanish"));
        languages.add(new LanguageItem("it", false, "Italian"));

        RecyclerView languageList = (RecyclerView) findViewById(R.id.recycler_language);
        languageList.setLayoutManager(new LinearLayoutManager(this));
        languageList.setAdapter(new LanguageAdapter(this, languages));
    }
}
