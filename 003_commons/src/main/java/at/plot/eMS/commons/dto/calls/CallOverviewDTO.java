package at.plot.eMS.commons.dto.calls;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The type Call overview dto.
 */
public class CallOverviewDTO implements Serializable {

    private static final long serialVersionUID = 6043565208581889475L;
    /**
     * Starts empty, so callers can add entries without a null check unless the setter was given
     * null.
     */
    private List<CallOverviewEntryDTO> callOverviewEntryDTOList = new ArrayList<>();

    /**
     * Gets call overview entry dto list.
     *
     * @return the call overview entry dto list
     */
    public List<CallOverviewEntryDTO> getCallOverviewEntryDTOList() {
        return callOverviewEntryDTOList;
    }

    /**
     * Sets call overview entry dto list.
     *
     * @param callOverviewEntryDTOList the call overview entry dto list
     */
    public void setCallOverviewEntryDTOList(List<CallOverviewEntryDTO> callOverviewEntryDTOList) {
        // Keeps the given list itself rather than a copy, so later changes by the caller appear
        // here.
        this.callOverviewEntryDTOList = callOverviewEntryDTOList;
    }
    
}
