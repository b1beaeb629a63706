/*
 * Keeps a local SQLite database with one table of match rows and offers generic helpers that work
 * on any table by name: insert from a column-to-value map, update or delete rows by one column's
 * value, read chosen columns of every row, count rows, empty a table and test whether a value
 * exists. Column names for the match table come from an AllGlobalVariables instance, so the keys
 * callers put in their maps must equal those values. Each helper fetches its database from
 * SQLiteOpenHelper on every call. Table and column names are joined straight into SQL text, while
 * values go through ContentValues or ? arguments.
 */
package com.syvara.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.syvara.all_global_variables.AllGlobalVariables;
import com.syvara.constants.Constant;

import java.util.ArrayList;
import java.util.HashMap;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * The autoincrement primary key of the match table; SQLite fills it in on insert, so callers'
     * maps need not carry it.
     */
    public static final String KEY_ROWID = "_id";
    // Declare Databse Name
    private static final String DATABASE_NAME = "app_studyroom_database";
    // Declare Databse Table Names.
    public static final String ALL_MATCHES_TABLE = "ALL_MATCHES_TABLE";
    // Declare Databse Version Number.
    private static final int DATABASE_VERSION = 1;
    // Declare object of DBHelper class.
    private static DBHelper appCacheDBHelper;

    /**
     * Built with the helper; onCreate reads its fields as column names, so these values fix the
     * table's schema.
     */
    AllGlobalVariables global_variables = new AllGlobalVariables();

    public DBHelper(Context context) {
        // No file is opened here; the first getReadableDatabase or getWritableDatabase call
        // creates or opens it, and a version above the stored one runs onUpgrade.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /*
        Get the instance of current class.
     */
    public static DBHelper getInstance(Context context) {

        // Only the first call creates the helper; later calls ignore their context and return that
        // same object. AllMatchesFragment uses the public constructor instead and gets a separate
        // helper.
        if (appCacheDBHelper == null) {

            appCacheDBHelper = new DBHelper(context);
        }

        return appCacheDBHelper;

    }

    // Called when no database exists in disk and the helper class needs to create a new one.
    @Override
    public void onCreate(SQLiteDatabase db) {

        // After the _id key, each of these ten names becomes a TEXT column, so every stored value
        // is kept as text.
        String match_id = global_variables.match_id;
        String team1 = global_variables.team1;
        String team2 = global_variables.team2;
        String date = global_variables.date;
        String time = global_variables.time;
        String match_type = global_variables.match_type;
        String declair = global_variables.declair;
        String won_by = global_variables.won_by;
        String total_match_bet = global_variables.total_match_bet;
        String total_session_bet = global_variables.total_session_bet;

        // Create Database Query.
        db.execSQL("CREATE TABLE " + ALL_MATCHES_TABLE + "(" + KEY_ROWID + " integer PRIMARY KEY autoincrement, " +
                match_id + " TEXT," +
                team1 + " TEXT," +
                team2 + " TEXT," +
                date + " TEXT," +
                time + " TEXT," +
                match_type + " TEXT," +
                declair + " TEXT," +
                won_by + " TEXT," +
                total_match_bet + " TEXT," +
                total_session_bet + " TEXT)");


    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The table is dropped with all its rows and built again, so stored matches do not survive
        // a version change.
        db.execSQL("DROP TABLE IF EXISTS " + ALL_MATCHES_TABLE);

        onCreate(db);

    }


    // Insert Data in any table.
    public long insert(HashMap<String, String> map, String Table_name) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        // Each key becomes a column and its value the cell, so every key must name a column of
        // Table_name.
        for (String name : map.keySet()) {
            contentValues.put(name, map.get(name));
        }

        // SQLiteDatabase.insert gives the new row id, or -1 on error, and that value is passed
        // back unchanged.
        long last_inserted_id = db.insert(Table_name, null, contentValues);

        return last_inserted_id;
    }

    // Update Any data of any Tables.
    public boolean updateData(HashMap<String, String> map, String columname, String id, String Table_name) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        for (String names : map.keySet()) {

            contentValues.put(names, map.get(names));
        }
        // Every row whose columname equals id takes the map's values. The count that update
        // returns is not read, so true comes back even when no row matched.
        db.update(Table_name, contentValues, columname + "=?", new String[]{id});
        return true;
    }

    // Get Data from any tables.
    public ArrayList<HashMap<String, String>> getData(ArrayList<String> arrayList, String Table_name) {

        ArrayList<HashMap<String, String>> array_list = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase db = this.getWritableDatabase();

        // All columns of all rows are fetched, and only the names in arrayList are copied into
        // each map. For arrayList [team1, team2] and three rows, the result is three maps of two
        // entries each; an empty table gives an empty list.
        Cursor res = db.rawQuery("select * from " + Table_name, null);
        Log.d("====>DAta IN TABLE ", res.getColumnCount() + "");
        if (res.getCount() > 0) {

            while (res.moveToNext()) {

                HashMap<String, String> map = new HashMap<String, String>();

                for (int i = 0; i < arrayList.size(); i++) {

                    map.put(arrayList.get(i), res.getString(res.getColumnIndex(arrayList.get(i))));
                    Log.e("====> cursor", res.getColumnName(i) + "");
                }

                array_list.add(map);

            }

        }

        res.close();
        return array_list;
    }

    // Get the number of rows from Databse Tables.
    public int numberOfRows(String table_name) {
        // queryNumEntries counts rows as a long, which is cast to int here.
        int numrows = (int) DatabaseUtils.queryNumEntries(this.getReadableDatabase(), table_name);
        return numrows;
    }

    // Delete All Data from any Databse table.
    public boolean truncateData(String table_name) {
        SQLiteDatabase db = this.getWritableDatabase();
        // With no WHERE clause every row goes; the count read afterwards makes the result tell
        // whether the table is now empty.
        String sql = "DELETE FROM " + table_name;
        db.execSQL(sql);
        if (numberOfRows(table_name) == 0) {
            Log.d("===>", "truncateData Successfully");
            return true;
        } else {
            return false;
        }
    }

    // Delete any specific data of any Databse table.
    public void deleteData(String id, String Table_name, String columname) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM " + Table_name + " WHERE " + columname + "= ?";
        // The id is bound as a ? argument, so its text is never parsed as SQL. After the close,
        // numberOfRows opens the database again through getReadableDatabase for the log line.
        db.execSQL(sql, new Object[]{String.valueOf(id)});
        db.close();
        Constant.Log("Number of row", " Table rows" + numberOfRows(Table_name) + sql);
    }

    //CheckforExist
    public boolean CheckIsDataAlreadyInDBorNot(String TableName, String dbfield, String fieldValue) {
        boolean flag = false;
        SQLiteDatabase sqldb = this.getReadableDatabase();
        String Query = "SELECT * FROM " + TableName + " WHERE " + dbfield + " = ?";
        Cursor cursor = sqldb.rawQuery(Query, new String[]{String.valueOf(fieldValue)});
        Log.e("Counttt", "Counttt==" + cursor.getCount());
        // Zero matching rows gives false and one or more gives true; the cursor is closed on both
        // paths.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return flag;
        }
        cursor.close();
        return true;
    }


}
