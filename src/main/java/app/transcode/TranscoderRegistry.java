/*
 * Keeps transcoder entries, each pairing a source class and a resource class with a transcoder,
 * and reports whether a source class can reach a target class.
 */
package app.transcode;

import java.util.ArrayList;
import java.util.Iterator;

public final class TranscoderRegistry {
    public final ArrayList transcoders;

    public TranscoderRegistry() {
        super();
        this.transcoders = new ArrayList();
    }

    public final synchronized ArrayList getTranscodeClasses(Class sourceClass, Class targetClass) {
        final ArrayList list = new ArrayList();
        // No conversion is needed when the source is already a subtype of the target, for example
        // ArrayList to List.
        if (targetClass.isAssignableFrom(sourceClass)) {
            list.add(targetClass);
            return list;
        }
        final Iterator iterator = this.transcoders.iterator();
        while (iterator.hasNext()) {
            final Entry entry = (Entry)iterator.next();
            // An entry matches when it accepts the source class and produces a subtype of the
            // target. Each match adds targetClass, so an empty list means no route.
            if (entry.sourceClass.isAssignableFrom(sourceClass) && targetClass.isAssignableFrom(entry.resourceClass)) {
                list.add(targetClass);
            }
        }
        return list;
    }

    public static final class Entry<Z, R> {
        public final Class<Z> sourceClass;
        public final ResourceTranscoder<Z, R> transcoder;
        public final Class<R> resourceClass;

        public Entry(final Class<Z> sourceClass, final Class<R> resourceClass, final ResourceTranscoder<Z, R> transcoder) {
            super();
            this.sourceClass = sourceClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }
    }
}
