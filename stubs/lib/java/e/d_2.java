package e;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for androidx.appcompat.app.AppCompatActivity under the shrunk build's name, with the
 * members the app calls by their shrunk names: M = setSupportActionBar, J = getSupportActionBar
 * (wrapped as app.work.a_2), G = getSupportFragmentManager, L = onSupportNavigateUp.
 */
public class d_2 extends AppCompatActivity {

    public void M(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public app.work.a_2 J() {
        ActionBar actionBar = getSupportActionBar();
        return actionBar == null ? null : new app.work.a_2(actionBar);
    }

    public FragmentManager G() {
        return getSupportFragmentManager();
    }

    /** Subclasses override this one; onSupportNavigateUp hands on to it. */
    public boolean L() {
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onSupportNavigateUp() {
        return L();
    }
}
