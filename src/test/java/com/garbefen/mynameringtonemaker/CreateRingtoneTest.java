/*
 * Drives the create screen through Robolectric. Each test reaches it by clicking the home screen's
 * create button and runs its engine's init listener by hand. It then clicks the screen's views and
 * reads back the shadow speech engine, toasts, dialogs, the media store and the intents the screen
 * sent. save and pathOf are shared with PlayerTest, which builds on the file they produce.
 * openCreateScreen must run before either helper, because they read fields of the screen it
 * returns.
 */
package com.garbefen.mynameringtonemaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garbefen.mynameringtonemaker.Activity.CreateRingtoneActivity;
import com.garbefen.mynameringtonemaker.Activity.MainActivity;
import com.garbefen.mynameringtonemaker.Activity.PlayerOneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

import static com.garbefen.mynameringtonemaker.StartApp.follow;
import static com.garbefen.mynameringtonemaker.StartApp.idleFor;
import static com.garbefen.mynameringtonemaker.StartApp.launch;
import static com.garbefen.mynameringtonemaker.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateRingtoneTest {

    /**
     * Opens the create screen from the home screen, with its speech engine ready.
     */
    public static CreateRingtoneActivity openCreateScreen() throws Exception {
        Activity home = launch();
        home.findViewById(R.id.btn_create).performClick();
        CreateRingtoneActivity create = follow(home);
        // The captured init listener is called by hand with SUCCESS, because the language and
        // spoken-text checks below depend on the screen having handled engine start-up.
        shadowOf(CreateRingtoneActivity.speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return create;
    }

    /**
     * Saves the name as a ringtone and waits for the save dialog to reach 100%.
     */
    public static String save(CreateRingtoneActivity create, String name) throws Exception {
        create.nameInput.setText(name);
        create.saveButton.performClick();
        // The save is awaited rather than taken as done after the click: polling continues until
        // the close icon exists, the dialog shows and the file is on disk. The three-second idle
        // then lets the progress text reach the 100% that the save test asserts.
        waitFor(() -> create.cancelImage != null && create.saveDialog.isShowing() && new File(pathOf(create)).exists());
        idleFor(3000);
        return pathOf(create);
    }

    public static String pathOf(CreateRingtoneActivity create) {
        // Rebuilds the expected path from the folder, a slash, the lower-cased name, the screen's
        // startTime and _namering.mp3. For the name Sam it ends in sam, startTime and the suffix,
        // which is what the save test checks.
        return create.outputDir + "/" + create.nameInput.getText().toString().toLowerCase() + create.startTime + "_namering.mp3";
    }

    @Test
    public void playSpeaksPrefixNameAndPhrase() throws Exception {
        CreateRingtoneActivity create = openCreateScreen();
        // With no language saved in prefs, the engine is set to US English.
        assertEquals(new Locale("en", "US"), shadowOf(CreateRingtoneActivity.speech).getCurrentLanguage());
        create.nameInput.setText("Sam");
        create.prefixButton.performClick();
        // Prefix item 1 puts Hey before the name, and set item 3 below supplies Please pick up
        // call, which gives the spoken line asserted after play.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        create.setButton.performClick();
        // The set list offers 8 phrases.
        assertEquals(8, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        create.playButton.performClick();
        assertEquals("Hey Sam Please pick up call", shadowOf(CreateRingtoneActivity.speech).getLastSpokenText());

        create.prefixButton.performClick();
        // The prefix list has 13 entries. Entry 0 adds no prefix, so the line becomes the name and
        // the phrase alone.
        assertEquals(13, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        create.playButton.performClick();
        assertEquals("Sam Please pick up call", shadowOf(CreateRingtoneActivity.speech).getLastSpokenText());
    }

    @Test
    public void blankNameIsRefused() throws Exception {
        CreateRingtoneActivity create = openCreateScreen();
        // A name of spaces only counts as blank. Play shows the toast and speaks nothing, and save
        // opens no dialog at all.
        create.nameInput.setText("   ");
        create.playButton.performClick();
        assertEquals("Please Enter the name !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(CreateRingtoneActivity.speech).getLastSpokenText());
        create.saveButton.performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void saveWritesTheFileAndItsRowThenOpensThePlayer() throws Exception {
        CreateRingtoneActivity create = openCreateScreen();
        String path = save(create, "Sam");
        // The name is lower-cased in the file name. With no phrase picked, the file speaks the
        // name followed by the default sentence asserted next.
        assertTrue(path.endsWith("/NameRingtone/sam" + create.startTime + "_namering.mp3"));
        assertEquals("Sam Your Phone is ringing , please answer the phone ",
                shadowOf(CreateRingtoneActivity.speech).getLastSynthesizeToFileText());
        // Exactly one media-store row must carry the file's path in its DATA column.
        try (Cursor row = create.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            assertEquals(1, row.getCount());
        }
        // The first broadcast asks the media scanner to scan the saved file by its path.
        Intent scan = shadowOf(create.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(path, scan.getData().getPath());
        assertEquals("100%", create.downloadingText.getText().toString());
        assertEquals("Ringtone Created.", create.dialogMessageText.getText().toString());

        // Tapping the close icon dismisses the dialog and starts the player, with the path under
        // the audiourl extra.
        create.cancelImage.performClick();
        Intent player = shadowOf(create).getNextStartedActivity();
        assertEquals(PlayerOneActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(path, player.getStringExtra("audiourl"));
        assertFalse(create.saveDialog.isShowing());
    }

    @Test
    public void toggleHidesTheCustomSectionAndVolumeFollowsTheBar() throws Exception {
        CreateRingtoneActivity create = openCreateScreen();
        // Each tap flips both the custom section and the checkbox drawable: the first hides it and
        // shows the unfilled box, the second shows it again with the filled box.
        create.toggleButton.performClick();
        assertEquals(View.GONE, create.customLayout.getVisibility());
        assertEquals(R.drawable.checkbox_unfill, shadowOf(create.toggleButton.getBackground()).getCreatedFromResId());
        create.toggleButton.performClick();
        assertEquals(View.VISIBLE, create.customLayout.getVisibility());
        assertEquals(R.drawable.checkbox_fill, shadowOf(create.toggleButton.getBackground()).getCreatedFromResId());

        AudioManager audio = create.getSystemService(AudioManager.class);
        // The bar shows the music volume as a percentage of 15 steps. Setting it to 60 gives 60 *
        // 15 / 100 = 9 steps and the text 60%.
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / 15, create.volumeSeekBar.getProgress());
        create.volumeSeekBar.setProgress(60);
        assertEquals("60%", create.volumeText.getText().toString());
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void backAsksBeforeLeavingAndTheToolbarGoesHome() throws Exception {
        CreateRingtoneActivity create = openCreateScreen();
        // Back opens a confirmation dialog. Its no button closes it and keeps the screen open,
        // while its yes button finishes the screen.
        create.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.dialogButton_no).performClick();
        assertFalse(ask.isShowing());
        assertFalse(create.isFinishing());
        create.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonyes).performClick();
        assertTrue(create.isFinishing());

        CreateRingtoneActivity again = openCreateScreen();
        // A second create screen checks that the toolbar back button starts the home screen
        // instead of asking first.
        again.backButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
