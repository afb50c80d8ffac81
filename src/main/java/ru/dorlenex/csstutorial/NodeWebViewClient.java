/*
 * Binds one caller-supplied AlertDialog to a WebView's load callbacks: every page start shows it
 * and every finish dismisses it, so each new load of the same WebView shows the same dialog again.
 */
package ru.dorlenex.csstutorial;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows the loading dialog of NodeActivity while the lesson page loads and dismisses it when the
 * page has finished.
 */
class NodeWebViewClient extends WebViewClient {

    private final AlertDialog dialog;

    NodeWebViewClient(NodeActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        dialog.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        dialog.dismiss();
    }
}
