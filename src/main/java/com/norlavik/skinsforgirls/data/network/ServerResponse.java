/*
 * Gson holder for the endpoint's reply; its response field carries a status code as text.
 */
package com.norlavik.skinsforgirls.data.network;

import com.google.gson.annotations.SerializedName;

public class ServerResponse {
    @SerializedName("response")
    private String response;

    public String getResponse() {
        return response;
    }
}
