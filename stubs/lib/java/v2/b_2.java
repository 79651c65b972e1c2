package v2;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.file.FileResource;

import java.io.File;

import n2.v_2;

/**
 * Stand-in for Glide's simple resources under the shrunk build's name, which the build gave to
 * two of them: BytesResource (from a byte[]) and FileResource (from a File). It hands every call
 * on to the real one.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class b_2<Z> implements v_2<Z> {

    public final Resource resource;

    public b_2(byte[] bytes) {
        this.resource = new BytesResource(bytes);
    }

    public b_2(File file) {
        this.resource = new FileResource(file);
    }

    @Override
    public Class<Z> getResourceClass() {
        return resource.getResourceClass();
    }

    @Override
    public Z get() {
        return (Z) resource.get();
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }

    @Override
    public void recycle() {
        resource.recycle();
    }
}
