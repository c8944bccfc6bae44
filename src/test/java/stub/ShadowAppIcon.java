package stub;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * A phone's package manager answers an app's icon from its manifest (android:icon); Robolectric's answers only icons
 * a test set. The device's part: robolectric.properties applies it to every run.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowAppIcon extends ShadowApplicationPackageManager {

    @Implementation
    @Override
    protected Drawable getApplicationIcon(String packageName) throws NameNotFoundException {
        try {
            return super.getApplicationIcon(packageName);
        } catch (NameNotFoundException notSet) {
            int icon = getApplicationInfo(packageName, 0).icon;
            if (icon == 0 || !packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) throw notSet;
            return RuntimeEnvironment.getApplication().getDrawable(icon);
        }
    }
}
