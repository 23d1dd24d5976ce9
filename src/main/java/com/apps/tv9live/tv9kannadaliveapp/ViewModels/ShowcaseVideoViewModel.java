/*
 * Loads a list of showcase videos once and exposes it as LiveData. getData both creates the
 * LiveData and starts the request, and it does so only on its first call. The url passed on that
 * call is the one fetched; a different url passed later is ignored, and the same LiveData is
 * returned. loadData is private, so this class offers no way to reload.
 */
package com.apps.tv9live.tv9kannadaliveapp.ViewModels;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.VideoResponse.ShowcaseVideoResponse.ShowcaseVideoResponse;
import com.apps.tv9live.tv9kannadaliveapp.Retrofit.ApiClient;
import com.apps.tv9live.tv9kannadaliveapp.Retrofit.ApiService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowcaseVideoViewModel extends AndroidViewModel {

    private static final String TAG = "ShowcaseVideoViewModel";
    private ApiService apiService;
    private MutableLiveData<List<ShowcaseVideoResponse>> showcaseVideoResponseLiveData;
    private Call<List<ShowcaseVideoResponse>> showcaseVideoResponseCall;

    public ShowcaseVideoViewModel(Application application)
    {
        super(application);
        apiService = ApiClient.getApiService();
    }

    private void loadData(String url)
    {
        // By the time this runs, getData has already assigned the LiveData, so the callbacks can
        // post into it.
        showcaseVideoResponseCall = apiService.getShowcaseVideoResponse(url);
        showcaseVideoResponseCall.enqueue(new Callback<List<ShowcaseVideoResponse>>() {
            @Override
            public void onResponse(Call<List<ShowcaseVideoResponse>> call, Response<List<ShowcaseVideoResponse>> response) {

                if(response.isSuccessful())
                {
                    Log.d(TAG, "showcaseVideoResponseCall is called");
                    // Observers get the parsed list, or null when the response had no body.
                    showcaseVideoResponseLiveData.postValue(response.body());
                }
                else
                {
                    Log.e(TAG, "showcaseVideoResponseCall is not successful");
                    // Null is the single value for an HTTP error status and, in onFailure, for
                    // network or conversion failures.
                    showcaseVideoResponseLiveData.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<List<ShowcaseVideoResponse>> call, Throwable t) {
                Log.e(TAG, "showcaseVideoResponseCall is failed",t);
                showcaseVideoResponseLiveData.postValue(null);
            }
        });
    }


    public LiveData<List<ShowcaseVideoResponse>> getData(String url)
    {

        // Example: getData("a") fetches a; a later getData("b") returns the LiveData still holding
        // a's result and sends no request.
        if(showcaseVideoResponseLiveData==null)
        {
            showcaseVideoResponseLiveData = new MutableLiveData<>();
            loadData(url);
        }
        return showcaseVideoResponseLiveData;
    }

}
