/*
 * Builds a flat, row-keyed contact table from the projects the project service returns for the
 * contact list, and lets the user message the platform users behind the selected rows. init builds
 * the list once per view instance. Each project adds one row per partner, then one row per project
 * contact whose role is pm, fm or cm. Only a project's first row carries the showProjectInfo flag.
 * sendMessage resolves each selected row's partner id to users, warns about rows that resolve to
 * none, and hands the de-duplicated usernames to SendMessageHelper.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontactDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.composite.ContactListEntryDTO;
import at.plot.eMS.gui.common.flowutil.SendMessageHelper;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IUserService;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("contactListView")
public class ContactListView implements Serializable {
	private static final long serialVersionUID = -8741231040998159807L;

	@Autowired
	private IUiConfig uiConfig;

	@Autowired
	private IDataCache dataCache;

	@Autowired
	private IUserService userService;

	@Autowired
	private IProjectService projectService;

	@Autowired
	private SendMessageHelper sendMessageHelper;

	/**
	 * Guards init so the list is built only once per view instance, even when the page calls init
	 * repeatedly.
	 */
	private boolean initialized = false;

	private List<ContactListEntryDTO> contactListEntries;

	/**
	 * Set by the page through the setter; sendMessage iterates over it, so it must be set before
	 * that call.
	 */
	private List<ContactListEntryDTO> selectedContactListEntries;

	public void init() {
		if (initialized) {
			return;
		}

		initialized = true;

		initContactList();
	}

	/**
	 * Null parts become empty strings, so first name "A" with a null last name gives "A " with a
	 * trailing space, and two nulls give a single space.
	 */
	private String formatName(String firstname, String lastname) {
		firstname = firstname != null ? firstname : "";
		lastname = lastname != null ? lastname : "";
		return String.format("%s %s", firstname, lastname);
	}

	/**
	 * Decides which project contacts become rows: only roles pm, fm and cm are kept, while null
	 * and any other role are dropped.
	 */
	private boolean includeProjectContact(ProjectcontactDTO contact) {
		// Needed because switching on a null String throws a NullPointerException.
		if (contact.getRole() == null) {
			return false;
		}

		switch (contact.getRole()) {
		case "pm":
		case "fm":
		case "cm":
			return true;
		}

		return false;
	}

	/**
	 * Maps partner role codes (LP, PP, AP) and contact role codes (pm, fm, cm) to configured
	 * labels; matching is case-sensitive, and null or unknown codes give an empty string.
	 */
	private String formatRole(String role) {
		if (role == null) {
			return "";
		}
		switch (role) {
		case "LP":
			return uiConfig.getValue("contactList.leadPartner.label");
		case "PP":
			return uiConfig.getValue("contactList.projectPartner.label");
		case "AP":
			return uiConfig.getValue("contactList.associatedPartner.label");
		case "pm":
			return uiConfig.getValue("contactList.projectManager.label");
		case "fm":
			return uiConfig.getValue("contactList.financialManager.label");
		case "cm":
			return uiConfig.getValue("contactList.communicationManager.label");
		}
		return "";
	}

	/**
	 * Copies the project id and related names onto a row, using "" wherever the related object is
	 * null so the table never receives a null name.
	 */
	private void addProjectInfo(ContactListEntryDTO entry, ProjectDTO project) {
		entry.setProjectId(project.getProjectid());
		entry.setSpecificObjectiveName(project.getSpecificObjective() != null ? project.getSpecificObjective().getName() : "");
		entry.setPriorityAxisName(project.getPriorityAxis() != null ? project.getPriorityAxis().getTitle() : "");
		entry.setApplicationCallName(project.getApplicationCall() != null ? project.getApplicationCall().getName() : "");
		entry.setSubProgrammeName(project.getSubprogramme() != null ? project.getSubprogramme().getSubprogramme() : "");
	}

	private void initContactList() {
		contactListEntries = new ArrayList<>();

		List<ProjectDTO> projects = projectService.getProjectsForContactList();
		// The counter runs across all projects, so every row key is unique: a project with two
		// partners and one kept contact gets keys 0, 1 and 2, and the next project starts at 3.
		int rowKey = 0;
		for (ProjectDTO project : projects) {
			// Shared by both loops, so a project without partners flags its first kept contact
			// instead; a project with neither partners nor kept contacts adds no rows.
			boolean first = true;
			for (PartnerDTO partner : project.getPartners()) {
				ContactListEntryDTO entry = new ContactListEntryDTO();
				addProjectInfo(entry, project);
				entry.setRowKey(rowKey++);
				entry.setPartnerEmail(partner.getContactEmail());
				entry.setTypeOfPartner(partner.getRole());
				entry.setPartnerId(partner.getId());
				entry.setPartnerSme(partner.getIssme());
				entry.setPartnerNutsRegion(partner.getNuts_id());
				entry.setPartnerName(formatName(partner.getContactName(), partner.getContactLastname()));
				// The partner's role label goes into the partner column, while a contact's label
				// goes into representativeOfPartner, so the two kinds of row fill different
				// columns.
				entry.setPartner(formatRole(partner.getRole()));
				entry.setInstitution(partner.getNameEngl());
				if (first) {
					entry.setShowProjectInfo(true);
					first = false;
				}
				contactListEntries.add(entry);
			}

			for (ProjectcontactDTO contact : project.getProjectcontactDTOs()) {
				if (!includeProjectContact(contact)) {
					continue;
				}
				ContactListEntryDTO entry = new ContactListEntryDTO();
				addProjectInfo(entry, project);
				entry.setRowKey(rowKey++);
				entry.setPartnerEmail(contact.getEmail());
				entry.setTypeOfPartner(contact.getRole());
				entry.setPartnerNutsRegion(contact.getNutsId());
				entry.setPartnerName(formatName(contact.getName(), contact.getLastname()));
				entry.setRepresentativeOfPartner(formatRole(contact.getRole()));
				// Contacts without a partner keep a null partnerId, and sendMessage then reports
				// those rows as not found.
				if (contact.getPartner() != null) {
					entry.setPartnerId(contact.getPartner().getId());
				}
				if (first) {
					entry.setShowProjectInfo(true);
					first = false;
				}
				contactListEntries.add(entry);
			}
		}
	}

	/**
	 * Sends the browser to the given URL through the current JSF external context.
	 */
	public void externalLink(String url) throws IOException {
		ExternalContext ctx = FacesContext.getCurrentInstance().getExternalContext();
		ctx.redirect(url);
	}

	public void sendMessage() {
		List<ContactListEntryDTO> notFound = new ArrayList<>();
		Map<ContactListEntryDTO, List<UserDTO>> foundUsers = new HashMap<>();
		for (ContactListEntryDTO entry : selectedContactListEntries) {
			if (entry.getPartnerId() != null) {
				// Makes one service call per selected row, filtered by the "pp" code; rows that
				// return an empty list go to notFound.
				List<UserDTO> temp = userService.getUsersFromPartners(Arrays.asList(entry.getPartnerId()),
				                                                      Arrays.asList("pp"));
				if (!temp.isEmpty()) {
					foundUsers.put(entry, temp);
				} else {
					notFound.add(entry);
				}
			} else {
				notFound.add(entry);
			}
		}

		// Keyed by user id, so a user reached through several selected rows is messaged only once.
		Map<Integer, UserDTO> users = new HashMap<>();
		for (Map.Entry<ContactListEntryDTO, List<UserDTO>> entry : foundUsers.entrySet()) {
			for (UserDTO user : entry.getValue()) {
				users.put(user.getId(), user);
			}
		}

		// Shows one general warning, then one warning per unresolved row, built from the
		// programme's project id prefix, the project id and the contact name.
		if (!notFound.isEmpty()) {
			EMSUtil.showWarnMessage(uiConfig.getValue("contactList.messages.somePartnersHaveNoUsersAssignedAndCannotBeContacted.label"));
			for (ContactListEntryDTO entry : notFound) {
				String message = new StringBuilder().append(uiConfig.getValue("contactList.messages.projectId.label"))
				                                    .append(": ")
				                                    .append(dataCache.getProgramme().getProjectidPrefix())
				                                    .append(" ")
				                                    .append(entry.getProjectId())
				                                    .append(" ")
				                                    .append(entry.getPartnerName())
				                                    .toString();
				EMSUtil.showWarnMessage(message);
			}
		}

		List<String> usernames = new ArrayList<>();
		for (UserDTO user : users.values()) {
			usernames.add(user.getUsername());
		}
		// Called even when no row resolved; in that case the list is empty.
		sendMessageHelper.sendTo(usernames);
	}

	public List<ContactListEntryDTO> getContactListEntries() {
		return contactListEntries;
	}

	public void setContactListEntries(List<ContactListEntryDTO> contactListEntries) {
		this.contactListEntries = contactListEntries;
	}

	public List<ContactListEntryDTO> getSelectedContactListEntries() {
		return selectedContactListEntries;
	}

	public void setSelectedContactListEntries(List<ContactListEntryDTO> selectedContactListEntries) {
		this.selectedContactListEntries = selectedContactListEntries;
	}
}
