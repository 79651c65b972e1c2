package fetch;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;

/**
 * Stand-in for Glide's com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher under the
 * shrunk build's name.
 */
public final class FileDescriptorFetcher extends FileDescriptorLocalUriFetcher
        implements DataFetcher<ParcelFileDescriptor> {

    public FileDescriptorFetcher(ContentResolver resolver, Uri uri) {
        super(resolver, uri);
    }
}
