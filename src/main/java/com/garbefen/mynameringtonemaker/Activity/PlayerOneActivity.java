/*
 * Plays one saved audio file on a full-screen screen and lets the user seek, share, delete or set
 * it as the phone's default ringtone, with a native ad loaded alongside. onCreate reads the file
 * path from the launching intent, wires every button, prepares the VideoView and finally looks up
 * the file's MediaStore URI for sharing. Playback state is shared through the fields duration,
 * playing and seekBar: playClickListener starts and pauses, progressRunnable polls the position
 * every 500 ms through handler, and the completion and seek callbacks reset or move it. The
 * dialogs for ringtone and delete write to or remove from MediaStore using filePath as the key in
 * the DATA column.
 */
package com.garbefen.mynameringtonemaker.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.res.ResourcesCompat;

import app.db.CursorHelper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.garbefen.mynameringtonemaker.R;
import com.garbefen.mynameringtonemaker.Utils.adsimp;

import java.io.File;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlayerOneActivity extends Activity implements SeekBar.OnSeekBarChangeListener {


    public Typeface regularTypeface;
    public Typeface boldTypeface;

    public TextView fileNameText;
    public TextView startTimeText;
    public TextView endTimeText;
    public TextView playButton;
    public TextView setAsButton;
    public TextView toolbarTitle;
    public ImageView shareButton, deleteButton, backButton, myCreationView;
    public SeekBar seekBar;
    public VideoView videoView;
    /**
     * Length of the loaded file in milliseconds, taken from the VideoView once it is prepared, and
     * zero before that; the seek bar's maximum and the end-of-track check both use it.
     */
    public int duration = 0;
    /**
     * Created while the activity is constructed, so progressRunnable is posted to and runs on the
     * main thread.
     */
    public Handler handler = new Handler();
    /**
     * True between a Play press and the next Pause press or completion; playClickListener flips it
     * after either branch.
     */
    public boolean playing = false;
    public String filePath = "";

    public Context context;
    public NativeAdLayout adContainer;
    public LinearLayout adLayout;
    public NativeAd nativeAd;

    /**
     * Fills the ad container from the loaded ad's metadata and registers only the title and
     * call-to-action button as clickable.
     */
    public final void showNativeAd(NativeAd ad) {
        // Detaches the ad from any view it was registered with before so it can be bound to the
        // freshly inflated layout.
        ad.unregisterView();

        adContainer = findViewById(R.id.native_ad_container);
        adLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_ads, adContainer, false);
        adContainer.addView(adLayout);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);


        AdOptionsView adOptionsView = new AdOptionsView(this, ad, adContainer);
        // Cleared first so only one options view sits in the choices container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(
                adLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Back always lands on RingtonelistActivity and ends this screen, while the toolbar back
        // button only finishes.
        startActivity(new Intent(PlayerOneActivity.this, RingtonelistActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are set before setContentView so the layout is laid out without a
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_ringtone);

        // Ad
        nativeAd = new NativeAd(this, adsimp.nativeAdId);
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignore an ad that is no longer the current one
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                displayAd(PlayerOneActivity.this, nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();

        context = PlayerOneActivity.this;
        // On API 24 and later, calls StrictMode's disableDeathOnFileUriExposure by reflection so a
        // file URI sent in an intent does not stop the app; a failure is only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.boldTypeface = ResourcesCompat.getFont(this, R.font.gothicb);
        this.regularTypeface = ResourcesCompat.getFont(this, R.font.gothic);

        this.toolbarTitle = findViewById(R.id.toolbar_title);
        this.fileNameText = findViewById(R.id.txt_file);
        this.startTimeText = findViewById(R.id.tvStartVideo);
        this.endTimeText = findViewById(R.id.tvEndVideo);

        this.playButton = findViewById(R.id.btnPlayVideo);
        this.setAsButton = findViewById(R.id.btnsetas);

        this.toolbarTitle.setTypeface(this.boldTypeface);
        this.fileNameText.setTypeface(this.boldTypeface);
        this.startTimeText.setTypeface(this.boldTypeface);
        this.endTimeText.setTypeface(this.boldTypeface);
        this.playButton.setTypeface(this.boldTypeface);
        this.setAsButton.setTypeface(this.boldTypeface);

        this.backButton = findViewById(R.id.btn_back);
        this.myCreationView = findViewById(R.id.mycreation);
        this.myCreationView.setVisibility(View.GONE);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerOneActivity.this.finish();
            }
        });
        // The path arrives as the "audiourl" extra and is used as the playback source, the
        // ringtone data and the delete target.
        filePath = getIntent().getStringExtra("audiourl");

        // Shows the file name up to its first dot, so "my.name.mp3" shows "my"; a missing path
        // makes File throw, which is swallowed and leaves the text as the layout set it.
        try {
            fileNameText.setText((new File(filePath)).getName().split("\\.")[0]);
        } catch (Exception e) {
        }
        this.seekBar = findViewById(R.id.sbVideo);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.videoView = findViewById(R.id.vvScreen);
        // The VideoView is used to play the audio file and starts out hidden until Play is
        // pressed.
        this.videoView.setVideoPath(filePath);

        this.playButton.setOnClickListener(this.playClickListener);
        this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and does not go on to call the completion listener.
                return true;
            }
        });
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Seek bar units are milliseconds, because its maximum is the duration in
                // milliseconds and its progress is passed straight to seekTo.
                PlayerOneActivity.this.duration = videoView.getDuration();
                PlayerOneActivity.this.seekBar.setMax(PlayerOneActivity.this.duration);
                PlayerOneActivity.this.startTimeText.setText("00:00");
                try {
                    PlayerOneActivity.this.endTimeText.setText(formatDuration(PlayerOneActivity.this.duration));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion hides the player again and rewinds to zero; playing is set false so
                // the next Play press starts instead of pausing.
                PlayerOneActivity.this.videoView.setVisibility(View.GONE);
                PlayerOneActivity.this.playButton.setText("Play");
                PlayerOneActivity.this.videoView.seekTo(0);
                PlayerOneActivity.this.seekBar.setProgress(0);
                PlayerOneActivity.this.startTimeText.setText("00:00");
                PlayerOneActivity.this.handler.removeCallbacks(PlayerOneActivity.this.progressRunnable);
                PlayerOneActivity.this.playing = false;
            }
        });

        this.deleteButton = findViewById(R.id.btn_delete);
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerOneActivity.this.showDeleteDialog();

            }
        });

        this.shareButton = findViewById(R.id.btn_share);
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("audio/*");

                    // shareUri is set by findMediaUri at the end of onCreate; if no MediaStore row
                    // matched it is still null here. Any exception while opening the chooser is
                    // ignored.
                    intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    startActivity(Intent.createChooser(intent, "Share File"));
                } catch (Exception e) {

                }

            }

        });

        setAsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSetRingtoneDialog(PlayerOneActivity.this);
            }
        });

        registerForContextMenu(setAsButton);

        // Runs last, once filePath is known, to fill shareUri for the share button.
        findMediaUri(this, filePath);


    }


    /**
     * Toggles playback. Starting seeks to the bar's progress first, so a position dragged while
     * paused is where play resumes; the first progress update comes 500 ms later.
     */
    public View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PlayerOneActivity.this.playing) {
                PlayerOneActivity.this.videoView.pause();
                PlayerOneActivity.this.handler.removeCallbacks(PlayerOneActivity.this.progressRunnable);
                PlayerOneActivity.this.playButton.setText("Play");
            } else {
                PlayerOneActivity.this.videoView.seekTo(PlayerOneActivity.this.seekBar.getProgress());
                PlayerOneActivity.this.videoView.start();
                PlayerOneActivity.this.handler.postDelayed(PlayerOneActivity.this.progressRunnable, 500L);
                PlayerOneActivity.this.videoView.setVisibility(View.VISIBLE);
                PlayerOneActivity.this.playButton.setText("Pause");
            }
            PlayerOneActivity.this.playing = !PlayerOneActivity.this.playing;
        }
    };

    /**
     * Polls playback every 500 ms while playing, moving the bar and the elapsed-time text. When
     * the position equals duration it resets the bar and stops polling; when playback is no longer
     * running it shows the bar full at duration and stops.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                int position = videoView.getCurrentPosition();
                seekBar.setProgress(position);
                try {
                    PlayerOneActivity.this.startTimeText.setText(formatDuration(position));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (position == PlayerOneActivity.this.duration) {
                    PlayerOneActivity.this.seekBar.setProgress(0);
                    PlayerOneActivity.this.playButton.setText("Play");
                    PlayerOneActivity.this.startTimeText.setText("00:00");
                    PlayerOneActivity.this.handler.removeCallbacks(progressRunnable);
                    return;
                }
                PlayerOneActivity.this.handler.postDelayed(PlayerOneActivity.this.progressRunnable, 500L);
                return;
            }
            PlayerOneActivity.this.seekBar.setProgress(PlayerOneActivity.this.duration);
            try {
                PlayerOneActivity.this.startTimeText.setText(formatDuration(PlayerOneActivity.this.duration));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            PlayerOneActivity.this.handler.removeCallbacks(PlayerOneActivity.this.progressRunnable);
        }
    };

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Seeks only when the thumb is released; onProgressChanged is empty, so dragging does not move
     * playback until then.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int position = seekBar.getProgress();
        this.videoView.seekTo(position);
        try {
            this.startTimeText.setText(formatDuration(position));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static forwarder used by the ad listener to reach the instance method from the anonymous
     * class.
     */
    public static void displayAd(PlayerOneActivity activity, NativeAd ad) {
        activity.showNativeAd(ad);
    }

    public static NativeAd getNativeAd(PlayerOneActivity activity) {
        return activity.nativeAd;
    }


    /**
     * Static forwarder used by the Set As button listener.
     */
    public static void openSetRingtoneDialog(PlayerOneActivity activity) {
        activity.showSetRingtoneDialog();
    }

    // Set As
    public final void showSetRingtoneDialog() {

        // A transparent window background lets the dialog layout's own shape show instead of the
        // default dialog frame.
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_set_ringtone);
        TextView headingText = dialog.findViewById(R.id.tvPopupHeading);
        TextView messageText = dialog.findViewById(R.id.tv);
        TextView cancelButton = dialog.findViewById(R.id.cancel);
        TextView setButton = dialog.findViewById(R.id.set);

        headingText.setTypeface(this.boldTypeface);
        messageText.setTypeface(this.regularTypeface);

        cancelButton.setTypeface(this.boldTypeface);
        setButton.setTypeface(this.boldTypeface);

        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's Set button applies the file currently playing, and the dialog
                // closes after the attempt whatever its outcome.
                PlayerOneActivity.this.setAsRingtone(filePath);
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // set Ringtone
    public void setAsRingtone(String path) {
        // Title is the file name without its last extension: "/x/ring.tone.mp3" gives filename
        // "ring.tone.mp3", pos 9 and name "ring.tone". A name with no dot gives pos -1, and
        // substring throws before the try block, so neither toast appears.
        String filename = path.substring(path.lastIndexOf("/") + 1);
        int pos = filename.lastIndexOf(".");
        String name = filename.substring(0, pos);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.SIZE, new File(path).length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, context.getResources().getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        try {
            // getContentUriForPath picks the external or internal audio table from the path's
            // location on storage.
            Uri uribase = MediaStore.Audio.Media.getContentUriForPath(path);
            // Removing any row with the same path first means the insert below does not leave two
            // rows for one file.
            context.getContentResolver().delete(uribase, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
            Uri newUri = context.getContentResolver().insert(uribase, values);
            // newUri is null if the insert is refused. The default ringtone then stays as it was.
            Log.v(":::player", "=====Enter ====" + newUri);
            if (newUri == null) {
                throw new IllegalStateException("insert refused");
            }
            // Changing the system default needs the settings-write permission; a SecurityException
            // here lands in the catch and the "not set" toast is shown.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(context, "Ringtone is set", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Log.v(":::player", "Error" + e.getMessage());
            Toast.makeText(context, "Ringtone is not set", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Releases the native ad with the screen.
     */
    @Override
    public void onDestroy() {
        nativeAd.destroy();
        super.onDestroy();
    }

    /**
     * Formats milliseconds as minutes and leftover seconds: 125000 gives 2 minutes and 125 − 120 =
     * 5 seconds, so "02:05". Minutes are not wrapped at 60, so 3725000 gives "62:05". Callers must
     * catch ParseException because of the throws clause.
     */
    public static String formatDuration(long vDuration) throws ParseException {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(vDuration), (TimeUnit.MILLISECONDS.toSeconds(vDuration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(vDuration))));
    }

    // Delete File
    public void showDeleteDialog() {
        // Same transparent-dialog setup as the ringtone dialog, asking before the file is removed.
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_delete);

        TextView contentText = dialog.findViewById(R.id.tv_text);
        TextView headText = dialog.findViewById(R.id.tvPopupHeading);
        TextView noButton = dialog.findViewById(R.id.no);
        TextView yesButton = dialog.findViewById(R.id.yes);
        contentText.setTypeface(this.regularTypeface);
        headText.setTypeface(this.boldTypeface);

        noButton.setTypeface(this.boldTypeface);
        yesButton.setTypeface(this.boldTypeface);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final File fdelete = new File(filePath);
                // If the file is already gone or cannot be deleted, the dialog just closes and
                // nothing else changes.
                if (fdelete.exists() && fdelete.delete()) {
                    try {
                        // After the file itself is gone, its MediaStore row is removed by matching
                        // DATA to the same path, so media lists stop showing it.
                        Uri uribase = MediaStore.Audio.Media.getContentUriForPath(filePath);
                        Log.e("", "=====Enter ====" + uribase);
                        getContentResolver().delete(uribase, MediaStore.MediaColumns.DATA + "=?", new String[]{filePath});
                        PlayerOneActivity.this.finish();

                    } catch (Exception e) {

                    }
                    // MainActivity is opened whether or not the MediaStore delete threw, because
                    // the catch block is empty and this call sits outside it.
                    startActivity(new Intent(PlayerOneActivity.this, MainActivity.class));
                    finish();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // Share
    public Uri shareUri;

    /**
     * Finds the MediaStore audio row for path and stores its content URI in shareUri for the share
     * button.
     */
    public void findMediaUri(Context c, String path) {
        final String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Audio.Media._ID};
        // LIKE with % on both sides matches any row whose path contains the given one, not only an
        // exact match.
        String selection = "_data  like ?";
        // Rows come back in descending _ID order, and the loop below keeps overwriting shareUri,
        // so the last row visited, the lowest matching id, wins: matches 42 and 17 leave shareUri
        // ending in 17.
        String sortOrder = " " + MediaStore.Audio.Media._ID + " DESC";
        String[] selectionArgs = {"%" + path + "%"};

        // managedQuery ties the cursor to this activity, which closes it, so the method does not
        // close it here.
        Cursor cursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);

        int count = cursor.getCount();
        Log.e("", "count" + count);

        // The count check keeps moveToFirst and the loop from running on an empty result, and
        // shareUri stays as it was.
        if (count > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                // Each matching row's id is appended to the external audio URI to form a content
                // URI that another app can read.
                Uri file_uri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, CursorHelper.readId(cursor));
                Log.e("", "=== uri ===" + file_uri);
                shareUri = file_uri;
                cursor.moveToNext();
            }
        }

    }
}
