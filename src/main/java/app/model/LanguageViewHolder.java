/*
 * Holds a language row's views for LanguageAdapter: the title text and the image button that both
 * shows the checked state and takes the tap that saves the choice.
 */
package app.model;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbefen.mynameringtonemaker.R;

public class LanguageViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageButton setButton;

    public LanguageViewHolder(View view, int position)
    {
        super(view);

        // Both lookups expect item_language_list to contain these ids; the casts fail if the types
        // differ.
        titleView = (TextView) view.findViewById(R.id.txt_language);
        setButton=(ImageButton) view.findViewById(R.id.img_set);
        LinearLayout ll_background=(LinearLayout)view.findViewById(R.id.ll_background);
        CheckBox checkb=(CheckBox)view.findViewById(R.id.checkb);

    }
}
