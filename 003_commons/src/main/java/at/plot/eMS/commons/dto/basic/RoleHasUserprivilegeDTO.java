/*
 * Ties one role to one user privilege under a mode, plus an id. It is a plain holder with no
 * equality or checks.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class RoleHasUserprivilegeDTO implements Serializable {

	private static final long serialVersionUID = 1545514780559704830L;

	private Integer id;
	private ModeDTO mode;
	private RoleDTO role;
	private UserprivilegeDTO userprivilege;

	public RoleHasUserprivilegeDTO() {
	}

	/**
	 * Fills the three links as given, nulls included, and leaves id null until setId is called.
	 */
	public RoleHasUserprivilegeDTO(ModeDTO mode, RoleDTO role, UserprivilegeDTO userprivilege) {
		this.mode = mode;
		this.role = role;
		this.userprivilege = userprivilege;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public ModeDTO getMode() {
		return mode;
	}

	public void setMode(ModeDTO mode) {
		this.mode = mode;
	}

	public RoleDTO getRole() {
		return role;
	}

	public void setRole(RoleDTO role) {
		this.role = role;
	}

	public UserprivilegeDTO getUserprivilege() {
		return userprivilege;
	}

	public void setUserprivilege(UserprivilegeDTO userprivilege) {
		this.userprivilege = userprivilege;
	}

}
