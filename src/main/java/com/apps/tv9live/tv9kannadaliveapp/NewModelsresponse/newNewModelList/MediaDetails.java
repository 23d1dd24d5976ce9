/*
 * Gson wrapper that exposes the sizes object inside a featured media item's media_details.
 */
package com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.newNewModelList;

import com.google.gson.annotations.SerializedName;

public class MediaDetails {

	@SerializedName("sizes")
	private Sizes sizes;

	public Sizes getSizes() {
		return sizes;
	}
}
