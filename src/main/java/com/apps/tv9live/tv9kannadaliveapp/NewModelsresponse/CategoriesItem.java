/*
 * Gson model for a category: id, label, URL and a navigate flag. The flag is a primitive, so a
 * missing navigate key reads as false.
 */
package com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoriesItem implements Serializable {

	@SerializedName("id")
	private String id;

	@SerializedName("category")
	private String category;

	@SerializedName("url")
	private String url;

	@SerializedName("navigate")
	private boolean navigate;

	public String getId() {
		return id;
	}

	public String getCategory() {
		return category;
	}

	public String getUrl() {
		return url;
	}

	public boolean isNavigate() {
		return navigate;
	}
}
