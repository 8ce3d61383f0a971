// Stand-in for the ad library's Amazon Publisher Services settings (not served): Amazon is enabled only when the config carries an APS app key.
package d8;

import android.content.Context;
import android.os.Bundle;

public abstract class AmazonConfig {
    public static boolean isEnabled(Context context, Bundle config) {
        String appKey = config.getString("amazon_app_key");
        return appKey != null && appKey.length() > 0;
    }
}
