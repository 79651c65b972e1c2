package view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for androidx.core.view.ContentInfoCompat's inner builders, which androidx.core keeps
 * private from 1.7 on and 1.6 does not have: PlatformBuilder (BuilderCompat31Impl, API 31+) and
 * LegacyBuilder (BuilderCompatImpl, below). build() hands on to the public
 * ContentInfoCompat.Builder of androidx.core 1.6.
 */
public final class ContentInfoCompat {

    private ContentInfoCompat() {
    }

    public abstract static class Builder {

        public ClipData clip;
        public int source;
        public Uri linkUri;
        public Bundle extras;

        public void setLinkUri(Uri linkUri) {
            this.linkUri = linkUri;
        }

        public void setExtras(Bundle extras) {
            this.extras = extras;
        }

        public androidx.core.view.ContentInfoCompat build() {
            return new androidx.core.view.ContentInfoCompat.Builder(clip, source)
                    .setLinkUri(linkUri).setExtras(extras).build();
        }
    }

    public static final class PlatformBuilder extends Builder {

        public PlatformBuilder(ClipData clip, int source) {
            this.clip = clip;
            this.source = source;
        }
    }

    /**
     * Here LegacyBuilder sets no clip or source: they stay null and 0.
     */
    public static final class LegacyBuilder extends Builder {
    }
}
