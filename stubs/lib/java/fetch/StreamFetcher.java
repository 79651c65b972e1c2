package fetch;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.load.data.StreamLocalUriFetcher;

import java.io.InputStream;

/**
 * Stand-in for Glide's com.bumptech.glide.load.data.StreamLocalUriFetcher under the shrunk
 * build's name.
 */
public final class StreamFetcher extends StreamLocalUriFetcher implements DataFetcher<InputStream> {

    public StreamFetcher(ContentResolver resolver, Uri uri) {
        super(resolver, uri);
    }
}
