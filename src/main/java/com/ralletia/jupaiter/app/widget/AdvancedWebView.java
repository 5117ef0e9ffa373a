/*
 * Wraps a WebView so that one Listener, set with setListener, receives page start, finish and
 * error, progress, link taps and download requests, with every link tap intercepted and routed by
 * scheme. setListener must run before any page loads, and setVideoLayouts before a video goes full
 * screen, because the clients use those fields directly. The activity given to setListener
 * launches the file picker and has to pass its onActivityResult on here so the page's pending
 * callback gets an answer. onBackPressed and onDestroy are meant for the host's matching lifecycle
 * calls.
 */
package com.ralletia.jupaiter.app.widget;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The browser's web view. It reports page, link and download events to its Listener, shows a
 * page's full-screen video in place of the rest of the screen, and runs a page's file chooser
 * through the activity.
 */
public class AdvancedWebView extends WebView {

    /**
     * Every method is called from the clients installed in setListener.
     */
    public interface Listener {

        /**
         * favicon may be null.
         */
        void onPageStarted(String url, Bitmap favicon);

        // A page finished loading.
        void onPageFinished(String url);

        /**
         * Carries the arguments of the older three-argument onReceivedError unchanged.
         */
        void onPageError(int errorCode, String description, String failingUrl);

        // Load progress, 0 to 100.
        void onProgressChanged(WebView view, int progress);

        // A link whose scheme is not http or https: for another app.
        void onExternalPageRequest(WebView view, String url);

        // An http or https link: for this view.
        void onInternalPageRequest(String url);

        /**
         * suggestedFilename comes from URLUtil.guessFileName using the URL, Content-Disposition
         * and MIME type.
         */
        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);
    }

    /**
     * Request code for the chooser; onActivityResult ignores results that carry any other code.
     */
    static final int REQUEST_FILE = 51426;

    Activity activity;
    Listener listener;
    boolean geolocationEnabled;
    /**
     * Holds the page's pending callback; it is non-null only while a chooser is open.
     */
    ValueCallback<Uri[]> fileCallback;

    // Full-screen video
    ActionBar actionBar;
    View nonVideoLayout;
    ViewGroup videoLayout;
    /**
     * Non-null exactly while a video is full screen; onBackPressed tests it.
     */
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback;

    final WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            listener.onProgressChanged(view, progress);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The callback is kept so onHideCustomView can tell the page that the video has left
            // full screen.
            customView = view;
            customViewCallback = callback;
            actionBar.hide();
            nonVideoLayout.setVisibility(GONE);
            videoLayout.addView(view);
            videoLayout.setVisibility(VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            // Guards against a second hide, for example when the page leaves full screen after the
            // back key already did.
            if (customView == null)
                return;
            videoLayout.removeView(customView);
            videoLayout.setVisibility(GONE);
            nonVideoLayout.setVisibility(VISIBLE);
            actionBar.show();
            // Cleared before the callback, so a hide that re-enters from the page stops at the
            // guard above.
            customView = null;
            customViewCallback.onCustomViewHidden();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Answers with the stored flag; retain false means the answer is not remembered, so
            // every request comes back here.
            callback.invoke(origin, geolocationEnabled, false);
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // A chooser still open gets no file.
            if (fileCallback != null)
                fileCallback.onReceiveValue(null);
            // Stored before the picker starts, because the result arrives later through
            // onActivityResult.
            fileCallback = callback;
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
            activity.startActivityForResult(Intent.createChooser(pick, null), REQUEST_FILE);
            // true tells the WebView that the callback will be answered, which onActivityResult
            // does.
            return true;
        }
    };

    public AdvancedWebView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public void setListener(Activity activity, Listener listener) {

        this.activity = activity;
        this.listener = listener;

        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                listener.onPageError(errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only these two exact prefixes count as web links; an upper-case scheme or any
                // other scheme goes to onExternalPageRequest.
                if (url.startsWith("http://") || url.startsWith("https://"))
                    listener.onInternalPageRequest(url);
                else
                    listener.onExternalPageRequest(view, url);
                // true in both branches, so the WebView never follows a link by itself; even a web
                // link loads only if the listener loads it.
                return true;
            }
        });
        setWebChromeClient(chromeClient);
        setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                listener.onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType),
                        mimeType, contentLength, contentDisposition, userAgent);
            }
        });
    }

    public void setMixedContentAllowed(boolean allowed) {

        // Below Lollipop the call is skipped and the WebView keeps its own default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public void setGeolocationEnabled(boolean enabled) {

        geolocationEnabled = enabled;
        getSettings().setGeolocationEnabled(enabled);
    }

    public void setCookiesEnabled(boolean enabled) {

        // CookieManager is process-wide, so this applies to every WebView in the app.
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void setThirdPartyCookiesEnabled(boolean enabled) {

        // Applies to this view only, and only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
    }

    public void setDesktopMode(boolean enabled) {

        WebSettings settings = getSettings();
        // The default agent without its mobile markers; null restores the default.
        settings.setUserAgentString(enabled ? WebSettings.getDefaultUserAgent(getContext()).replace(" Mobile", "").replace("; wv", "") : null);
        // A wide viewport with overview mode lays the page out at its declared width and zooms out
        // to fit it.
        settings.setUseWideViewPort(enabled);
        settings.setLoadWithOverviewMode(enabled);
    }

    // Where full-screen video goes: the bar and nonVideoLayout hide while videoLayout shows it.
    public void setVideoLayouts(ActionBar actionBar, View nonVideoLayout, ViewGroup videoLayout) {

        this.actionBar = actionBar;
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // A result for another request, or one arriving with no pending callback, is left alone.
        if (requestCode != REQUEST_FILE || fileCallback == null)
            return;
        // A cancel, or OK with no data, gives null, which tells the page that no file was chosen.
        Uri file = resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
        fileCallback.onReceiveValue(file == null ? null : new Uri[]{file});
        // Cleared so a later result cannot call the same page callback a second time.
        fileCallback = null;
    }

    // The back key: false when it left full-screen video or went back; true when it did neither.
    public boolean onBackPressed() {

        // Leaving full-screen video takes priority over going back in the history.
        if (customView != null) {
            chromeClient.onHideCustomView();
            return false;
        }
        if (canGoBack()) {
            goBack();
            return false;
        }
        // true tells the host to do its own back handling.
        return true;
    }

    // On destroy: out of its parent, then destroyed.
    public void onDestroy() {

        // Skipped when the view is already detached, so a second call only destroys.
        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
        destroy();
    }

    /**
     * Saves the file in the public Downloads directory under suggestedFileName, with a
     * notification shown while it runs and after it completes. A URL that is not http or https
     * makes the Request constructor throw IllegalArgumentException.
     */
    public static void handleDownload(Context context, String url, String suggestedFileName) {

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, suggestedFileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
