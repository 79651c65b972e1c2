package e1;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

/**
 * Stand-in for androidx.navigation.NavController under the shrunk build's name, holding the real
 * controller: l(id, args, options) = navigate.
 */
public final class h_2 {

    public final NavController controller;

    public h_2(NavController controller) {
        this.controller = controller;
    }

    public void l(int resId, Bundle args, NavOptions navOptions) {
        controller.navigate(resId, args, navOptions);
    }
}
