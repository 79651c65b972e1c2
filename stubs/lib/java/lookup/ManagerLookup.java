package lookup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collection;
import java.util.Map;

/**
 * Stand-in for the members that com.bumptech.glide.manager.RequestManagerRetriever keeps private,
 * beside the real retriever: the scratch maps from views to the fragments that host them
 * (tempViewToSupportFragment, tempViewToFragment), findActivity, isActivityVisible, the helpers
 * that fill the maps (findAllSupportFragmentsWithViews, findAllFragmentsWithViews), and
 * supportFragmentGet and fragmentGet, which hand on to the retriever's public get().
 */
public final class ManagerLookup {

    public final RequestManagerRetriever retriever;
    public final ArrayMap<View, Fragment> supportFragmentViews = new ArrayMap<>();
    public final ArrayMap<View, android.app.Fragment> fragmentViews = new ArrayMap<>();

    public ManagerLookup(RequestManagerRetriever retriever) {
        this.retriever = retriever;
    }

    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static boolean isActivityVisible(Context context) {
        Activity activity = findActivity(context);
        return activity == null || !activity.isFinishing();
    }

    public static void collectSupportFragmentViews(Collection<Fragment> fragments, Map<View, Fragment> result) {
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment == null || fragment.getView() == null) {
                continue;
            }
            result.put(fragment.getView(), fragment);
            collectSupportFragmentViews(fragment.getChildFragmentManager().getFragments(), result);
        }
    }

    public void collectFragmentViews(android.app.FragmentManager fragmentManager, ArrayMap<View, android.app.Fragment> result) {
        for (android.app.Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.getView() != null) {
                result.put(fragment.getView(), fragment);
                collectFragmentViews(fragment.getChildFragmentManager(), result);
            }
        }
    }

    /**
     * supportFragmentGet: the manager of the activity's support fragment manager.
     */
    public RequestManager forSupportFragmentManager(FragmentActivity activity, androidx.fragment.app.FragmentManager fragmentManager,
            Fragment parent, boolean visible) {
        // Here fragmentManager, parent and visible are ignored, so this always gives the
        // activity's manager; Glide scopes it to a fragment.
        return retriever.get(activity);
    }

    /**
     * fragmentGet: the manager of the parent fragment or, without one, of the activity.
     */
    @SuppressWarnings("deprecation")
    public RequestManager forFragmentManager(Activity activity, android.app.FragmentManager fragmentManager,
            android.app.Fragment parent, boolean visible) {
        // Here fragmentManager and visible are ignored; Glide's fragmentGet keeps the manager in a
        // fragment it adds.
        return parent != null ? retriever.get(parent) : retriever.get(activity);
    }
}
