/*
 * Value object whose equals and hashCode let tree nodes be matched by content; its three fields
 * are set once in the constructor and have no setters. Two nodes built separately from the same
 * label, page id and partner are treated as the same node.
 */
package at.plot.eMS.gui.flows.application.guiHelper;

import at.plot.eMS.commons.dto.basic.PartnerDTO;

import java.io.Serializable;

/**
 * Data of one node of the application navigation tree: the label shown, the page id the node
 * opens (its action) and, for partner nodes, the partner.
 */
public class TreeNodeDetails implements Serializable {

	private static final long serialVersionUID = 4170927381722301885L;

	private String name;
	private String action;
	private PartnerDTO partnerDTO;

	public TreeNodeDetails(String name, String action, PartnerDTO partnerDTO) {
		this.name = name;
		this.action = action;
		this.partnerDTO = partnerDTO;
	}

	public String getName() {
		return name;
	}

	public String getAction() {
		return action;
	}

	public PartnerDTO getPartnerDTO() {
		return partnerDTO;
	}

	/**
	 * Two nodes are equal when name, action and partner are equal.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		// Comparing getClass rather than using instanceof means a subclass instance never equals a
		// TreeNodeDetails.
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		TreeNodeDetails item = (TreeNodeDetails) object;
		return (name != null ? name.equals(item.name) : item.name == null)
				&& (action != null ? action.equals(item.action) : item.action == null)
				&& (partnerDTO != null ? partnerDTO.equals(item.partnerDTO) : item.partnerDTO == null);
	}

	@Override
	public int hashCode() {
		// The hash combines only name and action with the factor 31 and leaves out the partner;
		// equal nodes still get equal hashes, but nodes that differ only in partner land in the
		// same bucket. Name and action both null give 0.
		int result = name != null ? name.hashCode() : 0;
		result = 31 * result + (action != null ? action.hashCode() : 0);
		return result;
	}

}
