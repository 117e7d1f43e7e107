/*
 * Session-scoped helper that routes the FLC institution flow and reads FLC rights from the current
 * user's Spring Security authorities. init puts the programme, taken from the data cache or else
 * from the OP service, on the flow's opDTO. It then returns the outcome key that matches the flow
 * variable flcInstitutionStatus. FlcAssignmentView calls canAssignAll and getCountries to decide
 * which partners and institutions the user may handle.
 */
package at.plot.eMS.gui.flows.flcInstitution;

import at.plot.eMS.commons.dto.basic.FlcinstitutionDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.composite.OpDTO;
import at.plot.eMS.commons.enums.FlcInstitutionConstants;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IOpService;

import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;

@Component("flcInstitutionFlow")
@Scope(value = "session", proxyMode = ScopedProxyMode.TARGET_CLASS)
public class FlcInstitutionFlow {
	@Autowired
	private IOpService opService;
	@Autowired
	private IDataCache dataCache;
	/**
	 * Kept for the session through its getter and setter; the other methods here do not read it.
	 */
	private FlcinstitutionDTO flcinstitutionDTO;

	/**
	 * The flow-scope variable flcInstitutionStatus must be set, since it is dereferenced. A status
	 * matching neither key yields an empty string.
	 */
	public String init() {
		String result = "";
		OpDTO opDTO = (OpDTO) EMSUtil.getFlowScopeVar("opDTO");
		ProgrammeDTO programmeDTO = dataCache.getProgramme();
		if (programmeDTO == null) {
			programmeDTO = opService.getProgramme();
		}
		if (programmeDTO != null) {
			opDTO.setProgrammeDTO(programmeDTO);
		}

		String flcInstitutionStatus = (String) EMSUtil.getFlowScopeVar("flcInstitutionStatus");
		if (flcInstitutionStatus.equals(FlcInstitutionConstants.FLCINSTITUTION.getKey())) {
			result = FlcInstitutionConstants.FLCINSTITUTION.getKey();
		}
		if (flcInstitutionStatus.equals(FlcInstitutionConstants.FLCASSIGNMENT.getKey())) {
			result = FlcInstitutionConstants.FLCASSIGNMENT.getKey();
		}

		return result;
	}

	public boolean canAssignAll() {
		for (GrantedAuthority grantedAuthority : SecurityContextHolder.getContext().getAuthentication()
				.getAuthorities()) {
			// Each authority is cast to SimpleGrantedAuthority, so any other authority type throws
			// ClassCastException.
			SimpleGrantedAuthority authority = (SimpleGrantedAuthority) grantedAuthority;
			if (authority.getAuthority().equalsIgnoreCase("MG_FLC_OUTSIDE")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Country roles are "MG_FLC_" plus two characters, nine characters in all, so "MG_FLC_OUTSIDE"
	 * is excluded by its length.
	 */
	public Set<String> getRoles() {
		Set<String> roles = new HashSet<String>();
		for (GrantedAuthority grantedAuthority : SecurityContextHolder.getContext().getAuthentication()
				.getAuthorities()) {
			SimpleGrantedAuthority authority = (SimpleGrantedAuthority) grantedAuthority;
			// country roles have the form MG_FLC_XX
			if (authority.getAuthority().toUpperCase().startsWith("MG_FLC_")
					&& authority.getAuthority().toUpperCase().length() == 9) {
				roles.add(authority.getAuthority());
			}
		}
		return roles;
	}

	public Set<String> getCountries() {
		Set<String> countries = new HashSet<String>();
		for (String role : getRoles()) {
			// Drops the seven-character prefix, e.g. "MG_FLC_AT" gives "AT"; the case is kept as
			// in the role.
			countries.add(role.substring(7, role.length()));
		}
		return countries;
	}

	public FlcinstitutionDTO getFlcinstitutionDTO() {
		return flcinstitutionDTO;
	}

	public void setFlcinstitutionDTO(FlcinstitutionDTO flcinstitutionDTO) {
		this.flcinstitutionDTO = flcinstitutionDTO;
	}
}
