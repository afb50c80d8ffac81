package ru.dorlenex.csstutorial;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Startup screen. It prepares the bundled database, then opens MainActivity and finishes, so Back
 * from the main screen does not return here.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String Database_Name = getString(R.string.database);
        // For example, the name "data.db" gives <the app's databases folder>/data.db.
        String DB_PATH = this.getDatabasePath(Database_Name).getPath();

        DatabaseHelper dbHelper = new DatabaseHelper(this);
        dbHelper.initDatabase(DB_PATH);

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent); // Переход на основной экран
        finish(); // Закрываем текущую activity
    }
}
