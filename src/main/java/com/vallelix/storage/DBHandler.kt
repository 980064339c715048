/*
 * Keeps networks in a local SQLite table keyed by eid and reads one network's root folder back by
 * its eid.
 */
package com.vallelix.storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.vallelix.module.data.model.api.response.NetworkResponse

class DBHandler(context: Context) : SQLiteOpenHelper(context, "vallelix.db", null, 1), IDBHandler {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE network (eid TEXT PRIMARY KEY, root_folder_eid TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    override fun getNetwork(eid: String): NetworkResponse? =
        readableDatabase.rawQuery("SELECT root_folder_eid FROM network WHERE eid = ?", arrayOf(eid)).use {
            if (it.moveToFirst()) NetworkResponse(eid, it.getString(0)) else null
        }
}
