/*
 * Pairs an axis-fund link entity with a flag that hides it on the UI. The second constructor
 * builds a fresh link from an axis and a fund, filling both the object references and the
 * composite id, and leaves it visible.
 */
package at.plot.eMS.services.dto;

import at.plot.eMS.db.entity.Fund;
import at.plot.eMS.db.entity.PriorityAxis;
import at.plot.eMS.db.entity.PriorityAxisHasFund;
import at.plot.eMS.db.entity.PriorityAxisHasFundId;

import java.io.Serializable;

public class PrioAxisHasFundDto implements Serializable
{
    private static final long serialVersionUID = -1079671835932949708L;

    private PriorityAxisHasFund prioAxisHasFundEntity;

    private boolean hideOnUi;

    public PrioAxisHasFundDto(PriorityAxisHasFund prioAxisHasFundEntity, boolean hideOnUi)
    {
        this.prioAxisHasFundEntity = prioAxisHasFundEntity;
        this.hideOnUi = hideOnUi;
    }

    /**
     * Both arguments must be non-null; their current ids are copied into the composite key, so an
     * entity without an id yet gives a null key part.
     */
    public PrioAxisHasFundDto(PriorityAxis prioAxis, Fund fund)
    {
        PriorityAxisHasFund pf = new PriorityAxisHasFund();
        pf.setFund(fund);
        pf.setPriorityAxis(prioAxis);
        PriorityAxisHasFundId id = new PriorityAxisHasFundId();
        id.setFundId(fund.getId());
        id.setPriorityAxisId(prioAxis.getId());
        pf.setId(id);
        this.prioAxisHasFundEntity = pf;
        this.hideOnUi = false;
    }

    public PriorityAxisHasFund getPrioAxisHasFundEntity()
    {
        return prioAxisHasFundEntity;
    }

    public void setHideOnUi(boolean hideOnUi)
    {
        this.hideOnUi = hideOnUi;
    }

    public boolean isHideOnUi()
    {
        return hideOnUi;
    }
}
