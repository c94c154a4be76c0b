package viewbinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.ioscamera.ioscam.selfiecamera.oscam.R;

/**
 * The dashboard's views: the drawer, its navigation menu and the screen's content.
 */
public final class ActivityDashboardBinding {
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final NavigationView navigationView;

    @NonNull
    public final View content;

    private ActivityDashboardBinding(DrawerLayout drawerLayout, NavigationView navigationView, View content) {
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
        this.content = content;
    }

    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        DrawerLayout root = (DrawerLayout) inflater.inflate(R.layout.activity_dashboard, null, false);
        return new ActivityDashboardBinding(root, root.findViewById(R.id.navigation_view), root.findViewById(R.id.dashboard_content));
    }
}
