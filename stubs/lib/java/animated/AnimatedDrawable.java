package animated;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * Stand-in for Glide's com.bumptech.glide.load.resource.gif.GifDrawable under the shrunk build's
 * name.
 */
public class AnimatedDrawable extends GifDrawable {

    public AnimatedDrawable(Context context, GifDecoder gifDecoder,
            Transformation<Bitmap> frameTransformation, int targetFrameWidth,
            int targetFrameHeight, Bitmap firstFrame) {
        super(context, gifDecoder, frameTransformation, targetFrameWidth, targetFrameHeight,
                firstFrame);
    }
}
