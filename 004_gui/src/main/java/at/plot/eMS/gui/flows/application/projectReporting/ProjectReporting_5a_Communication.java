/*
 * Backs the communication step of project reporting: on first init it loads achievement levels,
 * makes sure a stored achievement record exists for every communication objective of the current
 * work package, pairs each objective with its record in a map, and fills the involved-partner
 * list. The page edits records through that map, and save() writes the parent's
 * report/work-package link and then every record in the map back through the report service.
 */
package at.plot.eMS.gui.flows.application.projectReporting;

import at.plot.eMS.commons.dto.basic.AchievementlevelDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveDTO;
import at.plot.eMS.commons.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("projectReporting_5a_Communication")
public class ProjectReporting_5a_Communication extends ProjectReporting_5aParent {

	private static final long serialVersionUID = 2179230100622607658L;

	/**
	 * Guards init() so loading, and any creation of records, happens once per bean instance even
	 * if the page calls init repeatedly.
	 */
	private boolean isInitialized;

	/**
	 * Objective-to-record pairs the page edits; save() persists the values of this map, so these
	 * records, not the list below, are what get written.
	 */
	private Map<CommunicationobjectiveDTO, CommobjachievementDTO> commobjachievementMap = new HashMap<>();

	/**
	 * Records as loaded from the service for the current progress report and work package; they
	 * are the input from which the map is built.
	 */
	private List<CommobjachievementDTO> commobjachievementDTOs;

	private List<AchievementlevelDTO> achievementlevelDTOs = new ArrayList<>();

	public ProjectReporting_5a_Communication() {
		this.commobjachievementDTOs = new ArrayList<>();
	}

	@Override
	public void init() {
		if (!this.isInitialized) {
			super.init();
			loadAachievementlevel();
			createOrLoadCommobjachievement();
			prepareInvolvedPartnerList();
			this.isInitialized = true;
		}
	}

	private void loadCommobjachievements() {
		this.commobjachievementDTOs = this.reportService
				.getCommobjachievementDTOs(getRepFlowDTO().getProgressreportDTO().getId(),
						getRepFlowDTO().getWorkpackage());
	}

	/**
	 * If the service finds no records, one empty record per objective is created across every list
	 * in the objectives map, using the parent's default status, and all are saved; the list is
	 * then reloaded so the map is built from stored records. Example: groups of 2 and 3 objectives
	 * give 5 saved records, which are then reloaded.
	 */
	private void createOrLoadCommobjachievement() {
		loadCommobjachievements();
		if (Utils.isEmpty(this.commobjachievementDTOs)) {
			// nothing stored yet: create and save empty achievements for every communication objective
			if (getRepFlowDTO() != null) {
				for (List<CommunicationobjectiveDTO> comList : getRepFlowDTO().getWorkpackage().getWpCommunication()
						.getCommunicationobjectives()
						.values()) {
					for (CommunicationobjectiveDTO communicationobjectiveDTO : comList) {
						this.commobjachievementMap.put(communicationobjectiveDTO,
								this.reportService.createEmptyCommobjachievementDTO(
										getRepFlowDTO().getProgressreportDTO().getId(),
										communicationobjectiveDTO.getId(), super.defaultStatus()));
					}
				}
				saveCommobjachievementDTO();
			}
			loadCommobjachievements();
			loadCommunicationobjectiveAndCommobjachievementToMap();
		} else {
			loadCommunicationobjectiveAndCommobjachievementToMap();
		}
	}

	private void saveCommobjachievementDTO() {
		for (CommobjachievementDTO commobjachievementDTO : this.commobjachievementMap.values()) {
			this.reportService.saveCommobjachievement(commobjachievementDTO);
		}
	}

	private void loadCommunicationobjectiveAndCommobjachievementToMap() {
		this.commobjachievementMap = this.reportService.loadCommunicationobjectiveAndCommobjachievementToMap(
				getRepFlowDTO(),
				this.commobjachievementDTOs);
	}

	/**
	 * The parent's link is saved first, then each record in the map one at a time.
	 */
	public void save() {
		super.savePRhasWP();
		saveCommobjachievementDTO();
	}


	private void loadAachievementlevel() {
		this.achievementlevelDTOs = this.reportService.getAllAchievmentlevel();
	}

	private void prepareInvolvedPartnerList() {
		setInvolvedPartners(this.reportService.prepareInvolvedPartnerList(getRepFlowDTO()));
	}

	public List<AchievementlevelDTO> getAchievementlevelDTOs() {
		return this.achievementlevelDTOs;
	}

	public void setAchievementlevelDTOs(List<AchievementlevelDTO> achievementlevelDTOs) {
		this.achievementlevelDTOs = achievementlevelDTOs;
	}

	public Map<CommunicationobjectiveDTO, CommobjachievementDTO> getCommobjachievementMap() {
		return this.commobjachievementMap;
	}

	public void setCommobjachievementMap(
			Map<CommunicationobjectiveDTO, CommobjachievementDTO> commobjachievementMap) {
		this.commobjachievementMap = commobjachievementMap;
	}
	
	public List<CommobjachievementDTO> getCommobjachievementDTOs() {
		return this.commobjachievementDTOs;
	}

	public void setCommobjachievementDTOs(List<CommobjachievementDTO> commobjachievementDTOs) {
		this.commobjachievementDTOs = commobjachievementDTOs;
	}
}
