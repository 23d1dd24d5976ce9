/*
 * Gson data holder for the named image sizes of a media item: each field is filled from the JSON
 * key in its @SerializedName annotation, and a key missing from the JSON leaves its field null.
 * The setters and getters only store and return the references, with no checks or copies.
 */
package com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.newNewModelList;

import com.google.gson.annotations.SerializedName;

public class Sizes{

	@SerializedName("medium_large")
	private MediumLarge mediumLarge;

	@SerializedName("thumbnail")
	private Thumbnail thumbnail;

	/**
	 * Keys such as this one contain hyphens, which cannot appear in Java identifiers, so the
	 * annotation maps them onto camel-case fields. Renaming a field does not change parsing, but
	 * editing the annotation string does.
	 */
	@SerializedName("post-thumbnail")
	private PostThumbnail postThumbnail;

	@SerializedName("vinkmag-medium")
	private VinkmagMedium vinkmagMedium;

	@SerializedName("medium")
	private Medium medium;

	@SerializedName("vinkmag-small")
	private VinkmagSmall vinkmagSmall;

	@SerializedName("full")
	private Full full;

	public void setMediumLarge(MediumLarge mediumLarge){
		this.mediumLarge = mediumLarge;
	}

	public MediumLarge getMediumLarge(){
		return mediumLarge;
	}

	public void setThumbnail(Thumbnail thumbnail){
		this.thumbnail = thumbnail;
	}

	public Thumbnail getThumbnail(){
		return thumbnail;
	}

	public void setPostThumbnail(PostThumbnail postThumbnail){
		this.postThumbnail = postThumbnail;
	}

	public PostThumbnail getPostThumbnail(){
		return postThumbnail;
	}

	public void setVinkmagMedium(VinkmagMedium vinkmagMedium){
		this.vinkmagMedium = vinkmagMedium;
	}

	public VinkmagMedium getVinkmagMedium(){
		return vinkmagMedium;
	}

	public void setMedium(Medium medium){
		this.medium = medium;
	}

	public Medium getMedium(){
		return medium;
	}

	public void setVinkmagSmall(VinkmagSmall vinkmagSmall){
		this.vinkmagSmall = vinkmagSmall;
	}

	public VinkmagSmall getVinkmagSmall(){
		return vinkmagSmall;
	}

	public void setFull(Full full){
		this.full = full;
	}

	public Full getFull(){
		return full;
	}
}
