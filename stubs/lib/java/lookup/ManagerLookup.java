package lookup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.h_2;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collection;
import java.util.Map;

import collection.ArrayBackedMap;

/**
 * Stand-in for com.bumptech.glide.manager.RequestManagerRetriever under the shrunk build's name,
 * holding the real retriever: the scratch maps from views to the fragments that host them, the
 * helpers that fill them, and the for* lookups, which hand on to the retriever's get().
 */
public final class ManagerLookup {

    public final RequestManagerRetriever retriever;
    public final ArrayBackedMap<View, Fragment> supportFragmentViews = new ArrayBackedMap<>();
    public final ArrayBackedMap<View, android.app.Fragment> fragmentViews = new ArrayBackedMap<>();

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
     * get(context).
     */
    public h_2 e(Context context) {
        return wrap(retriever.get(context), context);
    }

    public h_2 forSupportFragment(Fragment fragment) {
        return wrap(retriever.get(fragment), fragment.requireContext());
    }

    public h_2 forApplicationContext(Context context) {
        return wrap(retriever.get(context), context);
    }

    public h_2 forSupportFragmentManager(FragmentActivity activity, androidx.fragment.app.FragmentManager fragmentManager,
            Fragment parent, boolean visible) {
        return wrap(retriever.get(activity), activity);
    }

    @SuppressWarnings("deprecation")
    public h_2 forFragmentManager(Activity activity, android.app.FragmentManager fragmentManager,
            android.app.Fragment parent, boolean visible) {
        return wrap(parent != null ? retriever.get(parent) : retriever.get(activity), activity);
    }

    private static h_2 wrap(RequestManager manager, Context context) {
        return new h_2(manager, Glide.get(context), context);
    }
}
