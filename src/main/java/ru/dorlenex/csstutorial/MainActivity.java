/*
 * Main screen: a grid of topics read from the database, plus a navigation drawer whose items hand
 * off to other apps. onCreate sets up the toolbar, the drawer toggle and this class as the
 * drawer's item listener, then builds the grid. onResume builds it again, so the grid is re-read
 * from the database each time the screen comes back to the front. Taps on topics are handled by
 * TopicAdapter, not here.
 */
package ru.dorlenex.csstutorial;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Загружаем контент
     */
    private void loadTopics(){
        // Uses a new helper on each call. getTopics returns ids, titles and image names at
        // positions 0, 1 and 2, and the adapter relies on the three lists staying index-aligned.
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        RecyclerView topicsGrid = findViewById(R.id.listTopic);
        ArrayList<ArrayList> dataContent = dbHelper.getTopics();
        ArrayList<Integer> topicIds = dataContent.get(0);
        ArrayList<String> titles = dataContent.get(1);
        ArrayList<String> picPaths = dataContent.get(2);
        int numberOfColumns = this.getResources().getInteger(R.integer.num_columns);
        topicsGrid.setLayoutManager(new GridLayoutManager(this, numberOfColumns));
        TopicAdapter topicAdapter = new TopicAdapter(MainActivity.this, topicIds, titles, picPaths);
        // Setting a new adapter replaces the previous one, so repeated calls from onCreate and
        // onResume do not duplicate cells.
        topicsGrid.setAdapter(topicAdapter);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent i;
        // Each case starts one outside activity. Items not listed here go straight to the drawer
        // closing below.
        switch (item.getItemId()) {
            // Кнопка "Поделиться"
            case R.id.nav_share:
                // Shares a plain-text store link built from this app's package name. It goes
                // through a chooser so the user picks the target app.
                i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
                startActivity(Intent.createChooser(i, getString(R.string.share_title)));
                break;
            // Кнопка "Оценить приложение"
            case R.id.nav_rate:
                String appPackageName = this.getPackageName();
                // The market scheme opens only when a store app can handle it. Otherwise
                // startActivity throws ActivityNotFoundException and the same page opens over
                // https instead.
                try { // запускаем Маркет (если он есть)
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    startActivity(i);
                } catch (ActivityNotFoundException anfe) { // если Маркет отсутствует, тогда ссылка откроется в браузере
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    startActivity(i);
                }
                break;
            // Кнопка "Обратная связь"
            case R.id.nav_feedback:

                // Opens a mail composer addressed to the string resource. The subject is the app
                // name followed by the feedback menu label.
                i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("mailto:" + getString(R.string.mail)));
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + getString(R.string.menu_feedback));
                i.putExtra(android.content.Intent.EXTRA_TEXT, "");
                startActivity(i);
                break;
            // Кнопка "Наши приложения"
            case R.id.nav_app:

                // Same fallback as the rate item, pointing at the developer page.
                try {
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=dev.example"));
                    startActivity(i);
                } catch (ActivityNotFoundException anfe) { // если Маркет отсутствует, тогда ссылка откроется в браузере
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=dev.example"));
                    startActivity(i);
                }
                break;
        }

        // Every selection closes the drawer. Returning true tells NavigationView the item was
        // handled, so it shows the item as selected.
        DrawerLayout drawer = this.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Locks the screen to portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        if (this.getSupportActionBar() != null)
            this.getSupportActionBar().setTitle(R.string.app_name);

        DrawerLayout drawer = this.findViewById(R.id.drawer_layout);
        NavigationView navigationView = this.findViewById(R.id.nav_view);
        // The toggle ties the toolbar's drawer icon to the drawer, and syncState matches the icon
        // to whether the drawer is open right now.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        loadTopics();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onCreate on first start, so the grid is loaded twice then. Later
        // it reloads on return from a topic.
        loadTopics();
    }
}
