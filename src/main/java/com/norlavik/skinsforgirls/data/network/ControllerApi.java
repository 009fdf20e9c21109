/*
 * Sends one like for a skin id when PreferencesManager has no like stored for it. It stores the
 * like before the request completes, then undoes it if the request fails or the server answers
 * anything but 200.
 */
package com.norlavik.skinsforgirls.data.network;

import com.norlavik.skinsforgirls.data.managers.PreferencesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ControllerApi {

	private static final String UPDATE_LIKE = "likes";

	public static void  setLikes(int id){
			if (!PreferencesManager.getInstance().checkLikesForServer(id)) {
				ApiClient.getApiClient().create(Api.class).setData(UPDATE_LIKE, String.valueOf(id), "Girls2023").enqueue(new Callback<ServerResponse>() {
					@Override
					public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
						if (response.body() != null) {
							int resp = Integer.parseInt(response.body().getResponse());
							if (resp != 200) {
								PreferencesManager.getInstance().cancelLikesForServer(id);
							}
						}
					}

					@Override
					public void onFailure(Call<ServerResponse> call, Throwable t) {
						PreferencesManager.getInstance().cancelLikesForServer(id);
					}
				});
				// This is set right after enqueue, and the callbacks run later. So a failure or a
				// non-200 answer can undo it through cancelLikesForServer.
				PreferencesManager.getInstance().setLikesForServer(id);
			}
	}

}
