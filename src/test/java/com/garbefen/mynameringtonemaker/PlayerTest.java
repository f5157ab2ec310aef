/*
 * Exercises the player screen, reached the way a user reaches it: by saving Sam on the create
 * screen and tapping the save dialog's close icon. openPlayer records the saved file's path in the
 * path field. rowOf uses that path to look up the file's media-store row by its DATA column, and
 * the set, share and delete checks compare that row id before and after each action. RefusingStore
 * replaces the media provider to make inserts fail. Playback is driven by calling the shadow video
 * view's listeners directly.
 */
package com.garbefen.mynameringtonemaker;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.garbefen.mynameringtonemaker.Activity.CreateRingtoneActivity;
import com.garbefen.mynameringtonemaker.Activity.MainActivity;
import com.garbefen.mynameringtonemaker.Activity.PlayerOneActivity;
import com.garbefen.mynameringtonemaker.Activity.RingtonelistActivity;

import device.media.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import static com.garbefen.mynameringtonemaker.CreateRingtoneTest.openCreateScreen;
import static com.garbefen.mynameringtonemaker.CreateRingtoneTest.save;
import static com.garbefen.mynameringtonemaker.StartApp.follow;
import static com.garbefen.mynameringtonemaker.StartApp.idleFor;
import static com.garbefen.mynameringtonemaker.StartApp.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Set by openPlayer. JUnit makes a fresh instance for each test, and a second openPlayer call
     * in the same test overwrites it.
     */
    public String path;

    /**
     * Saves "Sam" on the create screen and opens the player from the save dialog's close icon.
     */
    public PlayerOneActivity openPlayer() throws Exception {
        CreateRingtoneActivity create = openCreateScreen();
        path = save(create, "Sam");
        create.cancelImage.performClick();
        return follow(create);
    }

    /**
     * The media-store row id of the saved file, or null when it has no row.
     */
    public String rowOf(PlayerOneActivity player) {
        try (Cursor row = player.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            // The projection holds only _ID, so column 0 is the row id. An empty cursor gives
            // null, as after a delete.
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    @Test
    public void playPausesSeeksAndResets() throws Exception {
        PlayerOneActivity player = openPlayer();
        // The title is the file name up to its first dot, so the sam, startTime, _namering name
        // shows without .mp3.
        assertEquals(new File(path).getName().split("\\.")[0], player.fileNameText.getText().toString());
        assertEquals(View.GONE, player.myCreationView.getVisibility());
        ShadowVideoView video = shadowOf(player.videoView);

        // The play button toggles. Starting shows the video view and relabels the button Pause,
        // and a second tap pauses and restores Play.
        player.playButton.performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.VISIBLE, player.videoView.getVisibility());
        assertEquals("Pause", player.playButton.getText().toString());
        player.playButton.performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals("Play", player.playButton.getText().toString());

        video.setDuration(125000);
        // Firing the prepared listener with a 125000 ms duration sets the bar's maximum to that
        // value and the end text to 02:05, since 125 s is 2 min 5 s.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals("02:05", player.endTimeText.getText().toString());
        assertEquals(125000, player.seekBar.getMax());
        player.seekBar.setProgress(65000);
        // Releasing the bar at 65000 seeks the video there and shows 01:05, since 65 s is 1 min 5
        // s.
        player.onStopTrackingTouch(player.seekBar);
        assertEquals(65000, player.videoView.getCurrentPosition());
        assertEquals("01:05", player.startTimeText.getText().toString());

        player.playButton.performClick();
        // Completion resets the button to Play, the start text to 00:00 and the bar to 0.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals("Play", player.playButton.getText().toString());
        assertEquals("00:00", player.startTimeText.getText().toString());
        assertEquals(0, player.seekBar.getProgress());
    }

    @Test
    public void setMakesTheNewRowTheDefaultRingtone() throws Exception {
        PlayerOneActivity player = openPlayer();
        String before = rowOf(player);
        // Cancel leaves the row id unchanged and no ringtone set.
        player.setAsButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals(before, rowOf(player));
        assertNull(Settings.System.getString(player.getContentResolver(), Settings.System.RINGTONE));

        player.setAsButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Set gives the file a new row id and stores a ringtone URI whose last segment is that id,
        // then shows the success toast and closes the dialog.
        dialog.findViewById(R.id.set).performClick();
        String after = rowOf(player);
        assertFalse(after.equals(before));
        String ringtone = Settings.System.getString(player.getContentResolver(), Settings.System.RINGTONE);
        assertEquals(after, Uri.parse(ringtone).getLastPathSegment());
        assertEquals("Ringtone is set", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // From here the media authority answers inserts with null. A further set therefore keeps
        // the previous ringtone and shows the failure toast.
        Robolectric.setupContentProvider(RefusingStore.class, "media");
        player.setAsButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.set).performClick();
        assertEquals(ringtone, Settings.System.getString(player.getContentResolver(), Settings.System.RINGTONE));
        assertEquals("Ringtone is not set", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A media store that refuses every insert.
     */
    public static class RefusingStore extends MediaStoreProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returning null reports a failed insert; every other call is inherited from
            // MediaStoreProvider.
            return null;
        }
    }

    @Test
    public void shareSendsTheFilesMediaUri() throws Exception {
        PlayerOneActivity player = openPlayer();
        player.shareButton.performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        // The shared stream is the file's content URI in the audio media table, built from its row
        // id rather than from a file path.
        assertEquals(Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, rowOf(player)),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheFileAndItsRowOnlyOnYes() throws Exception {
        PlayerOneActivity player = openPlayer();
        player.deleteButton.performClick();
        // No keeps both the file and the screen. Yes deletes the file and its row, then starts the
        // home screen and finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertTrue(new File(path).exists());
        assertFalse(player.isFinishing());

        player.deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertFalse(new File(path).exists());
        assertNull(rowOf(player));
        assertEquals(MainActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(player.isFinishing());
    }

    @Test
    public void backOpensTheListAndTheToolbarCloses() throws Exception {
        PlayerOneActivity player = openPlayer();
        // System back goes to the saved list, while the toolbar back on a second player only
        // finishes it and starts nothing.
        player.onBackPressed();
        assertEquals(RingtonelistActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        PlayerOneActivity again = openPlayer();
        again.backButton.performClick();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void toolbarIconsShowTheirWordsAndATapOnAWordReachesItsIcon() throws Exception {
        PlayerOneActivity player = openPlayer();
        // The toolbar is the back button's grandparent. screenText lists its text views in order,
        // so each icon's word appears there.
        View toolbar = (View) player.backButton.getParent().getParent();
        assertEquals("[TextView] Back\n[TextView] Player\n[TextView] Share\n[TextView] Delete\n", screenText(toolbar));

        View word = ((View) player.deleteButton.getParent()).findViewById(R.id.icon_word);
        int[] at = new int[2];
        // Window coordinates match the decor view that receives the events. The tap lands at the
        // word's centre: for example, a word at x 300 with width 80 is hit at x 340.
        word.getLocationInWindow(at);
        float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        player.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        player.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // After the down and up events and an idle, the delete confirmation is showing, so a tap
        // on the word reaches its icon.
        idleFor(100);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertNotNull(ask.findViewById(R.id.yes));
    }
}
