/*
 * Two possible results: SUCCESS or FAILURE.
 */
package obnelio.settings;

public enum Outcome {

    SUCCESS, FAILURE

}
