package listeners;

/**
 * Marks the screen that owns a diary list: DiaryViewHolder hands its edit and feedback taps to it
 * (the diary page, DiaryItemsFragment, which opens DiaryItemActivity through its launcher).
 */
public interface DiaryItemListener {
}
