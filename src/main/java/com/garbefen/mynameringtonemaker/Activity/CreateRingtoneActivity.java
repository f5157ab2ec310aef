/*
 * Lets the user build a spoken phrase from a prefix, a typed name and a postfix, preview it with
 * text-to-speech and save it as an audio file registered as a ringtone. onCreate wires the views,
 * the volume bar, the two picker dialogs and a native banner ad. Play and save both build the
 * phrase in the shared spokenText buffer, clearing it first. Saving runs SaveRingtoneTask: it
 * synthesizes to a file, then adds a media-store row, shows a timed progress dialog and finally
 * opens PlayerOneActivity. The speech engine is a static field, so the nested dialog listeners can
 * stop it; it is created in onCreate, set up in onInit and shut down in onDestroy.
 */
package com.garbefen.mynameringtonemaker.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.garbefen.mynameringtonemaker.R;
import com.garbefen.mynameringtonemaker.Utils.adsimp;
import com.startapp.android.publish.ads.banner.Mrec;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CreateRingtoneActivity extends Activity implements TextToSpeech.OnInitListener {
    /**
     * Static so the nested static dialog listeners can stop playback. The engine is usable only
     * after onInit reports SUCCESS.
     */
    public static TextToSpeech speech;
    /**
     * Only 1 (custom section shown) and 2 (hidden) are used; the toggle click moves between them.
     */
    public int toggleState = 1;
    public ImageView backButton;
    public Dialog saveDialog;
    public TextView playButton, saveButton;
    public File outputDir;
    /**
     * Set once in onCreate, so every save from this screen with the same name targets the same
     * file path.
     */
    public long startTime;
    public EditText nameInput;
    public TextView prefixText, phoneText;
    public TextView setButton;
    public TextView toolbarTitle;
    public TextView firstText, secondText, thirdText, fourthText, prefixButton;
    public TextView volumeText, dialogMessageText;
    /**
     * Shared by play and save. Each clears it before appending, or a second click would speak or
     * save the phrase twice.
     */
    public StringBuilder spokenText = new StringBuilder();
    public SeekBar volumeSeekBar;
    public RelativeLayout customLayout;
    public ImageButton toggleButton;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adContainerView;
    public TextView downloadingText;
    public ProgressBar progressBar;
    public ImageView cancelImage;
    /**
     * Each timer tick in SaveRingtoneTask adds 25 to it, and it is shown as the dialog's
     * percentage.
     */
    public int progressCount = 0;
    public Typeface fontblack, fontRegular;

    /**
     * Makes a saved file visible to the media store. The file name must contain a dot, or
     * substring(0, -1) throws. Example: ".../NameRingtone/sam1000_namering.mp3" gets the title
     * "sam1000_namering".
     */
    public final void scanMediaFile(String path) {
        // Only on API 19 exactly is the row written directly. Every other level asks the media
        // scanner to index the file through a broadcast.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Log.e("", "android Kitkat Version File " + Build.VERSION.SDK_INT);
            String mFileName = path.substring(path.lastIndexOf("/") + 1);
            String displayVal = mFileName.substring(0, mFileName.lastIndexOf("."));
            Uri mUri = null;

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, path);
            values.put(MediaStore.MediaColumns.TITLE, displayVal);
            values.put(MediaStore.MediaColumns.SIZE, new File(path).length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            //Insert it into the database
            mUri = MediaStore.Audio.Media.getContentUriForPath(path);
            Log.e("", "=====Enter ====" + mUri);
            // Removes any row with the same DATA path first, so the insert replaces an earlier
            // entry and adds no duplicate.
            getContentResolver().delete(mUri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
            Uri uri = getApplicationContext().getContentResolver().insert(mUri, values);
            Log.e("", "====file Scan path type%%%% path" + uri);
        } else {
            Log.e("", "android Version File" + Build.VERSION.SDK_INT);
            Uri file = Uri.fromFile(new File(path));
            Log.e("", "android uri :::" + file);
            Intent inte = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, file);
            sendBroadcast(inte);
        }
    }

    @Override
    public void onBackPressed() {

        // Back asks for confirmation. Yes closes the screen, and No only closes the dialog.
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.dialog_back);
        RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.mainLayout);
        new Mrec(getApplicationContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        TextView title = (TextView) dialog.findViewById(R.id.head);
        TextView rate = (TextView) dialog.findViewById(R.id.textview2);
        TextView no = (TextView) dialog.findViewById(R.id.dialogButton_no);
        TextView yes = (TextView) dialog.findViewById(R.id.dialogButtonyes);
        // Same two typefaces as the main layout: the bold one for the title and buttons, the
        // regular one for the message text.
        rate.setTypeface(fontRegular);
        title.setTypeface(fontblack);
        no.setTypeface(fontblack);
        yes.setTypeface(fontblack);

        dialog.show();

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();

            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_ringtone);

        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        /** Native Ad **/
        nativeBannerAd = new NativeBannerAd(CreateRingtoneActivity.this, adsimp.nativeBannerAdId);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateNativeAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();

        // Allow file:// URIs to be passed to other apps
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // Called by reflection because the method is not in the public SDK. Any failure is
                // only printed, and the screen carries on.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both fonts must load before the setTypeface calls below and before the back and save
        // dialogs use them.
        fontblack = ResourcesCompat.getFont(this, R.font.gothicb);
        fontRegular = ResourcesCompat.getFont(this, R.font.gothic);

        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        firstText = (TextView) findViewById(R.id.tt1);
        secondText = (TextView) findViewById(R.id.tt2);
        thirdText = (TextView) findViewById(R.id.tt3);
        fourthText = (TextView) findViewById(R.id.tt4);
        prefixButton = (TextView) findViewById(R.id.btn_prefix);
        prefixText = (TextView) findViewById(R.id.txt_refix);
        nameInput = (EditText) findViewById(R.id.edit_txt);
        phoneText = (TextView) findViewById(R.id.txt_phone);
        setButton = (TextView) findViewById(R.id.btn_set);
        volumeText = (TextView) findViewById(R.id.textViewVolume);
        playButton = (TextView) findViewById(R.id.btn_play);
        saveButton = (TextView) findViewById(R.id.btn_save);
        toolbarTitle.setTypeface(fontblack);
        firstText.setTypeface(fontblack);
        secondText.setTypeface(fontblack);
        thirdText.setTypeface(fontblack);
        fourthText.setTypeface(fontblack);
        prefixButton.setTypeface(fontblack);
        prefixText.setTypeface(fontRegular);
        nameInput.setTypeface(fontRegular);

        phoneText.setTypeface(fontRegular);


        setButton.setTypeface(fontblack);

        volumeText.setTypeface(fontblack);
        playButton.setTypeface(fontblack);
        saveButton.setTypeface(fontblack);

        // A marquee scrolls only while the view is selected. A repeat limit of -1 makes it scroll
        // forever.
        phoneText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        phoneText.setSingleLine(true);
        phoneText.setMarqueeRepeatLimit(-1);
        phoneText.setSelected(true);
        startTime = System.currentTimeMillis();
        // Creation is asynchronous, and onInit on this activity runs later. A play before then may
        // produce no sound.
        speech = new TextToSpeech(CreateRingtoneActivity.this, this);
        toggleState = 1;
        backButton = (ImageView) findViewById(R.id.btn_back);
        customLayout = (RelativeLayout) findViewById(R.id.lnr_custom);
        // The toolbar back icon opens MainActivity and closes this screen without the confirmation
        // dialog that the system back key shows.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CreateRingtoneActivity.this, MainActivity.class));
                finish();
            }
        });

        // Starts with the first postfix phrase plus a trailing space. So the default postfix is
        // never "None" and is always spoken.
        phoneText.setText("Your Phone is ringing , please answer the phone ");
        setButton = (TextView) findViewById(R.id.btn_set);
        CharSequence[] phrases = new CharSequence[]{
                "Your Phone is ringing , please answer the phone",
                "please answer the phone ",
                "your phone is ringing",
                "Please pick up call",
                "Someone is calling you, take your phone",
                "Please receive your call",
                "Please check your phone, Call is receiving",
                "Your phone is ringing please take a look"

        };
        // The chosen phrase replaces phoneText, which play and save then append after the name.
        setButton.setOnClickListener(new PostfixDialogListener(this, phrases));
        toggleButton = (ImageButton) findViewById(R.id.btn_enable);
        toggleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips the custom section's visibility and the checkbox image together, so the
                // two always match toggleState.
                if (toggleState == 1) {
                    customLayout.setVisibility(View.GONE);
                    toggleButton.setBackgroundResource(R.drawable.checkbox_unfill);
                    toggleState = 2;
                } else if (toggleState == 2) {
                    customLayout.setVisibility(View.VISIBLE);
                    toggleButton.setBackgroundResource(R.drawable.checkbox_fill);
                    toggleState = 1;
                }
            }
        });

        volumeSeekBar = (SeekBar) findViewById(R.id.seekBarVolume);

        // Final so the seek bar listener below can reuse it.
        final AudioManager audioManager = (AudioManager) getSystemService((Context.AUDIO_SERVICE));
        // Volume index range of the music stream.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);


        // Converts the current index to a percentage, for example 9 * 100 / 15 = 60% on a 15-step
        // stream. The seek bar uses that same 0-100 scale.
        float percentage = ((float) currentVolume * 100) / maxVolume;


        // Truncated, not rounded. For example, 7 * 100 / 15 = 46.67 is shown as 46%.
        volumeText.setText((int) percentage + "%");
        volumeSeekBar.setProgress((int) percentage);
        volumeSeekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        // Map the 0-100 percentage onto a 0-maxVolume volume index
                        float volume = progress * maxVolume;
                        Log.d("Volume", volume + "'1");
                        // Scales the percentage back to an index, for example progress 60 gives
                        // 900 on a 15-step stream, and 900 / 100 gives index 9.
                        volume = volume / 100;
                        Log.d("Volume", volume + "'2");
                        volumeText.setText(progress + "%");
                        // Makes the hardware volume keys adjust the music stream while this screen
                        // is in front.
                        CreateRingtoneActivity.this
                                .setVolumeControlStream(AudioManager.STREAM_MUSIC);
                        // The index is truncated toward zero. Progress 50 on a 15-step stream
                        // gives 7.5, which is set as 7. Flag 0 shows no system volume panel.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, 0);

                    }
                });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any preview so it doesn't overlap the synthesis about to start.
                if (speech != null) {
                    speech.stop();

                }
                // A name of only spaces counts as empty, and no task starts.
                if (nameInput.getText().toString().trim().isEmpty()) {
                    Toast.makeText(CreateRingtoneActivity.this.getApplicationContext(), "Please Enter the name !", Toast.LENGTH_LONG).show();

                } else {
                    // Cleared here because doInBackground appends the whole phrase again.
                    spokenText.setLength(0);
                    // A new task each time, since an AsyncTask instance can run only once.
                    new SaveRingtoneTask().execute();
                }
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Cleared before every preview so repeated clicks don't add up.
                spokenText.setLength(0);

                if (nameInput.getText().toString().trim().isEmpty()) {
                    Toast.makeText(CreateRingtoneActivity.this.getApplicationContext(), "Please Enter the name !", Toast.LENGTH_LONG).show();

                } else {
                    // Text is joined in the order prefix, name, postfix, with a space between the
                    // parts. "None" in either slot is left out.
                    if (!prefixText.getText().toString().equalsIgnoreCase("None")) {
                        // Example: prefix "Hey", name "Sam", postfix "Please pick up call" gives
                        // "Hey Sam Please pick up call".
                        spokenText.append(prefixText.getText().toString()).append(" ");
                    }
                    spokenText.append(nameInput.getText().toString());

                    if (!phoneText.getText().toString().equalsIgnoreCase("None")) {
                        spokenText.append(" ").append(phoneText.getText().toString());
                    }

                    if (speech != null) {
                        // QUEUE_FLUSH drops whatever is still being spoken, so a new click
                        // restarts the preview.
                        speech.speak(spokenText.toString(), TextToSpeech.QUEUE_FLUSH, null);

                    } else {
                        Log.e("", "===Not Present Speech");
                    }

                }

            }
        });
        // "None" at index 0 means no prefix. The check against it ignores case.
        CharSequence[] prefixes = new CharSequence[]{
                "None", "Hey", "Hi", "Mister", "Miss", "Doctor", "Dear", "Excuse me","Officer","Detective","Cornel","Chief",
                "What\u2019s up"
        };
        // The chosen item is written into prefixText.
        prefixButton.setOnClickListener(new PrefixDialogListener(this, prefixes));

    }

    /**
     * Stops and shuts down the speech engine and releases the banner ad with the activity.
     */
    @Override
    public void onDestroy() {
        nativeBannerAd.destroy();
        if (speech != null) {
            speech.stop();
            speech.shutdown();

        }
        super.onDestroy();
    }

    /**
     * The language comes from the "lng" preference and defaults to "en_US", read as a language tag
     * ("en_US" is English, United States). An unsupported language is only logged, and the engine
     * stays in use.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // "_" becomes "-" because forLanguageTag reads hyphenated tags, so "en_US" becomes
            // "en-US". MainActivity.prefs must already be set up when this runs.
            int result = speech.setLanguage(Locale.forLanguageTag(MainActivity.prefs.getString("lng", "en_US").replace('_', '-')));

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "Language is not supported");
            }

        } else {
            Log.e("TTS", "Initilization Failed");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Deletes the file and its media-store row. If the file is missing, nothing is done, and the
     * row is left. Errors are only logged.
     */
    public final void deleteRingtoneFile(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
                try {
                    // Runs only after the file check passes, so a media-store failure is logged on
                    // its own and the method still returns normally.
                    Uri mUri = MediaStore.Audio.Media.getContentUriForPath(path);
                    Log.e("", "=====Enter ====" + mUri);
                    getContentResolver().delete(mUri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
                } catch (Exception ee) {
                    Log.e("", "=====Error ====" + ee.toString());
                }
            }
        } catch (Exception eee) {
            Log.e("", "=====Error ====" + eee.toString());
        }
    }

    /**
     * Saves the current phrase as an audio file. onPreExecute shows the dialog, doInBackground
     * writes the file, and onPostExecute registers it and animates the dialog.
     */
    public class SaveRingtoneTask extends AsyncTask<Void, Void, Boolean> {

        @SuppressLint("WrongThread")
        @Override
        public Boolean doInBackground(Void... voids) {

            // Builds the same prefix, name, postfix phrase as the play button, into the buffer the
            // save click has just cleared.
            if (!prefixText.getText().toString().equalsIgnoreCase("None")) {
                spokenText.append(prefixText.getText().toString()).append(" ");
            }
            spokenText.append(nameInput.getText().toString());

            if (!phoneText.getText().toString().equalsIgnoreCase("None")) {
                spokenText.append(" ").append(phoneText.getText().toString());
            }


            outputDir = new File(Environment.getExternalStorageDirectory() + "/NameRingtone");
            HashMap<String, String> myHash = new HashMap<String, String>();
            // Example: name "Sam" with startTime 1000 gives
            // ".../NameRingtone/sam1000_namering.mp3". The name is lowercased, and the time keeps
            // it apart from other sessions.
            outputPath = outputDir + "/" + nameInput.getText().toString().toLowerCase() + startTime + "_namering.mp3";

            // Clears a file and media row left by an earlier save of the same name on this screen
            // before writing again.
            deleteRingtoneFile(outputPath);

            // The phrase itself is used as the utterance ID.
            myHash.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, spokenText.toString());
            speech.synthesizeToFile(spokenText.toString(), myHash, outputPath);

            // Always true. onPostExecute does not read the value.
            return true;
        }

        @Override
        public void onPreExecute() {
            saveDialog = new Dialog(CreateRingtoneActivity.this);

            saveDialog.setContentView(R.layout.dialog_save);

            saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            saveDialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Neither an outside touch nor back closes the dialog. Only the close icon set in
            // onPostExecute does.
            saveDialog.setCanceledOnTouchOutside(false);
            saveDialog.setCancelable(false);

            RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.mainLayout);
            new Mrec(getApplicationContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            progressBar = (ProgressBar) saveDialog.findViewById(R.id.pbar);
            downloadingText = (TextView) saveDialog.findViewById(R.id.downloading);

            dialogMessageText = (TextView) saveDialog.findViewById(R.id.textview2);
            cancelImage = (ImageView) saveDialog.findViewById(R.id.cancel);

            dialogMessageText.setText("Creating Ringtone...");

            downloadingText.setTypeface(fontblack);
            dialogMessageText.setTypeface(fontblack);

            // Tints the progress drawable with the app's text color.
            progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.textcolor), PorterDuff.Mode.SRC_IN);
            saveDialog.show();
        }

        /**
         * Set in doInBackground, then read in onPostExecute and by the close icon.
         */
        public String outputPath;

        @Override
        public void onPostExecute(Boolean aBoolean) {

            // Each of the two registration calls deletes rows with this DATA path before
            // inserting. On API 19, scanMediaFile's row replaces this one rather than doubling it.
            insertRingtone(outputPath);

            scanMediaFile(outputPath);

            // Runs for 2000 ms with a tick about every 500 ms. Each tick adds 25, for example 25,
            // 50, 75. onFinish then sets 100% and the done message whatever the count reached.
            new CountDownTimer(2000, 500) {


                public void onTick(long millisUntilFinished) {
                    progressCount += 25;
                    downloadingText.setText(progressCount + "%");
                    progressBar.setProgress(progressCount);
                    Log.v(":::count", progressCount + "");
                }

                public void onFinish() {
                    downloadingText.setText(100 + "%");
                    dialogMessageText.setText("Ringtone Created.");

                    progressBar.setProgress(100);
                }
            }.start();
            // The close icon only does something after the save has finished. It leaves this
            // screen for PlayerOneActivity.
            cancelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (saveDialog.isShowing()) {
                        saveDialog.dismiss();
                    }
                    // Asks the media store once more to index the file before the player opens it.
                    scanMediaFile(outputPath);
                    Intent intent = new Intent(CreateRingtoneActivity.this, PlayerOneActivity.class);
                    // PlayerOneActivity reads the file path from the "audiourl" extra.
                    intent.putExtra("audiourl", outputPath);
                    startActivity(intent);
                    finish();
                }
            });


        }
    }

    /**
     * Fills the ad container with a banner layout built from the loaded ad's data.
     */
    public final void inflateNativeAd(NativeBannerAd nativeBannerAd) {

        // Releases any view registered for this ad before new views are registered below.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(CreateRingtoneActivity.this);
        // Inflate the Ad view.
        adContainerView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // Each call adds a new layout to the container.
        nativeAdLayout.addView(adContainerView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adContainerView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(CreateRingtoneActivity.this, nativeBannerAd, nativeAdLayout);
        // Cleared first so the choices view is the only child, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adContainerView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adContainerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adContainerView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adContainerView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adContainerView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout doesn't shift.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Clickable areas of the ad
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button take clicks. The icon view gets the ad
        // icon.
        nativeBannerAd.registerViewForInteraction(
                adContainerView,
                nativeAdIconView,
                clickableViews);
    }

    /**
     * Registers the file as a ringtone in the media store on every API level. Failures are caught
     * and logged. The size is read when this is called, and File.length() gives 0 for a missing
     * file.
     */
    public void insertRingtone(String path) {
        String mFileName = path.substring(path.lastIndexOf("/") + 1);
        // The title is the file name without its last extension. A name with no dot throws here,
        // outside the try.
        String displayVal = mFileName.substring(0, mFileName.lastIndexOf("."));
        Uri mUri = null;

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.TITLE, displayVal);
        values.put(MediaStore.MediaColumns.SIZE, new File(path).length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        //Insert it into the database
        try {
            mUri = MediaStore.Audio.Media.getContentUriForPath(path);
            Log.e("", "=====Enter ====" + mUri);
            // Removing a row with the same path before inserting keeps one media-store row per
            // file.
            getContentResolver().delete(mUri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
            Uri uri = getApplicationContext().getContentResolver().insert(mUri, values);
            Log.e("", "File &&&&& uri " + uri);
        } catch (Exception ex) {
            Log.e("", "Error" + ex.getMessage());
        }
    }

    /**
     * Opens a list of prefixes. It holds the activity explicitly because the class is static.
     */
    public static class PrefixDialogListener implements View.OnClickListener {
        public final CreateRingtoneActivity activity;
        public final CharSequence[] sequences;

        public PrefixDialogListener(CreateRingtoneActivity activity,
                                    CharSequence[] sequences) {
            super();
            this.activity = activity;
            this.sequences = sequences;
        }

        @Override
        public void onClick(View v) {
            // Any preview is stopped so it doesn't keep talking while the list is open.
            if (CreateRingtoneActivity.speech != null) {
                CreateRingtoneActivity.speech.stop();

            }
            final AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);

            dialog.setTitle("Add Prefix");
            // The item listener gets this object, so it can reach both the array and the activity.
            dialog.setItems(sequences, new PrefixItemClickListener(this));
            dialog.create().show();
        }

        public static class PrefixItemClickListener implements
                DialogInterface.OnClickListener {
            public final PrefixDialogListener dialogListener;

            public PrefixItemClickListener(PrefixDialogListener listener) {
                super();
                this.dialogListener = listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The item index points into the same array the dialog shows, so the chosen text
                // is copied as is, "None" included.
                this.dialogListener.activity.prefixText.setText(dialogListener.sequences[item]);
            }
        }
    }

    /**
     * The postfix counterpart of PrefixDialogListener, with the same flow. The choice goes into
     * phoneText.
     */
    public static class PostfixDialogListener implements View.OnClickListener {
        public final CreateRingtoneActivity activity;
        public final CharSequence[] sequences;

        public PostfixDialogListener(CreateRingtoneActivity activity,
                                     CharSequence[] sequences) {
            this.activity = activity;
            this.sequences = sequences;
        }

        @Override
        public void onClick(View v) {
            // Stops a running preview before the list opens.
            if (CreateRingtoneActivity.speech != null) {
                CreateRingtoneActivity.speech.stop();

            }
            final AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);

            dialog.setTitle("Add Postfix");
            dialog.setItems(sequences, new PostfixItemClickListener(this));
            dialog.create().show();
        }

        public static class PostfixItemClickListener implements
                DialogInterface.OnClickListener {
            public final PostfixDialogListener dialogListener;

            public PostfixItemClickListener(PostfixDialogListener listener) {
                super();
                this.dialogListener = listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Replaces the whole postfix, and play and save append it after the name. Choosing
                // "None" leaves it out of both.
                this.dialogListener.activity.phoneText.setText(dialogListener.sequences[item]);
            }
        }
    }
}
