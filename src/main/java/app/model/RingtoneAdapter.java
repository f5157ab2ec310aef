/*
 * Lists ringtone files in a RecyclerView, with each row showing the file name as a scrolling
 * title, playing the file on a tap and opening a MoreOptionsListener dialog from its options
 * button. The adapter also carries the actions those dialogs call: sharing a file, and registering
 * it in the media store and setting it as the default phone ringtone. Its context, its list and
 * its two fonts are shared with those listener classes through public fields and static getters.
 */
package app.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garbefen.mynameringtonemaker.Activity.PlayerOneActivity;
import com.garbefen.mynameringtonemaker.R;

import java.io.File;
import java.util.ArrayList;

public class RingtoneAdapter extends RecyclerView.Adapter<RingtoneAdapter.RingtoneViewHolder>
{
    public Context context;
    /**
     * The same list object is returned by getRingtones, and ConfirmDeleteListener removes rows
     * from it directly.
     */
    public ArrayList<ItemParcel> arr;

    public RingtoneAdapter(Context context, ArrayList<ItemParcel> arrayList) {
        // Reading the size means a null list throws here.
        Log.v(":::arrayinadapter",arrayList.size()+"");
        this.context = context;
        this.arr = arrayList;
        // The fonts are loaded once and reused by every row and by the option dialogs.
        boldTypeface = ResourcesCompat.getFont(context,R.font.gothicb);
        typeface = ResourcesCompat.getFont(context,R.font.gothic);

    }

    public static Context getContext(RingtoneAdapter adapter)
    {
        return adapter.context;
    }

    /**
     * Returns the live list as a raw ArrayList, so removals made by callers change what the
     * adapter shows.
     */
    public static ArrayList getRingtones(RingtoneAdapter adapter) {
        return adapter.arr;
    }

    public Typeface boldTypeface;
    public Typeface typeface;
    @Override
    public RingtoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_music, parent, false);
        return new RingtoneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RingtoneAdapter.RingtoneViewHolder holder, int position)
    {
        // The item's code is its full file path, which is used for the title, playback and every
        // option.
        final String code = arr.get(position).getCode();
        String name = arr.get(position).getName();
        final String label = arr.get(position).getLabel();
        holder.titleView.setTypeface(typeface);
        holder.titleView.setText(FileHelper.getFileName(code));
        holder.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.titleView.setSingleLine(true);
        holder.titleView.setMarqueeRepeatLimit(-1);
        holder.titleView.setSelected(true);

        // A tap anywhere on the card opens the player for this row's path.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playRingtone(code);
            }
        });
        // Position is captured at bind time, which is why a deletion rebinds the rows after it.
        holder.optionsButton.setOnClickListener(new MoreOptionsListener(this, holder, code, position));

    }

    /**
     * Starts PlayerOneActivity with the path under "audiourl"; if starting it throws, the error is
     * only logged.
     */
    public void playRingtone(String path) {

        try {
            Log.v(":::Ringtone_list","clicked");
            Intent in = new Intent(context, PlayerOneActivity.class);
            in.putExtra("audiourl", path);
            context.startActivity(in);

        } catch (Exception e)
        {
            Log.v(":::Ringtone_list","clicked "+e);
        }
    }

    /**
     * The path is sent as a file URI in EXTRA_STREAM through a chooser; failures are only logged.
     */
    public void shareRingtone(String path) {
        try {
            Intent share=new Intent(android.content.Intent.ACTION_SEND);
            share.setType("audio/*");
            share.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            context.startActivity(Intent.createChooser(share, "Share Ringtone"));

        } catch (Exception e) {
            Log.d("EEE", "Error : ");
        }
    }

    public void setAsRingtone(String path)
    {
        // The name must contain a dot: "/x/John.mp3" gives "John.mp3", indexval 4 and title
        // "John", while a name without a dot makes substring throw before the try.
        String name = path.substring(path.lastIndexOf("/") + 1);
        int indexval = name.lastIndexOf(".");
        String title = name.substring(0, indexval);
        ContentValues values = new ContentValues();
        // The media row is marked only as a ringtone, not as a notification, alarm or music, and
        // its artist is the app's name.
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.SIZE, new File(path).length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, context.getResources().getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        try {
            Uri uribase =MediaStore.Audio.Media.getContentUriForPath(path);
            // Removing any existing row with the same data path before inserting keeps the file
            // from being listed twice.
            context.getContentResolver().delete(uribase, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
            Uri newUri = context.getContentResolver().insert(uribase, values);
            Log.v(":::adapter","=====Enter ===="+newUri);
            // A refused insert gives no uri, and the default ringtone then stays as it was.
            if (newUri == null) {
                throw new IllegalStateException("insert refused");
            }
            // Sets the new media row as the system default phone ringtone.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri );
            Toast.makeText(context, "Ringtone is set",Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Log.v(":::adapter","Error"+e.getMessage());
            Toast.makeText(context, "Ringtone is not set",Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public int getItemCount() {
        return arr.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter;
     * MoreOptionsListener reads titleView from it.
     */
    public class RingtoneViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView optionsButton;
        public RelativeLayout card;

        public RingtoneViewHolder(View view) {
            super(view);
            card = (RelativeLayout) view.findViewById(R.id.card);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            optionsButton = (ImageView) view.findViewById(R.id.row_options_button);
        }
    }

}
