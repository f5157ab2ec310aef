package com.garbefen.mynameringtonemaker.Activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.FileHelper;
import app.model.ItemParcel;
import app.model.RingtoneAdapter;
import app.model.StorageHelper;

import com.garbefen.mynameringtonemaker.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Lists the saved ringtone files of the NameRingtone folder.
 */
public class RingtonelistActivity extends Activity {
    /**
     * The empty-list view. It is shown when the folder holds no file, and by ConfirmDeleteListener
     * once the last row is deleted.
     */
    public static View errorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_list);
        // Allow file:// URIs to be passed to other apps, as a row's share sends one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ArrayList<ItemParcel> ringtones = new ArrayList<>();
        for (String path : FileHelper.listFiles(StorageHelper.getAppDirectory(this))) {
            ringtones.add(new ItemParcel(path, FileHelper.getFileName(path), path));
        }
        errorLayout = findViewById(R.id.error_layout);
        errorLayout.setVisibility(ringtones.isEmpty() ? View.VISIBLE : View.GONE);

        RecyclerView ringtoneList = (RecyclerView) findViewById(R.id.recycler_ringtones);
        ringtoneList.setLayoutManager(new LinearLayoutManager(this));
        ringtoneList.setAdapter(new RingtoneAdapter(this, ringtones));
    }
}
