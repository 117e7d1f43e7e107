package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.ProfitDTO;
import at.plot.eMS.commons.dto.basic.ProfitMlcDTO;
import at.plot.eMS.commons.dto.basic.QuestionMlcDTO;
import at.plot.eMS.commons.dto.basic.QuestionMlcIdDTO;
import at.plot.eMS.commons.dto.basic.SimplifiedBudgetDTO;
import at.plot.eMS.db.entity.Profit;
import at.plot.eMS.db.entity.ProfitMlc;
import at.plot.eMS.db.entity.QuestionMlc;
import at.plot.eMS.db.entity.QuestionMlcId;
import at.plot.eMS.db.entity.SimplifiedBudget;
import at.plot.eMS.services.interfaces.IDTOMapperService;

import java.io.Serializable;
import org.springframework.stereotype.Service;

/**
 * Mapper service that converts entities into DTOs.
 */

@Service(value = "dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable {

    /**
     * profit and its Mlc collection must be non-null. An empty collection yields a DTO with no
     * translations.
     */
    @Override
    public ProfitDTO createProfitDTO(Profit profit) {
        ProfitDTO profitDTO = new ProfitDTO();
        profitDTO.setId(profit.getId());
        profitDTO.setLabel(profit.getLabel());
        for (ProfitMlc item : profit.getProfitMlcs()) {
            // Entries are keyed by language, so an Mlc whose language repeats replaces the earlier
            // one. The map keeps at most one entry per language.
            profitDTO.getProfitMlcs().put(item.getId().getLanguage(), createProfitMlcDTO(item));
        }
        return profitDTO;
    }

    @Override
    public ProfitMlcDTO createProfitMlcDTO(ProfitMlc profitMlc) {
        ProfitMlcDTO profitMlcDTO = new ProfitMlcDTO();
        profitMlcDTO.setLabel(profitMlc.getLabel());
        // Language and profit id come from the composite id, so profitMlc.getId() must be
        // non-null.
        profitMlcDTO.setLanguage(profitMlc.getId().getLanguage());
        profitMlcDTO.setProfitId(profitMlc.getId().getProfitId());
        return profitMlcDTO;
    }

    @Override
    public SimplifiedBudgetDTO createSimplifiedBudgetDTO(SimplifiedBudget simplifiedBudget) {
        SimplifiedBudgetDTO simplifiedBudgetDTO = new SimplifiedBudgetDTO();
        simplifiedBudgetDTO.setId(simplifiedBudget.getId());
        simplifiedBudgetDTO.setAmount(simplifiedBudget.getAmount());
        // Null associations are skipped and the matching DTO field keeps its default. Only present
        // children are converted.
        if (simplifiedBudget.getProject() != null) simplifiedBudgetDTO.setProject(createProjectForChildren(simplifiedBudget.getProject()));
        if (simplifiedBudget.getPeriod() != null) simplifiedBudgetDTO.setPeriod(createPeriodForChildren(simplifiedBudget.getPeriod()));
        if (simplifiedBudget.getCofinancingsource() != null) simplifiedBudgetDTO.setCofinancingsource(createCofinancingsourceDTO(simplifiedBudget.getCofinancingsource()));
        return simplifiedBudgetDTO;
    }

    @Override
    public QuestionMlcDTO createQuestionMlcDTO(QuestionMlc questionMlc) {
        QuestionMlcDTO questionMlcDTO = new QuestionMlcDTO();
        // A null composite id throws here, because createQuestionMlcIdDTO dereferences its
        // argument.
        questionMlcDTO.setId(createQuestionMlcIdDTO(questionMlc.getId()));
        questionMlcDTO.setQuestionText(questionMlc.getQuestion_1());
        return questionMlcDTO;
    }

    @Override
    public QuestionMlcIdDTO createQuestionMlcIdDTO(QuestionMlcId questionMlcId) {
        QuestionMlcIdDTO questionMlcIdDTO = new QuestionMlcIdDTO();
        questionMlcIdDTO.setQuestionId(questionMlcId.getQuestionId());
        questionMlcIdDTO.setLanguage(questionMlcId.getLanguage());
        return questionMlcIdDTO;
    }


}
