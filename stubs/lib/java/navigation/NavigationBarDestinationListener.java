package navigation;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.navigation.NavigationBarView;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the destination listener that androidx.navigation.ui.NavigationUI
 * .setupWithNavController(BottomNavigationView, NavController) adds (a package-private class of
 * navigation-ui, inlined in the shrunk build): it checks the bottom-navigation item of the
 * current destination or of the graph holding it, and removes itself once the view is gone.
 */
public final class NavigationBarDestinationListener implements NavController.OnDestinationChangedListener {

    public final WeakReference<NavigationBarView> viewReference;
    public final NavController navController;

    @SuppressWarnings("unchecked")
    public NavigationBarDestinationListener(WeakReference viewReference, NavController navController) {
        this.viewReference = (WeakReference<NavigationBarView>) viewReference;
        this.navController = navController;
    }

    @Override
    public void onDestinationChanged(@NonNull NavController controller,
            @NonNull NavDestination destination, @Nullable Bundle arguments) {
        NavigationBarView view = viewReference.get();
        if (view == null) {
            navController.removeOnDestinationChangedListener(this);
            return;
        }
        Menu menu = view.getMenu();
        for (int h = 0, size = menu.size(); h < size; h++) {
            MenuItem item = menu.getItem(h);
            NavDestination current = destination;
            while (current.getId() != item.getItemId() && current.getParent() != null) {
                current = current.getParent();
            }
            if (current.getId() == item.getItemId()) {
                item.setChecked(true);
            }
        }
    }
}
