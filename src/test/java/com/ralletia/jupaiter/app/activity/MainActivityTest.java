package com.ralletia.jupaiter.app.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.ralletia.jupaiter.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startLoadsHomePageUnderAppName() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("https://www.example.com/", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("Jupaiter", activity.getSupportActionBar().getTitle());
        assertEquals(8, ((ListView) activity.findViewById(R.id.list_item)).getCount());
    }
}
