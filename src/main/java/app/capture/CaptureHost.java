package app.capture;

/**
 * The activity that a CaptureDelegate captures for (CaptureSkeletonActivity). The delegate reaches
 * the screen's views through the activity's own type, so the interface declares no members.
 */
public interface CaptureHost {
}
