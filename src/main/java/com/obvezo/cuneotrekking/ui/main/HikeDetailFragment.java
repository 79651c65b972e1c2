/*
 * Detail screen for one hike, whose id comes from the navigation arguments. onCreateView binds
 * every view, hands button clicks to listener objects holding an index, clears the shared
 * repository's hike, marks its state RUNNING and starts an API fetch by id with a callback that
 * gets the repository. Observers of the repository's hike, its load state and the local database
 * row then call back into this fragment. The favorite and share menu items are enabled only when
 * loadState holds SUCCESS, and favorite toggles through add or delete bookmark calls. Offline and
 * track downloads ask for storage permission below API 33; a granted request resumes the action
 * its request code names.
 */
package com.obvezo.cuneotrekking.ui.main;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import com.obvezo.cuneotrekking.MainApplication;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.obvezo.cuneotrekking.R;
import com.obvezo.cuneotrekking.RestService;
import com.obvezo.cuneotrekking.persistence.HikeDatabase;
import com.obvezo.cuneotrekking.requests.responses.HikeResponse;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import app.hike.HikeDao;

import app.dispatch.DispatchingCallback;

import app.listeners.MainScreenListener;

import results.ResultHolder;

import app.hikes.AddBookmarkCallback;
import app.hikes.LoadState;
import app.hikes.HikeDetailCallback;
import app.hikes.HikeRepository;
import app.hikes.RemoveBookmarkCallback;

import app.ui.fragments.HikeDetailActionListener;
import app.ui.fragments.HikeDetailClickListener;
import app.ui.fragments.HikeDetailDownloadObserver;
import app.ui.fragments.HikeDetailFragmentArgs;
import app.ui.fragments.HikeRepositoryViewModel;

public class HikeDetailFragment extends Fragment
{

    public static final int NO_VALUE = 0;

    /**
     * Cast from the host activity in onAttach and cleared in onDetach, so it is null outside
     * attachment.
     */
    public HikeDetailFragmentListener listener;

    /**
     * DAO from the HikeDatabase singleton, set in onCreateView; it yields the locally stored row
     * for this hike.
     */
    public HikeDao hikeDao;

    public ImageView imageView;
    public TextView titleView;
    public TextView ascentView;
    public ViewGroup ascentContainer;
    public TextView lengthView;
    public ViewGroup lengthContainer;
    public TextView startingAltitudeView;
    public ViewGroup startingAltitudeContainer;
    public TextView maxAltitudeView;
    public ViewGroup maxAltitudeContainer;
    public TextView circularView;
    public TextView shortDescriptionView;
    public ViewGroup descentContainer;
    public TextView descentView;
    public ViewGroup dogsContainer;
    public TextView dogsView;
    public ViewGroup difficultyContainer;
    public TextView difficultyView;
    public ViewGroup equipmentContainer;
    public TextView equipmentView;
    public ViewGroup pointOfInterestContainer;
    public TextView pointOfInterestView;
    public FloatingActionButton directionButton;
    public FloatingActionButton mapButton;
    public Button feedbackButton;
    public Button browserButton;
    public FloatingActionButton downloadButton;

    public ShimmerFrameLayout loadingImage;
    public ShimmerFrameLayout loadingContent;
    public ViewGroup contentView;
    public ViewGroup alertsLayout;

    /**
     * Hike the screen acts on; menu, share, bookmark and both downloads read it, and
     * onPrepareOptionsMenu treats null as not loaded.
     */
    public HikeResponse hike;
    /**
     * Only a non-null SUCCESS status enables the favorite and share items.
     */
    public LoadState loadState;
    /**
     * Mirrors the last showLoading argument and starts true, matching the hidden content before
     * the first load.
     */
    public boolean contentHidden = true;
    public boolean isLoading = false;
    /**
     * Turned true by startOfflineDownload.
     */
    public boolean downloading = false;
    public boolean loadingTerms = false;

    /**
     * Read from the navigation arguments in onCreateView; both the API fetch and the database
     * observer use it.
     */
    public long hikeId;

    public HikeRepositoryViewModel viewModel;
    public ProgressDialog progressDialog;

    /**
     * Registered in a field initializer because registerForActivityResult must run before the
     * fragment is created; results go to a ResultHolder built with 2.
     */
    public final ActivityResultLauncher feedbackLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultHolder(2));

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    )
    {
        final View root;

        root = inflater.inflate(R.layout.fragment_hike_detail, container, false);
        hikeDao = HikeDatabase.getInstance(getContext()).hikeDao();
        imageView = root.findViewById(R.id.image);
        titleView = root.findViewById(R.id.title);
        ascentView = root.findViewById(R.id.ascent);
        ascentContainer = root.findViewById(R.id.ascent_container);
        lengthView = root.findViewById(R.id.length);
        lengthContainer = root.findViewById(R.id.length_container);
        startingAltitudeView = root.findViewById(R.id.starting_altitude);
        startingAltitudeContainer = root.findViewById(R.id.starting_altitude_container);
        maxAltitudeView = root.findViewById(R.id.max_altitude);
        maxAltitudeContainer = root.findViewById(R.id.max_altitude_container);
        circularView = root.findViewById(R.id.circular);
        shortDescriptionView = root.findViewById(R.id.short_description);
        descentContainer = root.findViewById(R.id.descent_container);
        descentView = root.findViewById(R.id.descent);
        dogsContainer = root.findViewById(R.id.dogs_container);
        dogsView = root.findViewById(R.id.dogs);
        difficultyContainer = root.findViewById(R.id.difficulty_container);
        difficultyView = root.findViewById(R.id.difficulty);
        equipmentContainer = root.findViewById(R.id.equipment_container);
        equipmentView = root.findViewById(R.id.equipment);
        pointOfInterestContainer = root.findViewById(R.id.point_of_interest_container);
        pointOfInterestView = root.findViewById(R.id.point_of_interest);

        contentView = root.findViewById(R.id.content);
        alertsLayout = root.findViewById(R.id.alerts);

        directionButton = root.findViewById(R.id.direction);
        mapButton = root.findViewById(R.id.map);
        feedbackButton = root.findViewById(R.id.feedback);
        browserButton = root.findViewById(R.id.browser);
        downloadButton = root.findViewById(R.id.download);

        loadingImage = root.findViewById(R.id.loading_image);
        loadingContent = root.findViewById(R.id.loading_content);

        // Each click goes to one of two listener classes, holding this fragment and an index; each
        // class is used with indexes 0 to 2.
        mapButton.setOnClickListener(new HikeDetailClickListener(this, 0));
        feedbackButton.setOnClickListener(new HikeDetailActionListener(this, 0));
        browserButton.setOnClickListener(new HikeDetailClickListener(this, 1));
        downloadButton.setOnClickListener(new HikeDetailActionListener(this, 1));
        directionButton.setOnClickListener(new HikeDetailClickListener(this, 2));
        difficultyView.setOnClickListener(new HikeDetailActionListener(this, 2));

        viewModel = new ViewModelProvider(this).get(HikeRepositoryViewModel.class);
        // A fresh state LiveData is installed before any observer attaches; the state observer
        // below binds to this new object, so replacing it after observe would leave that observer
        // on the old one.
        viewModel.repository.hikeRepository.state = new MutableLiveData<>();
        // getArguments must carry hikeId for fromBundle to read.
        hikeId = HikeDetailFragmentArgs.fromBundle(getArguments()).getHikeId();
        final HikeRepository hikeRepository = viewModel.repository.hikeRepository;
        // The shared holder may still have an earlier detail's hike: it must not show, nor be acted on.
        hikeRepository.hike.setValue(null);
        // postValue delivers on a later main-thread pass, by which time the state observer below
        // is registered.
        hikeRepository.state.postValue(new LoadState(LoadState.Status.RUNNING));
        // The fetch runs asynchronously; HikeDetailCallback gets the repository whose hike and
        // state are observed here.
        MainApplication.api.getHikeById(hikeId).enqueue(new HikeDetailCallback(hikeRepository));
        // Hike updates go to a DispatchingCallback and state updates to a MainScreenListener, each
        // with 6 and this fragment; the view lifecycle owner ends both with the view.
        hikeRepository.hike.observe(
                getViewLifecycleOwner(),
                new DispatchingCallback(
                        6,
                        this
                )
        );

        viewModel.repository.hikeRepository.state.observe(
                getViewLifecycleOwner(),
                new MainScreenListener(
                        6,
                        this
                )
        );

        // The locally stored row for the same id goes to HikeDetailDownloadObserver.
        hikeDao.getHikeById(hikeId).observe(
                getViewLifecycleOwner(),
                new HikeDetailDownloadObserver(this)
        );

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Here the toolbar is in the fragment's own layout; getView is set because
        // onActivityCreated follows onCreateView.
        Toolbar myToolbar = getView().findViewById(R.id.toolbar);
        AppCompatActivity activity = (AppCompatActivity) this.getActivity();
        activity.setSupportActionBar(myToolbar);
        activity.getSupportActionBar().setTitle(null);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A shadowed back arrow replaces the default up indicator.
        activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24_shadow);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(@NonNull Activity activity)
    {
        super.onAttach(activity);

        try {
            // The host must implement HikeDetailFragmentListener; otherwise attachment fails with
            // a ClassCastException naming the activity.
            listener = (HikeDetailFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement HikeDetailFragmentListener");
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_hike_detail, menu);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu)
    {
        // Runs each time the menu is shown or invalidated, so enabling follows the latest
        // loadState.
        final MenuItem favorite = menu.findItem(R.id.action_favorite);
        final MenuItem share = menu.findItem(R.id.action_share);

        share.setEnabled(loadState != null && loadState.status == LoadState.Status.SUCCESS);
        favorite.setEnabled(loadState != null && loadState.status == LoadState.Status.SUCCESS);

        // With no hike, checked state and icon keep the menu resource's defaults; otherwise a
        // filled star marks a bookmark and an outlined star its absence.
        if (this.hike != null)
        {
            favorite.setChecked(this.hike.isBookmarked());
            favorite.setIcon(
                    this.hike.isBookmarked()
                            ? R.drawable.ic_baseline_star_24_shadow
                            : R.drawable.ic_baseline_star_border_24_shadow
            );
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        final int id = item.getItemId();

        switch (id) {
            case R.id.action_favorite:
                // Bookmarked hikes are removed and others added; each call runs asynchronously and
                // its callback gets the repository.
                if (hike.isBookmarked()) {
                    long identifier = hike.getIdentifier();
                    HikeRepository hikeRepository = viewModel.repository.hikeRepository;
                    MainApplication.api.deleteBookmark(identifier).enqueue(new RemoveBookmarkCallback(hikeRepository));
                }
                else {
                    long identifier = hike.getIdentifier();
                    HikeRepository hikeRepository = viewModel.repository.hikeRepository;
                    MainApplication.api.addBookmark(identifier).enqueue(new AddBookmarkCallback(hikeRepository));
                }

                // True consumes the click without waiting for the bookmark call to finish.
                return true;
            case R.id.action_share:
                // Shares plain text with the title as subject; the body is title, an empty line,
                // then link, so title T and link L give T, a blank line, L.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                String sendText = hike.getTitle() + "\n\n" + hike.getLink();

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, hike.getTitle());
                sendIntent.putExtra(Intent.EXTRA_TEXT, sendText);

                // The chooser asks for a target app each time, titled with the share string.
                startActivity(Intent.createChooser(sendIntent, getString(R.string.hike_detail_share)));
                break;
        }

        return false;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // Cleared so a detached fragment cannot call into an activity it no longer belongs to.
        listener = null;
    }

    /**
     * true hides the image and content behind shimmer placeholders and disables every action
     * button; false reverses this. contentHidden stores the value passed in.
     */
    public void showLoading(boolean value)
    {
        imageView.setVisibility(value ? View.GONE : View.VISIBLE);
        loadingImage.setVisibility(value ? View.VISIBLE : View.GONE);
        if (value) {
            loadingImage.startShimmer();
        } else {
            loadingImage.stopShimmer();
        }

        contentView.setVisibility(value ? View.GONE : View.VISIBLE);
        loadingContent.setVisibility(value ? View.VISIBLE : View.GONE);
        if (value) {
            loadingContent.startShimmer();
        } else {
            loadingContent.stopShimmer();
        }

        // All five action buttons are off while loading, so none acts before the hike arrives.
        directionButton.setEnabled(!value);
        mapButton.setEnabled(!value);
        downloadButton.setEnabled(!value);
        feedbackButton.setEnabled(!value);
        browserButton.setEnabled(!value);

        // Clears each value so no earlier hike's data shows and sets each row container VISIBLE,
        // undoing any earlier GONE; circularView has no container and only loses its text. With
        // false, texts and containers are left as they are.
        if (value) {
            // Hide data
            ascentView.setText("");
            ascentContainer.setVisibility(View.VISIBLE);

            descentView.setText("");
            descentContainer.setVisibility(View.VISIBLE);

            lengthView.setText("");
            lengthContainer.setVisibility(View.VISIBLE);

            startingAltitudeView.setText("");
            startingAltitudeContainer.setVisibility(View.VISIBLE);

            maxAltitudeView.setText("");
            maxAltitudeContainer.setVisibility(View.VISIBLE);

            difficultyView.setText("");
            difficultyContainer.setVisibility(View.VISIBLE);

            pointOfInterestView.setText("");
            pointOfInterestContainer.setVisibility(View.VISIBLE);

            equipmentView.setText("");
            equipmentContainer.setVisibility(View.VISIBLE);

            circularView.setText("");

            dogsView.setText("");
            dogsContainer.setVisibility(View.VISIBLE);
        }

        contentHidden = value;
    }

    public void startOfflineDownload()
    {
        // An explicit intent starts RestService with the offline-download action and the whole
        // hike under the extra "hike".
        Intent intent = new Intent(getActivity(), RestService.class);
        intent.setAction("com.obvezo.cuneotrekking.DOWNLOAD_OFFLINE");
        intent.putExtra("hike", this.hike);
        getActivity().startService(intent);
        // The button stays off while the download runs.
        downloading = true;
        downloadButton.setEnabled(false);
    }

    /**
     * Requests the storage permission with the given request code.
     *
     * If a rationale should be shown, a Dialog explains it before the permission is requested,
     * otherwise it is requested directly.
     */
    public void requestStoragePermission(final int requestCode)
    {
        // Storage permission is only requested below API 33
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // The rationale check is true when the user denied before without choosing not to be
            // asked again. From API 33 nothing is requested, so no result callback follows.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            )) {
                // Request the permission directly.
                requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, requestCode);
            }
            else {
                // Display a dialog with rationale.
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // OK repeats the request with the same code; cancel only dismisses, so no result
                // callback follows.
                builder.setTitle(R.string.permissions_title).setMessage(getString(R.string.permissions_storage)).setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, requestCode);
                    }
                }).setNegativeButton(android.R.string.cancel, new DismissClickListener()).create().show();
            }
        }
    }

    /**
     * grantResults is empty when the request was interrupted, which the length check treats as a
     * denial; only the first entry counts because one permission is requested.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults
    )
    {
        // Check if the only required permission has been granted
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission has been granted.
            Toast.makeText(getContext(), R.string.permissions_granted, Toast.LENGTH_SHORT).show();
            // Code 3 resumes the offline download and code 2 passes the hike's GPX to the host
            // activity; any other code only gets the toast.
            switch (requestCode) {
                case 3:
                    startOfflineDownload();
                    break;
                case 2:
                    // Needs a loaded hike and an attached fragment, since both hike and listener
                    // are dereferenced.
                    String gpx = hike.getGpx();
                    listener.downloadTrack(gpx);
                    break;
            }

        } else {
            // Denial shows a Snackbar on the activity's container view, anchored to nav_view so it
            // appears above that bar.
            View view = requireActivity().findViewById(R.id.container);

            Snackbar.make(
                    view,
                    view.getResources().getText(R.string.permissions_storage_deny),
                    Snackbar.LENGTH_LONG
            ).setAnchorView(getActivity().findViewById(R.id.nav_view)).show();
        }
    }

    /**
     * Implemented by the host activity, as onAttach checks; downloadTrack is called from here with
     * the hike's GPX string once request code 2 is granted.
     */
    public interface HikeDetailFragmentListener
    {
        void downloadTrack(String gpx);
    }
}
