/*
 * Builds the start screen in code as a ListView of R.array.gallery_titles and starts the activity
 * at the tapped row's index in GALLERIES, so that array and the title array must match in order
 * and length.
 */
package com.jalvofen.beautyflowerwallpaper.hdforiphone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The app's start: lists the galleries by their titles and opens the one tapped.
 */
public class MainActivity extends AndromoActivity implements AdapterView.OnItemClickListener {
    /** In the order of R.array.gallery_titles. */
    private static final Class<?>[] GALLERIES = {Gallery164556.class, Gallery164628.class, Gallery164677.class};

    @Override
    protected void setContentView() {
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.gallery_titles)));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes GALLERIES directly: tapping row 1 starts Gallery164628.
        ActivityLauncher.launch(this, new Intent(this, GALLERIES[position]));
    }
}
