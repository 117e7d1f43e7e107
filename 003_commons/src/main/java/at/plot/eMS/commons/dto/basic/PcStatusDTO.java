/*
 * Holds a status with an id, a label and per-language labels kept in a TreeMap, and looks up the
 * label for a given language key.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class PcStatusDTO implements Serializable {

	private static final long serialVersionUID = -2567735757865474389L;
	private Integer id;
	private String label;
	private Map<String, PcStatusMlcDTO> pcStatusMlcs;

	/**
	 * The only constructor needs the comparator that the TreeMap uses to order keys and to decide
	 * key equality, so lookups in getStatus follow that comparator rather than equals.
	 */
	public PcStatusDTO(Comparator<String> treemapcomparator) {
		super();
		this.pcStatusMlcs = new TreeMap<String, PcStatusMlcDTO>(treemapcomparator);
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Map<String, PcStatusMlcDTO> getPcStatusMlcs() {
		return pcStatusMlcs;
	}

	public void setPcStatusMlcs(Map<String, PcStatusMlcDTO> pcStatusMlcs) {
		this.pcStatusMlcs = pcStatusMlcs;
	}

	/**
	 * Returns the label stored under language, or "" when the map has no entry for that key, so an
	 * unknown language yields an empty string rather than null.
	 */
	public String getStatus(String language) {
		PcStatusMlcDTO pcsMlcDTO = pcStatusMlcs.get(language);
		if (pcsMlcDTO == null)
			return "";
		else
			return pcsMlcDTO.getLabel();
	}
}
