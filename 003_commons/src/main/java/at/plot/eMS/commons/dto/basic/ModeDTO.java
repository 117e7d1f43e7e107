/*
 * Serializable holder pairing a mode name and id with a list of role privilege entries. Its three
 * constructors differ only in which of these they fill.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * DTO to transport information about a mode.
 */
public class ModeDTO implements Serializable{

	private static final long serialVersionUID = 6225271299858889118L;
	
	private Integer id;
	private String modename;

	/**
	 * The no-argument and name-only constructors leave this as an empty list. The two-argument
	 * constructor and the setter store the caller's list reference as given, so it may be null,
	 * and later changes made by the caller show up here.
	 */
	private List<RoleHasUserprivilegeDTO> roleHasUserprivileges = new ArrayList<RoleHasUserprivilegeDTO>();

	public ModeDTO() {
	}

	public ModeDTO(String modename) {
		this.modename = modename;
	}

	public ModeDTO(String modename, List<RoleHasUserprivilegeDTO> roleHasUserprivileges) {
		this.modename = modename;
		this.roleHasUserprivileges = roleHasUserprivileges;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getModename() {
		return modename;
	}

	public void setModename(String modename) {
		this.modename = modename;
	}

	public List<RoleHasUserprivilegeDTO> getRoleHasUserprivileges() {
		return roleHasUserprivileges;
	}

	public void setRoleHasUserprivileges(List<RoleHasUserprivilegeDTO> roleHasUserprivileges) {
		this.roleHasUserprivileges = roleHasUserprivileges;
	}
}
