/*
 * Runs SqliteStatementWrapper over statements compiled on an in-memory SQLite database, rebinding
 * one insert statement for two rows. The inserts return row ids 1 and 2, the update changes both
 * rows whose hour is below 9, the delete removes row 1, and the one row left holds 9.
 */
package app.sqlite

import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SqliteStatementWrapperTest {
    @Test
    fun insertsThenUpdatesAndDeletesOnARealDatabase() {
        // A null path gives an in-memory database that exists only for this test.
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE alarm (id INTEGER PRIMARY KEY, hour INTEGER)")

        val insert = db.compileStatement("INSERT INTO alarm (hour) VALUES (?)")
        insert.bindLong(1, 7)
        assertEquals(1L, SqliteStatementWrapper(insert).executeInsert())
        insert.bindLong(1, 8)
        assertEquals(2L, SqliteStatementWrapper(insert).executeInsert())

        val update = db.compileStatement("UPDATE alarm SET hour = ? WHERE hour < ?")
        update.bindLong(1, 9)
        update.bindLong(2, 9)
        assertEquals(2, SqliteStatementWrapper(update).executeUpdateDelete())

        val delete = db.compileStatement("DELETE FROM alarm WHERE id = ?")
        delete.bindLong(1, 1)
        assertEquals(1, SqliteStatementWrapper(delete).executeUpdateDelete())
        db.rawQuery("SELECT hour FROM alarm", null).use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(9, it.getInt(0))
        }
    }
}
