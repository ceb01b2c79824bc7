package com.elrodex.travel.imageloder;

import java.util.ArrayList;

/**
 * One list entry: the poster's avatar and name, a text, and the images that go with it.
 */
public class ItemEntity {
	private final String avatarUrl;
	private final String title;
	private final String content;
	private final ArrayList<String> imageUrls;

	public ItemEntity(String avatarUrl, String title, String content, ArrayList<String> imageUrls) {
		this.avatarUrl = avatarUrl;
		this.title = title;
		this.content = content;
		this.imageUrls = imageUrls;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public ArrayList<String> getImageUrls() {
		return imageUrls;
	}
}
