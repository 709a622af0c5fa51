// Stand-in for the Share2 library's FileUtil: the file's content Uri comes from the app's
// FileProvider, declared in the manifest with the authority <package>.fileprovider.
package gdut.bsx.share2;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Turns a file into a Uri other apps may read.
 */
public class FileUtil {

    /**
     * The file must lie in a folder of res/xml/file_paths. type is not needed for that.
     */
    public static Uri getFileUri(Context context, String type, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
