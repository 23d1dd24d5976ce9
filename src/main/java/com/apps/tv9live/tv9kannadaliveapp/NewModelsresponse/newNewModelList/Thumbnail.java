/*
 * Gson wrapper that holds the source_url of one thumbnail image size.
 */
package com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.newNewModelList;

import com.google.gson.annotations.SerializedName;

public class Thumbnail {

	@SerializedName("source_url")
	private String sourceUrl;

	public String getSourceUrl() {
		return sourceUrl;
	}
}
