/*
 * Stand-in for the outside channelreader library, which no registry serves: reads the channel set
 * in the app's configuration, the application meta-data named CHANNEL in the manifest.
 */
package channelreader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ConfigChannelReader {

    public static String readChannel(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
