/*
 * Gson target for a response item carrying only a skin id as text.
 */
package com.norlavik.skinsforgirls.data.dto;

import com.google.gson.annotations.SerializedName;

public class GetTopSkins {
    @SerializedName("id")
    public String id;
}
