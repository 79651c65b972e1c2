/*
 * Binds one hike summary, anything implementing HikeInfo, into a list row and reports row taps
 * with the bound hike's id. bind first finds a Glide request manager scoped to whatever hosts the
 * row: on the main thread it walks up from the item view to the nearest fragment root, else uses
 * the activity, and falls back to the application context off the main thread or without an
 * activity. It then loads the image and fills the figures and labels, hiding those that are zero
 * or null. clear resets a row whose item is not loaded yet.
 */
package ui.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.obvezo.cuneotrekking.R;

import java.text.NumberFormat;
import java.util.Locale;

import app.hike.HikeInfo;

import listeners.HikeListListener;
import lookup.ManagerLookup;

public final class HikeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final TextView areaView;

    public final TextView difficultyView;

    public final TextView titleView;

    public final AppCompatImageView imageView;

    public final ViewGroup ascentContainer;
    public final TextView ascentView;

    public final ViewGroup lengthContainer;
    public final TextView lengthView;

    public final ViewGroup maxAltitudeContainer;
    public final TextView maxAltitudeView;

    public final TextView reservedView;

    public final TextView routeTypeIconView;

    public final HikeListListener listener;

    /**
     * Id of the hike bound last, or -1 after clear; a tap passes it to the listener as is.
     */
    public long hikeId;

    public final void bind(HikeInfo hike) {
        hikeId = hike.getIdentifier();
        // centerCrop, then lock so these options can no longer be changed once applied as the
        // manager's defaults.
        RequestOptions options = new RequestOptions().centerCrop().lock();
        View view = this.itemView;
        // ManagerLookup wraps Glide's request manager retriever and carries the view-to-fragment
        // maps filled below.
        ManagerLookup lookup = new ManagerLookup(Glide.get(view.getContext()).getRequestManagerRetriever());
        RequestManager requestManager;
        // Scoping to a fragment or activity is only tried on the main thread; other threads get
        // the application-wide manager.
        if (!Util.isOnBackgroundThread()) {
            if (view.getContext() == null) {
                throw new NullPointerException("Unable to obtain a request manager for a view without a Context");
            }
            // With no activity found, the application context's manager is used.
            Activity activity = ManagerLookup.findActivity(view.getContext());
            if (activity != null) {
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    // Maps each support fragment's root view to that fragment, so the walk below
                    // can test views by lookup; it is emptied before and after use.
                    ArrayMap<View, androidx.fragment.app.Fragment> supportFragments = lookup.supportFragmentViews;
                    supportFragments.clear();
                    ManagerLookup.collectSupportFragmentViews(fragmentActivity.getSupportFragmentManager().getFragments(), supportFragments);
                    View contentView = fragmentActivity.findViewById(android.R.id.content);
                    androidx.fragment.app.Fragment supportFragment = null;
                    // Walk up from the item view to find the fragment that hosts it
                    for (; !view.equals(contentView); view = (View) view.getParent()) {
                        // Checks the view before moving to its parent, so itemView itself counts;
                        // stops at the content view, at a fragment root, or where the parent is
                        // not a View.
                        supportFragment = supportFragments.getOrDefault(view, null);
                        if (supportFragment != null || !(view.getParent() instanceof View)) {
                            break;
                        }
                    }
                    supportFragments.clear();
                    // A found fragment ties the loads to that fragment's lifecycle; otherwise the
                    // activity's own manager is used.
                    if (supportFragment != null) {
                        requestManager = lookup.retriever.get(supportFragment);
                    } else if (Util.isOnBackgroundThread()) {
                        requestManager = lookup.retriever.get(fragmentActivity.getApplicationContext());
                    } else {
                        // A destroyed activity gets no manager; the load is refused with an
                        // exception.
                        if (fragmentActivity.isDestroyed()) {
                            throw new IllegalArgumentException("You cannot start a load for a destroyed activity");
                        }
                        // A null parent fragment ties the manager to the activity itself; its
                        // visibility is passed along.
                        requestManager = lookup.forSupportFragmentManager(fragmentActivity, fragmentActivity.getSupportFragmentManager(), null, ManagerLookup.isActivityVisible(fragmentActivity));
                    }
                } else {
                    // Same walk for an activity without AndroidX fragments, using the platform
                    // fragment manager.
                    ArrayMap<View, Fragment> fragments = lookup.fragmentViews;
                    fragments.clear();
                    lookup.collectFragmentViews(activity.getFragmentManager(), fragments);
                    View contentView = activity.findViewById(android.R.id.content);
                    Fragment fragment = null;
                    for (; !view.equals(contentView); view = (View) view.getParent()) {
                        fragment = fragments.getOrDefault(view, null);
                        if (fragment != null || !(view.getParent() instanceof View)) {
                            break;
                        }
                    }
                    fragments.clear();
                    // No enclosing fragment: the activity's own manager, or the application one
                    // off the main thread.
                    if (fragment == null) {
                        if (Util.isOnBackgroundThread()) {
                            requestManager = lookup.retriever.get(activity.getApplicationContext());
                        } else {
                            if (activity.isDestroyed()) {
                                throw new IllegalArgumentException("You cannot start a load for a destroyed activity");
                            }
                            requestManager = lookup.forFragmentManager(activity, activity.getFragmentManager(), null, ManagerLookup.isActivityVisible(activity));
                        }
                    } else {
                        // A platform fragment not yet attached has no activity and cannot host
                        // loads.
                        if (fragment.getActivity() == null) {
                            throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                        }
                        if (!Util.isOnBackgroundThread()) {
                            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                            // The child fragment manager scopes the request manager to this
                            // fragment, with its current visibility.
                            requestManager = lookup.forFragmentManager(fragment.getActivity(), childFragmentManager, fragment, fragment.isVisible());
                        } else {
                            requestManager = lookup.retriever.get(fragment.getActivity().getApplicationContext());
                        }
                    }
                }
            } else {
                // No activity behind the context, so loads follow the application-wide manager.
                requestManager = lookup.retriever.get(view.getContext().getApplicationContext());
            }
        } else {
            requestManager = lookup.retriever.get(view.getContext().getApplicationContext());
        }
        // Applied under the manager's monitor, since the same manager can be returned for many
        // rows of the same host.
        synchronized (requestManager) {
            requestManager.applyDefaultRequestOptions(options);
        }
        String url = hike.getImageUrl();
        RequestBuilder<Drawable> request = requestManager.asDrawable().load(url);
        // into supersedes any earlier load on this image view, so a recycled row does not end up
        // with the previous hike's picture.
        request.into(imageView);

        // Zero figures are hidden with INVISIBLE, which keeps their space in the row.
        if (hike.getAscent() != 0) {
            // Italian grouping, so an ascent of 1250 reads "1.250 m".
            String ascentText = String.format("%s m", NumberFormat.getInstance(Locale.ITALY).format(hike.getAscent()));
            ascentView.setText(ascentText);
            ascentContainer.setVisibility(View.VISIBLE);
        } else ascentContainer.setVisibility(View.INVISIBLE);

        if (hike.getDistance() != 0) {
            // Italian format uses a decimal comma, so a distance of 12.5 would read "12,5 km".
            String lengthText = String.format("%s km", NumberFormat.getInstance(Locale.ITALY).format(hike.getDistance()));
            lengthView.setText(lengthText);
            lengthContainer.setVisibility(View.VISIBLE);
        } else lengthContainer.setVisibility(View.INVISIBLE);

        if (hike.getMaxAltitude() != 0) {
            String altitudeText = String.format("%s m", NumberFormat.getInstance(Locale.ITALY).format(hike.getMaxAltitude()));
            maxAltitudeView.setText(altitudeText);
            maxAltitudeContainer.setVisibility(View.VISIBLE);
        } else maxAltitudeContainer.setVisibility(View.INVISIBLE);

        // Missing area and difficulty use GONE, so their space collapses.
        if (hike.getArea() != null) {
            areaView.setText(hike.getArea());
            areaView.setVisibility(View.VISIBLE);
        } else
            areaView.setVisibility(View.GONE);

        if (hike.getDifficulty() != null) {
            difficultyView.setText(hike.getDifficulty());
            difficultyView.setVisibility(View.VISIBLE);
        } else
            difficultyView.setVisibility(View.GONE);

        // The supporter badge shows only for hikes reserved to supporters.
        reservedView.setVisibility(hike.isReservedToSupporter() ? View.VISIBLE : View.GONE);

        routeTypeIconView.setVisibility(hike.getRouteTypeIcon() != null ? View.VISIBLE : View.GONE);
        // The icon code is appended to "&#x", forming a hexadecimal character reference that
        // Html.fromHtml decodes to the icon character.
        routeTypeIconView.setText(Html.fromHtml("&#x" + hike.getRouteTypeIcon()));

        titleView.setText(hike.getTitle());
    }

    /**
     * Used for rows whose paged item is still null.
     */
    public final void clear() {
        titleView.setText(null);
        // A placeholder colour fills the image slot until a real item is bound.
        imageView.setImageResource(R.color.colorPlaceholder);
        // The figures, area, difficulty, badge and icon of the hike shown before go as bind hides
        // missing ones.
        ascentContainer.setVisibility(View.INVISIBLE);
        lengthContainer.setVisibility(View.INVISIBLE);
        maxAltitudeContainer.setVisibility(View.INVISIBLE);
        areaView.setVisibility(View.GONE);
        difficultyView.setVisibility(View.GONE);
        reservedView.setVisibility(View.GONE);
        routeTypeIconView.setVisibility(View.GONE);
        // -1 marks no hike, so a tap on a cleared row reports -1.
        hikeId = -1;
    }

    @Override
    public final void onClick(View view) {
        listener.onHikeClick(hikeId);
    }

    /**
     * Looks every row view up once and makes the whole row the click target for this holder.
     */
    public HikeViewHolder(View view, HikeListListener listener) {
        super(view);

        areaView = view.findViewById(R.id.area);
        difficultyView = view.findViewById(R.id.difficulty);
        titleView = view.findViewById(R.id.title);
        imageView = view.findViewById(R.id.image);
        ascentContainer = view.findViewById(R.id.ascent_container);
        ascentView = view.findViewById(R.id.ascent);
        lengthContainer = view.findViewById(R.id.length_container);
        lengthView = view.findViewById(R.id.length);
        maxAltitudeContainer = view.findViewById(R.id.max_altitude_container);
        maxAltitudeView = view.findViewById(R.id.max_altitude);
        reservedView = view.findViewById(R.id.reserved_to_supporter);
        routeTypeIconView = view.findViewById(R.id.route_type_icon);
        this.listener = listener;
        view.setOnClickListener(this);
    }
}
