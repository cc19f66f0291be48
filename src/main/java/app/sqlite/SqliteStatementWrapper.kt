/*
 * Adapts an Android SQLiteStatement to SupportSqliteStatement, running inserts and update-deletes
 * on that statement itself and leaving its other members to ForwardingSqliteStatement.
 */
package app.sqlite

import android.database.sqlite.SQLiteStatement
import db.SupportSqliteStatement

class SqliteStatementWrapper(
    delegate: SQLiteStatement
) : ForwardingSqliteStatement(delegate), SupportSqliteStatement {
    private val statement: SQLiteStatement = delegate

    override fun executeInsert(): Long {
        return statement.executeInsert()
    }

    override fun executeUpdateDelete(): Int {
        return statement.executeUpdateDelete()
    }
}
