/*
 * Carries five firmware-release strings between Android components by flattening them into a
 * Parcel and rebuilding them from it in the same order.
 */
package com.wl.earbuds.data.model.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The newest firmware for a product; passed to the upgrade screen in its arguments.
 */
data class EarbudsVersionBean(
    val versionName: String,
    val fileSize: String,
    val content: String,
    val fileMd5: String,
    val fileUrl: String
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel, so the two lists change
     * together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(versionName)
        parcel.writeString(fileSize)
        parcel.writeString(content)
        parcel.writeString(fileMd5)
        parcel.writeString(fileUrl)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EarbudsVersionBean> {
        /**
         * Each readString is forced non-null with !!, so a parcel holding a null string throws
         * here.
         */
        override fun createFromParcel(parcel: Parcel): EarbudsVersionBean = EarbudsVersionBean(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<EarbudsVersionBean?> = arrayOfNulls(size)
    }
}
