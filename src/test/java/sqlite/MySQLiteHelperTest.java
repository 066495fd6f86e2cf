/*
 * Builds the helper on the Robolectric application and opens a writable database. It then asks
 * sqlite_master whether the user table exists.
 */
package sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The helper opens ajdd.db and creates tb_user. */
@RunWith(RobolectricTestRunner.class)
public class MySQLiteHelperTest {

    @Test
    public void opensAjddDbWithUserTable() {
        SQLiteDatabase db = new MySQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Only the end of the path is checked, so the folder Robolectric uses does not matter.
        assertTrue(db.getPath().endsWith("ajdd.db"));
        // The bound arguments select table entries named tb_user. A count of 1 means the table
        // exists after the first open.
        Cursor cursor = db.rawQuery("select name from sqlite_master where type = ? and name = ?", new String[]{"table", "tb_user"});
        assertEquals(1, cursor.getCount());
        cursor.close();
    }
}
