package app.transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import cache.key.h_2;

import n2.v_2;

/**
 * Encodes the bitmap as JPEG at quality 100. The options argument is ignored.
 */
public final class BitmapJpegTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format;
    public final int quality;

    public BitmapJpegTranscoder() {
        super();
        this.format = Bitmap.CompressFormat.JPEG;
        this.quality = 100;
    }

    @Override
    public final v_2<byte[]> transcode(v_2<Bitmap> resource, h_2 options) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap)resource.get()).compress(this.format, this.quality, byteArrayOutputStream);
        // d() is called only after compress has finished reading the bitmap.
        resource.d();
        return new v2.b_2(byteArrayOutputStream.toByteArray());
    }
}
