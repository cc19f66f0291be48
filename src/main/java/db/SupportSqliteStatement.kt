/*
 * Statement contract in which insert returns a long and update-delete an int.
 */
package db

interface SupportSqliteStatement {
    fun executeInsert(): Long
    fun executeUpdateDelete(): Int
}
