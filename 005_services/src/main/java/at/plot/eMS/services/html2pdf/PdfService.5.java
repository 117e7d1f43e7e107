package at.plot.eMS.services.html2pdf;
import org.springframework.stereotype.Component;

/**
 * The explicit bean name is the same one Spring would derive from the class name, so renaming the
 * class does not change the name other beans look it up by.
 */
@Component("pdfService")
public class PdfService implements IPdfService {

	/**
	 * Sets the English default labels of the PDF sections (project summary, partners,
	 * description, budget and partner budget) unless the testswitch reports "correct".
	 */
	@Override
	public void checkPdfLabels(String defLanguage) {

		// if the testswitch is "correct" the labels are not set again
		if (checkPdfTestswitch(defLanguage).equals("correct")) {
			String uiroot = "PdfDef.application.pdf.";
			String uiPart = "projectSummary";
			String uiSubPart = "";
		} else {

			// This branch runs for any testswitch result other than exactly "correct", because
			// equals is case-sensitive and "Correct" or an empty string both land here. A null
			// result throws NullPointerException in the condition before either branch runs.
			String uiroot = "PdfDef.application.pdf.";
			// uiroot stays fixed for the whole method. uiPart and uiSubPart are reassigned section
			// by section, so every call uses whatever values were assigned last above it. Moving a
			// call past a reassignment files it under a different part or sub part.
			String uiPart = "projectSummary";

			// With an empty sub part and an empty key, the next call registers the header of the
			// part itself. The same pattern of empty key plus header text opens every sub part
			// below.
			String uiSubPart = "";

			// Kopfeintrag projectSummary
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project summary");

			/// ## ab hier alle Felder Project Identification

			uiSubPart = "projectIdentification";

			// Kopfeintrag Project Identification
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project identification ");
			// Setzen der ProjectIdentification Label
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "subProgramme", "Sub-programme \t");
			// Several texts keep trailing spaces and tab characters, as in "Sub-programme \t".
			// They are passed exactly as written, so trimming them changes the stored text.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "programmePriority", "Programme priority\t");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "specificObjective", "Programme priority specific objective");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectAcronym", "Project acronym \t");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectTitle", "Project  title");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectNumber", "Project number");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "nameOfLead", "Name of the lead partner organisation/original language ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "nameOfLeadEngl", "Name of the lead partner organisation/English ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectDuration", "Project duration ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "startDate", "Start date ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "endDate", "End date");

			/// ## ab hier alle Felder Project Summary

			uiSubPart = "projectSummary";

			// setzen des Kopfeintrag Projektsummary
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project summary");

			// The bullets are appended with no newline. Each piece carries its own "\t -\t"
			// separator, so the first two pieces join to "...and describe\t -\tthe common
			// challenge...". The final piece uses "  -  " instead of tabs.
			String projectSummaryString = "Please give a short overview of the project and describe";
			projectSummaryString = projectSummaryString + "\t -\tthe common challenge of the programme area you are jointly tackling in your project;";
			projectSummaryString = projectSummaryString + "\t -\tthe main overall objective of the project and the expected change your project will make to the current situation;";
			projectSummaryString = projectSummaryString + "\t -\tthe main outputs you will produce and who will benefit from them;";
			projectSummaryString = projectSummaryString + "\t -\tthe approach you plan to take and why is cross-border/transnational approach needed";
			projectSummaryString = projectSummaryString + "\t -\twhat is new/original about it";
			projectSummaryString = projectSummaryString + "\t -\tIt has to be written in the style of a press release.  (ComGroup)";
			projectSummaryString = projectSummaryString + "  -  Transnational added value \u2013 Why do you work in a transnational setting? (ComGroup)";

			// Setzen der Projektsummary label
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "shortOverview", projectSummaryString);

			// ##ab hier Felder PROGRAMME CO-FINANCING
			uiSubPart = "";

			// Setzen des Eintrags
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "programmCoFinancing", "PROGRAMME CO-FINANCING");

			// ##ab hier Felder Project Budget Summary
			// Setzen des Eintrags
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectBudgetSummary", "Project budget summary");

			// ##ab hier Felder weiterer Eintrag zu Budget Summary

			uiSubPart = "projectBudgetSummary";

			// The same key "programmCoFinancing" was just set with an empty sub part. This call
			// sets it again under projectBudgetSummary, so the two calls differ only in sub part.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "programmCoFinancing", "PROGRAMME CO-FINANCING");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "contribution", "CONTRIBUTION");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalBudget", "TOTAL ELIGIBLE BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "fundingSource", "Co-financing source (fund)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "amount", "Amount");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "fundingRate(%)", "Co-financing rate (%)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "publicCoFinancing", "Public contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "privateCoFinancing", "Private contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalCoFinancing", "Total contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "AutomPublicContrib", "Automatic public contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "OtherPublicContrib", "Other public contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "TotalPublicContrib", "Total public contribution");

			// These partner columns are repeated with the same keys and texts under projectBudget
			// / perCofinancingSource further down. Changing a text here does not change it there.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partner", "Partner Number");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partnerAbbreviation", "Partner Abbreviation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "country", "Country");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "coFinancingRate(%)", " co-financing rate (%)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "ofTotal", "% of total ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "publicContribution", "Public contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "privateContribution", "Private contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalContribution", "Total contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalEligibleBudget", "TOTAL ELIGIBLE BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partnerStatus", "Partner Status");

			// ###Ab hier Felder Project Partners----------------------------
			uiPart = "projectPartners";
			// The sub part is reset before the partners header. Otherwise the header would be
			// filed under the "projectBudgetSummary" sub part left over from the budget section.
			uiSubPart = "";

			// Kopfeintrag Project Partners
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project partners");

			// Project partner -------------------------------------------
			uiSubPart = "projectPartner";
			// An empty key with the sub part "projectPartner" registers the header for a single
			// partner block. "Project partners" above is the header of the whole part.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project partner ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partnerRoleInTheProject", "Partner role in the project\tActive or Not");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partnerName", "Name of organisation in original language\t");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partnerNameEngl", "Name of organisation in English\t");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "abbreviation", "Abbreviation of organisation \t");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "department", "Department/unit/division\t");

			// These NUTS labels carry their selection instructions inside the label text itself.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "nutsId0", "Address (country \u2013 NUTS 0) NUTS 0 (table: NUTS 0  regions in Europe, only those countries that are inside the programme area ; including field \u2018other\u2019 )");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "nutsId2", "Region (NUTS 2)    NUTS 2 (depending the NUTS 0 chosen), only those NUTS 2 which are inside the programme area, including field  \u2018other\u2019 ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "nutsId3", "Sub-region (NUTS 3)    NUTS 3 (depending the NUTS 2 chosen), only those NUTS 3 which are inside the programme area, including field  \u2018other\u2019 ");

			// hier jetzt nochmal projectPartner.address -uiSubPart aufzaehlen
			uiSubPart = "projectPartner.address";
			// Dotted sub parts such as "projectPartner.address" nest under projectPartner. Only
			// this one label is set at that level before the sub part goes back to
			// "projectPartner".
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "streetPostalcodeEtc", "street, Postalcode, City, etc.");

			// Weitere Labels zu Project Partner
			uiSubPart = "projectPartner";

			// These calls fall under "projectPartner" again only because uiSubPart was reassigned
			// just above. Without that reassignment they would land under
			// "projectPartner.address".
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "homePage", "Home page\t");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "assimilatedPartner", "Assimilated partner \tYes / No  ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "vatNumber", "VAT number (if applicable)\t");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "otherNationalIdentifyingNumber", "Other national identifying number (if no VAT number is not provided) \t");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "typeOfIdentifyingNumber", "Type of identifying number (e.g. registry number, tax no) ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "typeOfPartner", "Type of partner\t");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "pleaseExplainOther", "(if \u2018other\u2019 is selected in the previous field): Please explain \u2018other\u2019     ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "coFinancingSource", "Co-financing source  ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "coFinancing%", "Co-financing % \t");

			// wieder mit projectPartner.legalRepresentative aufzaehlen
			uiSubPart = "projectPartner.legalRepresentative";
			// The header text holds a tab between "Legal representative" and "name". The key is
			// empty, so this is the only entry for this sub part.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Legal representative\tname");

			// wieder mit projectPartner.contactPerson aufzaehlen
			uiSubPart = "projectPartner.contactPerson";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Contact person\tname");
			// uiSubPart is still "projectPartner.contactPerson" at this call, so legalStatus is
			// registered under the contact person, not under projectPartner.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "legalStatus", "Legal status\t public/private ");

			// und wieder mit projectPartner aufzaehlen
			uiSubPart = "projectPartner";

			// The three pieces join into one label: "...for the activities implemented in the
			// project? \tNo/yes/partly If partly  explain how: Comment". The first two pieces end
			// in a space so the words do not run together.
			String longProjectPartnerString = "Is your organisation entitled to recover VAT based on national legislation for the activities ";
			longProjectPartnerString = longProjectPartnerString + "implemented in the project? \tNo/yes/partly ";
			longProjectPartnerString = longProjectPartnerString + "If partly  explain how: Comment";

			// From here on the sub part is "projectPartner" again, set just above.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "recoverVat", longProjectPartnerString);
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "experiences", "Which are the organisation\u2019s experiences and thematic competences and experiences relevant for the project?    ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "benefit", "What is the benefit for the organisation from participating in the project?");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "otherInternationalProjects", "If applicable, describe the organisation\u2019s experience in participating in and/or managing EU co-financed projects or other international projects.");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partnersRole", "Partner\u2019s role in the project");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "benefitForProject", "Benefits for the project");

			// This is the last projectPartner label. The next calls switch uiPart to
			// "projectDescription".
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projPartnerAsso", "Project Partner to which the this partner is associated\t");

			// Kopfeintrag PROJECT DESCRIPTION
			// ##Ab hier PROJECT DESCRIPTION --------------
			uiPart = "projectDescription";
			// The sub part is reset so the Project description header sits at the level of the
			// part and not under "projectPartner".
			uiSubPart = "";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project description");

			// Project relevance.
			uiSubPart = "projectRelevance";
			// Headers and their question texts share the sub part "projectRelevance" until the
			// cooperation criteria switch below.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project relevance ");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "territorialChallenge", "What are the common territorial challenges that will be tackled by the project  Please describe the relevance of your project for the programme area in terms of common challenges and/or joint assets addressed?");

			// langer String dazu
			String longString = "What is the project\u2019s approach in addressing these common challenges and/or joint assets and what is new about the approach the project takes? ";
			// The first piece ends in a space, so the joined label reads "...the approach the
			// project takes? Please describe new solutions...".
			longString = longString + "Please describe new solutions that will be developed during the project and/or existing solutions that will be adopted and implemented during the project lifetime and in what way the approach goes beyond existing practice in the sector/programme area/participating countries.";

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectApproach", longString);

			// langer String
			String longString4 = "Why is cross-border/transnational cooperation needed to achieve the project\u2019s objectives and result?";
			// The pieces are joined exactly as they stand. This first piece ends directly at "?",
			// so the joined text reads "...objectives and result?Please explain...".
			longString4 = longString4 + "Please explain why the project goals cannot be efficiently reached acting only on a national/regional/local level and/or describe what benefits the project partners/target groups/project area gain in taking a cross-border / transnational approach.";

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "cooperationReason", longString4);

			// The pieces are joined as they stand, giving "...how you will fulfil them.Cooperation
			// criteria Please select all that applies to your project".
			String longString5 = "Please select all cooperation criteria that apply to your project and describe how you will fulfil them.Cooperation criteria ";
			longString5 = longString5 + "Please select all that applies to your project";

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "cooperationCriteria", longString5);

			// beschreibt eintraege zu cooperation criteria
			uiSubPart = "cooperationCriteria";
			// "cooperationCriteria" was a key under projectRelevance just above. Here it is the
			// name of the sub part that holds the individual criteria labels.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Cooperation criteria");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "description", "Description");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "coopcritDevelopmentDesc", "Joint Development");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "coopcritImplementationDesc", "Joint Implementation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "coopcritStaffingDesc", "Joint Staffing");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "coopcritFinancesDesc", "Joint Financing");

			// Kopfeintrag und danach folgende LabelEintraege des Project Focus
			uiSubPart = "projectFocus";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project focus");

			// Keys ending in "Header" carry a short heading. The key without that suffix carries
			// the longer question text that belongs to it.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectObjectives", "Project objectives, expected result and main outputs");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "programmePrioritySpecificObjective", "Programme priority specific objective");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectMainOverallObjectiveHeader", "Project main overall objective");

			String longString3 = "What is the main overall objective of the project and how does it link to the programme\u2019s objective?";
			longString3 = longString3 + "Specify one project main objective and describe its contribution to the programme priority specific objective.";
			// The two pieces join with no space, giving "...the programme's objective?Specify one
			// project main objective...".
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectMainOverallObjective", longString3);

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "programmeResultHeader", "Programme result ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "programmeResult", "Select one programme result indicator your project will contribute to.");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectMainResultHeader", "Project main result ");

			String longString2 = "What is are the project\u2019s main results and how does it they link to the programme result indicator? ";
			longString2 = longString2 + "Specify your one or more  project\u2019s main result and describe its their contribution to the programme result indicator.";
			// The first piece ends in a space, so the joined label reads "...programme result
			// indicator? Specify your one or more...".
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectMainResult", longString2);

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectOverallObjectivesHeader", "Project overall objectives ");

			String longString6 = "Which are the specific objectives the project will be working towards? ";
			// "max. 3" is only label text. Nothing in this method checks how many objectives are
			// entered.
			longString6 = longString6 + "Define max. 3 project specific objectives.";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectOverallObjectives", longString6);

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectOverallObjectivesTitle", "Title of specific objective");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectOverallObjectivesExplanation", "Please provide a short explanation on the defined specific objectives");

			String longString7 = "Project main outputs ";
			longString7 = longString7 + "Overview table on project outputs as defined in the work plan ";
			// Joined label: "Project main outputs Overview table on project outputs as defined in
			// the work plan ".
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectMainOutputs", longString7);

			// The main output column labels nest one level below projectFocus. The sub part
			// changes again with Target Groups, so there is no return to "projectFocus" here.
			uiSubPart = "projectFocus.mainOutputs";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "programmeOutputIndicators", "Programme output indicators (s)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "programmeOutputIndicatorTargets", "Programme output indicator targets");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectTargetSum", "Project Target Sum");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "measurmentUnit", "Measurment Unit");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectMainOutputQuantification", "Project  main output quantification (target)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectMainOutputNumber", "Project  main output number");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectMainOutputTitle", "Project  main output (title)");

			// Target Groups
			// Kopfeintrag und danach folgende LabelEintraege zu Target Groups
			uiSubPart = "targetGroups";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Target groups");

			// The key matches the sub part name "targetGroups". The sub part and the key are
			// separate arguments, so both are needed.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "targetGroups", "Target group/-s");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "description", "Please further specify the target group/s (e.g., bilingual elementary schools, environmental experts, etc.).");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "targetValue", "Target value Please indicate the size of the target group you will reach. ");

			// Durability of project outputs and results --------------------
			uiSubPart = "durability";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Durability of project outputs and results");

			// The four pieces each end in a space and join into a single label of several
			// sentences. The text "iIf" is kept as written.
			String longString8 = "How  does will the project ensure that project outputs and result/s have a lasting effect beyond project duration? ";
			longString8 = longString8 + "Please describe concrete measures (including institutional structures, financial resources, etc.) taken ";
			longString8 = longString8 + "during and after project implementation to ensure and/or strengthen the durability of the project\u2019s outputs and results. ";
			longString8 = longString8 + "Explain how outputs will be further used once the project has been finalised and, iIf relevant, explain who will be responsible and/or who will be the owner of results and outputs.";

			// The key repeats the sub part name, as with transferability and projectContext below.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "durability", longString8);

			// Transferability-
			uiSubPart = "transferability";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Transferability of project outputs and results");

			String longString9 = "How does will the project ensure that project outputs and results are applicable and replicable by other organisations/regions/countries outside of the current partnership? ";
			longString9 = longString9 + "Please describe to what extent it will be possible to transfer the outputs and results to other organisations/regions/countries outside of the current partnership.";

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "transferability", longString9);

			// ##Project Context
			uiSubPart = "projectContext";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project context");

			// The two pieces join with the space carried at the end of the first: "...wider
			// strategies and policies? Please describe...".
			String longString10 = "Is the project part ofHow does the project contribute wider strategies and policies? ";
			longString10 = longString10 + "Please describe the project\u2019s contribution to relevant strategies and policies; in particular, those concerning the project or programme area.";

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectContext", longString10);
			// "description" is also used as a key in cooperationCriteria and targetGroups. Only
			// the sub part tells these calls apart.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "indicateHeader", "Macro-regional strategy contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "indicate", "Indicate if the project contributes to a macro-regional strategy  and describe in what way.");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "strategy", "Strategy");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "description", "Description");

			// ## Synergien
			uiSubPart = "synergies";
			// A single header entry with an empty key is the only label for this sub part. The
			// same holds for "knowledge" below.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "What are the synergies with other past or current EU and other -projects or EU-initiatives the project makes use of?");

			// ## Knowledge
			uiSubPart = "knowledge";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "How does the project make use of build on available knowledge?");

			// ##horizontal principles
			uiSubPart = "horizontalPrinciples";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Horizontal principles");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "horizontalPrinciples", "Please indicate which type of contribution to horizontal principles applies to the project, and justify the choice.");

			// The three horizontal principle names come after the column labels, all in the same
			// sub part "horizontalPrinciples".
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "HorPrinc", "Horizontal principles");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "HorPrincType", "Type of contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "HorPrincDescription", "Description of the contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "HorPrincSustainable", "Sustainable development");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "HorPrincEqualOpportunities", "Equal opportunities and non-discrimination");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "HorPrincEquality", "Equality between men and women");

			// GO ON WITH WORKPACKAGE zuerst "work package list"---------------------------
			uiSubPart = "workpackage";
			// The first calls under "workpackage" label the list columns. The work plan and
			// per-type labels that follow stay in the same sub part until partnersInvolvement.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "workpackageList", "Workpackage List");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "workpackageListNumber", "Number");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "workpackageListTitle", "Title");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "workpackageListType", "Type");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "workpackageListStart", "Start");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "workpackageListEnd", "End");

			// Workplan
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "workplan", "Work plan per work packages");
			// There is one label per work package type. The summary description keys further down
			// follow the same set of types.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "preparation", "Type: Preparation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "management", "Type: Management");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "communication", "Type: Communication");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "investment", "Type: Investment");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "implementation", "Type: Implementation");

			// Preparation-----------------------------
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpNr", "WP Nr");
			// The WP detail fields share the sub part "workpackage" with the list labels above.
			// Their keys differ ("wpTitle" versus "workpackageListTitle"), so both sets coexist.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpTitle", "WP title");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpStartMonth", "WP start date");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpEndMonth", "WP end date");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "budget", "WP Budget");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "autoBudget", "");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpTitle", "WP title");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpPreparation", "Preparation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpProjPreparation", "Project Preparation");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpManagement", "Project management");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpCommunication", "Communication activities");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partnersinvolvement", "Partners\u2019 involvement");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpResponsiblePartner", "WP responsible partner");

			// partners Involvement (Name, Role, Abbreviation)
			uiSubPart = "workpackage.partnersInvolvement";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "name", "Name");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "role", "Role");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "abbreviation", "Abbreviation");

			// Without this reset, the summary and type-specific labels below would be filed under
			// partnersInvolvement.
			uiSubPart = "workpackage";

			// Type management
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "summaryDescription", "Summary description and objective of the work package");

			// The list items are joined with no separators beyond their own text:
			// "...specifically: -structure...co-ordination;-communication within the
			// partnership;-reporting...". "-risk and quality management" and the next item join
			// with no semicolon between them.
			String longString12 = "Describe how the management on the strategic and operational level will be carried out in the project, specifically: ";
			longString12 = longString12 + "-structure, responsibilities and procedures for the day-to-day management and co-ordination;";
			longString12 = longString12 + "-communication within the partnership;";
			longString12 = longString12 + "-reporting and evaluation procedures;";
			longString12 = longString12 + "-risk and quality management";
			longString12 = longString12 + "-Indicate whether the management is foreseen to be externalised";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "activitiesContributionStrategy", longString12);

			// Type communication---------------------
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "strategyHeader", "Description");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "summaryDescriptionCommunication", "Summary description and objectives of the work package including explanation of how will partners be involved.of activities carried out and contribution of each partner.");

			// Type investment
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "summaryDescriptionInvestment", "Summary description and objective of the work package including explanation of how will partners be involved (who will do what). Investment description including technical specification and quantification.");

			// Type implementation---------------------
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "summaryDescriptionImplementation", "Summary description and objectives of the work package including explanation of how will partners be involved.of activities carried out and contribution of each partner.");

			// "projectObjectives" also exists under projectDescription / projectFocus with a
			// different text. The different sub part keeps the two entries apart.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectObjectives", "Project specific objectives");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "communmicationObjectives", "Communication objectives What can communications do to reach a specific project objective?");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "approachTactics", "Approach/Tactics How do you plan to reach the communication objective?");

			// justification
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "justificationHeader", "Justification");

			// The first piece ends in a space, so the joined label reads "...in what way. In case
			// of pilot investment...".
			String longString13 = "Explain the need for investment to achieve project objectives and results. Describe clearly the cross-border relevance of the investment.Describe who is benefiting (e.g. partners, regions, end-users etc.) from this investment and in what way. ";
			longString13 = longString13 + "In case of pilot investment, please clarify which problem it tackles, which findings you expect from it, how it can be replicated and how the experience coming from it will be used for the benefit of the programme area.";

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "justification", longString13);

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "locationHeader", "Location  of the investment");

			// The NUTS3 drop-down mentioned here is part of the label text only. This method sets
			// no options.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "location", "Location of the physical investment  Drop-down menu (NUTS3 codes + whole programme area)");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "riskHeader", "Risk associated with the investment");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "risk", "Description of the risks associated with the investment, go/no-go decisions, etc. (if any)");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "documentationHeader", "Investment documentation");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "documentation", "Please list all technical requirements and permissions (e.g. building permits) required for the investment according to the respective national legislation.  In case they are already available attach them to this application form, otherwise indicate when do you expect them to be available.");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "ownershipHeader", "Ownership");

			// Each ownership question starts with "- " and all but the last end in a space, giving
			// "- Who owns the site...? - Who will retain...? - Who will take care...".
			String longStringOwner = "- Who owns the site where the investment is located? ";
			longStringOwner = longStringOwner + "- Who will retain ownership of the investment at the end of the project? ";
			longStringOwner = longStringOwner + "- Who will take care of maintenance of the investment? How will this be done?";

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "ownership", longStringOwner);

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "outputTableHeader", "");

			uiSubPart = "workpackage.outputTableHeader";

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "mainOutput", "Project main output");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "description", "Describe your project main output ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "outputIndicator", "Choose a programme output indicator to which the project main output will contribute");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "measurementUnit", "Measurement unit");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "quantity", "Quantify your contribution ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "delivery", "Delivery date");

			uiSubPart = "workpackage";

			// Deliverables as a list ------------------
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "Output", "Please describe project main outputs that will be delivered based on the activities carried out in this work package. For each project main output a programme output indicator should be chosen. Please note that they need to have the same measurement unit.");
			// These target group labels stay under "workpackage". The project level "targetGroups"
			// sub part of projectDescription is a separate entry set.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "targetgroups", "Targetgroups per main Output");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "targetgroup", "Targetgroup");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "targetgroupUse", "Who will use the main outputs?");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "targetgroupinvolvement", "How will you involve target groups (and other stakeholders) in the development of the project main outputs?");

			// The abbreviations laWP and laAct are set here and again under
			// "workpackage.activities" and "timeLine". Each sub part needs its own copy.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "laWP", "WP");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "laAct", "Activity");

			// Durability and transferability of main outputs
			uiSubPart = "workpackage.durability";
			// The empty key sets the header of the durability sub part. "reuse" and
			// "externalreuse" follow in the same sub part.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Durability  and transferability  of main outputs");

			// reuse:-------------------
			String longStringReuse = "How will the project main outputs be further used once the project has been finalised? ";
			// The pieces each end in a space, so the four sentences join into one label that ends
			// with the "NB." note.
			longStringReuse = longStringReuse + "Please describe concrete measures (including eg institutional structures, financial sources etc) taken during and after project implementation to ensure the durability of the project main outputs. ";
			longStringReuse = longStringReuse + "If relevant, please explain who will be responsible and/or the owner of the output. ";
			longStringReuse = longStringReuse + "NB. Take note of rules governing ownership of outputs linked to investments (items of infrastructure) in line with Art 71 CPR.";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "reuse", longStringReuse);

			// externalreuse:---------------------
			String longStringExReuse = "How will the project ensure that the project outputs are applicable and replicable by other organisations/regions/countries outside of the current partnership? ";
			longStringExReuse = longStringExReuse + "Please describe to what extent it will be possible to transfer the outputs to other organisations/regions/countries outside of the current partnership.";

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "externalreuse", longStringExReuse);

			// workpackage Work Activities/-------------------
			uiSubPart = "workpackage.activities";
			// The empty key holds the instruction text for the activity block instead of a short
			// heading.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Please describe activities and deliverables within the work package");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "activityTitle", "Activity title");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "startDate", "Start date");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "endDate", "End date");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "indicativeBudget", "Indicative budget");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "laWP", "WP");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "laAct", "Activity");

			// activity -> deliverables
			uiSubPart = "workpackage.activities.deliverables";
			// Deliverables nest two levels deep, under activities within the work package.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "title", "Deliverable Title");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "description", "Description of deliverable");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "targetValue", "Target value");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "deliveryMonth", "Delivery month");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "laDeliv", "Delivery");

			// Periods--------------------
			uiSubPart = "periodList";
			// The period column labels cover number, duration, start, end and reporting date. None
			// of them depends on how many periods exist.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Periods");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "periodNumber", "Period Number");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "duration_months", "Duration (month)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "startDate", "Start Date");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "endDate", "End Date");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "reportingDate", "Reporting Date");

			// Activities outside the Union part of the programme area-------------
			uiSubPart = "activitiesOutside";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Activities outside the Union part of the programme area");

			String longStringActOut = "If applicable, please list activities to be carried out outside (the Union part of) the programme area. Describe how these activities will benefit the programme area.";
			// The first piece ends at "programme area." with no space, so the joined text reads
			// "...benefit the programme area.What is the added value...".
			longStringActOut = longStringActOut + "What is the added value of activities to be carried out outside (the Union part of) programme area? If applicable, please list the relevant activities and describe how they will benefit the programme area.";

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "activitiesOutside", longStringActOut);
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalBudget", "Total budget of activities to be carried out outside (the Union part of) the programme area (indicative)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "fundIndicative", " (indicative)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "ofTotalIndicative", "% of total (indicative)");

			// Timeline
			uiSubPart = "timeLine";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Indicative time plan ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "timeLineHeader", "Work packages and activities");
			// Only three period labels are set here. Any period beyond the third gets no timeline
			// label from this method.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "timeLineP1", "Period 1");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "timeLineP2", "Period 2");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "timeLineP3", "Period 3");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "laWP", "WP");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "laAct", "Activity");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "laDeliv", "Delivery");

			// ## PROJECT BUDGET
			uiPart = "projectBudget";
			// The sub part is reset so the Project Budget header belongs to the new part and not
			// to the "timeLine" sub part left over from above.
			uiSubPart = "";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project Budget");

			uiSubPart = "perCofinancingSource";
			// The header text starts with a space, passed as written.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", " Project budget per co-financing source (fund) - breakdown per partner");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "program", "Programme co-financing -");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partner", "Partner");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "abbreviation", "Partner Abbreviation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "country", "Country");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "coFinancingRate(%)", " co-financing rate (%)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "ofTotal", "% of total ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "publicContribution", "Public contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "privateContribution", "Private contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalContribution", "Total contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalEligibleBudget", "TOTAL ELIGIBLE BUDGET");

			uiSubPart = "perPartnerPerBudgetline";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project budget - overview per partner/ per budget line");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partner", "Partner");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "abbreviation", "Partner Abbreviation");
			// This group of total and fund labels is repeated in each overview sub part of
			// projectBudget. A wording change has to be made in every copy.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalBudget", "TOTAL BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "netRevenue", "(Net revenue)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalEligibleBudget", "TOTAL ELIGIBLE BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "total", "Total");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "percTotal", "% of Total Budget");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "fundTotal", "Total EU funds");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "erdfEqui", "ERDF equivalent");

			uiSubPart = "perPartnerPerPeriod";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project budget - overview per partner/ per period");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partner", "Partner");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "abbreviation", "Partner Abbreviation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "preparation", "Preparation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "period", "Period ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalBudget", "TOTAL BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "netRevenue", "(Net revenue)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalEligibleBudget", "TOTAL ELIGIBLE BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "total", "Total");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "percTotal", "% of Total Budget");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "fundTotal", "Total EU funds");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "erdfEqui", "ERDF equivalent");

			uiSubPart = "perPartnerPerWp";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project budget - overview per partner/ per WP");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partner", "Partner");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "abbreviation", "Partner Abbreviation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "preparation", "Preparation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wp", "WP ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalBudget", "TOTAL BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "netRevenue", "(Net revenue)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalEligibleBudget", "TOTAL ELIGIBLE BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "total", "Total");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "percTotal", "% of Total Budget");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "fundTotal", "Total EU funds");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "erdfEqui", "ERDF equivalent");

			uiSubPart = "perWpPerPeriod";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project budget - overview per WP/ per period");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpNumber", "WP number");
			// The text "Worpackage " is kept as written here and in perWpPerBudgetline.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wp", "Worpackage ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "preparation", "Preparation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "period", "Period ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalBudget", "TOTAL BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "netRevenue", "(Net revenue)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalEligibleBudget", "TOTAL ELIGIBLE BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "total", "Total");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "percTotal", "% of Total Budget");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "fundTotal", "Total EU funds");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "erdfEqui", "ERDF equivalent");

			uiSubPart = "perWpPerBudgetline";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project budget - overview per WP/ per budget line");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpNumber", "WP number");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wp", "Worpackage ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalBudget", "TOTAL BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "netRevenue", "(Net revenue)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalEligibleBudget", "TOTAL ELIGIBLE BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "total", "Total");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "percTotal", "% of Total Budget");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "fundTotal", "Total EU funds");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "erdfEqui", "ERDF equivalent");

			uiSubPart = "inkindContribution";
			// "inkindContribution" appears again under partnerBudget. The different uiPart keeps
			// the two sets apart even though the sub part names match.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "In-kind contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partner", "Partner");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "amount", "Amount");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "total", "Total");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "percTotal", "% of Total Budget");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "fundTotal", "Total EU funds");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "erdfEqui", "ERDF equivalent");

			// ##PARTNER BUDGET ----------------------
			uiPart = "partnerBudget";
			// As with the other parts, an empty sub part with an empty key registers the header of
			// the part.
			uiSubPart = "";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Partner Budget");

			// The sub part name equals the part name. So "Partner Budget" (empty sub part) and
			// "Partner budget" (sub part "partnerBudget") are two separate header entries.
			uiSubPart = "partnerBudget";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Partner budget");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "namePartnerOrganisation", "Name of partner organisation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partnerId", "Partner ID");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "legalStatus", "Legal status");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "typeOfPartner", "Type of partner ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "cofinancingSource", "Co-financing source");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "outside", "Outside (the Union part of) the programme area");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "amount", "Amount");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "cofinancingRate", "Co-financing Rate");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "programmeCofinancing", "Programme co-financing");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partnerContribution", "Partner contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partnerTotalEligibleBudget", "PARTNER TOTAL ELIGIBLE BUDGET");

			uiSubPart = "partnerContribution";
			// The partner contribution sub part has the same name as a key set just above under
			// "partnerBudget". The two are different entries.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Origin of partner contribution (indicative)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "source", "Source of contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "legalStatus", "Legal status");
			// This text starts with a tab, passed as written.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "percent", "\t% of total partner contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "amount", "Amount");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "subTotalPublic", "sub-total public contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "subTotalPrivate", "sub-total private contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "total", "Total");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "targetValue", "Partner Total Target Value");

			uiSubPart = "inkindContribution";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "In-kind contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "anyIncluded", "Is there any in-kind contribution included in the project budget for this partner?");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "description", "Description");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalAmount", "Total amount (indicative)");

			uiSubPart = "partnerBudget.budgetLine";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Partner budget - breakdown per budget line (indicative)");
			// The 20% ceiling exists only in the label text. This method does not compute or check
			// any rate.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "staffCostsHead", "Staff costs - flat rate (up to 20% of direct costs)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "usingStaffFlatRate", "Are you using the flat rate for staff costs?");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "staffCosts", "Staff costs");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "description", "Description");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "staffFunction", "Staff function");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "typeOfStaff", "Type of staff");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "comments", "Comments");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "unitType", "Unit type");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "preparation", "Preparation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "noOfUnits", "No. of units");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "price", "Price per unit");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "total", "Total");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wp", "WP");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "period", "Period");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "btotal", "TOTAL");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "subTotal", "Sub-total ");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "officeAdministration", "Office and administration  costs");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "usingFlatRate", "Are you using the flat rate for administration costs?");
			// The "flatRate" label prefixes a rate value that this method does not supply.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "flatRate", "The rate of the flat rate is");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "officeAdministrationReal", "Office and administration  costs - real costs");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "officeAdministration", "Office and administration");
			// The 15% ceiling is label text only, like the staff cost ceiling above.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "officeAdministrationFlat", "Office and administration - flat rate (up to 15% of staff costs)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "travelAccommodation", "Travel and accommodation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "external", "External expertise and services");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "equipment", "Equipment");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "netRevenue", "Net revenue");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "subTotalPerPeriod", "partner sub-total eligible budget per Period");

			// This is the last label set. The method returns without any further step after the
			// final call.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partnerTotalEligibleBudget", "PARTNER TOTAL ELIGIBLE BUDGET");
		}
	}
}
