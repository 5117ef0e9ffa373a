/*
 * Robolectric tests that exercise AdvancedWebView inside a real MainActivity: they call the
 * WebViewClient, WebChromeClient and DownloadListener that the view registered, then check what
 * the activity did with each event. The controller is kept so that tests can drive pause, resume
 * and destroy. The clients are read from the shadow once per test, so they are the instances
 * installed by setListener.
 */
package com.ralletia.jupaiter.app.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralletia.jupaiter.app.R;
import com.ralletia.jupaiter.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdvancedWebViewTest {

    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    /**
     * findViewById takes its type from the field, so the layout must declare AdvancedWebView for
     * this id.
     */
    AdvancedWebView webView = activity.findViewById(R.id.webview);
    WebViewClient client = shadowOf(webView).getWebViewClient();
    WebChromeClient chrome = shadowOf(webView).getWebChromeClient();

    @Test
    public void pageEventsDriveProgressAndTitle() {
        ProgressBar progress = activity.findViewById(R.id.progressBar);
        client.onPageStarted(webView, "https://www.example.com/", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        chrome.onProgressChanged(webView, 40);
        assertEquals(40, progress.getProgress());
        client.onPageFinished(webView, "https://www.example.com/");
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("Jupaiter", activity.getSupportActionBar().getTitle());
        webView.loadUrl("about:blank");
        client.onPageFinished(webView, "about:blank");
        assertEquals("about:blank", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void errorShowsOfflinePageThenReloadGoesHome() {
        webView.loadUrl("https://www.example.com/a");
        client.onPageFinished(webView, "https://www.example.com/a");
        // An error after a finished page is expected to replace the content with the error HTML,
        // and the next reload goes to the home page, not to the failing URL.
        client.onReceivedError(webView, -2, "offline", "https://www.example.com/b");
        assertTrue(shadowOf(webView).getLastLoadData().data.contains("There was an error!"));
        shadowOf(activity).clickMenuItem(R.id.menu_relaod);
        assertEquals("https://www.example.com/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void otherSchemesGoToAnotherAppAndWebLinksLoadHere() {
        // true means the view handled the link; tel: is expected to go to another app as a started
        // intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:5550100"));
        assertEquals("tel:5550100", shadowOf(activity).getNextStartedActivity().getDataString());
        client.shouldOverrideUrlLoading(webView, "https://www.example.com/next");
        assertEquals("https://www.example.com/next", shadowOf(webView).getLastLoadedUrl());
        // null: the web link started no activity and was loaded in the view instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void downloadIsQueuedUnderGuessedNameElseHandedOn() {
        // The guessed name comes from Content-Disposition, so the file is saved as report.pdf in
        // the Download directory rather than under a name taken from the URL path.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://www.example.com/get?id=7", "agent",
                "attachment; filename=\"report.pdf\"", "application/pdf", 100);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertTrue(shadowOf(downloads.getRequest(0)).getDestination().getPath().endsWith("/Download/report.pdf"));
        assertEquals("Downloading file…", ((TextView) ShadowToast.getLatestToast().getView()).getText());

        // An ftp link is not queued: the count stays at 1, and the URL is expected to go to
        // another app.
        shadowOf(webView).getDownloadListener().onDownloadStart("ftp://www.example.com/a.zip", "agent", null, "application/zip", 1);
        assertEquals(1, downloads.getRequestCount());
        assertEquals("ftp://www.example.com/a.zip", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    void longPressImage(String url) {
        // Fakes an image hit so that the context menu offers the image entries.
        shadowOf(webView).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        webView.showContextMenu();
        // Item 0 is expected to be the download entry.
        assertEquals("1. Download Image", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0).toString());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Runs the work that the item click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longPressedImageIsDownloaded() {
        longPressImage("https://www.example.com/cat.png");
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("https://www.example.com/cat.png", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        // A string that is not a URL is expected to end in the error toast rather than a request.
        longPressImage("not a url");
        assertEquals("Sorry.. Something Went Wrong.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScreenVideoReplacesScreenUntilBack() {
        // One-element arrays act as mutable cells, because anonymous classes can capture only
        // final locals.
        final boolean[] hidden = {false};
        View video = new View(activity);
        chrome.onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        assertEquals(View.GONE, activity.findViewById(R.id.nonVideoLayout).getVisibility());
        assertSame(activity.findViewById(R.id.videoLayout), video.getParent());
        assertFalse(activity.getSupportActionBar().isShowing());

        // Back is expected only to leave full screen: the callback fires, the video detaches, the
        // layout and bar return and no exit dialog appears.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hidden[0]);
        assertNull(video.getParent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nonVideoLayout).getVisibility());
        assertTrue(activity.getSupportActionBar().isShowing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void chosenFileReachesPage() {
        final Uri[][] received = {null};
        // params is null; the chooser does not read it.
        chrome.onShowFileChooser(webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                received[0] = value;
            }
        }, null);
        // receiveResult feeds the result to the activity, which has to forward it to the view for
        // received[0] to be set.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri file = Uri.parse("content://files/1");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, received[0]);
    }

    boolean locationGranted() {
        final boolean[] granted = {false};
        chrome.onGeolocationPermissionsShowPrompt("https://www.example.com", new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                granted[0] = allow;
            }
        });
        // The callback runs synchronously inside the prompt call, so granted[0] is already set
        // when this returns.
        return granted[0];
    }

    @Test
    public void locationOnlyWithSetting() {
        assertFalse(locationGranted());
        // Pause, write and resume: the LOCATION setting is expected to be applied again on resume;
        // commit writes it synchronously first.
        controller.pause();
        activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("LOCATION", true).commit();
        controller.resume();
        assertTrue(locationGranted());
    }

    @Test
    public void destroyTakesViewOutAndDestroysIt() {
        // Runs the activity through destroy; the view is expected to be detached and then
        // destroyed.
        controller.pause().stop().destroy();
        assertNull(webView.getParent());
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }
}
