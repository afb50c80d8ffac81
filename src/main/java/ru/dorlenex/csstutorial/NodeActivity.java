/*
 * Shows one lesson. The node id arrives in the nid extra, and the title and text come from
 * DatabaseHelper. The text names an HTML page under the content folder of the assets, which is
 * loaded into a WebView. A banner ad sits at the bottom, and a Next button opens the following
 * node found by getNextNodeId; the button is hidden when there is none. The options menu switches
 * the WebView font between three sizes and saves the choice as fontSize in default shared
 * preferences, which onCreate reads, so it carries over to later lessons.
 */
package ru.dorlenex.csstutorial;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class NodeActivity extends AppCompatActivity {

    /**
     * Held in a field so onOptionsItemSelected can change the font size of the page already shown.
     */
    private WebView webView;

    DatabaseHelper dbHelper;
    private SharedPreferences prefs;

    /**
     * @param v - ignore
     */
    public void nodeContinue(@SuppressWarnings("unused") View v){
        // nextNodeId was filled in by getNextNodeId in onCreate. The button is hidden when that id
        // is 0, so this only runs with a real id.
        Intent i = new Intent(this, NodeActivity.class);
        i.putExtra("nid", nextNodeId);
        // A NodeActivity is already running in this task. With this flag and the standard launch
        // mode, the launch replaces that instance instead of stacking a new lesson on top, so Back
        // skips the earlier lessons.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(i);
    }

    /**
     * Id of the following node. 0 means the current node has no successor.
     */
    int nextNodeId;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = getIntent();
        // Falls back to node 1 when the starting intent carries no nid.
        final int nid = intent.getIntExtra("nid", 1);
        dbHelper = new DatabaseHelper(this);
        String nodeTitle = dbHelper.getNodeTitle(nid);

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        if (this.getSupportActionBar() != null)
            this.getSupportActionBar().setTitle(nodeTitle);

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The toolbar's up arrow acts like the system Back button.
        toolbar.setNavigationOnClickListener(new NodeBackListener(this));

        /* Banner */
        AdView adView = findViewById(R.id.adView);
        // Loads the banner. Once it has loaded, NodeAdListener raises the lesson container's
        // bottom margin so the ad does not cover the content.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new NodeAdListener(this));

        // getNode returns title, text and topic id lists. Index 1 is the text list, and its single
        // entry is the file name of the page under the content folder of the assets.
        ArrayList<ArrayList> node = dbHelper.getNode(nid);
        ArrayList<String> node_text = node.get(1);
        String text = node_text.get(0);

        // Используем WebView для вывода текста
        webView =  findViewById(R.id.lesson);

        // Получаем настройки шрифта
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to 16 when nothing is stored yet, the same value the normal-size menu item
        // writes.
        final int fontSize = prefs.getInt("fontSize", 16);

        if(webView != null) {
            // Turns on scripts, DOM storage, and file and content access for the asset page. This
            // includes access from file URLs to other files and to any origin.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setAllowFileAccessFromFileURLs(true);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(true);

            // A non-cancellable loading dialog is built here but not shown; it is handed, together
            // with the activity, to NodeWebViewClient.
            AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(NodeActivity.this);
            myAlertDialog.setMessage(R.string.loading);
            myAlertDialog.setCancelable(false);
            final AlertDialog dialog = myAlertDialog.create();

            // With node text intro.html, this loads intro.html from the content folder inside the
            // app's assets.
            webView.loadUrl("file:///android_asset/content/" + text);

            webView.getSettings().setDefaultFontSize(fontSize);
            webView.setWebViewClient(new NodeWebViewClient(this, dialog));
        }

        nextNodeId = dbHelper.getNextNodeId(nid);
        if (nextNodeId == 0) {
            View NextBtn = findViewById(R.id.next);
            NextBtn.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.appbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The three menu items map to sizes 12, 16 and 20. The size is applied to the open page at
        // once and stored for later lessons. Any other item goes straight to the parent
        // implementation.
        int textSize;
        switch (item.getItemId()) {
            case R.id.font_small:
                textSize = 12;
                break;
            case R.id.font_normal:
                textSize = 16;
                break;
            case R.id.font_big:
                textSize = 20;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        webView.getSettings().setDefaultFontSize(textSize);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt("fontSize", textSize);
        ed.apply();
        return super.onOptionsItemSelected(item);
    }
}
