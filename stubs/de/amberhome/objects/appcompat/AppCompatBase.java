// Stand-in for the AppCompat library's AppCompatBase: sets a view's elevation.
package de.amberhome.objects.appcompat;

import android.view.View;

public class AppCompatBase {
    public void SetElevation(Object view, float elevation) {
        ((View) view).setElevation(elevation);
    }
}
