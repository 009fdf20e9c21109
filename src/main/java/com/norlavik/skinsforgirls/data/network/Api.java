/*
 * Retrofit service for one PHP endpoint. Every method issues a GET to /project/skinsapi.php: the
 * act query value selects the server operation, and all other values go as string query
 * parameters.
 */
package com.norlavik.skinsforgirls.data.network;

import com.norlavik.skinsforgirls.data.dto.GetTopSkins;
import com.norlavik.skinsforgirls.data.dto.SkinsInfoData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Api {
    @GET("/project/skinsapi.php")
    Call<SkinsInfoData> getData(@Query("act") String act, @Query("id") String id, @Query("type") String type);

    @GET("/project/skinsapi.php")
    Call<ServerResponse> updateData(@Query("act") String act, @Query("id") String id, @Query("type") String type, @Query("likes") String like, @Query("downloads") String download, @Query("views") String view, @Query("author") String author, @Query("msg") String msg, @Query("date") String date);

    /**
     * Returns a bare JSON array. The limit is sent as text, and MainViewModel passes "100".
     */
    @GET("/project/skinsapi.php")
    Call<ArrayList<GetTopSkins>> getTopLikes(@Query("act") String act,@Query("type") String type, @Query("limit") String limit);

    @GET("/project/skinsapi.php")
    Call<ServerResponse> setData(@Query("act") String act, @Query("id") String id, @Query("type") String type);
}
