/*
 * Reads each stored value into its widget in onCreate, then attaches listeners that write every
 * later change back with apply(). The three arrays are parallel: index i pairs a box id, its key
 * and its default, so they must keep the same length and order. The up arrow and the back key both
 * end in onBackPressed.
 */
package com.ralletia.jupaiter.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.ralletia.jupaiter.app.R;

/**
 * Edits the SharedPreferences file "SETTINGS" that MainActivity applies, saving each change at
 * once. Leaving it starts a new MainActivity, since the theme is applied only in onCreate.
 */
public class SettingsActivity extends AppCompatActivity {

    // Each check box, its key and MainActivity's default for it.
    private static final int[] BOXES = {R.id.cache, R.id.location, R.id.cookie, R.id.javascript, R.id.zoom, R.id.desktop};
    /**
     * Keys are stored exactly as spelled here; renaming one leaves the old stored value behind,
     * and the box falls back to its default.
     */
    private static final String[] KEYS = {"CACHE", "LOCATION", "COOCKIE", "JAVASCRIPT", "ZOOM", "DESKTOPMODE"};
    /**
     * Used only when a key has never been stored: on a fresh install JavaScript shows checked and
     * location unchecked.
     */
    private static final boolean[] DEFAULTS = {false, false, true, true, true, true};

    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferences = getSharedPreferences("SETTINGS", MODE_PRIVATE);

        for (int i = 0; i < BOXES.length; i++) {
            final String key = KEYS[i];
            CheckBox box = findViewById(BOXES[i]);
            // The stored state is set before the listener is attached, so loading it does not
            // write it back.
            box.setChecked(preferences.getBoolean(key, DEFAULTS[i]));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    // apply() updates the in-memory value at once and writes to disk in the
                    // background.
                    preferences.edit().putBoolean(key, checked).apply();
                }
            });
        }

        // Positions 0-6 are the THEME values.
        Spinner theme = findViewById(R.id.theme);
        // The selection is set before the listener is attached; the spinner may still report this
        // first selection, which only stores the same position again.
        theme.setSelection(preferences.getInt("THEME", 0));
        theme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The list position itself is stored, so the order of the spinner's entries
                // defines each THEME value.
                preferences.edit().putInt("THEME", position).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the up arrow is handled here; every other item goes to the superclass.
        if (item.getItemId() != android.R.id.home)
            return super.onOptionsItemSelected(item);
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {

        // The default back handling is not used: a fresh MainActivity is started, and finish()
        // removes this screen from the stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
