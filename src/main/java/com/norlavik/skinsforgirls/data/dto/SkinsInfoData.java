/*
 * Gson fills these public string fields from a skin-info response, with each field matching its
 * JSON key, and the object can be passed between Android components as a Parcelable. Counts such
 * as likes, downloads and views are kept as strings, so callers parse them themselves.
 */
package com.norlavik.skinsforgirls.data.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SkinsInfoData implements Parcelable {
    @SerializedName("id")
    public String id;

    @SerializedName("likes")
    public String likes;

    @SerializedName("downloads")
    public String downloads;

    @SerializedName("views")
    public String views;

    @SerializedName("comment")
    public String comment;

    @SerializedName("author")
    public String author;

    @SerializedName("date")
    public String date;

    @SerializedName("hash")
    public String hash;

    public SkinsInfoData(String id, String likes, String downloads, String views, String comment, String author, String date, String hash) {
        this.id = id;
        this.likes = likes;
        this.downloads = downloads;
        this.views = views;
        this.comment = comment;
        this.author = author;
        this.date = date;
        this.hash = hash;
    }

    /**
     * Reads the eight strings in exactly the order writeToParcel writes them; a field added to one
     * method must be added at the same position in the other.
     */
    protected SkinsInfoData(Parcel in) {
        id = in.readString();
        likes = in.readString();
        downloads = in.readString();
        views = in.readString();
        comment = in.readString();
        author = in.readString();
        date = in.readString();
        hash = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(likes);
        dest.writeString(downloads);
        dest.writeString(views);
        dest.writeString(comment);
        dest.writeString(author);
        dest.writeString(date);
        dest.writeString(hash);
    }

    /**
     * Android rebuilds instances from a Parcel through this field, which must be public, static
     * and named CREATOR.
     */
    public static final Creator<SkinsInfoData> CREATOR = new Creator<SkinsInfoData>() {
        @Override
        public SkinsInfoData createFromParcel(Parcel in) {
            return new SkinsInfoData(in);
        }

        @Override
        public SkinsInfoData[] newArray(int size) {
            return new SkinsInfoData[size];
        }
    };
}
