// Stand-in for the B4A runtime's Application keyword: the package name and version code.
package anywheresoftware.b4a.keywords;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class B4AApplication {
    public static String getPackageName() {
        return BA.applicationContext.getPackageName();
    }

    public static int getVersionCode() throws PackageManager.NameNotFoundException {
        return (int) BA.applicationContext.getPackageManager().getPackageInfo(getPackageName(), 0)
                .getLongVersionCode();
    }
}
