package rate;

/**
 * The screen that shows the rating dialog and is finished or answered when a button is pressed.
 */
public interface RateDialogCallback {
}
