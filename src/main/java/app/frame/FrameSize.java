package app.frame;

/**
 * The layout of one NV21 camera frame: its size, the rotation that makes it upright, and the
 * camera facing (0 back; any other value is mirrored).
 */
public final class FrameSize {
    public int width;
    public int height;
    public int rotation;
    public int facing;
}
