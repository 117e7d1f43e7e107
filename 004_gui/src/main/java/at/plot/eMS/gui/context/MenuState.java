package at.plot.eMS.gui.context;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.faces.component.UIComponent;

import org.primefaces.event.TabChangeEvent;
import org.primefaces.event.TabCloseEvent;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("session")
@Component("menuState")
public class MenuState implements Serializable {

	private static final long serialVersionUID = -6596801186257763286L;

	private String openIndicesString = "";

	private Set<Integer> openIndices = new HashSet<Integer>();

	/**
	 * The first tab starts open, so the string starts as "0".
	 */
	public MenuState() {
		openIndices.add(0);
		calcOpenIndicesString();
	}

	/**
	 * Return the index of the child among the rendered children instead of its id.
	 * 
	 * @param parent
	 *            The parent component
	 * @param childId
	 *            The ID of the child
	 * @return The index, or -1 if no rendered child has the given ID
	 */
	public int indexOf(UIComponent parent, String childId) {
		// Only rendered children are counted
		List<UIComponent> children = parent.getChildren();
		for (int i = 0, index = 0; i < children.size(); i++) {
			UIComponent child = children.get(i);
			if (child.isRendered()) {
				if (childId.equals(child.getId())) {
					return index;
				}
				index++;
			}
		}

		return -1;
	}

	public void onTabChange(TabChangeEvent event) {
		int index = indexOf(event.getComponent(), event.getTab().getId());
		// A tab not found among the rendered children (-1) is ignored, but the string is still
		// rebuilt.
		if (index >= 0) {
			openIndices.add(index);
		}
		calcOpenIndicesString();
	}

	public void onTabClose(TabCloseEvent event) {
		int index = indexOf(event.getComponent(), event.getTab().getId());
		if (index >= 0) {
			// Set has no remove(int), so the index is boxed and removes that element; a List would
			// remove by position instead.
			openIndices.remove(index);
		}
		calcOpenIndicesString();
	}

	/**
	 * Joins the open indices with commas, so {0, 2} gives "0,2" and no open tab gives "". HashSet
	 * does not guarantee the order.
	 */
	public void calcOpenIndicesString() {
		String result = "";
		for (Integer index : openIndices) {
			result += index + ",";
		}
		openIndicesString = (result.isEmpty()) ? result : result.substring(0, result.length() - 1);
	}

	public String getOpenIndicesString() {
		return openIndicesString;
	}

	/**
	 * Only the string changes, not openIndices, so the next tab event rebuilds the string from the
	 * set and overwrites this value.
	 */
	public void setOpenIndicesString(String openIndicesString) {
		this.openIndicesString = openIndicesString;
	}

}
