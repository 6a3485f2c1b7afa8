/*
 * Creates the app's SQLite database with pictures, news and videos tables the first time it is
 * opened. SQLiteOpenHelper calls onCreate only when the file named by DATABASE_NAME does not exist
 * yet, and calls onUpgrade when the stored version is lower than DATABASE_VERSION. All three
 * tables are created inside one transaction, so a failure leaves none of them behind.
 */
package org.pelvefen.cozaandroid.data.source.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import timber.log.Timber

class DbOpenHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    companion object {
        private var DATABASE_NAME = "org.pelvefen.cozaandroid.database"
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade on databases created with an
         * older version.
         */
        private var DATABASE_VERSION = 1
    }

    override fun onCreate(db: SQLiteDatabase) {
        createTables(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Timber.i("Started upgrading database %s from version %s to %s.", db.path, oldVersion, newVersion)
    }

    override fun onConfigure(db: SQLiteDatabase?) {
        super.onConfigure(db)

    }

    private fun createTables(database: SQLiteDatabase) {
        try {
            database.beginTransaction()

            database.execSQL("CREATE TABLE pictures (\r\n    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\r\n    thumbUrl TEXT NOT NULL,\r\n    mainUrl TEXT NOT NULL,\r\n    time INTEGER  NOT NULL,\r\n    caption TEXT NOT NULL\r\n)")

            database.execSQL("CREATE TABLE news (\r\n    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\r\n    url TEXT NOT NULL,\r\n    thumbUrl TEXT NOT NULL,\r\n    guid TEXT NOT NULL,\r\n    time INTEGER  NOT NULL,\r\n    title TEXT NOT NULL,\r\n    excerpt TEXT NOT NULL,\r\n    content TEXT NOT NULL\r\n)")

            database.execSQL("CREATE TABLE videos (\r\n    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\r\n    url TEXT NOT NULL,\r\n    thumbUrl TEXT NOT NULL,\r\n    time INTEGER  NOT NULL,\r\n    caption TEXT NOT NULL\r\n)")

            // Without this call, endTransaction in the finally block rolls back every statement
            // above.
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            // The exception is logged and not rethrown, so onCreate returns normally after the
            // rollback.
            Timber.e("Error occurred during tables creation:", e)
        } finally {
            database.endTransaction()
        }
    }
}
