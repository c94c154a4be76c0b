/*
 * Set on the drawer's NavigationView. It reuses the dashboard controls' own click handling instead
 * of handling each item separately.
 */
package app.camera.runtime;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * The dashboard drawer's menu. Each item carries the id of the dashboard control that does the
 * same, so choosing it closes the drawer and clicks that control.
 */
public final class NavigationSelectionListener implements NavigationView.OnNavigationItemSelectedListener {
    public final DashboardActivity activity;
    public final int kind;

    public NavigationSelectionListener(DashboardActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        activity.binding.drawerLayout.closeDrawer(GravityCompat.START);
        // If content holds no view with that id, findViewById returns null and this line throws a
        // NullPointerException.
        activity.binding.content.findViewById(item.getItemId()).performClick();
        // Returning true marks the chosen item as selected in the drawer.
        return true;
    }
}
