/*
 * Retrofit interface for five GET requests whose full address is passed in at call time. Each
 * method returns an unstarted Call that a view model enqueues, and Retrofit converts the response
 * body into the named model type or list.
 */
package com.apps.tv9live.tv9kannadaliveapp.Retrofit;

import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.LiveBlog.LiveBlogResponse;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.VideoResponse.ShowcaseVideoResponse.ShowcaseVideoResponse;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.VideoResponse.VideoResponse;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.newNewModelList.Searchnewsresponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    Call<List<Searchnewsresponse>> getNewsResponse(@Url String url);

    @GET
    Call<List<VideoResponse>> getVideoResponse(@Url String url);

    @GET
    Call<LiveBlogResponse> getLiveBlogResponse(@Url String url);

    @GET
    Call<List<ShowcaseVideoResponse>> getShowcaseVideoResponse(@Url String url);

    @GET
    Call<DashboardResponse> getResponse(@Url String url);

}
