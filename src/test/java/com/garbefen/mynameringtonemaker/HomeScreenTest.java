/*
 * Checks the home screen's navigation and the language setting end to end. A language picked on
 * the list is written to MainActivity.prefs and closes the list. It then sets the create screen's
 * speech locale and shows as the checked row on the next visit.
 */
package com.garbefen.mynameringtonemaker;

import android.app.Activity;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garbefen.mynameringtonemaker.Activity.CreateRingtoneActivity;
import com.garbefen.mynameringtonemaker.Activity.LanguageActivity;
import com.garbefen.mynameringtonemaker.Activity.MainActivity;
import com.garbefen.mynameringtonemaker.Activity.RingtonelistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Locale;

import static com.garbefen.mynameringtonemaker.StartApp.follow;
import static com.garbefen.mynameringtonemaker.StartApp.idleFor;
import static com.garbefen.mynameringtonemaker.StartApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void eachHomeButtonOpensItsScreen() throws Exception {
        Activity home = launch();
        // Launching the home screen is enough to create the NameRingtone folder on external
        // storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "NameRingtone").isDirectory());
        home.findViewById(R.id.btn_create).performClick();
        assertTrue(follow(home) instanceof CreateRingtoneActivity);
        home.findViewById(R.id.btn_ringtones).performClick();
        assertTrue(follow(home) instanceof RingtonelistActivity);
        home.findViewById(R.id.btn_language).performClick();
        assertTrue(follow(home) instanceof LanguageActivity);
    }

    @Test
    public void pickedLanguageIsSavedCheckedAndSpoken() throws Exception {
        Activity home = launch();
        home.findViewById(R.id.btn_language).performClick();
        Activity languages = follow(home);
        // With nothing saved yet, row 0 (English) is checked and row 1 is not.
        assertEquals(R.drawable.checkbox_fill, checkboxOf(languages, 0));
        assertEquals(R.drawable.checkbox_unfill, checkboxOf(languages, 1));

        // Tapping French stores its code and its row index 1, then finishes the list.
        row(languages, 1).findViewById(R.id.img_set).performClick();
        assertEquals("fr", MainActivity.prefs.getString("lng", null));
        assertEquals(1, MainActivity.prefs.getInt("Key", 0));
        assertTrue(languages.isFinishing());

        home.findViewById(R.id.btn_create).performClick();
        follow(home);
        // The create screen reads the saved code, so once its engine is initialised it takes the
        // French locale.
        shadowOf(CreateRingtoneActivity.speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(new Locale("fr"), shadowOf(CreateRingtoneActivity.speech).getCurrentLanguage());

        home.findViewById(R.id.btn_language).performClick();
        Activity again = follow(home);
        assertEquals(R.drawable.checkbox_unfill, checkboxOf(again, 0));
        assertEquals(R.drawable.checkbox_fill, checkboxOf(again, 1));
    }

    public static View row(Activity languages, int position) {
        // The short idle lets the list lay out its rows. findViewHolderForAdapterPosition returns
        // null for a position with no bound holder, so reading earlier would fail.
        idleFor(100);
        RecyclerView list = languages.findViewById(R.id.recycler_language);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static int checkboxOf(Activity languages, int position) {
        // Returns the drawable resource the row's checkbox was created from, which tells checked
        // from unchecked.
        return shadowOf(row(languages, position).findViewById(R.id.img_set).getBackground()).getCreatedFromResId();
    }
}
