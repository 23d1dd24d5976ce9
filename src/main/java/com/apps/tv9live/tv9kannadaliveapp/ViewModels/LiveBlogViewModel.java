/*
 * Fetches a live-blog response from a caller-supplied URL and exposes it through LiveData. The
 * caller must get the LiveData with getData before calling loadData, because the callbacks post
 * into that field and getData is the only place it is created. Each loadData call starts a new
 * request and replaces the stored Call, so onCleared cancels only the most recent one.
 */
package com.apps.tv9live.tv9kannadaliveapp.ViewModels;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.LiveBlog.LiveBlogResponse;
import com.apps.tv9live.tv9kannadaliveapp.Retrofit.ApiClient;
import com.apps.tv9live.tv9kannadaliveapp.Retrofit.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveBlogViewModel extends AndroidViewModel {

    private static final String TAG = "NewsListViewModelSam";
    private ApiService apiService;
    private MutableLiveData<LiveBlogResponse> liveBlogResponseLiveData;
    private Call<LiveBlogResponse> liveBlogResponseCall;

    public LiveBlogViewModel(Application appliction)
    {
        super(appliction);
        apiService = ApiClient.getApiService();
    }

    public void loadData(String url)
    {

        // Earlier requests still in flight keep running, so if two loads overlap, the response
        // that arrives last decides the posted value.
        liveBlogResponseCall = apiService.getLiveBlogResponse(url);
        liveBlogResponseCall.enqueue(new Callback<LiveBlogResponse>() {
            @Override
            public void onResponse(Call<LiveBlogResponse> call, Response<LiveBlogResponse> response) {
                if(response.isSuccessful())
                {
                    Log.d(TAG, "liveBlogResponseCall is called");
                    // postValue hands the value to the main thread, so it works on whichever
                    // thread runs the callback. A successful response with no body also posts
                    // null.
                    liveBlogResponseLiveData.postValue(response.body());
                }
                else
                {
                    Log.e(TAG, "liveBlogResponseCall is not successful");
                    // Observers receive null for an HTTP error status and for a network failure
                    // alike, and cannot tell them apart.
                    liveBlogResponseLiveData.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<LiveBlogResponse> call, Throwable t) {
                Log.e(TAG, "liveBlogResponseCall is failed",t);
                liveBlogResponseLiveData.postValue(null);
            }
        });
    }

    public LiveData<LiveBlogResponse> getData()
    {
        if(liveBlogResponseLiveData==null)
        {
            liveBlogResponseLiveData = new MutableLiveData<>();
        }
        return liveBlogResponseLiveData;
    }

    @Override
    protected void onCleared() {
        // Cancelling stops the pending request once the owning screen is gone for good.
        if (liveBlogResponseCall != null)
            liveBlogResponseCall.cancel();
    }

}
