// Stand-in for the Share2 library: only the system share sheet the app uses, done with Android's
// own ACTION_SEND chooser.
package gdut.bsx.share2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares one file through the system chooser:
 * new Share2.Builder(activity).setContentType(type).setShareFileUri(uri).setTitle(title).build().shareBySystem().
 */
public class Share2 {
    private final Builder mBuilder;

    private Share2(Builder builder) {
        mBuilder = builder;
    }

    /**
     * Opens the chooser with an ACTION_SEND of the file, readable by the app that is picked.
     */
    public void shareBySystem() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mBuilder.contentType);
        intent.putExtra(Intent.EXTRA_STREAM, mBuilder.shareFileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mBuilder.activity.startActivity(Intent.createChooser(intent, mBuilder.title));
    }

    public static class Builder {
        private Activity activity;
        private String contentType;
        private Uri shareFileUri;
        private String title;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * A MIME type such as "image/*" or "video/*".
         */
        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        /**
         * The chooser's title.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
