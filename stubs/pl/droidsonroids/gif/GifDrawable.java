package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

/**
 * Stand-in for android-gif-drawable's GifDrawable. The served library decodes GIFs in a native
 * library built for Android's libc, which can't load on this JVM. Here Android's own decoder
 * (BitmapFactory) gives the GIF's first frame, and that frame is shown still; start and stop
 * switch the animation's running state.
 */
public class GifDrawable extends BitmapDrawable implements Animatable {

	private boolean running;

	public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
		super(res, decode(res, id));
	}

	private static Bitmap decode(Resources res, int id) throws IOException {
		Bitmap frame = BitmapFactory.decodeResource(res, id);
		if (frame == null) throw new IOException("not an image: resource " + id);
		return frame;
	}

	/**
	 * Only flips the flag; the library would start playing the frames.
	 */
	public void start() {
		running = true;
	}

	public void stop() {
		running = false;
	}

	public boolean isRunning() {
		return running;
	}
}
