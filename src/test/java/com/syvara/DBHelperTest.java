/*
 * Runs DBHelper against its matches table on Robolectric's SQLite. Rows built as column-to-value
 * maps go through insert, count, existence check, update, read, delete and truncate. Two failure
 * cases pin down the return values when nothing changes. Each test builds a new DBHelper on the
 * test application.
 */
package com.syvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvara.constants.GetColums;
import com.syvara.database.DBHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

/** J23: the local matches table. */
public class DBHelperTest extends AppTest {

    private static final String T = DBHelper.ALL_MATCHES_TABLE;

    /**
     * Sets only four columns; every other column of the row stays null.
     */
    private static HashMap<String, String> match(String id, String team1, String team2) {
        HashMap<String, String> m = new HashMap<>();
        m.put("match_id", id);
        m.put("team1", team1);
        m.put("team2", team2);
        m.put("declair", "No");
        return m;
    }

    @Test
    public void insertUpdateReadCountExistsDeleteTruncate() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // insert answers the new row id, which is above 0 on success.
        assertTrue(db.insert(match("101", "India", "Australia"), T) > 0);
        assertTrue(db.insert(match("102", "England", "New Zealand"), T) > 0);
        assertEquals(2, db.numberOfRows(T));
        assertTrue(db.CheckIsDataAlreadyInDBorNot(T, "match_id", "102"));
        assertFalse(db.CheckIsDataAlreadyInDBorNot(T, "match_id", "999"));

        HashMap<String, String> result = new HashMap<>();
        result.put("declair", "Yes");
        result.put("won_by", "India won by 5 wickets");
        assertTrue(db.updateData(result, "match_id", "101", T));
        // Rows come back in insertion order, each keyed by the column names from
        // GetColums.getAllMatches.
        List<HashMap<String, String>> rows = db.getData(new GetColums().getAllMatches(), T);
        assertEquals(2, rows.size());
        assertEquals("India", rows.get(0).get("team1"));
        assertEquals("Yes", rows.get(0).get("declair"));
        assertEquals("India won by 5 wickets", rows.get(0).get("won_by"));
        assertEquals("No", rows.get(1).get("declair"));
        assertNull(rows.get(1).get("won_by"));
        // The map holds 10 keys although only four were set for this row, so unset columns appear
        // with null values.
        assertEquals(10, rows.get(1).size());

        // deleteData takes value, table and column, unlike updateData's order of column, value and
        // table.
        db.deleteData("101", T, "match_id");
        assertEquals(1, db.numberOfRows(T));
        assertFalse(db.CheckIsDataAlreadyInDBorNot(T, "match_id", "101"));
        assertTrue(db.insert(match("103", "Pakistan", "South Africa"), T) > 0);
        assertTrue(db.truncateData(T));
        assertEquals(0, db.numberOfRows(T));
        assertTrue(db.getData(new GetColums().getAllMatches(), T).isEmpty());
    }

    // rules: a column the table lacks fails the insert (-1) and stores nothing; an update that
    // matches no row still answers true and changes nothing
    @Test
    public void failedInsertAndUnmatchedUpdateChangeNothing() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        HashMap<String, String> bad = match("101", "India", "Australia");
        bad.put("score", "86/2");
        assertEquals(-1, db.insert(bad, T));
        assertEquals(0, db.numberOfRows(T));

        db.insert(match("101", "India", "Australia"), T);
        HashMap<String, String> result = new HashMap<>();
        result.put("declair", "Yes");
        assertTrue(db.updateData(result, "match_id", "999", T));
        assertEquals("No", db.getData(new GetColums().getAllMatches(), T).get(0).get("declair"));
    }
}
