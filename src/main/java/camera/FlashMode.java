package camera;

/**
 * The front light mode of the camera scanner, stored by name under "preferences_front_light_mode".
 */
public enum FlashMode {
    ON,
    AUTO,
    OFF
}
