package dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.hike.ChipFilter;

/**
 * Access to the filter terms stored in the {@code terms} table.
 */
public interface TermDao {

    /**
     * Insert replaces any existing term with the same id.
     */
    void insertAll(List<ChipFilter> terms);

    /**
     * The terms of one taxonomy in their term order, updated whenever the terms table changes.
     */
    LiveData<List<ChipFilter>> getLiveData(String taxonomy);
}
