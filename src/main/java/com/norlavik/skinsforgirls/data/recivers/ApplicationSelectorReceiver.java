/*
 * Reports a skin download to the server when a broadcast carries a skin_id extra. On a 200 answer
 * it posts true to a static LiveData that any observer in the process can watch.
 * resetDownloadCount posts null so an earlier true is not delivered again, and
 * MainViewModel.clearData calls it when a skin is left.
 */
package com.norlavik.skinsforgirls.data.recivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norlavik.skinsforgirls.data.network.Api;
import com.norlavik.skinsforgirls.data.network.ApiClient;
import com.norlavik.skinsforgirls.data.network.ServerResponse;
import com.norlavik.skinsforgirls.data.viewmodel.MainViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplicationSelectorReceiver extends BroadcastReceiver {

    /**
     * Static, so screens can observe it without holding a receiver instance.
     */
    private static final MutableLiveData<Boolean> updateDownloads = new MutableLiveData<>();

    public static LiveData<Boolean> updateDownloadCount() {
        return updateDownloads;
    }

    public static void resetDownloadCount(){
        updateDownloads.postValue(null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int id;
        // getExtras() is read without a null check, so the intent must carry extras. When skin_id
        // is absent, the receiver sends nothing.
        if (intent.getExtras().get("skin_id") != null){
            id =  (int)intent.getExtras().get("skin_id");
            ApiClient.getApiClient().create(Api.class).setData(MainViewModel.UPDATE_DOWNLOADS, String.valueOf(id), "Girls2023").enqueue(new Callback<ServerResponse>() {
                @Override
                public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                    if (response.body() != null) {
                        int resp = Integer.parseInt(response.body().getResponse());
                        // Failures and other codes post nothing, so observers keep their last
                        // value.
                        if (resp == 200) {
                            updateDownloads.postValue(true);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ServerResponse> call, Throwable t) {
                }
            });
        }

    }
}
