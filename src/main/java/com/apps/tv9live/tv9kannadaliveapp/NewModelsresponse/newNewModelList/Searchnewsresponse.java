/*
 * Gson model for one post in WordPress REST form: its numeric id, category ids, title and content
 * objects, link, date, format and _embedded data. Content is nested, so its text takes
 * getContent().getRendered(). _embedded is filled only when the server embeds linked resources;
 * otherwise, like any absent key, it stays null.
 */
package com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.newNewModelList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Searchnewsresponse {

	@SerializedName("id")
	private int id;

	@SerializedName("categories")
	private List<Integer> categories;

	@SerializedName("title")
	private Title title;

	@SerializedName("content")
	private Content content;

	@SerializedName("link")
	private String link;

	@SerializedName("date")
	private String date;

	@SerializedName("format")
	private String format;

	@SerializedName("_embedded")
	private Embedded embedded;

	public int getId() {
		return id;
	}

	public List<Integer> getCategories() {
		return categories;
	}

	public Title getTitle() {
		return title;
	}

	public Content getContent() {
		return content;
	}

	public String getLink() {
		return link;
	}

	public String getDate() {
		return date;
	}

	public String getFormat() {
		return format;
	}

	public Embedded getEmbedded() {
		return embedded;
	}
}
