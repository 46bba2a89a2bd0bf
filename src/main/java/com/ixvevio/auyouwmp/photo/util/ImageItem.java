package com.ixvevio.auyouwmp.photo.util;

/** One picture of the album picker: its file path. */
public class ImageItem {
	/**
	 * This is null until setImagePath is called. AlbumSelPhoto sets it right after construction.
	 */
	private String imagePath;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
