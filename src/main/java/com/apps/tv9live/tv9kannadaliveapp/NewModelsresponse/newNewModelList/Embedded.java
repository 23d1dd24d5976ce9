/*
 * Gson model for the _embedded block of a WordPress REST post: the author list, the featured media
 * list, and wp:term as a list of term lists, one inner list per taxonomy.
 */
package com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.newNewModelList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Embedded {

	@SerializedName("author")
	private List<AuthorItem> author;

	@SerializedName("wp:term")
	private List<List<WpTermItemItem>> wpTerm;

	@SerializedName("wp:featuredmedia")
	private List<WpFeaturedmediaItem> wpFeaturedmedia;

	public List<AuthorItem> getAuthor() {
		return author;
	}

	public List<List<WpTermItemItem>> getWpTerm() {
		return wpTerm;
	}

	public List<WpFeaturedmediaItem> getWpFeaturedmedia() {
		return wpFeaturedmedia;
	}
}
