package app.listeners;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import android.app.Activity;
import android.content.Intent;

import com.obvezo.cuneotrekking.FeedbackActivity;
import com.obvezo.cuneotrekking.FeedbackSubmitCallback;
import com.obvezo.cuneotrekking.FiltersActivity;
import com.obvezo.cuneotrekking.HelpSupportActivity;
import com.obvezo.cuneotrekking.MainApplication;
import com.obvezo.cuneotrekking.MapActivity;
import com.obvezo.cuneotrekking.R;
import com.obvezo.cuneotrekking.models.Account;
import com.obvezo.cuneotrekking.models.Feedback;
import com.obvezo.cuneotrekking.models.PoiReached;
import com.obvezo.cuneotrekking.ui.account.LoginFragment;
import com.obvezo.cuneotrekking.ui.account.RegisterFragment;

import app.ui.FollowMode;
import app.ui.PoiReachedActivity;
import app.ui.fragments.DiaryItemsFragment;

import links.UrlOpener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Button handlers merged by kind; target must be the matching object for that kind or the cast
 * fails. 3: help and support's "request support" opens the contact page; 5: the "POI reached"
 * popup's button opens the check-in of the reached POI; 6: login; 7: sign-up.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; a kind with no case does nothing.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(final int buttonKind, final Object target) {
        this.kind = buttonKind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                // Kind 1: the feedback form's submit button.
                submitFeedback((FeedbackActivity) target);
                break;
            case 2:
                // Kind 2: the filters screen's apply button.
                submitFilters((FiltersActivity) target);
                break;
            case 3:
                HelpSupportActivity helpSupportActivity = (HelpSupportActivity) target;
                // The contact page is base_url plus "contattaci/", so base_url must end with a
                // slash.
                UrlOpener.open(helpSupportActivity,
                        helpSupportActivity.getString(R.string.base_url) + "contattaci/");
                break;
            case 4:
                // The map's follow button cycles NONE -> FOLLOW -> FOLLOW_WITH_HEADING -> NONE; the
                // overlay posts the new mode, which MapActivity applies to the button and compass.
                MapActivity mapActivity = (MapActivity) target;
                if (mapActivity.followMode == FollowMode.NONE) {
                    mapActivity.locationOverlay.enableFollowLocation();
                } else if (mapActivity.followMode == FollowMode.FOLLOW) {
                    mapActivity.locationOverlay.followWithHeading();
                } else {
                    mapActivity.locationOverlay.disableFollowLocation();
                }
                break;
            case 5:
                PoiReachedActivity owner = (PoiReachedActivity) target;
                PoiReached reached = owner.reachedPoi;
                // A tap with no reached POI does nothing.
                if (reached != null) {
                    // CheckinLaunchTask runs on AsyncTask's background executor, not on the UI
                    // thread.
                    AsyncTask.execute(new CheckinLaunchTask(owner, reached.checkin.id));
                }
                break;
            case 6:
                ((LoginFragment) target).attemptLogin();
                break;
            case 7:
                signUp((RegisterFragment) target);
                break;
            case 8:
                // The diary's "update" button reloads the list, as a pull to refresh does.
                ((DiaryItemsFragment) target).onRefresh();
                break;
        }
    }

    /**
     * The feedback goes to the diary as cnt_feedback; FeedbackSubmitCallback closes the screen with
     * RESULT_OK once the server has it.
     */
    private static void submitFeedback(FeedbackActivity activity) {
        activity.confirmed = true;
        // Disabled at once so a second tap cannot post the same feedback twice; nothing here
        // enables it again.
        activity.submitButton.setEnabled(false);
        // The picker's dates are UTC midnights; the server takes epoch seconds.
        String timestamp = String.valueOf(activity.calendar.getTimeInMillis() / 1000);
        // Example: 1700000000500 ms gives "1700000000"; the rating is rounded, so 3.5 stars
        // becomes 4.
        Feedback feedback = new Feedback(activity.hikeId, activity.content.getText().toString().trim(),
                Math.round(activity.ratingBar.getRating()), timestamp);
        MainApplication.api.postFeedback(Collections.singletonList(feedback))
                .enqueue(new FeedbackSubmitCallback(activity));
    }

    /**
     * The chosen filters become the query of the filtered list (a search in progress is kept), which
     * reloads with them; the screen closes with RESULT_OK.
     */
    private static void submitFilters(FiltersActivity activity) {
        Map<String, String> filters = new HashMap<>();
        String search = activity.viewModel.filteredHikesRepository.pageFactory.params.get("search");
        if (search != null) {
            filters.put("search", search);
            // Added only alongside a search; without one the query has no orderby.
            filters.put("orderby", "relevance");
        }
        List<Float> ascent = activity.ascentSlider.getValues();
        // Ascent and altitude are rounded to whole numbers, e.g. 120.4 to 1500.6 gives "120,1501".
        filters.put("ascent", Math.round(ascent.get(0)) + "," + Math.round(ascent.get(1)));
        List<Float> length = activity.lengthSlider.getValues();
        // Distance keeps the float text, e.g. 5.0 to 12.5 gives "5.0,12.5".
        filters.put("distance", length.get(0) + "," + length.get(1));
        List<Float> altitude = activity.maxAltitudeSlider.getValues();
        filters.put("max_altitude", Math.round(altitude.get(0)) + "," + Math.round(altitude.get(1)));
        int snow = activity.snowGroup.getCheckedChipId();
        // No chip checked sends no equipment key; 1 is without snow, 2 with snow.
        if (snow == R.id.without_snow) filters.put("equipment", "1");
        else if (snow == R.id.snow) filters.put("equipment", "2");
        // Only true is ever sent; an unchecked chip leaves circular out.
        if (activity.circularGroup.getCheckedChipId() == R.id.circular) filters.put("circular", "true");
        int dogs = activity.dogsGroup.getCheckedChipId();
        // 1 allows dogs, 2 allows them on a leash; nothing checked leaves the key out.
        if (dogs == R.id.dogs) filters.put("dogs_allowed", "1");
        else if (dogs == R.id.dogs_on_a_leash) filters.put("dogs_allowed", "2");
        putIds(filters, "areas", activity.areasAdapter.selectedIds);
        putIds(filters, "difficulties", activity.difficultiesAdapter.selectedIds);
        putIds(filters, "pois", activity.poisAdapter.selectedIds);
        // Only the search is carried over; no other earlier parameter is in this map.
        activity.viewModel.filteredHikesRepository.applyFilters(filters);
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }

    /**
     * An empty selection adds no key; ids are joined as "3,7,12".
     */
    private static void putIds(Map<String, String> filters, String key, List<Long> ids) {
        if (!ids.isEmpty()) {
            filters.put(key, ids.stream().map(String::valueOf).collect(Collectors.joining(",")));
        }
    }

    /**
     * Every field is checked so that all errors show together; the host gets the account only
     * when all are valid, a category is chosen and the privacy policy is accepted.
     */
    private static void signUp(RegisterFragment fragment) {
        // Old errors are cleared first, so a corrected field stops showing its message.
        fragment.firstNameLayout.setError(null);
        fragment.lastNameLayout.setError(null);
        fragment.emailLayout.setError(null);
        fragment.passwordLayout.setError(null);
        fragment.categoryLayout.setError(null);
        boolean valid = true;
        String firstName = fragment.firstNameInput.getText().toString().trim();
        if (firstName.isEmpty()) {
            fragment.firstNameLayout.setError(fragment.getString(R.string.error_not_empty));
            valid = false;
        }
        String lastName = fragment.lastNameInput.getText().toString().trim();
        if (lastName.isEmpty()) {
            fragment.lastNameLayout.setError(fragment.getString(R.string.error_not_empty));
            valid = false;
        }
        String email = fragment.emailInput.getText().toString().trim();
        // The address must be non-empty and match Android's email pattern.
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            fragment.emailLayout.setError(fragment.getString(R.string.error_email));
            valid = false;
        }
        // The password is not trimmed, so spaces count; only emptiness is checked.
        String password = fragment.passwordInput.getText().toString();
        if (password.isEmpty()) {
            fragment.passwordLayout.setError(fragment.getString(R.string.error_not_empty));
            valid = false;
        }
        // -1 when the category names are not loaded yet or the text matches none of them.
        int category = fragment.categoryNames == null ? -1
                : fragment.categoryNames.indexOf(fragment.categoryDropdown.getText().toString());
        if (category < 0) {
            fragment.categoryLayout.setError(fragment.getString(R.string.error_category));
            valid = false;
        }
        if (!fragment.privacyCheckBox.isChecked()) {
            fragment.privacyCheckBox.setError(fragment.getString(R.string.error_privacy_policy));
            valid = false;
        }
        // With no listener attached, a valid form does nothing.
        if (valid && fragment.listener != null) {
            // category indexes categories by its position in categoryNames, so both lists must
            // keep the same order.
            fragment.listener.onRegister(new Account(firstName, lastName, email, password,
                    fragment.newsletterCheckBox.isChecked(), fragment.categories.get(category).getId()));
        }
    }
}
