/*
 * Installs the app's prebuilt SQLite database by copying a file of the same name out of the
 * assets, then answers read-only queries for topics and lesson nodes. initDatabase must run first.
 * It keeps the installed file only when the file exists, holds a topic table and the version
 * stored in default shared preferences is at least DATABASE_VERSION; otherwise it copies the asset
 * over the file. Each query method opens the database through the helper, reads with a cursor,
 * then closes both, so one helper can serve several calls in a row. List results come back as
 * parallel lists whose entries at the same index belong to one row.
 */
package ru.dorlenex.csstutorial;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

class DatabaseHelper extends SQLiteOpenHelper {

    private final Context context;
    private final String databaseName;
    // Версия базы данных
    private static final int DATABASE_VERSION = 7;

    /**
     * One string resource serves three purposes: it is the helper's database name, it is passed
     * with DATABASE_VERSION to the parent, and it is the asset file name that copyDatabase streams
     * in.
     */
    DatabaseHelper(Context context) {
        super(context, context.getString(R.string.database), null, DATABASE_VERSION);
        this.context = context;
        this.databaseName = context.getString(R.string.database);
    }

    /**
     * Left empty: the tables arrive with the copied asset file rather than from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Left empty: a newer DATABASE_VERSION is handled by initDatabase, which replaces the whole
     * file from the assets instead of migrating it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Asks sqlite_master how many tables are named topic, and a count above zero means the file
     * holds the expected content. Returns false when the database is not open or the count query
     * yields no row.
     */
    private boolean hasTopicTable() {
        SQLiteDatabase db;
        db = this.getReadableDatabase();
        if(db != null && db.isOpen()) {
            String queryTable = "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = 'topic'";
            Cursor cursor = db.rawQuery(queryTable, null);
            if (cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                cursor.close();
                return count > 0;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * Проверяем существование БД
     */
    private boolean isDatabaseValid(String DbPath) {
        // Existence is checked first because getReadableDatabase in hasTopicTable would otherwise
        // create an empty database file at this path.
        File fileCheck = new File(DbPath);
        if (fileCheck.exists()) {
            return this.hasTopicTable();
        } else {
            return false;
        }
    }

    /**
     * Streams the asset into DbPath in 1024-byte chunks, truncating any file already there. read
     * returns -1 at the end of the asset, which stops the loop. For example, a 2500-byte asset is
     * written as 1024, 1024 and 452 bytes.
     */
    private void copyDatabase(String DbPath) throws IOException {
        InputStream myInput = this.context.getAssets().open(databaseName);
        FileOutputStream myOutput = new FileOutputStream(DbPath);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0){
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    private void installDatabase(String DbPath) {
        // Opening the database before copying makes the helper create the databases folder, so the
        // FileOutputStream has a directory to write into.
        this.getReadableDatabase();
        try {
            copyDatabase(DbPath);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The version is recorded only after the copy has finished. A failed copy therefore
            // leaves the old value, and initDatabase copies again on the next launch.
            prefs.edit().putInt("db_ver", DATABASE_VERSION).apply();
        } catch (IOException e) {
            // Any IOException from opening, reading or writing is rethrown as an unchecked Error
            // with a fixed message.
            throw new Error("Ошибка копирования базы данных");
        }

        // Closing drops the connection opened above, so the next getReadableDatabase opens the
        // freshly copied file.
        close();
    }

    /**
     * Returns a list of three parallel lists, all sorted by topic_order: index 0 holds topic ids,
     * 1 titles and 2 image names. With no rows, the three inner lists are empty. Any exception
     * while querying or reading becomes an Error naming the topic table.
     */
    ArrayList<ArrayList> getTopics() {
        ArrayList<ArrayList> result;
        ArrayList<Integer> topicIds;
        ArrayList<String> titles;
        ArrayList<String> images;
        topicIds = new ArrayList<>();
        titles = new ArrayList<>();
        images = new ArrayList<>();
        result = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        try {
            cursor = db.rawQuery("SELECT topic_id, topic_title, topic_img FROM topic ORDER BY topic_order", null);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                int tid = cursor.getInt(cursor.getColumnIndex("topic_id"));
                String title = cursor.getString(cursor.getColumnIndex("topic_title"));
                String img = cursor.getString(cursor.getColumnIndex("topic_img"));
                topicIds.add(tid);
                titles.add(title);
                images.add(img);
            }
        } catch (Exception e) {
            throw new Error("Не могу открыть таблицу topic.");
        }
        // Both cursor and database are closed after reading, and the helper reopens the database
        // on the next call.
        cursor.close();
        db.close();

        result.add(topicIds);
        result.add(titles);
        result.add(images);

        return result;
    }

    /**
     * Same layout as getTopics, but limited to nodes whose topic_id equals topic and sorted by
     * node_order: index 0 node ids, 1 titles, 2 image names. An unknown topic gives three empty
     * lists.
     */
    ArrayList<ArrayList> getNodes(int topic) {
        ArrayList<ArrayList> result;
        ArrayList<Integer> nodeIds;
        ArrayList<String> titles;
        ArrayList<String> images;
        nodeIds = new ArrayList<>();
        titles = new ArrayList<>();
        images = new ArrayList<>();
        result = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        try {
            String query = "SELECT node_id, node_title, node_img FROM node WHERE topic_id=" + topic + " ORDER BY node_order";
            cursor = db.rawQuery(query, null);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                int nid = cursor.getInt(cursor.getColumnIndex("node_id"));
                String title = cursor.getString(cursor.getColumnIndex("node_title"));
                String img = cursor.getString(cursor.getColumnIndex("node_img"));
                nodeIds.add(nid);
                titles.add(title);
                images.add(img);
            }
        } catch (Exception e) {
            throw new Error("Не могу открыть таблицу node.");
        }
        cursor.close();
        db.close();

        result.add(nodeIds);
        result.add(titles);
        result.add(images);

        return result;
    }

    /**
     * Keeps a valid database only when the stored db_ver is at least DATABASE_VERSION. A missing
     * preference counts as 1, so with version 7 a valid file with no stored version is deleted and
     * copied again. A stored 7 returns at once, and a stored 6 reinstalls. A file that is absent
     * or has no topic table goes straight to the copy.
     */
    void initDatabase(String DB_PATH) {
        if (this.isDatabaseValid(DB_PATH)) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            int dbVer = prefs.getInt("db_ver", 1);
            if (DATABASE_VERSION <= dbVer) {
                return;
            } else {
                // Удаляем устаревшую БД
                this.context.deleteDatabase(DB_PATH);
            }
        }
        // Переносим рабочую БД из assets в папку по умолчанию
        this.installDatabase(DB_PATH);
    }

    /**
     * Returns three lists in this order: title, text and topic id. Each list holds one entry when
     * a node with this id exists and none otherwise; only the first matching row is read.
     */
    ArrayList<ArrayList> getNode(int nid) {
        ArrayList<ArrayList> result;
        ArrayList<String> titles;
        ArrayList<String> texts;
        ArrayList<Integer> topicIds;
        titles = new ArrayList<>();
        texts = new ArrayList<>();
        topicIds = new ArrayList<>();
        result = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        try {
            String query = "SELECT node_title, node_text, topic_id FROM node WHERE node_id=" + nid;
            cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()){
                String title = cursor.getString(cursor.getColumnIndex("node_title"));
                String text = cursor.getString(cursor.getColumnIndex("node_text"));
                int topicId = cursor.getInt(cursor.getColumnIndex("topic_id"));
                titles.add(title);
                texts.add(text);
                topicIds.add(topicId);
            }
        } catch (Exception e) {
            throw new Error("Не могу открыть таблицу node.");
        }
        cursor.close();
        db.close();

        result.add(titles);
        result.add(texts);
        result.add(topicIds);

        return result;
    }

    /**
     * Finds the node with the smallest node_order above the given node's, across the whole node
     * table regardless of topic. For node orders 1, 2 and 3 on ids 10, 11 and 12, id 11 gives 12
     * and id 12 gives 0. An unknown id also gives 0, because the subquery yields NULL and no row
     * matches.
     */
    int getNextNodeId(int oldnid){
        int nodeId = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        try {
            String query = "SELECT node_id FROM node WHERE node_order > (SELECT node_order FROM node WHERE node_id=" + oldnid + ") ORDER BY node_order LIMIT 1";
            cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()){
                nodeId = cursor.getInt(cursor.getColumnIndex("node_id"));
            }
        } catch (Exception e) {
            throw new Error("Не могу открыть таблицу node.");
        }
        cursor.close();
        db.close();

        return nodeId;
    }

    /**
     * Returns the node's title, or an empty string when no node has this id.
     */
    String getNodeTitle(int nid) {
        String nodeTitle = "";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;

        try {
            String query = "SELECT node_title FROM node WHERE node_id =" + nid;
            cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()){
                nodeTitle = cursor.getString(cursor.getColumnIndex("node_title"));
            }
        } catch (Exception e) {
            throw new Error("Не могу открыть таблицу node.");
        }

        cursor.close();
        db.close();

        return nodeTitle;
    }

    /**
     * Returns the topic's title, or an empty string when no topic has this id.
     */
    String getTopicTitle(int topicId) {
        String topicTitle = "";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;

        try {
            String query = "SELECT topic_title FROM topic WHERE topic_id =" + topicId;
            cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()){
                topicTitle = cursor.getString(cursor.getColumnIndex("topic_title"));
            }
        } catch (Exception e) {
            throw new Error("Не могу открыть таблицу topic.");
        }

        cursor.close();
        db.close();

        return topicTitle;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Runs on every open and turns off write-ahead logging, so all data stays in the single
        // database file that installDatabase overwrites, with no log files beside it.
        db.disableWriteAheadLogging();
    }
}
