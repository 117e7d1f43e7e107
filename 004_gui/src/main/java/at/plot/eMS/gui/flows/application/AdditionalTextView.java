/*
 * Turns a component id and a question id into keys under the "additionalTIF." prefix and looks up
 * labels, read-only flags and validation values for them through uiConfig. getKey builds the key
 * under which an application's additional texts are stored, reading the flow-scoped appDTO to add
 * a partner or workpackage suffix. containsText uses getKey for questions Q1 to Q3. The constant
 * component ids are exposed through getters so the pages can pass them back into these methods.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.util.EMSUtil;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Singleton with no per-user fields: the only user data comes from the flow-scoped appDTO, which
 * is fetched again on every call.
 */
@Component("additionalTextView")
@Scope("singleton")
public class AdditionalTextView implements Serializable {
	private static final long serialVersionUID = 6601939559599794875L;

	@Autowired
	private IUiConfig uiConfig;

	/**
	 * Component ids the pages pass back in; getKey adds a suffix only to ids starting with "B",
	 * "C5" or "C7".
	 */
	private final String a1 = "A1";
	private final String a2 = "A2";
	private final String b = "B";
	private final String b_b = "B_b";
	private final String c1_3 = "C1_3";
	private final String c1_4 = "C1_4";
	private final String c2_1 = "C2_1";
	private final String c2_2 = "C2_2";
	private final String c2_4 = "C2_4";
	private final String c3_3 = "C3_3";
	private final String c4 = "C4";
	private final String c5_1 = "C5_1";
	private final String c5_2 = "C5_2";
	private final String c5_3 = "C5_3";
	private final String c5_4 = "C5_4";
	private final String c5_5 = "C5_5";
	private final String c7 = "C7";

	
	/**
	 * For example, componentId "C4" and question "Q1" look up "additionalTIF.C4.Q1.label".
	 */
	public String getLabel(String componentId, String question) {
		String result = "additionalTIF." + componentId + "." + question + ".label";
		result = uiConfig.getValue(result);
		return result;
	}

	public String getLabel(String componentId) {
		String result = "additionalTIF." + componentId + ".label";
		result = uiConfig.getValue(result);
		return result;
	}

	/**
	 * Uses the same ".label" key as getLabel, so the read-only flag is configured on the label
	 * entry; the initial true is always overwritten.
	 */
	public boolean isReadonly(String componentId, String question) {
		boolean ret = true;

		String key = "additionalTIF." + componentId + "." + question + ".label";
		ret = uiConfig.isReadonly(key);

		return ret;
	}

	/**
	 * Same key shape as getValidation, ending in validationType instead of "label".
	 */
	public boolean isReadonly(String componentId, String question, String validationType) {
		boolean ret = true;

		String key = "additionalTIF." + componentId + "." + question + "." + validationType;
		ret = uiConfig.isReadonly(key);

		return ret;
	}

	/**
	 * Returns whatever uiConfig holds for the key; its type depends on the configured validation.
	 */
	public Object getValidation(String componentId, String question, String validationType) {
		Object ret = null;

		String key = "additionalTIF." + componentId + "." + question + "." + validationType;
		ret = uiConfig.getValidation(key);

		return ret;
	}
	/**
	 * Unlike getMlcKey, this has no "additionalTIF." prefix. Example: "B_b", "Q2" with partner id
	 * 12 gives "B_b.Q2_P12"; "C5_3", "Q1" with workpackage id 4 gives "C5_3.Q1_W4"; "A1", "Q1"
	 * gives "A1.Q1". A null id adds no suffix.
	 */
	public String getKey(String componentId, String question) {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");

		String additionalText = "";

		// Matches both "B" and "B_b"; appDTO.getPartner() or getWorkpackage() must be non-null for
		// these prefixes.
		if (componentId.startsWith("B")) {
			if (appDTO.getPartner().getId() != null)
				additionalText = "_P" + appDTO.getPartner().getId();
		} else if (componentId.startsWith("C5") || componentId.startsWith("C7")) {
			if (appDTO.getWorkpackage().getId() != null)
				additionalText = "_W" + appDTO.getWorkpackage().getId();
		}

		return componentId + "." + question + additionalText;
	}

	public String getMlcKey(String componentId, String question) {
		return "additionalTIF." + componentId + "." + question;
	}

	/**
	 * Checks only Q1 to Q3. A question counts when its key exists in additionaltextMap and its
	 * multilingual map has at least one value.
	 */
	public boolean containsText(String componentId) {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");

		String key1 = getKey(componentId, "Q1");
		String key2 = getKey(componentId, "Q2");
		String key3 = getKey(componentId, "Q3");

		boolean bool1 = appDTO.getAdditionaltextMap().containsKey(key1)
				&& appDTO.getAdditionaltextMap().get(key1).getAdditionaltextMlcMap().values().size() > 0;
		boolean bool2 = appDTO.getAdditionaltextMap().containsKey(key2)
				&& appDTO.getAdditionaltextMap().get(key2).getAdditionaltextMlcMap().values().size() > 0;
		boolean bool3 = appDTO.getAdditionaltextMap().containsKey(key3)
				&& appDTO.getAdditionaltextMap().get(key3).getAdditionaltextMlcMap().values().size() > 0;

		// Returns false only when all three questions are empty.
		if (!bool1 && !bool2 && !bool3)
			return false;
		else
			return true;
	}

	/**
	 * Getters let the pages read the constant component ids.
	 */
	public String getA1() {
		return a1;
	}

	public String getA2() {
		return a2;
	}

	public String getC1_3() {
		return c1_3;
	}

	public String getC1_4() {
		return c1_4;
	}

	public String getC2_1() {
		return c2_1;
	}

	public String getC2_2() {
		return c2_2;
	}

	public String getC2_4() {
		return c2_4;
	}

	public String getC3_3() {
		return c3_3;
	}

	public String getC4() {
		return c4;
	}

	public String getC7() {
		return c7;
	}

	public String getB() {
		return b;
	}

	public String getB_b() {
		return b_b;
	}

	public String getC5_2() {
		return c5_2;
	}

	public String getC5_3() {
		return c5_3;
	}

	public String getC5_4() {
		return c5_4;
	}

	public String getC5_5() {
		return c5_5;
	}

	public String getC5_1() {
		return c5_1;
	}

}
