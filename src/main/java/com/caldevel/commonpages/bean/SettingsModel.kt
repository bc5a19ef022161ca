/*
 * Key/value pair for a settings row that can be passed in a Parcel, with either field allowed to
 * be null.
 */
package com.caldevel.commonpages.bean

import android.os.Parcel
import android.os.Parcelable

data class SettingsModel(var key:String? = null,var value:String? = null) :Parcelable{
    override fun describeContents()=0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }
    /**
     * Named CREATOR so Android's Parcelable lookup finds it as a static field.
     */
    companion object CREATOR: Parcelable.Creator<SettingsModel>{
        /**
         * Reads in the order writeToParcel writes: key, then value.
         */
        override fun createFromParcel(parcel: Parcel) =SettingsModel(parcel.readString(),parcel.readString())
        override fun newArray(size: Int) = arrayOfNulls<SettingsModel>(size)
    }
}
