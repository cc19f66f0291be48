/*
 * Wraps one SQLiteStatement so a subclass can intercept inserts, which return a row id, and
 * updates or deletes, which return a row count.
 */
package app.sqlite

import android.database.sqlite.SQLiteStatement

/**
 * Forwards the statement calls to the wrapped SQLiteStatement; subclasses may override them.
 */
open class ForwardingSqliteStatement(private val delegate: SQLiteStatement) {
    open fun executeInsert(): Long = delegate.executeInsert()
    open fun executeUpdateDelete(): Int = delegate.executeUpdateDelete()
}
