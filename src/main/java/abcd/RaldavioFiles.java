/*
 * Resolves the app's private storage locations: a base directory in no-backup storage named after
 * the cache key, subdirectories under it created on demand, a file in its gone subdirectory named
 * from a URL, and a SharedPreferences file per cache key and process. setCacheKey should run
 * first, since every name includes cacheKey and a null key is appended as the text null.
 */
package abcd;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class RaldavioFiles {
  private static String cacheKey;
  
  private static final Object lock = new Object();

  // The fourth segment of the URL path names the file inside the "gone" directory.
  public static File getFileForUrl(Context context, String url) {
    try {
      // For example, a URL whose path is /a/b/report splits into "", a, b and report, so report is
      // the file name. A shorter path, an empty fourth segment or a malformed URL gives null.
      String[] pathParts = (new URL(url)).getPath().split("/");
      if (pathParts.length > 3)
        return (pathParts[3].length() > 0) ? new File(getSubDir(context, "gone"), pathParts[3]) : null; 
      return null;
    } catch (MalformedURLException e) {
      return null;
    } 
  }
  
  public static File getStorageDir(Context context) {
    return ensureDir(getBaseDir(context));
  }
  
  private static File getBaseDir(Context context) {
    // No-backup storage has its own API from level 21 onward. Earlier releases get a no_backup
    // folder under the app data directory instead.
    if (Build.VERSION.SDK_INT >= 21) {
      File noBackupDir = context.getNoBackupFilesDir();
      StringBuilder builder = new StringBuilder();
      builder.append("raldavio_");
      builder.append(cacheKey);
      return new File(noBackupDir, builder.toString());
    } 
    File dataDir = new File(context.getApplicationInfo().dataDir);
    StringBuilder builder = new StringBuilder();
    builder.append("no_backup/raldavio_");
    builder.append(cacheKey);
    return new File(dataDir, builder.toString());
  }
  
  public static void setCacheKey(String key) {
    cacheKey = key;
  }
  
  public static SharedPreferences getPreferences() {
    Application application = Tracer.getApplication();
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("raldavio_");
    stringBuilder.append(cacheKey);
    stringBuilder.append("_");
    stringBuilder.append(ApiProvider.getInstance().getProcessSuffix());
    // Mode 0 is MODE_PRIVATE. The process suffix keeps each process on a separate preferences
    // file.
    return application.getSharedPreferences(stringBuilder.toString(), 0);
  }
  
  private static File ensureDir(File dir) {
    if (!dir.exists())
      synchronized (lock) {
        if (!dir.exists() && !dir.mkdirs() && !dir.exists())
          return null; 
      }  
    return dir;
  }
  
  public static File getSubDir(Context context, String name) {
    return ensureDir(new File(getBaseDir(context), name));
  }
}
