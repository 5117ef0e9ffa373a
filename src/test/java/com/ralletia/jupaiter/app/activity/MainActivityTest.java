/*
 * Robolectric tests that drive a real MainActivity through its drawer, action bar, back key,
 * dialogs and settings round trip, then read the outcome from shadows: loaded URLs, started
 * intents, reload and goBack counts, dialogs and toasts. Each test gets a fresh activity from the
 * field initializers, and the fields keep pointing at it unless a test rebuilds the activity and
 * reassigns them. Drawer entries are addressed by position, so the expected order is 0 home, 1
 * settings, 2 about, 3 phone, 4 mail, 5 store, 6 share and 7 exit.
 */
package com.ralletia.jupaiter.app.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralletia.jupaiter.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setupActivity runs create, start and resume, so the first page load has already been
     * requested when a test begins.
     */
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    DrawerLayout drawer = activity.findViewById(R.id.activity_main);
    ListView menu = activity.findViewById(R.id.list_item);

    @Test
    public void startLoadsHomePageUnderAppName() {
        assertEquals("https://www.example.com/", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("Jupaiter", activity.getSupportActionBar().getTitle());
        // The drawer is expected to hold eight entries.
        assertEquals(8, menu.getCount());
        assertEquals(View.GONE, activity.adView.getVisibility());
    }

    void idle() {
        // Runs every task queued on the main looper, such as posted dialog dismissals.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Lets the drawer's slide finish, as drawing would.
    void settle() {
        // Advances the clock so the drawer's slide can run; computeScroll steps the scroller just
        // as a drawn frame would.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        drawer.computeScroll();
        idle();
    }

    void click(int position) {
        // The view is null, so only the position and id reach the list's item listener.
        menu.performItemClick(null, position, position);
    }

    Intent started() {
        // Each call removes one intent from the shadow's queue, so every started() consumes the
        // intent from the click just before it.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerEntriesDoTheirJobs() {
        // Moves away from home so that click(0) shows up as a new load of the home page.
        activity.webView.loadUrl("https://www.example.com/other");
        // false opens the drawer without animation, so a single idle is enough before checking the
        // title.
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        assertEquals("Options", activity.getSupportActionBar().getTitle());
        click(0);
        settle();
        assertEquals("https://www.example.com/", shadowOf(activity.webView).getLastLoadedUrl());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("Jupaiter", activity.getSupportActionBar().getTitle());

        // The remaining clicks run with the drawer closed; performItemClick still reaches the
        // list's listener.
        click(2);
        assertEquals("Jupaiter is a simple browser for the web.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        click(3);
        assertEquals("tel:5550100", started().getDataString());
        click(4);
        assertEquals("mailto:info@example.com", started().getDataString());
        click(5);
        assertEquals("market://details?id=com.ralletia.jupaiter.app", started().getDataString());
        click(6);
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ralletia.jupaiter.app", share.getStringExtra(Intent.EXTRA_TEXT));
        click(7);
        assertEquals("Exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // Settings comes last because it finishes the activity, which would affect any later
        // click.
        click(1);
        assertEquals(SettingsActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void actionBarItems() {
        // The reload count is expected to stay 0 until onPageFinished has run once, then rise to
        // 1.
        shadowOf(activity).clickMenuItem(R.id.menu_relaod);
        assertEquals(0, shadowOf(activity.webView).getReloadInvocations());
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "https://www.example.com/");
        shadowOf(activity).clickMenuItem(R.id.menu_relaod);
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());

        // With history, back calls goBack and shows no dialog; without history, it shows the exit
        // dialog.
        shadowOf(activity.webView).setCanGoBack(true);
        shadowOf(activity).clickMenuItem(R.id.menu_back);
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(activity.webView).setCanGoBack(false);
        shadowOf(activity).clickMenuItem(R.id.menu_back);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void pullToRefreshReloads() {
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_browser);
        assertTrue(refresh.isEnabled());
        // Reads the private mListener field to fire the refresh without a swipe gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
    }

    @Test
    public void backKeyGoesBackThenClosesDrawerThenOffersExit() {
        shadowOf(activity.webView).setCanGoBack(true);
        // Back is expected to act in this order: go back in history, then close the drawer, then
        // offer exit.
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        shadowOf(activity.webView).setCanGoBack(false);

        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        activity.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void exitYesThanksPausesAndFinishes() {
        activity.showExitDialog();
        // idle lets the posted dismissal and the toast run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The toast's view is expected to be the TextView built by CustomToast.
        assertEquals("Thank you for using Jupaiter!", ((TextView) ShadowToast.getLatestToast().getView()).getText());
        assertTrue(shadowOf(activity.webView).wasOnPauseCalled());
        assertFalse(activity.exitDialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitNoStays() {
        activity.showExitDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.exitDialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aboutShowsTextAndOkCloses() {
        shadowOf(activity).clickMenuItem(R.id.menu_about);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Jupaiter is a simple browser for the web.", shadowOf(about).getMessage());
        about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(about.isShowing());
    }

    @Test
    public void noNetworkOffersSettingsAndStillLoads() {
        // With no active network, the activity rebuilt below sees no connection.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("https://www.example.com/", shadowOf(activity.webView).getLastLoadedUrl());
        // The no-network prompt is an appcompat AlertDialog, which is not an
        // android.app.AlertDialog, so it is fetched as the latest Dialog and cast.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_SETTINGS, started().getAction());
    }

    @Test
    public void settingsAreSavedAndApplied() {
        click(1);
        // Starts SettingsActivity from the intent that click(1) recorded, as the system would.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started()).setup().get();
        CheckBox javascript = settings.findViewById(R.id.javascript);
        // Checked because JAVASCRIPT defaults to true.
        assertTrue(javascript.isChecked());
        javascript.setChecked(false);
        Spinner theme = settings.findViewById(R.id.theme);
        // Selects THEME 3; the idle lets the spinner report the selection so its listener saves
        // it.
        theme.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        settings.onBackPressed();
        assertTrue(settings.isFinishing());

        // Builds MainActivity from the intent that the settings back press recorded, so its
        // onCreate reads the saved values.
        activity = Robolectric.buildActivity(MainActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertFalse(activity.webView.getSettings().getJavaScriptEnabled());
        menu = activity.findViewById(R.id.list_item);
        // THEME 3 is expected to colour the drawer list with the red primary colour.
        assertEquals(activity.getResources().getColor(R.color.colorRedPrimary), ((ColorDrawable) menu.getBackground()).getColor());
    }
}
