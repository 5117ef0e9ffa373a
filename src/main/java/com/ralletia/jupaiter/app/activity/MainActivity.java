/*
 * Runs a single-screen browser around an AdvancedWebView, with a side drawer menu, action bar
 * buttons, pull-to-refresh, a linear progress bar and a banner ad. onCreate opens the "SETTINGS"
 * preferences, applies the theme before inflating the layout, builds the drawer menu and toggle,
 * then registers this activity as the web view's listener and loads the home page. The web view's
 * callbacks drive the refresh spinner, the progress bar, the action bar title and the pageLoaded
 * flag, which the reload button reads. Web view preferences are applied again on every resume.
 * Boolean resources switch drawer entries, toolbar buttons and several behaviours on or off.
 */
package com.ralletia.jupaiter.app.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralletia.jupaiter.app.R;
import com.ralletia.jupaiter.app.adapter.MenuAdapter;
import com.ralletia.jupaiter.app.model.MenuItem2;
import com.ralletia.jupaiter.app.widget.AdvancedWebView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import library.dialog.alert.widget.ConfirmDialog;
import library.dialog.alert.widget.InfoDialog;
import library.toast.widget.CustomToast;

/**
 * Implements AdvancedWebView.Listener, so page start, finish, error, progress, download and
 * link-routing events from the web view arrive in the callbacks below once onCreate calls
 * setListener.
 */
public class MainActivity extends AppCompatActivity implements AdvancedWebView.Listener {

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private ListView menuList;
    /**
     * Title restored to the action bar when the drawer closes; it starts as the action bar's own
     * title and is replaced by each usable page title in onPageFinished.
     */
    private String title;

    AdvancedWebView webView;
    String homePage;
    /**
     * Set true in onPageFinished and false in showOfflineError; the reload action reloads only
     * when it is true and otherwise loads the home page again, rather than reloading the inline
     * error page.
     */
    boolean pageLoaded = false;
    /**
     * The "SETTINGS" preferences file. It is opened first in onCreate because applyThemeStyle,
     * applyThemeColor and applySettings all read it.
     */
    SharedPreferences preferences;
    String pageTitle;
    /**
     * Kept in a field so exitApp can dismiss the dialog if it is still showing before the activity
     * finishes.
     */
    ConfirmDialog exitDialog;
    public AdView adView;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar;

    //Menu Implement
    private void setupMenu() {

        // Each entry carries a type code from 0 to 7, and the click handler acts on that code
        // rather than on the list position. Disabled entries therefore shift positions without
        // changing what each entry does: with home and settings disabled, position 0 is About us
        // with type 2.
        final List<MenuItem2> items = new ArrayList<>();

        if (getResources().getBoolean(R.bool.home_menu_enable))
            items.add(new MenuItem2(getString(R.string.home), R.drawable.ic_home_black_24dp, 0));

        if (getResources().getBoolean(R.bool.settings_menu_enable))
            items.add(new MenuItem2(getString(R.string.settings), R.drawable.ic_build_black_24dp, 1));

        if (getResources().getBoolean(R.bool.about_us_menu_enable))
            items.add(new MenuItem2(getString(R.string.about_us), R.drawable.ic_info_black_24dp, 2));

        if (getResources().getBoolean(R.bool.call_us_menu_enable))
            items.add(new MenuItem2(getString(R.string.call_us), R.drawable.ic_call_black_24dp, 3));

        if (getResources().getBoolean(R.bool.mail_us_menu_enable))
            items.add(new MenuItem2(getString(R.string.email), R.drawable.ic_email_black_24dp, 4));

        if (getResources().getBoolean(R.bool.rate_menu_enable))
            items.add(new MenuItem2(getString(R.string.rate), android.R.drawable.btn_star_big_on, 5));

        if (getResources().getBoolean(R.bool.share_menu_enable))
            items.add(new MenuItem2(getString(R.string.share), R.drawable.ic_share_black_24dp, 6));

        if (getResources().getBoolean(R.bool.exit_menu_enable))
            items.add(new MenuItem2(getString(R.string.exit), R.drawable.ic_power_settings_new_black_24dp, 7));

        MenuAdapter adapter = new MenuAdapter(MainActivity.this, items);
        menuList.setAdapter(adapter);
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Looks up the clicked entry's type code and runs the matching action.
                if (items.get(position).type == 0)
                    webView.loadUrl(homePage);

                else if (items.get(position).type == 1) {

                    // Opens SettingsActivity, pauses the web view and finishes this activity, so
                    // this screen is not kept behind settings on the back stack.
                    startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                    webView.onPause();
                    finish();

                } else if (items.get(position).type == 2) {

                    showAboutDialog();

                } else if (items.get(position).type == 3) {

                    // ACTION_VIEW on a tel: URI hands the number to a dialer app instead of
                    // placing the call directly.
                    Intent callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + getString(R.string.ContactPhone)));

                    try {

                        startActivity(callIntent);

                    } catch (android.content.ActivityNotFoundException ex) {

                        // With no app to handle the call, only the stack trace is printed and the
                        // user sees nothing, unlike the mail entry, which shows a toast.
                        ex.printStackTrace();

                    }

                } else if (items.get(position).type == 4) {

                    Intent mailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + getString(R.string.ContactMail)));

                    try {

                        startActivity(mailIntent);

                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(MainActivity.this, "Sorry.. Something Went Wrong.", Toast.LENGTH_LONG).show();
                    }
                } else if (items.get(position).type == 5) {

                    try {
                        // Tries the store app's market: scheme first. If no app handles it, the
                        // store's web page is opened instead, and that fallback is not wrapped in
                        // a try.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ralletia.jupaiter.app")));
                    } catch (android.content.ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ralletia.jupaiter.app")));
                    }
                } else if (items.get(position).type == 6) {

                    // Sends the app's store link as plain text to whichever app handles
                    // ACTION_SEND for text/plain.
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.ralletia.jupaiter.app");
                    i.setType("text/plain");
                    startActivity(i);

                } else if (items.get(position).type == 7) {

                    showExitDialog();
                }
                // The drawer is closed after every entry, including the ones that start another
                // activity or finish this one.
                drawerLayout.closeDrawers();
            }
        });
    }

    //Drawer Implement
    private void setupDrawer() {

        // Swaps the action bar title while the drawer is open: "options" on open, the saved title
        // on close. invalidateOptionsMenu makes onCreateOptionsMenu run again after each change.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {

                super.onDrawerOpened(drawerView);
                getSupportActionBar().setTitle(R.string.options);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

                super.onDrawerClosed(drawerView);
                getSupportActionBar().setTitle(title);
                invalidateOptionsMenu();
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerLayout.addDrawerListener(drawerToggle);
        // Called here because it needs menuList and preferences, both of which onCreate sets
        // before calling setupDrawer.
        applyThemeColor();
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

        // Every page error, whatever its errorCode, replaces the content with the built-in offline
        // page and stops the refresh spinner.
        showOfflineError();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        //Page Loading Progress
        progressBar.setProgress(progress);
    }

    //openUrl
    @Override
    public void onExternalPageRequest(WebView view, String url) {

        // Links that the web view routes out as external are offered to other apps through
        // ACTION_VIEW. If none can open them, only a debug line is logged.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d("MainActivity", "shouldOverrideUrlLoading: ");
        }
    }

    @Override
    public void onPageFinished(String url) {

        // Marks the page as loaded before the title check, so the reload button reloads this page
        // from now on.
        pageLoaded=true;
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);

        //Page Title
        pageTitle = webView.getTitle();
        // A null title throws a NullPointerException, which is caught and ignored. The title is
        // used only when it is non-empty and contains no "http", so a page whose title is its own
        // address leaves the previous title in place.
        try {

            if (!pageTitle.equals("") && !pageTitle.contains("http")) {

                getSupportActionBar().setTitle(pageTitle);
                title = pageTitle;
            }

        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

        // The spinner turns on at every page start. The linear bar is shown only when the resource
        // flag allows it, and onPageFinished hides it again.
        swipeRefreshLayout.setRefreshing(true);
        if (getResources().getBoolean(R.bool.linear_progressbar_enabled)) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    //Downloading
    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

        // A download does not finish a page load, so the spinner is stopped here.
        swipeRefreshLayout.setRefreshing(false);
        try {
            // If handleDownload throws, the URL is handed to another app instead. The
            // "downloading" toast is shown on both paths.
            AdvancedWebView.handleDownload(this, url, suggestedFilename);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
        CustomToast.makeText(this, getString(R.string.downloading_file), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInternalPageRequest(String url) {

        // Internal links are loaded in this same web view.
        webView.loadUrl(url);
        swipeRefreshLayout.setRefreshing(false);
    }

    //Settings
    void applySettings() {

        // Maps each preference key onto a web view setting. Defaults: CACHE off, LOCATION off,
        // COOCKIE on, JAVASCRIPT on, ZOOM on, DESKTOPMODE on, so with no saved preferences
        // JavaScript, cookies, zoom and desktop mode are enabled. It runs in onCreate and again in
        // every onResume.
        if (preferences.getBoolean("CACHE", false))
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        else
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        if (preferences.getBoolean("LOCATION", false))
            webView.setGeolocationEnabled(true);
        else
            webView.setGeolocationEnabled(false);

        // The key is spelled "COOCKIE" and must match the key written elsewhere. One switch
        // controls both first-party and third-party cookies.
        if (preferences.getBoolean("COOCKIE", true)) {
            webView.setThirdPartyCookiesEnabled(true);
            webView.setCookiesEnabled(true);
        } else {
            webView.setThirdPartyCookiesEnabled(false);
            webView.setCookiesEnabled(false);
        }

        if (preferences.getBoolean("JAVASCRIPT", true))
            webView.getSettings().setJavaScriptEnabled(true);
        else
            webView.getSettings().setJavaScriptEnabled(false);

        // Zoom support, pinch zoom and the on-screen zoom controls all follow the single ZOOM
        // preference.
        if (preferences.getBoolean("ZOOM", true)) {
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(true);
        } else {
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setDisplayZoomControls(false);
        }

        if (preferences.getBoolean("DESKTOPMODE", true))
            webView.setDesktopMode(true);
        else
            webView.setDesktopMode(false);

        // DOM storage is enabled regardless of any preference.
        webView.getSettings().setDomStorageEnabled(true);

    }

    //setup theme color
    void applyThemeColor() {


        // THEME values 1 to 6 pick a drawer background colour, and each branch reads the
        // preference again. A value of 0, the default, or any other value leaves the background as
        // the layout sets it, in line with applyThemeStyle.
        if (preferences.getInt("THEME", 0) == 1)
            menuList.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        else if (preferences.getInt("THEME", 0) == 2)
            menuList.setBackgroundColor(getResources().getColor(R.color.colorBluePrimary));

        else if (preferences.getInt("THEME", 0) == 3)
            menuList.setBackgroundColor(getResources().getColor(R.color.colorRedPrimary));

        else if (preferences.getInt("THEME", 0) == 4)
            menuList.setBackgroundColor(getResources().getColor(R.color.colorOrangePrimary));

        else if (preferences.getInt("THEME", 0) == 5)
            menuList.setBackgroundColor(getResources().getColor(R.color.colorPurplePrimary));

        else if (preferences.getInt("THEME", 0) == 6)
            menuList.setBackgroundColor(getResources().getColor(R.color.colorIndigoPrimary));
    }

    void applyThemeStyle() {

        // Must run before setContentView in onCreate, because setTheme affects only views inflated
        // after it. Values outside 1 to 6 keep the theme declared for the activity.
        if (preferences.getInt("THEME", 0) == 1)
            setTheme(R.style.AppTheme);

        else if (preferences.getInt("THEME", 0) == 2)
            setTheme(R.style.BlueTheme);

        else if (preferences.getInt("THEME", 0) == 3)
            setTheme(R.style.RedTheme);

        else if (preferences.getInt("THEME", 0) == 4)
            setTheme(R.style.OrangeTheme);

        else if (preferences.getInt("THEME", 0) == 5)
            setTheme(R.style.PurpleTheme);

        else if (preferences.getInt("THEME", 0) == 6)
            setTheme(R.style.IndigoTheme);
    }

    public void showExitDialog() {

        // A new dialog is built on every call and overwrites the field, so exitApp can dismiss
        // only the most recent one.
        exitDialog = new ConfirmDialog(MainActivity.this);
        exitDialog.setTitle(getString(R.string.exit_asking));
        exitDialog.withMessage(getString(R.string.are_you_sure));
        exitDialog.withIcon(getResources().getDrawable(R.drawable.ic_warning_white_48dp));
        exitDialog.withPositiveButton(getString(R.string.yes), new ConfirmDialog.OnPositiveClickListener() {
            @Override
            public void onClick(ConfirmDialog dialog) {
                exitApp();
            }
        }).withNegativeButton(getString(R.string.no), new ConfirmDialog.OnNegativeClickListener() {
            @Override
            public void onClick(ConfirmDialog dialog) {

                dialog.dismiss();
            }
        }).show();

    }

    //Exit
    void exitApp() {

        // Shows a farewell toast, pauses the web view, closes the confirm dialog and finishes;
        // onDestroy then releases the ad and the web view.
        CustomToast.makeDefaultText(MainActivity.this, getString(R.string.thank_you_for_downloading)).show();
        webView.onPause();
        if (exitDialog != null && exitDialog.isShowing())
            exitDialog.dismiss();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        // Every activity result is also passed to the web view, with no filtering by requestCode.
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {

        // The web view check comes first. The drawer is closed, or exit is offered, only when
        // webView.onBackPressed() is true.
        if (!webView.onBackPressed())
            return;

        else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            // With the drawer open, back closes it instead of offering to exit.
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            showExitDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Opened before anything else, since the theme applied on the next line depends on it.
        preferences = getSharedPreferences("SETTINGS", MODE_PRIVATE);

        applyThemeStyle();
        // Inflating after applyThemeStyle ensures the chosen style reaches every view in the
        // layout.
        setContentView(R.layout.activity_main);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        drawerLayout = findViewById(R.id.activity_main);
        menuList = findViewById(R.id.list_item);
        // Captures the theme's action bar title before any page loads. The drawer restores it on
        // close until a page supplies a title.
        title = getSupportActionBar().getTitle().toString();

        // Both setup calls need menuList, and setupDrawer also needs preferences, so they must
        // come after the lookups above.
        setupMenu();
        setupDrawer();

        getSupportActionBar().setHomeButtonEnabled(true);
        swipeRefreshLayout = findViewById(R.id.refresh_browser);
        progressBar = findViewById(R.id.progressBar);

        homePage = getResources().getString(R.string.homepage);

        //AdMob

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // The ad view is made visible only in onAdLoaded. If no ad loads, it keeps the visibility
        // the layout gives it.
        adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

                super.onAdLoaded();

                adView.setVisibility(View.VISIBLE);

            }
        });

        //Loading Web Browser
        webView = findViewById(R.id.webview);
        // Routes the web view's page, progress, download and link callbacks to this activity.
        webView.setListener(this, this);

        //For Custom Video Tag
        webView.setVideoLayouts(getSupportActionBar(), findViewById(R.id.nonVideoLayout), findViewById(R.id.videoLayout));

        // Allows mixed content, so a secure page can still load its non-secure resources.
        webView.setMixedContentAllowed(true);

        // Settings are applied before the first loadUrl, so cache, JavaScript and cookie choices
        // already hold for the home page.
        applySettings();

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The listener checks the flag again, although the layout is also disabled below
                // when pull-to-refresh is off.
                if (getResources().getBoolean(R.bool.pull_to_refresh_enabled)) {

                    webView.reload();
                }
            }
        });

        // Without a network the dialog is shown, but the home page is still requested. A failed
        // load then leads to the offline page through onPageError.
        if (!isNetworkAvailable())
            showNoInternetDialog();

        webView.loadUrl(homePage);

        if (!getResources().getBoolean(R.bool.pull_to_refresh_enabled)) {
            swipeRefreshLayout.setEnabled(false);
        }

        // Lets a long press on the web view reach onCreateContextMenu.
        registerForContextMenu(webView);

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The download option appears only when the resource allows it and the long-pressed
        // element is an image or an image inside a link.
        if (getResources().getBoolean(R.bool.image_downloading_enable)){

            final WebView.HitTestResult hitTestResult = webView.getHitTestResult();

            if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                menu.setHeaderTitle("Choose options from below");
                menu.add("1. Download Image").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // getExtra supplies the URL of the pressed element. Anything that URLUtil
                        // does not accept as a URL shows the failure toast instead.
                        String DownloadImageURL = hitTestResult.getExtra();

                        if (URLUtil.isValidUrl(DownloadImageURL)) {
                            DownloadManager.Request mRequest = new DownloadManager.Request(Uri.parse(DownloadImageURL));
                            mRequest.allowScanningByMediaScanner();
                            mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            DownloadManager mDownloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                            // enqueue only queues the download and returns at once. The toast
                            // appears at that point, and the system notification reports
                            // completion.
                            mDownloadManager.enqueue(mRequest);
                            Toast.makeText(MainActivity.this, "Image Downloaded Successfully.", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MainActivity.this, "Sorry.. Something Went Wrong.", Toast.LENGTH_LONG).show();
                        }
                        // Returning false leaves the click open to the menu's default handling.
                        return false;
                    }
                });
            }
        }

    }

    //whether a menu item will be visible or not on top actionbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.home, menu);

        // The indices follow the item order in R.menu.home, so reordering that menu changes which
        // flag hides which button. Index 4 reuses the drawer's About us flag.
        menu.getItem(0).setVisible(getResources().getBoolean(R.bool.backward_button_enable));
        menu.getItem(1).setVisible(getResources().getBoolean(R.bool.reload_button_enable));
        menu.getItem(2).setVisible(getResources().getBoolean(R.bool.forward_button_enable));
        menu.getItem(3).setVisible(getResources().getBoolean(R.bool.home_button_enable));
        menu.getItem(4).setVisible(getResources().getBoolean(R.bool.about_us_menu_enable));
        menu.getItem(5).setVisible(getResources().getBoolean(R.bool.exit_button_enable));
        return true;
    }


    @Override
    protected void onDestroy() {
        // Releases the ad and then the web view before the activity's own teardown.
        adView.destroy();
        webView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The drawer toggle gets the first chance at the click, so the home icon opens or closes
        // the drawer and returns here.
        if (drawerToggle
                .onOptionsItemSelected(item))
            return true;

        switch (item.getItemId()) {

            case R.id.menu_relaod:
                // Reloads a page that finished loading. After an error, or before any page has
                // finished, it loads the home page instead.
                if (pageLoaded)
                    webView.reload();
                else
                    webView.loadUrl(homePage);
                break;

            case R.id.menu_back:
                // With no back history, the back button offers to exit.
                if (webView.canGoBack())
                    webView.goBack();

                else
                    showExitDialog();
                break;

            case R.id.menu_forward:
                if (webView.canGoForward())
                    webView.goForward();
                break;

            case R.id.menu_home:
                webView.loadUrl(homePage);
                break;

            case R.id.menu_exit:
                showExitDialog();
                break;

            case R.id.menu_about:
                showAboutDialog();
                break;
        }

        // Even handled items fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {

        // The web view is paused before the activity's own pause handling.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle after state restore, so the drawer indicator matches whether the drawer
        // is open.
        drawerToggle.syncState();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {

        super.onResume();
        // Applies preferences on every resume, so changes saved while away take effect before the
        // web view resumes.
        applySettings();

        webView.onResume();
    }

    void showOfflineError() {

        // Inline HTML shown for any page error. After it loads, pageLoaded is false so that reload
        // goes back to the home page.
        String offlinePage = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>No Internet</title></head><body style=\"background-color:rgba(200,200,200,0.3)\"><h1 style=\"color:#F0AD4E;text-align:center\"> Warning ! </h1><h1 style=\"color:#337AB7;text-align:center\">There was an error!</h1><h3 style=\"color:#C44A7B;text-align:center\">Please Check Wi-Fi or Mobile Data</h3></body></html>\n";
        webView.loadData(offlinePage, "text/html", "utf-8");
        pageLoaded = false;

    }

    // no internet warning
    public boolean isNetworkAvailable() {

        // Returns true for a connected or connecting network. No active network returns false.
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService
                (Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public void showNoInternetDialog() {

        // The dialog cannot be dismissed by tapping outside it. Yes opens the system settings
        // screen, and No only closes the dialog.
        new AlertDialog.Builder(MainActivity.this)
                .setTitle(R.string.no_internet)
                .setMessage(R.string.do_you_want_to)
                .setIcon(R.mipmap.icon_warning)
                .setPositiveButton(R.string.yes_caps_lock, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                })
                .setNegativeButton(R.string.no_caps_lock, null)
                .setCancelable(false)
                .show();
    }

    void showAboutDialog() {

        // A cancelable info dialog showing the about text, with one OK button that dismisses it.
        new InfoDialog(MainActivity.this)
                .withType(0)
                .withCancelable(true)
                .withTitle(R.string.about_us)
                .withMessage(getString(R.string.AboutText))
                .withButton(R.string.ok, new InfoDialog.OnButtonClickListener() {

                    @Override
                    public void onClick(InfoDialog dialog) {

                        dialog.dismiss();
                    }
                }).show();
    }
}
