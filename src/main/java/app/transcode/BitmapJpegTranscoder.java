/*
 * Encodes a bitmap resource as JPEG bytes at quality 100 and returns them as a new byte resource,
 * recycling the source resource along the way.
 */
package app.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.io.ByteArrayOutputStream;

import cache.key.Options;

public final class BitmapJpegTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format;
    public final int quality;

    public BitmapJpegTranscoder() {
        super();
        this.format = Bitmap.CompressFormat.JPEG;
        this.quality = 100;
    }

    /**
     * options is not read; the format and quality fixed in the constructor decide the output.
     */
    @Override
    public final Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap)resource.get()).compress(this.format, this.quality, byteArrayOutputStream);
        // recycle() is called only after compress has finished reading the bitmap.
        resource.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }
}
