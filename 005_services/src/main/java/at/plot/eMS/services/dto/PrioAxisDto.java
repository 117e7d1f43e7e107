/*
 * Wraps a priority-axis entity together with a list of axis-fund link DTOs, and exposes the subset
 * not flagged hideOnUi. When built from the entity alone, every existing link is wrapped with
 * hideOnUi true. The visible list is then empty until a link's flag is cleared or visible links
 * are added to the list returned by getPrioAxisFunds.
 */
package at.plot.eMS.services.dto;

import at.plot.eMS.db.entity.PriorityAxis;
import at.plot.eMS.db.entity.PriorityAxisHasFund;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PrioAxisDto implements Serializable
{

    private static final long serialVersionUID = -3764869669034936764L;

    private PriorityAxis prioAxisEntity;

    private List<PrioAxisHasFundDto> prioAxisFundDtos = new ArrayList<>();

    /**
     * The given list is stored as is. A null list would make getVisiblePrioAxisFundDtos throw.
     */
    public PrioAxisDto(PriorityAxis prioAxisEntity, List<PrioAxisHasFundDto> prioAxisFunds)
    {
        this.prioAxisEntity = prioAxisEntity;
        this.prioAxisFundDtos = prioAxisFunds;
    }

    public PrioAxisDto(PriorityAxis priorityAxis)
    {
        Set<PriorityAxisHasFund> prioHasFunds = priorityAxis.getPriorityAxisHasFunds();
        for (PriorityAxisHasFund priorityAxisHasFund : prioHasFunds)
        {
            prioAxisFundDtos.add(new PrioAxisHasFundDto(priorityAxisHasFund, true));
        }
        this.prioAxisEntity = priorityAxis;
    }

    public PriorityAxis getPrioAxisEntity()
    {
        return prioAxisEntity;
    }

    /**
     * Returns a new list on each call, so adding to it does not change the DTO, though the
     * elements are shared.
     */
    public List<PrioAxisHasFundDto> getVisiblePrioAxisFundDtos()
    {
        List<PrioAxisHasFundDto> visibleDtos = new ArrayList<PrioAxisHasFundDto>();
        for (PrioAxisHasFundDto prioAxisHasFundDto : prioAxisFundDtos)
        {
            if (!prioAxisHasFundDto.isHideOnUi())
            {
                visibleDtos.add(prioAxisHasFundDto);
            }
        }
        return visibleDtos;
    }

    public List<PrioAxisHasFundDto> getPrioAxisFunds()
    {
        return prioAxisFundDtos;
    }

}
