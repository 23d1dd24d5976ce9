/*
 * Loads the dashboard response once per view model and exposes it as LiveData. The request URL
 * comes from the news_main_url string resource rather than from the caller. getData creates the
 * LiveData and starts the request only on its first call. Later calls, such as after a
 * configuration change, return the same LiveData with its last value and fetch nothing new.
 */
package com.apps.tv9live.tv9kannadaliveapp.ViewModels;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9kannadaliveapp.R;
import com.apps.tv9live.tv9kannadaliveapp.Retrofit.ApiClient;
import com.apps.tv9live.tv9kannadaliveapp.Retrofit.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainNewsViewModel extends AndroidViewModel {

    private static final String TAG = "MainNewsViewModel";
    private ApiService apiService;
    private MutableLiveData<DashboardResponse> responseLiveData;
    private Call<DashboardResponse> responseCall;

    public MainNewsViewModel(Application application)
    {
        super(application);
        apiService = ApiClient.getApiService();
    }

    private void loadData()
    {
        responseCall = apiService.getResponse(getApplication().getString(R.string.news_main_url));
        responseCall.enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                if(response.isSuccessful())
                {
                    Log.d(TAG, "responseCall is called");
                    // Any exception thrown while posting is logged at debug level and dropped, so
                    // observers then receive no value for this response.
                    try {
                        responseLiveData.postValue(response.body());
                    }
                    catch (Exception e)
                    {
                        Log.d(TAG, "responseCall+sam",e);
                    }
                }
                else
                {
                    // Null stands for an HTTP error status here and, in onFailure, for a network
                    // or conversion failure.
                    responseLiveData.postValue(null);
                    Log.e(TAG, "responseCall is not successful");
                }
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                responseLiveData.postValue(null);
                Log.e(TAG, "responseCall is failed",t);
            }
        });
    }

    public LiveData<DashboardResponse> getData()
    {
        if(responseLiveData==null)
        {
            responseLiveData = new MutableLiveData<>();
            // The LiveData is assigned before loadData runs, and the callbacks rely on that when
            // they post into it.
            loadData();
        }
        return responseLiveData;
    }


}
