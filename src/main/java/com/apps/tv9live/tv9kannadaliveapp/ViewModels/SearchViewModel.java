/*
 * Runs searches against a caller-supplied URL and exposes the latest result list as LiveData.
 * getData must be called first so the LiveData exists before any callback posts into it. Each
 * loadData call cancels the request still in progress before starting a new one, so only the most
 * recent search reaches observers. onCleared cancels whatever is pending when the view model is
 * destroyed.
 */
package com.apps.tv9live.tv9kannadaliveapp.ViewModels;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.newNewModelList.Searchnewsresponse;
import com.apps.tv9live.tv9kannadaliveapp.Retrofit.ApiClient;
import com.apps.tv9live.tv9kannadaliveapp.Retrofit.ApiService;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchViewModel extends AndroidViewModel {

    private static final String TAG = "NewsListViewModel";
    private ApiService apiService;
    private MutableLiveData<List<Searchnewsresponse>> newsResponseLiveData;
    private Call<List<Searchnewsresponse>> newsResponseCall;

    public SearchViewModel(Application appliction)
    {
        super(appliction);
        apiService = ApiClient.getApiService();
    }

    public void loadData(String url)
    {

        // Example: requesting "a" and then "ab" quickly cancels the "a" request. Its callback then
        // arrives in onFailure and is ignored there, so only the "ab" results are posted.
        if (newsResponseCall != null)
            newsResponseCall.cancel();
        newsResponseCall = apiService.getNewsResponse(url);
        newsResponseCall.enqueue(new Callback<List<Searchnewsresponse>>() {
            @Override
            public void onResponse(Call<List<Searchnewsresponse>> call, Response<List<Searchnewsresponse>> response) {
                if(response.isSuccessful())
                {
                    Log.d(TAG, "newsResponseCall is called");
                    // A successful response with no body posts null, the same value used for
                    // errors.
                    newsResponseLiveData.postValue(response.body());
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                }
                else
                {
                    Log.e(TAG, "newsResponseCall is not successful");
                    newsResponseLiveData.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<List<Searchnewsresponse>> call, Throwable t) {
                // A cancelled call reports through onFailure. Returning here keeps a superseded
                // search from overwriting the current results with null.
                if (call.isCanceled())
                    return;
                Log.e(TAG, "newsResponseCall is failed",t);
                newsResponseLiveData.postValue(null);
            }
        });
    }

    public LiveData<List<Searchnewsresponse>> getData()
    {
        if(newsResponseLiveData==null)
        {
            newsResponseLiveData = new MutableLiveData<>();
        }
        return newsResponseLiveData;
    }

    @Override
    protected void onCleared() {
        // Stops the last search, so no callback runs for a view model that has been cleared.
        if (newsResponseCall != null)
            newsResponseCall.cancel();
    }



}
