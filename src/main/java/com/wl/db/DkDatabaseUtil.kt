/*
 * Holds the one DkDeviceDao the process uses. initDataBase builds it over a version-1
 * SQLiteOpenHelper whose onCreate creates the dk_device table.
 */
package com.wl.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.wl.db.dao.DkDeviceDao

object DkDatabaseUtil {

    /** Null until initDataBase has run. Callers use both this property and getDkDeviceDao(). */
    @get:JvmName("dkDeviceDaoProperty")
    var dkDeviceDao: DkDeviceDao? = null
        private set

    fun getDkDeviceDao(): DkDeviceDao? = dkDeviceDao

    /**
     * Each call builds a new helper and DAO and replaces the previous one. The database file is
     * opened, and the table created, only on the DAO's first query or write.
     */
    fun initDataBase(context: Context) {
        dkDeviceDao = DkDeviceDao(object : SQLiteOpenHelper(context, "dk_database.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE ${DkDeviceDao.TABLE} (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, " +
                        "option TEXT NOT NULL, macAddress TEXT NOT NULL, classicAddress TEXT NOT NULL, " +
                        "deviceType TEXT NOT NULL)"
                )
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            }
        })
    }
}
