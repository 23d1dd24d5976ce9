/*
 * Fetches a video list once per view model and exposes it as LiveData. getVideoListData creates
 * the LiveData and starts the only request on its first call, and the url given then decides what
 * is loaded for the view model's lifetime. Because the view model outlives configuration changes,
 * a recreated screen that calls getVideoListData again gets the cached list without a new request.
 */
package com.apps.tv9live.tv9kannadaliveapp.ViewModels;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.VideoResponse.VideoResponse;
import com.apps.tv9live.tv9kannadaliveapp.Retrofit.ApiClient;
import com.apps.tv9live.tv9kannadaliveapp.Retrofit.ApiService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoListViewModel extends AndroidViewModel {
    private static final String TAG = "VideoListViewModel";
    private ApiService apiService;
    private MutableLiveData<List<VideoResponse>> videoResponseList;
    private Call<List<VideoResponse>> videoResponseCall;

    public VideoListViewModel(Application application)
    {
        super(application);
        apiService = ApiClient.getApiService();
    }

    private void loadVideoListData(String url)
    {
        videoResponseCall = apiService.getVideoResponse(url);
        videoResponseCall.enqueue(new Callback<List<VideoResponse>>() {
            @Override
            public void onResponse(Call<List<VideoResponse>> call, Response<List<VideoResponse>> response) {

                if(response.isSuccessful())
                {
                    Log.d(TAG, "videoResponseCall is called");
                    // postValue delivers the update on the main thread, whichever thread runs the
                    // callback.
                    videoResponseList.postValue(response.body());
                }
                else
                {
                    Log.e(TAG, "videoResponseCall is not successful");
                    // Observers see null for an HTTP error or a failed request and should treat it
                    // as no data.
                    videoResponseList.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<List<VideoResponse>> call, Throwable t) {
                Log.e(TAG, "videoResponseCall is failed",t);
                videoResponseList.postValue(null);
            }
        });
    }


    public LiveData<List<VideoResponse>> getVideoListData(String url)
    {

        // The check is on the LiveData object, not on its value, so a load that failed and posted
        // null is not retried by later calls.
        if(videoResponseList==null)
        {
            videoResponseList = new MutableLiveData<>();
            loadVideoListData(url);
        }
        return videoResponseList;

    }
}
