/*
 * Marks something as either still PENDING or already SET.
 */
package permissions;

public enum RequestState {

	PENDING,

	SET;

}
