package app.facing;

/*
 * 🔹 Camera position constants
 */
public enum CameraFacing
{
    BACK,
    FRONT
}
