package com.gallabex.messeinfo.brirotra;

import com.gallabex.i18n.LanguageString;
import com.gallabex.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Helper to read and write {@link LabelBean} Lists from/to JSON and resources
 *
 */
public class LabelBeanHelper {


	/**
	 * <p>
	 * Write the custom values from the {@link LabelBean} list, if not empty.
	 * </p>
	 * <p>
	 * See also {@link #extractCustomValuesToJSON(List)}.
	 * </p>
	 * 
	 * @param labelBeans
	 *            List of {@link LabelBean}
	 * @param config
	 *            the {@link RegistrationFormConfig}
	 */
	public static void writeListAsJSON(List<LabelBean> labelBeans, RegistrationFormConfig config) {
		// A null list leaves the config unchanged. An empty list, or one without custom values,
		// writes "{}".
		if (labelBeans != null) {
			// convert custom values to JSON
			JSONObject jsonObject = extractCustomValuesToJSON(labelBeans);

			String jsonString = jsonObject.toJSONString();

			// Replaces all previously stored custom labels with the ones extracted above.
			config.setCustomLabels(jsonString);
		}
	}


	/**
	 * Merge and create the {@link LabelBean} list from JSON and Resources
	 *
	 * @param config
	 *            the {@link RegistrationFormConfig}
	 * @return List of {@link LabelBean}
	 */
	public static List<LabelBean> readListFromJSONAndResources(RegistrationFormConfig config) {
		// Create list without custom values from the default resource bundle
		final List<LabelBean> labelBeans = readListFromResources();

		// Add the custom values from JSON
		String customLabels = config.getCustomLabels();
		// With no stored custom labels, the list holds only the resource defaults.
		if (StringHelper.isNotEmpty(customLabels)) {
			// The stored string must be a JSON object whose values are strings.
			JSONObject jsonObject = (JSONObject) JSONValue.parse(customLabels);
			insertCustomValuesFromJSON(jsonObject, labelBeans);
		}

		return labelBeans;
	}


	/**
	 * Insert the custom values from the given JSON object in the labelBeans list.
	 *
	 * @param jsonObject
	 *            the JSON object with the custom values
	 * @param labelBeans
	 *            the list of {@link LabelBean labelBeans}
	 */
	static void insertCustomValuesFromJSON(JSONObject jsonObject, final List<LabelBean> labelBeans) {
		for (LabelBean labelBean : labelBeans) {
			String key = labelBean.getKey();
			// JSON keys without a matching FormLabel are ignored. Beans without a key keep no
			// custom value.
			if (jsonObject.containsKey(key)) {
				String customValueDataString = (String) jsonObject.get(key);

				// Set the language string only if it is not empty.
				if (StringHelper.isNotEmpty(customValueDataString)) {
					LanguageString customValue = new LanguageString(customValueDataString);
					labelBean.setCustumValue(customValue);
				}
			}
		}
	}


	/**
	 * Extract the {@link LabelBean#getCustomValueLanguageString() custom labels} from the list of {@link LabelBean}
	 * objects, if not empty and place them in a {@link JSONObject}.
	 *
	 * @param labelBeans
	 *            the list of {@link LabelBean} objects.
	 * @return the {@link JSONObject} with the {@link LabelBean#getCustomValueLanguageString() custom labels}.
	 */
	static JSONObject extractCustomValuesToJSON(List<LabelBean> labelBeans) {
		JSONObject jsonObject = new JSONObject();
		for (LabelBean labelBean : labelBeans) {
			LanguageString customValue = labelBean.getCustomValueLanguageString();
			// Null or empty custom values are left out, so a later read restores the resource
			// default.
			if (customValue != null && !customValue.isEmpty()) {
				String key = labelBean.getKey();
				jsonObject.put(key, customValue.getDataString());
			}
		}

		return jsonObject;
	}


	/**
	 * Create a {@link LabelBean} List from resources.
	 *
	 * @return the {@link LabelBean} List.
	 */
	static List<LabelBean> readListFromResources() {
		final List<LabelBean> labelBeans = new ArrayList<>();
		// One bean per FormLabel, in declaration order, keyed by the constant name.
		for (FormLabel label : FormLabel.values()) {
			String key = label.name();
			LabelBean bean = new LabelBean(key, label);
			labelBeans.add(bean);
		}

		return labelBeans;
	}
}
