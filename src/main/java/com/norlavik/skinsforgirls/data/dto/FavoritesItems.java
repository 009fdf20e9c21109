/*
 * Holds one favorite entry, a skin id together with the timestamp string it was saved under, and
 * lets it be passed between Android components as a Parcelable.
 */
package com.norlavik.skinsforgirls.data.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class FavoritesItems implements Parcelable {
    private int skinId;
    private String date;

    public FavoritesItems(int skinId, String date) {
        this.skinId = skinId;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public int getSkinId() {
        return skinId;
    }

    /**
     * Reads fields in the same order writeToParcel writes them, int then string; changing one side
     * without the other shifts every value.
     */
    protected FavoritesItems(Parcel in) {
        skinId = in.readInt();
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(skinId);
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FavoritesItems> CREATOR = new Creator<FavoritesItems>() {
        @Override
        public FavoritesItems createFromParcel(Parcel in) {
            return new FavoritesItems(in);
        }

        @Override
        public FavoritesItems[] newArray(int size) {
            return new FavoritesItems[size];
        }
    };
}
