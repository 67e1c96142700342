package permissions;

/** This class represents entity for permission in collection */
public final class PermissionEntry {

	/** granted? (-1 means 'not defined') */
	public int grantResult;

	/** false if the permission should not be requested again. */
	public boolean canShowAgain;

	/** true - this entry required */
	public final boolean required;

	/** reference to permission */
	public final AppPermission permission;

	/**
	 * Starts with an undefined result (-1) and can be asked again. Permission and required never
	 * change; the other two fields do.
	 */
	public PermissionEntry(final AppPermission permission, final boolean required) {

		this.permission = permission;
		this.grantResult = -1;
		this.canShowAgain = true;
		this.required = required;
	}
}
