package listeners;

/**
 * Receives the taps on the hike lists: a hike card gives the hike's id, an activity card its link.
 */
public interface HikeListListener {

    void onHikeClick(long id);

    void onUrlClick(String url);
}
