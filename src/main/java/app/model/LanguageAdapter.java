/*
 * Shows the language choices in a RecyclerView, with each row's checkbox drawn from the index
 * saved under "Key" in MainActivity.prefs. Tapping a row's button saves that index and the
 * language code under "lng", refreshes the rows and finishes the hosting activity.
 */
package app.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garbefen.mynameringtonemaker.Activity.MainActivity;
import com.garbefen.mynameringtonemaker.R;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageViewHolder>
{
    public Context context;
    public LayoutInflater inflater;
    /**
     * The adapter keeps its own list, so later adds or removes on the caller's list do not show
     * here.
     */
    public ArrayList<LanguageItem> items = new ArrayList<>();
    public Typeface typeface;
    public LanguageAdapter(Context context, ArrayList<LanguageItem> items)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items.addAll(items);
        ResourcesCompat.getFont(context,R.font.gothicb);
        typeface = ResourcesCompat.getFont(context,R.font.gothic);

    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup viewGroup, final int position) {

        View view = inflater.inflate(R.layout.item_language_list, viewGroup, false);
        // The int RecyclerView passes to onCreateViewHolder is the view type, and it is handed to
        // the holder as its second argument.
        return new LanguageViewHolder(view,position);

    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, final int position)
    {
        Log.e("", "Key Change" + MainActivity.prefs.getInt("Key", 0));
        // The saved index defaults to 0, so the first row shows as checked when nothing has been
        // stored yet.
        if(position== MainActivity.prefs.getInt("Key", 0))
        {
            holder.setButton.setBackgroundResource(R.drawable.checkbox_fill);
        }
        else {
            holder.setButton.setBackgroundResource(R.drawable.checkbox_unfill);
        }
        holder.titleView.setTypeface(typeface);
        holder.titleView.setText(items.get(position).getName());
        holder.setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Log.e("","lag code"+items.get(position).getCode());
                SharedPreferences.Editor editor = MainActivity.prefs.edit();
                // The choice is stored as a row index, so it stays correct only while the items
                // keep the same order.
                editor.putInt("Key", position);
                editor.putString("lng", items.get(position).getCode());
                // commit writes synchronously, so the choice is stored before the activity is
                // finished just below.
                editor.commit();
                // Finishing casts the adapter's context to Activity, so the adapter must have been
                // built with an Activity.
                notifyDataSetChanged();
                ((Activity) getContext(LanguageAdapter.this)).finish();

            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static Context getContext(LanguageAdapter adapter)
    {
        return adapter.context;
    }
}
