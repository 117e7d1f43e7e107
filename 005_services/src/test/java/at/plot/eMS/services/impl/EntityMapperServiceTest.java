/*
 * Unit tests that call EntityMapperService directly, without Spring. Each test builds a small DTO
 * graph, maps it to an entity and asserts which values, nested references and back links arrive.
 * They also pin down the cases where an absent DTO part must become null in the entity rather than
 * an empty object or a failure. Because JUnit creates a new test instance per test, every test
 * gets its own mapper.
 */
package at.plot.eMS.services.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;

import org.junit.jupiter.api.Test;

import at.plot.eMS.commons.dto.basic.AccountCorrectedFundamountDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.CacertificateFundamountDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationHasCacertificateDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationHasCacertificateIdDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.RiskDTO;
import at.plot.eMS.commons.dto.basic.RiskMlcDTO;
import at.plot.eMS.commons.dto.basic.RiskMlcIdDTO;
import at.plot.eMS.commons.dto.basic.RiskimpactDTO;
import at.plot.eMS.commons.dto.basic.SubpartnerDTO;
import at.plot.eMS.commons.dto.basic.TimeslotDTO;
import at.plot.eMS.commons.dto.basic.UserHasRoleDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.db.entity.Cacertificate;
import at.plot.eMS.db.entity.EcPaymentApplicationHasCacertificate;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.Risk;
import at.plot.eMS.db.entity.RiskMlc;
import at.plot.eMS.db.entity.Subpartner;
import at.plot.eMS.db.entity.Timeslot;
import at.plot.eMS.db.entity.UserHasRole;

/**
 * The DTO-to-entity mappings that mirror DTOMapperService for risks, CA certificates, timeslots,
 * sub-partners and corrected account amounts.
 */
class EntityMapperServiceTest {

    /**
     * The mapper is created with new, so these mapping methods run without any injected fields.
     */
    private final EntityMapperService mapper = new EntityMapperService();

    @Test
    void riskKeepsItsTextsScaleAndProjectReference() {
        RiskDTO dto = new RiskDTO();
        dto.setId(7);
        dto.setNumber(2);
        RiskimpactDTO impact = new RiskimpactDTO();
        impact.setId(3);
        impact.setLevel("high");
        dto.setRiskimpact(impact);
        ProjectDTO project = new ProjectDTO();
        project.setId(11);
        project.setVersion(4);
        dto.setProject(project);
        RiskMlcIdDTO mlcId = new RiskMlcIdDTO();
        mlcId.setRiskId(7);
        mlcId.setLanguage("EN");
        RiskMlcDTO mlc = new RiskMlcDTO();
        mlc.setId(mlcId);
        mlc.setTitle("Delay");
        dto.getRiskMlcs().add(mlc);

        // The DTO sets an impact, a project and one English text, but no likelihood.
        Risk risk = mapper.createRiskEntity(dto);

        assertEquals(Integer.valueOf(2), risk.getNumber());
        assertEquals("high", risk.getRiskimpact().getLevel());
        // The likelihood that was never set must stay null in the entity.
        assertNull(risk.getRisklikelihood());
        assertEquals(Integer.valueOf(11), risk.getProject().getId());
        // The project reference carries the version as well as the id, here 11 and 4.
        assertEquals(Integer.valueOf(4), risk.getProject().getVersion());
        RiskMlc text = risk.getRiskMlcs().iterator().next();
        // The text's composite key keeps risk id 7 and language "EN" from the DTO key.
        assertEquals(7, text.getId().getRiskId());
        assertEquals("EN", text.getId().getLanguage());
        assertEquals("Delay", text.getTitle());
    }

    @Test
    void caCertificateRefersToLinkedRowsByKeyOnly() {
        CacertificateDTO dto = new CacertificateDTO();
        dto.setId(5);
        ControlDTO control = new ControlDTO();
        control.setId(8);
        dto.getControls().add(control);
        CacertificateFundamountDTO amount = new CacertificateFundamountDTO();
        amount.setFund("ERDF");
        amount.setTotal(new BigDecimal("10.00"));
        amount.setIncludedInAccount(true);
        dto.getCacertificateFundamounts().add(amount);
        EcPaymentApplicationHasCacertificateIdDTO hasCaId = new EcPaymentApplicationHasCacertificateIdDTO();
        hasCaId.setEcPaymentApplicationId(9);
        hasCaId.setCacertificateId(5);
        hasCaId.setFund("ERDF");
        EcPaymentApplicationHasCacertificateDTO hasCa = new EcPaymentApplicationHasCacertificateDTO();
        hasCa.setId(hasCaId);
        dto.getEcPaymentApplicationHasCacertificates().add(hasCa);

        // The certificate has one control, one ERDF fund amount and one payment-application link
        // keyed by application 9, certificate 5 and fund ERDF.
        Cacertificate certificate = mapper.createCacertificateEntity(dto);

        // The control arrives with only its id set in the DTO, and the entity reference keeps that
        // id 8.
        assertEquals(Integer.valueOf(8), certificate.getControls().iterator().next().getId());
        // The primitive-looking flag set to true must arrive as Boolean.TRUE.
        assertEquals(Boolean.TRUE, certificate.getCacertificateFundamounts().iterator().next().getIncludedInAccount());
        EcPaymentApplicationHasCacertificate link = certificate.getEcPaymentApplicationHasCacertificates().iterator().next();
        assertEquals(Integer.valueOf(9), link.getEcPaymentApplication().getId());
        assertEquals("ERDF", link.getId().getFund());
        // The link points back to the very certificate instance being built, while the payment
        // application is only referenced by its id 9.
        assertSame(certificate, link.getCacertificate());
    }

    @Test
    void timeslotsOfACallBecomeOneEntityEach() {
        ApplicationCallDTO call = new ApplicationCallDTO();
        call.setId(1);
        TimeslotDTO first = new TimeslotDTO();
        first.setNumber(1);
        first.setApplicationcall(call);
        TimeslotDTO second = new TimeslotDTO();
        // The second timeslot has no call, so its entity must hold a null call rather than fail.
        second.setNumber(2);

        Set<Timeslot> timeslots = mapper.createTimeslotEntityForApplicationCallSet(Arrays.asList(first, second));

        // Two different numbers give two entities in the resulting set.
        assertEquals(2, timeslots.size());
        // A Set has no fixed order, so each entity is checked by its number.
        for (Timeslot timeslot : timeslots) {
            if (timeslot.getNumber() == 1) {
                assertEquals(Integer.valueOf(1), timeslot.getApplicationcall().getId());
            } else {
                assertNull(timeslot.getApplicationcall());
            }
        }
    }

    @Test
    void subpartnerHangsOnTheGivenPartnerOrOnAStubOfItsOwn() {
        SubpartnerDTO dto = new SubpartnerDTO();
        dto.setName("Sub");
        Partner partner = new Partner();

        // The same DTO is mapped twice: once with a partner and once through the overload without
        // one.
        Subpartner attached = mapper.createSubpartnerEntity(dto, partner);
        Subpartner alone = mapper.createSubpartnerEntity(dto);

        assertSame(partner, attached.getPartner());
        // Without a partner, the entity's partner is null while the name is still copied.
        assertNull(alone.getPartner());
        assertEquals("Sub", alone.getName());
    }

    @Test
    void workpackageKeepsTheOrderItWasGiven() {
        WorkpackageDTO dto = new WorkpackageDTO();
        dto.setId(4);
        dto.setOrderid(3);

        // Order id 3 passes through unchanged even when the parent is a bare new Project.
        assertEquals(Integer.valueOf(3), mapper.createWorkpackageEntity(dto, new Project()).getOrderid());
    }

    @Test
    void correctedAccountAmountWithoutIdBecomesANewRow() {
        AccountCorrectedFundamountDTO fresh = new AccountCorrectedFundamountDTO();
        AccountCorrectedFundamountDTO stored = new AccountCorrectedFundamountDTO();
        stored.setId(12);

        // A DTO without an id yields an entity with a null id, and id 12 stays 12.
        assertNull(mapper.createAccountCorrectedFundamountEntity(fresh).getId());
        assertEquals(Integer.valueOf(12), mapper.createAccountCorrectedFundamountEntity(stored).getId());
    }

    @Test
    void userRoleLinkTakesUserRoleAndDateFromTheDto() {
        UserHasRoleDTO dto = new UserHasRoleDTO();
        dto.setUserId(3);
        dto.setRoleId(2);
        dto.setAssigned(new Date(0));

        UserHasRole link = mapper.createUserHasRoleEntity(dto);

        // User 3 and role 2 appear both in the composite key and as the ids of the referenced user
        // and role, and the assigned date is copied as well.
        assertEquals(Integer.valueOf(3), link.getId().getUserId());
        assertEquals(Integer.valueOf(2), link.getId().getRoleId());
        assertEquals(Integer.valueOf(3), link.getUser().getId());
        assertEquals(Integer.valueOf(2), link.getRole().getId());
        assertEquals(new Date(0), link.getAssigned());
    }
}
