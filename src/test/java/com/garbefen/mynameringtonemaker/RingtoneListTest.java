/*
 * These tests drive the saved-ringtones screen under Robolectric. openList launches the home
 * screen, writes empty files into the app directory, clicks the ringtones button and opens the
 * activity that click started. row, title, pathOf and chooseOption read rows of the recycler view
 * and press entries in the options dialog that a row's button opens. The tests check row titles,
 * the player intent, setting and sharing, delete confirmation, and the static errorLayout that is
 * shown once no rows remain. No row order is assumed, so titles are sorted or read before acting
 * on a row.
 */
package com.garbefen.mynameringtonemaker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.StorageHelper;

import com.garbefen.mynameringtonemaker.Activity.PlayerOneActivity;
import com.garbefen.mynameringtonemaker.Activity.RingtonelistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.garbefen.mynameringtonemaker.StartApp.follow;
import static com.garbefen.mynameringtonemaker.StartApp.idleFor;
import static com.garbefen.mynameringtonemaker.StartApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingtoneListTest {

    /**
     * Opens the saved list from the home screen, with the named files in the NameRingtone folder.
     */
    public static Activity openList(String... names) throws Exception {
        // launch registers the media provider and opens the launcher screen, whose context gives
        // the app directory; files must exist before the click so the list screen finds them when
        // it is created.
        Activity home = launch();
        for (String name : names) {
            // Zero-byte files are enough because the list only shows file names; each stream is
            // closed at once.
            new FileOutputStream(new File(StorageHelper.getAppDirectory(home), name)).close();
        }
        home.findViewById(R.id.btn_ringtones).performClick();
        Activity list = follow(home);
        // Runs posted main-thread work due within one second so the rows are bound before row()
        // looks them up.
        idleFor(1000);
        return list;
    }

    public static View row(Activity list, int position) {
        RecyclerView rows = list.findViewById(R.id.recycler_ringtones);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // calling this before the list has idled throws on itemView.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String title(Activity list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_title)).getText().toString();
    }

    public static String pathOf(Activity list, String name) {
        // The path is the directory joined with "/" and the name, the same form the tests expect
        // in the player's "audiourl" extra and the shared file Uri.
        return StorageHelper.getAppDirectory(list) + "/" + name;
    }

    public static void chooseOption(Activity list, int position, int option) {
        row(list, position).findViewById(R.id.row_options_button).performClick();
        // The latest dialog is the one the options button just opened; option is a view id inside
        // it, such as R.id.delete or R.id.share.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    @Test
    public void rowsShowTheFilesAndOpenThePlayer() throws Exception {
        Activity list = openList("anna1_namering.mp3", "ben2_namering.mp3");
        assertEquals(View.GONE, RingtonelistActivity.errorLayout.getVisibility());
        List<String> titles = new ArrayList<>(Arrays.asList(title(list, 0), title(list, 1)));
        // Sorting with a null comparator uses natural String order, so the check does not depend
        // on the order the list shows files in.
        titles.sort(null);
        assertEquals(Arrays.asList("anna1_namering.mp3", "ben2_namering.mp3"), titles);

        row(list, 0).findViewById(R.id.card).performClick();
        Intent player = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayerOneActivity.class.getName(), player.getComponent().getClassName());
        // Row 0 was clicked, so its title picks which file path the player must receive.
        assertEquals(pathOf(list, title(list, 0)), player.getStringExtra("audiourl"));
    }

    @Test
    public void setAndShareActOnTheRowsFile() throws Exception {
        Activity list = openList("anna1_namering.mp3");
        row(list, 0).findViewById(R.id.row_options_button).performClick();
        assertEquals("anna1_namering.mp3",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.setasringtone).performClick();
        assertEquals("Ringtone is set", ShadowToast.getTextOfLatestToast());
        String ringtone = Settings.System.getString(list.getContentResolver(), Settings.System.RINGTONE);
        assertNotNull(ringtone);
        // Once one set has succeeded, PlayerTest.RefusingStore takes the "media" authority; the
        // second set must leave the saved RINGTONE value unchanged and show the failure toast.
        Robolectric.setupContentProvider(PlayerTest.RefusingStore.class, "media");
        chooseOption(list, 0, R.id.setasringtone);
        assertEquals(ringtone, Settings.System.getString(list.getContentResolver(), Settings.System.RINGTONE));
        assertEquals("Ringtone is not set", ShadowToast.getTextOfLatestToast());

        chooseOption(list, 0, R.id.share);
        // The started activity is a chooser, and its EXTRA_INTENT holds the ACTION_SEND intent
        // whose EXTRA_STREAM is the row's file Uri.
        Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File(pathOf(list, "anna1_namering.mp3"))), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deletingEveryRowShowsTheEmptyView() throws Exception {
        Activity list = openList("anna1_namering.mp3", "ben2_namering.mp3");
        chooseOption(list, 0, R.id.delete);
        // Answering no must keep the file on disk.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertTrue(new File(pathOf(list, title(list, 0))).exists());

        // The title is read before deleting because row 0 shows a different file afterwards.
        String first = title(list, 0);
        chooseOption(list, 0, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals("Ringtone Deleted Successfully..", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(pathOf(list, first)).exists());
        // Idling lets the list reload; one file is left, so the adapter holds one row and the
        // empty view stays hidden.
        idleFor(1000);
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recycler_ringtones)).getAdapter().getItemCount());
        assertEquals(View.GONE, RingtonelistActivity.errorLayout.getVisibility());

        String second = title(list, 0);
        chooseOption(list, 0, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertFalse(new File(pathOf(list, second)).exists());
        // The empty view is expected right after the last delete is confirmed, with no idling.
        assertEquals(View.VISIBLE, RingtonelistActivity.errorLayout.getVisibility());
    }

    @Test
    public void emptyFolderShowsTheEmptyView() throws Exception {
        // With no names, the folder holds no files and the list must show the empty view.
        openList();
        assertEquals(View.VISIBLE, RingtonelistActivity.errorLayout.getVisibility());
    }
}
