package app.tasks;

import java.util.List;

import app.repository.PoiTypesCallback;

import retrofit2.Response;

import tracking.PoiTracker;

/**
 * Runnables that carry a target and a value, merged by kind: 3 dismisses a reached POI; 5 stores the filter terms of a
 * list response in the terms table.
 */
public final class BackgroundRunnable implements Runnable {

    public final Object target;
    public final int kind;
    public final Object value;

    public BackgroundRunnable(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    /**
     * Kinds other than 3 and 5 do nothing. target and value must have the types each kind casts
     * to, or run throws ClassCastException.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // The "POI reached" popup's dropdown (PoiClickListener): the first reached POI is
                // dismissed; the popups of PoiReachedActivity follow on PoiReachedEvent.
                ((PoiTracker) value).dismissReachedPoi();
                break;
            }
            case 5: {
                PoiTypesCallback callback = (PoiTypesCallback) target;
                Response response = (Response) value;
                // The terms table is what FiltersActivity observes.
                callback.repository.termDao.insertAll((List) response.body());
                break;
            }
        }
    }
}
