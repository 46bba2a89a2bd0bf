package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for android-gif-drawable's GifImageView: an ImageView that shows the GifDrawable the app
 * sets on it.
 */
public class GifImageView extends ImageView {

	/**
	 * Unlike the library, this reads no GIF src or background from attrs.
	 */
	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
