package bitmap;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Stand-in for com.bumptech.glide.load.resource.bitmap.CenterCrop under the shrunk build's name.
 */
public final class CropTransformation extends CenterCrop {
}
