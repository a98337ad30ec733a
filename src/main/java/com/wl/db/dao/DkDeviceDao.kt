/*
 * Maps dk_device rows to DkDevice objects and back through the helper that DkDatabaseUtil
 * supplies. Reads and writes run on the calling thread. After each write, refresh re-reads every
 * row ordered by id and posts the list. Observers of queryAll therefore see the change only once
 * the main thread delivers that post.
 */
package com.wl.db.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.wl.db.model.DkDevice

/**
 * Reads and writes the saved devices. Every write posts the whole table again to the LiveData of
 * queryAll.
 */
class DkDeviceDao(private val helper: SQLiteOpenHelper) {

    companion object {
        const val TABLE = "dk_device"
    }

    private val allDevices = MutableLiveData<List<DkDevice>>()

    fun queryAll(): LiveData<List<DkDevice>> {
        // Every call posts a fresh read but returns the same LiveData instance. The new list
        // reaches observers only after postValue's hand-off to the main thread.
        refresh()
        return allDevices
    }

    /**
     * Rows come back ordered by id, so if two rows share a macAddress the one with the lowest id
     * is returned.
     */
    fun getDkDeviceByAddress(address: String): DkDevice? = query("macAddress = ?", address).firstOrNull()

    fun getDkDeviceById(id: Long): DkDevice? = query("id = ?", id.toString()).firstOrNull()

    /** A device with the id of a stored row replaces that row. */
    fun insertDkDevice(device: DkDevice) {
        val values = ContentValues().apply {
            // Leaving id out when it is 0 lets AUTOINCREMENT choose it. With a nonzero id that
            // matches a row, CONFLICT_REPLACE deletes that row and inserts this one in its place.
            if (device.id != 0L) put("id", device.id)
            put("name", device.name)
            put("option", device.option)
            put("macAddress", device.macAddress)
            put("classicAddress", device.classicAddress)
            put("deviceType", device.deviceType)
        }
        helper.writableDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
        refresh()
    }

    fun deleteDkDevice(id: Long) {
        helper.writableDatabase.delete(TABLE, "id = ?", arrayOf(id.toString()))
        refresh()
    }

    fun deleteDkDevices(devices: List<DkDevice>) {
        // Runs one delete per device but only one refresh at the end. An id that is not in the
        // table deletes nothing.
        devices.forEach { helper.writableDatabase.delete(TABLE, "id = ?", arrayOf(it.id.toString())) }
        refresh()
    }

    fun deleteAll() {
        helper.writableDatabase.delete(TABLE, null, null)
        refresh()
    }

    private fun refresh() {
        allDevices.postValue(query(null))
    }

    /**
     * When selection is null the vararg array is empty, so every row is read. use closes the
     * cursor even if getColumnIndexOrThrow throws for a missing column.
     */
    private fun query(selection: String?, vararg args: String): List<DkDevice> =
        helper.readableDatabase.query(TABLE, null, selection, args, null, null, "id").use { cursor ->
            val devices = arrayListOf<DkDevice>()
            while (cursor.moveToNext()) {
                devices.add(
                    DkDevice(
                        id = cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                        name = cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        option = cursor.getString(cursor.getColumnIndexOrThrow("option")),
                        macAddress = cursor.getString(cursor.getColumnIndexOrThrow("macAddress")),
                        classicAddress = cursor.getString(cursor.getColumnIndexOrThrow("classicAddress")),
                        deviceType = cursor.getString(cursor.getColumnIndexOrThrow("deviceType"))
                    )
                )
            }
            devices
        }
}
