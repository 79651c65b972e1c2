package e1;

import android.view.View;

import androidx.navigation.Navigation;

/**
 * Stand-in for androidx.navigation.Navigation under the shrunk build's name: b(view) =
 * findNavController(view), wrapped as the stand-in h_2.
 */
public final class z_2 {

    private z_2() {
    }

    public static h_2 b(View view) {
        return new h_2(Navigation.findNavController(view));
    }
}
