package app.ui;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obvezo.cuneotrekking.R;

import androidx.core.view.ViewCompat;

/**
 * A swipe callback that draws a background and a delete icon behind an item
 * swiped to the left.
 */
public abstract class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {
    public final Drawable deleteIcon;
    public final ColorDrawable background;

    /**
     * Constructor
     *
     * @param deleteIcon icon drawn near the right edge of the swiped item
     * @param background drawn behind the swiped item
     */
    public SwipeDeleteCallback(Drawable deleteIcon, ColorDrawable background) {
        // No drag directions, only left swipes.
        super(0, ItemTouchHelper.LEFT);
        this.deleteIcon = deleteIcon;
        this.background = background;
    }

    /**
     * Rows are not dragged, so a move never happens.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * Raises the active item above its siblings, moves it, and draws the background and icon behind it.
     */
    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        View itemView = viewHolder.itemView;

        // Lifts the item once per drag; the stored tag marks it as lifted and keeps its elevation
        // for restore.
        if (isCurrentlyActive && itemView.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            Float originalElevation = ViewCompat.getElevation(itemView);
            float newElevation = 0f;
            // Finds the highest sibling elevation so the dragged item ends one unit above all of
            // them.
            for (int i = 0, n = recyclerView.getChildCount(); i < n; i++) {
                View child = recyclerView.getChildAt(i);
                float childElevation = ViewCompat.getElevation(child);
                if (childElevation > newElevation && child != itemView) {
                    newElevation = childElevation;
                }
            }
            ViewCompat.setElevation(itemView, newElevation + 1f);
            itemView.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
        }
        itemView.setTranslationX(dX);
        itemView.setTranslationY(dY);

        // Icon inset from the right edge is one sixth of the free vertical space; e.g. height 96
        // and icon 24 give 12.
        int iconMargin = (viewHolder.itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 6;
        // Centers the icon vertically; the same height 96 and icon 24 give top plus 36.
        int iconTop = viewHolder.itemView.getTop() + (viewHolder.itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
        int iconBottom = iconTop + deleteIcon.getIntrinsicHeight();


        if (dX < 0) {
            deleteIcon.setBounds(viewHolder.itemView.getRight() - iconMargin - deleteIcon.getIntrinsicWidth(), iconTop, viewHolder.itemView.getRight() - iconMargin, iconBottom);
            // Background starts 20 px left of the item's moved left edge, so a thin band shows at
            // the start of the swipe.
            int backgroundLeft = (viewHolder.itemView.getRight()) + (int) dX - 20; //20 = offset
            background.setBounds(backgroundLeft, viewHolder.itemView.getTop(), viewHolder.itemView.getRight(), viewHolder.itemView.getBottom());
        } else {
            // Empty bounds make the draws below paint nothing for a right or zero offset.
            background.setBounds(0, 0, 0, 0);
        }
        background.draw(canvas);
        deleteIcon.draw(canvas);
    }
}
