package results;

import android.app.Activity;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Activity results that need no screen of their own, merged by kind; 2: the hike feedback
 * (FeedbackActivity), whose outcome is only logged since the server already has it.
 */
public final class ResultHolder implements ActivityResultCallback<ActivityResult> {

    public final int kind;

    public ResultHolder(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // Any kind other than 2 is ignored.
        switch (kind) {
            case 2:
                // Only RESULT_OK counts as sent. Any other result code logs as cancelled.
                Log.d("HikeDetailFragment", result.getResultCode() == Activity.RESULT_OK
                        ? "feedback sent" : "feedback cancelled");
                break;
        }
    }
}
