/*
 * Creates the app's SQLite database on first open by running the quotes.sql asset one statement at
 * a time, and reads it back as lists. SQLiteOpenHelper calls onCreate only when no database file
 * exists yet, so the script runs once per install. Each query method opens a readable database,
 * copies every row into a new list and closes the helper before returning.
 */
package com.valrorel.hindiquotessms;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The categories and their quotes. The schema and data are the statements in assets/quotes.sql,
 * run when the database is first created.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "quotes.db";
    /**
     * A higher value makes SQLiteOpenHelper call onUpgrade on a database made at a lower one;
     * onCreate does not run again there.
     */
    private static final int DATABASE_VERSION = 1;
    private final Context context;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The delimiter is a semicolon plus any whitespace after it, so each next() is one
        // statement without its semicolon: "CREATE TABLE A(x);\nINSERT ..." yields "CREATE TABLE
        // A(x)" and then "INSERT ...". Whitespace after the last semicolon is consumed too, so no
        // empty statement is run.
        try (Scanner statements = new Scanner(context.getAssets().open("quotes.sql"), "UTF-8").useDelimiter(";\\s*")) {
            while (statements.hasNext()) {
                db.execSQL(statements.next());
            }
        } catch (IOException e) {
            // onCreate cannot throw IOException, so it is wrapped in the unchecked SQLException.
            // The helper's creating transaction is then not committed, and the next open runs
            // onCreate again.
            throw new SQLException("Cannot read quotes.sql", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }

    /**
     * Every category, in CategoryOrder, for the dashboard.
     */
    public List<Category> GetCategoryList() {
        List<Category> list = new ArrayList<Category>();
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT CategoryId, Caption, CategoryOrder, Background FROM Category ORDER BY CategoryOrder", null)) {
            while (c.moveToNext()) {
                // Columns are read by position, 0 to 3 in the SELECT's order, into Category's
                // constructor.
                list.add(new Category(c.getInt(0), c.getString(1), c.getInt(2), c.getString(3)));
            }
        }
        // The next call on this handler reopens the database through getReadableDatabase.
        close(); // each caller makes a handler for one query
        return list;
    }

    /**
     * The quotes of one category in Id order, so that Id - 1 is each quote's index.
     */
    public List<Item> GetItemList(int categoryId) {
        List<Item> list = new ArrayList<Item>();
        // The id is bound as a string argument to the ? placeholder instead of being spliced into
        // the SQL text.
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT Id, Caption, CategoryID FROM Item WHERE CategoryID = ? ORDER BY Id",
                new String[]{String.valueOf(categoryId)})) {
            while (c.moveToNext()) {
                list.add(new Item(c.getInt(0), c.getString(1), c.getInt(2)));
            }
        }
        close(); // each caller makes a handler for one query
        return list;
    }
}
