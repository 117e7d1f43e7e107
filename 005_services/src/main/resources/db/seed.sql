-- Rows that the back end needs to start (DataCache, ApplicationSettings, registration, log-in), for the
-- schema that Hibernate creates from the entity mappings. Every statement only adds a missing row, so the
-- Spring context runs this script at each start. Ids match the keys of the shipped EMS_HOME
-- (programme.id=1, publiclegalstatus.id=2, privatelegalstatus.id=1, initpartnertype.id=1,
-- initcofinsource.id=ERDF, initrecovervat.id=yes, currency.defaultId=EUR, mail.adminUserId=1,
-- automessage.sender=admin, registration.defaultrole=APPLICANT, registration.authenticationName=EMS).

-- programme, its languages, currency, fund and region
INSERT IGNORE INTO programme (id, title, abbreviation, projectid_prefix, first_year, last_year, eligible_from, eligible_to, allowautomaticpublic, allowprivate, generalblockexemptionforsme, programmeversion, defaultnutsregion) VALUES (1, 'Interreg Example Programme 2014-2020', 'IEP', 'IEP', 2014, 2020, '2014-01-01', '2023-12-31', b'1', b'1', b'0', 1, 'AT');
INSERT IGNORE INTO language (language_id, language_name, orderid, content, gui, `default`, defaultcontent) VALUES ('EN', 'English', 1, b'1', b'1', b'1', b'1');
INSERT IGNORE INTO language (language_id, language_name, orderid, content, gui, `default`, defaultcontent) VALUES ('DE', 'Deutsch', 2, b'1', b'1', b'0', b'0');
INSERT IGNORE INTO currency (id, currencylabel) VALUES ('EUR', 'Euro');
INSERT IGNORE INTO fund (id, name, description, `order`, is_erdf, is_equivalent) VALUES (1, 'ERDF', 'European Regional Development Fund', 1, b'1', b'0');
INSERT IGNORE INTO fund_mlc (fund_id, language, label) VALUES (1, 'EN', 'ERDF');
INSERT IGNORE INTO fund_mlc (fund_id, language, label) VALUES (1, 'DE', 'EFRE');
INSERT IGNORE INTO programme_has_fund (programme_id, fund_id) VALUES (1, 1);
INSERT IGNORE INTO cofinancingsource (id, cofinancingsource, `order`, is_erdf, is_equivalent) VALUES ('ERDF', 'ERDF', 1, b'1', b'0');
INSERT IGNORE INTO nuts (id, nutslabel, nuts_level, parent, cofinancingrate, custom) VALUES ('AT', 'Austria', 0, NULL, 85.0000, b'0');
INSERT IGNORE INTO nuts (id, nutslabel, nuts_level, parent, cofinancingrate, custom) VALUES ('AT1', 'Eastern Austria', 1, 'AT', 85.0000, b'0');
INSERT IGNORE INTO nuts (id, nutslabel, nuts_level, parent, cofinancingrate, custom) VALUES ('AT13', 'Vienna', 2, 'AT', 85.0000, b'0');
INSERT IGNORE INTO nuts (id, nutslabel, nuts_level, parent, cofinancingrate, custom) VALUES ('AT130', 'Vienna', 3, 'AT13', 85.0000, b'0');
-- the programme area: country, NUTS 2 region (its parent is the country) and NUTS 3 region
INSERT IGNORE INTO programme_has_nuts (programme_id, nuts_id, cofinancingrate) VALUES (1, 'AT', 85);
INSERT IGNORE INTO programme_has_nuts (programme_id, nuts_id, cofinancingrate) VALUES (1, 'AT13', 85);
INSERT IGNORE INTO programme_has_nuts (programme_id, nuts_id, cofinancingrate) VALUES (1, 'AT130', 85);

-- programme set-up pages (basic information): a second fund and the NUTS of a second country, whose
-- country row has the text parent 'null' that BasicInformationView.init lists as the top level
INSERT IGNORE INTO fund (id, name, description, `order`, is_erdf, is_equivalent) VALUES (2, 'IPA', 'Instrument for Pre-Accession Assistance', 2, b'0', b'1');
INSERT IGNORE INTO fund_mlc (fund_id, language, label) VALUES (2, 'EN', 'IPA');
INSERT IGNORE INTO fund_mlc (fund_id, language, label) VALUES (2, 'DE', 'IPA');
INSERT IGNORE INTO nuts (id, nutslabel, nuts_level, parent, cofinancingrate, custom) VALUES ('SI', 'Slovenia', 0, 'null', 85.0000, b'0');
INSERT IGNORE INTO nuts (id, nutslabel, nuts_level, parent, cofinancingrate, custom) VALUES ('SI0', 'Slovenia', 1, 'SI', 85.0000, b'0');
INSERT IGNORE INTO nuts (id, nutslabel, nuts_level, parent, cofinancingrate, custom) VALUES ('SI03', 'Vzhodna Slovenija', 2, 'SI', 85.0000, b'0');
INSERT IGNORE INTO nuts (id, nutslabel, nuts_level, parent, cofinancingrate, custom) VALUES ('SI031', 'Pomurska', 3, 'SI03', 85.0000, b'0');
INSERT IGNORE INTO nuts (id, nutslabel, nuts_level, parent, cofinancingrate, custom) VALUES ('SI032', 'Podravska', 3, 'SI03', 85.0000, b'0');

-- texts: UI labels are rows that the code creates on first use under the programme-level reference 0
SET @seed_sql_mode = @@SESSION.sql_mode;
SET SESSION sql_mode = CONCAT(@@SESSION.sql_mode, ',NO_AUTO_VALUE_ON_ZERO');
INSERT IGNORE INTO ui_mlcreference (id, applicationcall_id) VALUES (0, NULL);
SET SESSION sql_mode = @seed_sql_mode;

-- partner set-up: legal status (1 private, 2 public), partner type, VAT recovery
INSERT IGNORE INTO legalstatus (id, legalstatus, isprivate, ispublic, isautomaticpublic) VALUES (1, 'private', b'1', b'0', b'0');
INSERT IGNORE INTO legalstatus (id, legalstatus, isprivate, ispublic, isautomaticpublic) VALUES (2, 'public', b'0', b'1', b'0');
INSERT IGNORE INTO legalstatus_mlc (legalstatus_id, language, label) VALUES (1, 'EN', 'private');
INSERT IGNORE INTO legalstatus_mlc (legalstatus_id, language, label) VALUES (2, 'EN', 'public');
INSERT IGNORE INTO typeofpartner (id, label, orderid) VALUES (1, 'Local public authority', 1);
INSERT IGNORE INTO typeofpartner_mlc (typeofpartner_id, language, label) VALUES (1, 'EN', 'Local public authority');
INSERT IGNORE INTO recovervat (id, recovervat) VALUES ('yes', 'yes');
INSERT IGNORE INTO recovervat (id, recovervat) VALUES ('no', 'no');

-- budget lines (ids of BudgetLineTypes)

INSERT IGNORE INTO budgetline (id, technicalkey, description) VALUES (1, 'staff', 'Staff costs');
INSERT IGNORE INTO budgetline_mlc (budgetline_id, language, label) VALUES (1, 'EN', 'Staff costs');
INSERT IGNORE INTO budgetline (id, technicalkey, description) VALUES (2, 'office', 'Office and administration');
INSERT IGNORE INTO budgetline_mlc (budgetline_id, language, label) VALUES (2, 'EN', 'Office and administration');
INSERT IGNORE INTO budgetline (id, technicalkey, description) VALUES (3, 'travel', 'Travel and accommodation');
INSERT IGNORE INTO budgetline_mlc (budgetline_id, language, label) VALUES (3, 'EN', 'Travel and accommodation');
INSERT IGNORE INTO budgetline (id, technicalkey, description) VALUES (4, 'external', 'External expertise and services');
INSERT IGNORE INTO budgetline_mlc (budgetline_id, language, label) VALUES (4, 'EN', 'External expertise and services');
INSERT IGNORE INTO budgetline (id, technicalkey, description) VALUES (5, 'equipment', 'Equipment');
INSERT IGNORE INTO budgetline_mlc (budgetline_id, language, label) VALUES (5, 'EN', 'Equipment');
INSERT IGNORE INTO budgetline (id, technicalkey, description) VALUES (6, 'investment', 'Infrastructure and works');
INSERT IGNORE INTO budgetline_mlc (budgetline_id, language, label) VALUES (6, 'EN', 'Infrastructure and works');
INSERT IGNORE INTO budgetline (id, technicalkey, description) VALUES (7, 'netrevenue', 'Net revenue');
INSERT IGNORE INTO budgetline_mlc (budgetline_id, language, label) VALUES (7, 'EN', 'Net revenue');

-- log-in: roles, modes (ids of UserService: 1 ADD, 2 REMOVE), privileges, authentication type
INSERT IGNORE INTO role (id, role) VALUES (1, 'ADMIN');
INSERT IGNORE INTO role (id, role) VALUES (2, 'APPLICANT');
INSERT IGNORE INTO mode (id, modename) VALUES (1, 'ADD');
INSERT IGNORE INTO mode (id, modename) VALUES (2, 'REMOVE');
INSERT IGNORE INTO authenticationtype (id, authenticationname) VALUES (1, 'EMS');

INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (1, 'ADMIN', 'ADMIN', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (2, 'MG_TA', 'MG_TA', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (3, 'MG_PROGRAM', 'MG_PROGRAM', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (4, 'MG_CALLS', 'MG_CALLS', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (5, 'SHOW_CALLS', 'SHOW_CALLS', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (6, 'SHOW_PROGRAM', 'SHOW_PROGRAM', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (7, 'SHOW_TA', 'SHOW_TA', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (8, 'SHOW_APPLICATIONS', 'SHOW_APPLICATIONS', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (9, 'CREATE_APPLICATIONS', 'CREATE_APPLICATIONS', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (10, 'SHOW_ALL_APPLICATIONS', 'SHOW_ALL_APPLICATIONS', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (11, 'MG_USER', 'MG_USER', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (12, 'MG_USER_ROLES', 'MG_USER_ROLES', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (13, 'MG_ROLES', 'MG_ROLES', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (14, 'MG_MULTILANGUAGE', 'MG_MULTILANGUAGE', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (15, 'MAILBOX', 'MAILBOX', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (16, 'DASHBOARD', 'DASHBOARD', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (17, 'CHECK_PROJECT', 'CHECK_PROJECT', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (18, 'SUBMIT_PROJECT', 'SUBMIT_PROJECT', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (19, 'APPROVE_PROJECT_PHASE1', 'APPROVE_PROJECT_PHASE1', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (20, 'APPROVE_PROJECT', 'APPROVE_PROJECT', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (21, 'DISABLE_PROJECTCHECK', 'DISABLE_PROJECTCHECK', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (22, 'BROWSE_APPLICATIONS', 'BROWSE_APPLICATIONS', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (23, 'CHECKLIST_FORMALASSESMENT', 'CHECKLIST_FORMALASSESMENT', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (24, 'CHECKLIST_FORMALASSESMENT2', 'CHECKLIST_FORMALASSESMENT2', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (25, 'CHECKLIST_FA', 'CHECKLIST_FA', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (26, 'CHECKLIST_FA2', 'CHECKLIST_FA2', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (27, 'CHECKLIST_FA4', 'CHECKLIST_FA4', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (28, 'CHECKLIST_FA5', 'CHECKLIST_FA5', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (29, 'CHECKLIST_FA8', 'CHECKLIST_FA8', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (30, 'CHECKLIST_FA9', 'CHECKLIST_FA9', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (31, 'CHECKLIST_FA10', 'CHECKLIST_FA10', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (32, 'CHECKLIST_FORMAL_ASSESMENT_A_1', 'CHECKLIST_FORMAL_ASSESMENT_A_1', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (33, 'CHECKLIST_QUALITY_ASSESMENT_PROJECT_CONTEXT_1', 'CHECKLIST_QUALITY_ASSESMENT_PROJECT_CONTEXT_1', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (34, 'EVALUATE_PROJECT', 'EVALUATE_PROJECT', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (35, 'EVALUATION_CONSOLIDATE', 'EVALUATION_CONSOLIDATE', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (36, 'ELIGIBLE_PROJECT_PHASE1', 'ELIGIBLE_PROJECT_PHASE1', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (37, 'EVALUATE_PROJECT_PHASE1', 'EVALUATE_PROJECT_PHASE1', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (38, 'EVALUATE_PROJECT_LIST', 'EVALUATE_PROJECT_LIST', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (39, 'EVALUATE_PROJECT_PHASE1_LIST', 'EVALUATE_PROJECT_PHASE1_LIST', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (40, 'SUBMIT_EVALUATION', 'SUBMIT_EVALUATION', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (41, 'MG_CHECKLIST', 'MG_CHECKLIST', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (42, 'CHECKLIST_TEST_C_16', 'CHECKLIST_TEST_C_16', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (43, 'CHECKLIST_FORMAL_ASSESMENT_B_11', 'CHECKLIST_FORMAL_ASSESMENT_B_11', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (44, 'CHECKLIST_TEST_ASSESMENT_1A_18', 'CHECKLIST_TEST_ASSESMENT_1A_18', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (45, 'MG_CONTRACT', 'MG_CONTRACT', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (46, 'MG_CHANGEREQUESTS', 'MG_CHANGEREQUESTS', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (47, 'MG_RANKING', 'MG_RANKING', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (48, 'MG_PROMOTED_PROJECT', 'MG_PROMOTED_PROJECT', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (49, 'MG_PARKED_PROJECT', 'MG_PARKED_PROJECT', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (50, 'CHECKLIST_FLC_TEST_23', 'CHECKLIST_FLC_TEST_23', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (51, 'FLC', 'FLC', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (52, 'JTS', 'JTS', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (53, 'MA', 'MA', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (54, 'CA', 'CA', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (55, 'CHECKLIST_CL1_24', 'CHECKLIST_CL1_24', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (56, 'ELIGIBILITY_CHECK', 'ELIGIBILITY_CHECK', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (57, 'ELIGIBILITY_CHECK_SUBMIT', 'ELIGIBILITY_CHECK_SUBMIT', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (58, 'OFFICER_IN_CHARGE', 'OFFICER_IN_CHARGE', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (59, 'OFFICER_LIST', 'OFFICER_LIST', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (60, 'READONLY', 'READONLY', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (61, 'SHOW_TEST_PROJECT', 'SHOW_TEST_PROJECT', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (62, 'SHOW_TEST_CALL', 'SHOW_TEST_CALL', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (63, 'SU_AI_R', 'SU_AI_R', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (64, 'SU_AI_W', 'SU_AI_W', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (65, 'SU_DC_R', 'SU_DC_R', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (66, 'SU_DC_W', 'SU_DC_W', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (67, 'SU_PM_R', 'SU_PM_R', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (68, 'SU_PM_W', 'SU_PM_W', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (69, 'SU_BI_R', 'SU_BI_R', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (70, 'SU_BI_W', 'SU_BI_W', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (71, 'SU_FLC_R', 'SU_FLC_R', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (72, 'SU_FLC_W', 'SU_FLC_W', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (73, 'SU_SA_R', 'SU_SA_R', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (74, 'SU_SA_W', 'SU_SA_W', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (75, 'SU_UA_R', 'SU_UA_R', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (76, 'SU_UA_W', 'SU_UA_W', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (77, 'SU_OU_R', 'SU_OU_R', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (78, 'SU_OU_W', 'SU_OU_W', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (79, 'SU_CO_R', 'SU_CO_R', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (80, 'SU_CO_W', 'SU_CO_W', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (81, 'SU_PARTNERSHIP_AGREEMENT_READ', 'SU_PARTNERSHIP_AGREEMENT_READ', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (82, 'SU_PARTNERSHIP_AGREEMENT_WRITE', 'SU_PARTNERSHIP_AGREEMENT_WRITE', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (83, 'SU_PROCUREMENT_R', 'SU_PROCUREMENT_R', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (84, 'SU_PROCUREMENT_RW', 'SU_PROCUREMENT_RW', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (85, 'ENABLE_FINAL_REPORT', 'ENABLE_FINAL_REPORT', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (86, 'FINALIZE_PROJECT', 'FINALIZE_PROJECT', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (87, 'FINAL_CORRECTIONS', 'FINAL_CORRECTIONS', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (88, 'RECEIVE_JS_MESSAGES', 'RECEIVE_JS_MESSAGES', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (89, 'CP', 'CP', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (90, 'CPC', 'CPC', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (91, 'ASSIGN_CP', 'ASSIGN_CP', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (92, 'APPROVE_NOTIFICATION', 'APPROVE_NOTIFICATION', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (93, 'CUSTOM_DOCUMENT', 'CUSTOM_DOCUMENT', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (94, 'ENABLE_ATTACHMENTS_JTS', 'ENABLE_ATTACHMENTS_JTS', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (95, 'FLC_REVERT_REPORT', 'FLC_REVERT_REPORT', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (96, 'JTS_ATTACHMENT', 'JTS_ATTACHMENT', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (97, 'SHOW_PHASE2FIELDS_BEFORE_PHASE2', 'SHOW_PHASE2FIELDS_BEFORE_PHASE2', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (98, 'ARCHIVE', 'ARCHIVE', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (99, 'ELIGIBILITY_CHECK_PHASE1', 'ELIGIBILITY_CHECK_PHASE1', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (100, 'MG_FLC', 'MG_FLC', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (101, 'MG_HANDOVER', 'MG_HANDOVER', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (102, 'PROJECTFINANCE_CA', 'PROJECTFINANCE_CA', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (103, 'PROJECTFINANCE_MA', 'PROJECTFINANCE_MA', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (104, 'PROJECT_DECISION', 'PROJECT_DECISION', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (105, 'PROJECT_DECISION_PHASE1c', 'PROJECT_DECISION_PHASE1c', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (106, 'RECOMMENDATIONS', 'RECOMMENDATIONS', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (107, 'RECOMMENDATIONS_PHASE1', 'RECOMMENDATIONS_PHASE1', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (108, 'REPORTING', 'REPORTING', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (109, 'SHOW_PROJECT_IDEAS', 'SHOW_PROJECT_IDEAS', 'GENERAL');
-- reporting: reverting a report (ProjectReportingView); FLC country rights MG_FLC_<country> and MG_FLC_OUTSIDE
-- (FlcInstitutionFlow.getRoles), of type MG_FLC as UserService.saveUserPrivilege gives them
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (110, 'JS_REVERT_REPORT', 'JS_REVERT_REPORT', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (111, 'MA_REVERT_REPORT', 'MA_REVERT_REPORT', 'GENERAL');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (112, 'MG_FLC_AT', 'MG_FLC_AT', 'MG_FLC');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (113, 'MG_FLC_SI', 'MG_FLC_SI', 'MG_FLC');
INSERT IGNORE INTO userprivilege (id, privilegekey, label, type) VALUES (114, 'MG_FLC_OUTSIDE', 'MG_FLC_OUTSIDE', 'MG_FLC');

INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (1, 1, 1, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (2, 1, 2, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (3, 1, 3, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (4, 1, 4, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (5, 1, 5, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (6, 1, 6, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (7, 1, 7, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (8, 1, 8, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (9, 1, 9, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (10, 1, 10, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (11, 1, 11, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (12, 1, 12, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (13, 1, 13, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (14, 1, 14, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (15, 1, 15, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (16, 1, 16, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (17, 1, 17, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (18, 1, 18, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (19, 1, 19, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (20, 1, 20, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (21, 1, 21, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (22, 1, 22, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (23, 1, 23, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (24, 1, 24, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (25, 1, 25, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (26, 1, 26, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (27, 1, 27, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (28, 1, 28, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (29, 1, 29, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (30, 1, 30, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (31, 1, 31, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (32, 1, 32, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (33, 1, 33, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (34, 1, 34, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (35, 1, 35, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (36, 1, 36, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (37, 1, 37, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (38, 1, 38, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (39, 1, 39, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (40, 1, 40, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (41, 1, 41, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (42, 1, 42, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (43, 1, 43, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (44, 1, 44, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (45, 1, 45, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (46, 1, 46, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (47, 1, 47, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (48, 1, 48, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (49, 1, 49, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (50, 1, 50, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (51, 1, 51, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (52, 1, 52, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (53, 1, 53, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (54, 1, 54, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (55, 1, 55, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (56, 1, 56, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (57, 1, 57, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (58, 1, 58, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (59, 1, 59, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (61, 1, 61, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (62, 1, 62, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (63, 1, 63, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (64, 1, 64, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (65, 1, 65, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (66, 1, 66, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (67, 1, 67, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (68, 1, 68, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (69, 1, 69, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (70, 1, 70, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (71, 1, 71, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (72, 1, 72, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (73, 1, 73, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (74, 1, 74, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (75, 1, 75, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (76, 1, 76, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (77, 1, 77, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (78, 1, 78, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (79, 1, 79, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (80, 1, 80, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (81, 1, 81, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (82, 1, 82, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (83, 1, 83, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (84, 1, 84, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (85, 1, 85, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (86, 1, 86, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (87, 1, 87, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (88, 1, 88, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (89, 1, 89, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (90, 1, 90, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (91, 1, 91, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (92, 1, 92, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (93, 1, 93, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (94, 1, 94, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (95, 1, 95, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (96, 1, 96, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (97, 1, 97, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (98, 2, 5, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (99, 2, 8, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (100, 2, 9, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (101, 2, 17, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (102, 2, 18, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (103, 2, 15, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (104, 2, 16, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (105, 1, 98, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (106, 1, 99, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (107, 1, 100, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (108, 1, 101, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (109, 1, 102, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (110, 1, 103, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (111, 1, 104, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (112, 1, 105, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (113, 1, 106, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (114, 1, 107, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (115, 1, 108, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (116, 1, 109, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (117, 1, 110, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (118, 1, 111, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (119, 1, 112, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (120, 1, 113, 1);
INSERT IGNORE INTO role_has_userprivilege (id, role_id, userprivilege_id, mode_id) VALUES (121, 1, 114, 1);

-- the confirmed administrator (user id 1, user name admin, password admin123!); the credential is
-- Utils.getHashedString("admin123!"), the lower-case hex SHA-256 that the log-in compares
INSERT IGNORE INTO user (id, username, firstname, lastname, email, language, create_time, confirmed_time, show_calendar, show_mailbox, show_projects) VALUES (1, 'admin', 'System', 'Administrator', 'admin@localhost', 'EN', '2020-01-01 00:00:00', '2020-01-01 00:00:00', b'1', b'1', b'1');
INSERT IGNORE INTO user_has_role (user_id, role_id, assigned) VALUES (1, 1, '2020-01-01 00:00:00');
INSERT IGNORE INTO authentication (id, user_id, authenticationtype_id, credential) VALUES (1, 1, 1, '5c06eb3d5a05a19f49476d694ca81a36344660e9d5b98e3d6a6630f31c2422e7');

-- the administrator's mail folders (registration gives every confirmed user these two, MailService.checkFolder)
INSERT IGNORE INTO folder (id, label, inbox, trash, orderid, user_id) VALUES (1, 'Inbox', b'1', b'0', 1, 1);
INSERT IGNORE INTO folder (id, label, inbox, trash, orderid, user_id) VALUES (2, 'Trash', b'0', b'1', 2, 1);

-- contribution types of the horizontal principles (a new application takes "neutral" for each principle)
INSERT IGNORE INTO contributiontype (id, description) VALUES (1, 'positive');
INSERT IGNORE INTO contributiontype (id, description) VALUES (2, 'neutral');
INSERT IGNORE INTO contributiontype (id, description) VALUES (3, 'negative');
INSERT IGNORE INTO contributiontype_mlc (contributiontype_id, language, label) VALUES (1, 'EN', 'positive effects');
INSERT IGNORE INTO contributiontype_mlc (contributiontype_id, language, label) VALUES (2, 'EN', 'neutral');
INSERT IGNORE INTO contributiontype_mlc (contributiontype_id, language, label) VALUES (3, 'EN', 'negative effects');

-- programme set-up pages: thematic objective and investment priority codes, categories of intervention, measurement
-- units of the indicators, macro-regional strategies and the generic horizontal principles (the pages only pick
-- from these; ipcode '6c' is the one the back-end tests' investment priority uses)
INSERT IGNORE INTO tocode (id, thematic_objective) VALUES (1, '01 Strengthening research, technological development and innovation');
INSERT IGNORE INTO tocode (id, thematic_objective) VALUES (2, '04 Supporting the shift towards a low-carbon economy in all sectors');
INSERT IGNORE INTO tocode (id, thematic_objective) VALUES (3, '06 Preserving and protecting the environment and promoting resource efficiency');
INSERT IGNORE INTO ipcode (code, investment_priority) VALUES ('6c', 'Natural and cultural heritage');
INSERT IGNORE INTO ipcode (code, investment_priority) VALUES ('1b', 'Business investment in research and innovation');
INSERT IGNORE INTO ipcode (code, investment_priority) VALUES ('4e', 'Low-carbon strategies for all types of territories');
INSERT IGNORE INTO intervention_category (id, dimension, name, coefficient) VALUES ('001', '1', 'Generic productive investment in small and medium-sized enterprises', 0.0000);
INSERT IGNORE INTO intervention_category (id, dimension, name, coefficient) VALUES ('002', '1', 'Research and innovation processes in large enterprises', 0.0000);
INSERT IGNORE INTO intervention_category (id, dimension, name, coefficient) VALUES ('003', '1', 'Productive investment in large enterprises linked to the low-carbon economy', 0.0000);
INSERT IGNORE INTO measurement_unit (id, name, custom) VALUES (1, 'Number', b'0');
INSERT IGNORE INTO measurement_unit (id, name, custom) VALUES (2, 'Percent', b'0');
INSERT IGNORE INTO macroregionalstrategy (id, title, abbreviation) VALUES (1, 'EU Strategy for the Danube Region', 'EUSDR');
INSERT IGNORE INTO macroregionalstrategy (id, title, abbreviation) VALUES (2, 'EU Strategy for the Alpine Region', 'EUSALP');
INSERT IGNORE INTO horizontalprinciples (id, callspecific) VALUES (1, b'0');
INSERT IGNORE INTO horizontalprinciples (id, callspecific) VALUES (2, b'0');
INSERT IGNORE INTO horizontalprinciples_mlc (horizontalprinciples_id, language, title, description) VALUES (1, 'EN', 'Sustainable development', 'Contribution of the project to sustainable development');
INSERT IGNORE INTO horizontalprinciples_mlc (horizontalprinciples_id, language, title, description) VALUES (1, 'DE', 'Nachhaltige Entwicklung', 'Beitrag des Projekts zur nachhaltigen Entwicklung');
INSERT IGNORE INTO horizontalprinciples_mlc (horizontalprinciples_id, language, title, description) VALUES (2, 'EN', 'Equal opportunities and non-discrimination', 'Contribution of the project to equal opportunities and non-discrimination');
INSERT IGNORE INTO horizontalprinciples_mlc (horizontalprinciples_id, language, title, description) VALUES (2, 'DE', 'Chancengleichheit und Nichtdiskriminierung', 'Beitrag des Projekts zu Chancengleichheit und Nichtdiskriminierung');

-- checklists (ChecklistView's type choice; the ids are the keys of ChecklistTypes, which the pages compare)
INSERT IGNORE INTO checklisttype (id, label) VALUES ('Phase1_Eligibility', 'Phase 1 eligibility check');
INSERT IGNORE INTO checklisttype (id, label) VALUES ('Phase1', 'Phase 1 assessment');
INSERT IGNORE INTO checklisttype (id, label) VALUES ('Eligibility', 'Eligibility check');
INSERT IGNORE INTO checklisttype (id, label) VALUES ('Evaluation', 'Assessment');
INSERT IGNORE INTO checklisttype (id, label) VALUES ('FLC', 'FLC');
INSERT IGNORE INTO checklisttype (id, label) VALUES ('JTS', 'JTS');
INSERT IGNORE INTO checklisttype (id, label) VALUES ('Inherent_Risk', 'Inherent risk');
INSERT IGNORE INTO checklisttype (id, label) VALUES ('Control_Risk', 'Control risk');
INSERT IGNORE INTO checklisttype (id, label) VALUES ('MA', 'MA');
INSERT IGNORE INTO checklisttype (id, label) VALUES ('CA', 'CA');

-- assessment and mailbox: change categories of a recommendation (ApplicationFlow.init), phases of a message
INSERT IGNORE INTO changecategory (id, label) VALUES (1, 'Budget');
INSERT IGNORE INTO changecategory (id, label) VALUES (2, 'Partnership');
INSERT IGNORE INTO changecategory (id, label) VALUES (3, 'Work plan');
INSERT IGNORE INTO phases (id, description) VALUES (1, 'Phase 1');
INSERT IGNORE INTO phases (id, description) VALUES (2, 'Phase 2');

-- CA pages: accounting years (EC payment applications, GenerateAccount) and types of payment from the EC
-- (PaymentsFromEcView.newPaymentFromEc takes the first one)
INSERT IGNORE INTO accounting_year (id, `from`, `to`) VALUES (1, '2014-07-01', '2015-06-30');
INSERT IGNORE INTO accounting_year (id, `from`, `to`) VALUES (2, '2015-07-01', '2016-06-30');
INSERT IGNORE INTO accounting_year (id, `from`, `to`) VALUES (3, '2016-07-01', '2017-06-30');
INSERT IGNORE INTO accounting_year (id, `from`, `to`) VALUES (4, '2017-07-01', '2018-06-30');
INSERT IGNORE INTO accounting_year (id, `from`, `to`) VALUES (5, '2018-07-01', '2019-06-30');
INSERT IGNORE INTO accounting_year (id, `from`, `to`) VALUES (6, '2019-07-01', '2020-06-30');
INSERT IGNORE INTO accounting_year (id, `from`, `to`) VALUES (7, '2020-07-01', '2021-06-30');
INSERT IGNORE INTO accounting_year (id, `from`, `to`) VALUES (8, '2021-07-01', '2022-06-30');
INSERT IGNORE INTO accounting_year (id, `from`, `to`) VALUES (9, '2022-07-01', '2023-06-30');
INSERT IGNORE INTO accounting_year (id, `from`, `to`) VALUES (10, '2023-07-01', '2024-06-30');
INSERT IGNORE INTO type_of_payment (id, label, interim_payment) VALUES (1, 'Initial pre-financing', b'0');
INSERT IGNORE INTO type_of_payment (id, label, interim_payment) VALUES (2, 'Annual pre-financing', b'0');
INSERT IGNORE INTO type_of_payment (id, label, interim_payment) VALUES (3, 'Interim payment', b'1');
INSERT IGNORE INTO type_of_payment (id, label, interim_payment) VALUES (4, 'Payment of the final balance', b'0');

-- controls and findings (FinancialCorrectionManagerView keeps the free-text comment only for type 999 'Other';
-- PaymentClaimDetailsView adds a finding of a positive correction type and subtracts the others)
INSERT IGNORE INTO controltype (id, label) VALUES (1, 'Audit of operations');
INSERT IGNORE INTO controltype (id, label) VALUES (2, 'System audit');
INSERT IGNORE INTO controltype (id, label) VALUES (999, 'Other');
INSERT IGNORE INTO audittype (id, label) VALUES (1, 'Audit authority');
INSERT IGNORE INTO audittype (id, label) VALUES (2, 'EC audit');
INSERT IGNORE INTO audittype (id, label) VALUES (999, 'Other');
INSERT IGNORE INTO action (id, label, future_payment, other) VALUES (1, 'Deduction from future payment', b'1', b'0');
INSERT IGNORE INTO action (id, label, future_payment, other) VALUES (2, 'Recovery from the partner', b'0', b'0');
INSERT IGNORE INTO correctiontype (id, label, positive) VALUES (1, 'Ineligible expenditure', b'0');
INSERT IGNORE INTO correctiontype (id, label, positive) VALUES (2, 'Correction in favour of the partner', b'1');
INSERT IGNORE INTO correctiontype (id, label, positive) VALUES (3, 'Flat rate correction', b'0');

-- reporting pages: progress of work packages, activities and deliverables, achievement levels, and the
-- contribution levels of the horizontal principles (ProjectReportingView starts each principle on level 1)
INSERT IGNORE INTO workpackagestatus (id, status) VALUES (1, 'Proceeding according to work plan');
INSERT IGNORE INTO workpackagestatus (id, status) VALUES (2, 'Behind schedule');
INSERT IGNORE INTO workpackagestatus (id, status) VALUES (3, 'Completed');
INSERT IGNORE INTO activitystatus (id, status) VALUES (1, 'Proceeding according to work plan');
INSERT IGNORE INTO activitystatus (id, status) VALUES (2, 'Behind schedule');
INSERT IGNORE INTO activitystatus (id, status) VALUES (3, 'Completed');
INSERT IGNORE INTO deliverablestatus (id, status) VALUES (1, 'Proceeding according to work plan');
INSERT IGNORE INTO deliverablestatus (id, status) VALUES (2, 'Behind schedule');
INSERT IGNORE INTO deliverablestatus (id, status) VALUES (3, 'Completed');
INSERT IGNORE INTO outputachievementlevel (id, status) VALUES (1, 'Not yet achieved');
INSERT IGNORE INTO outputachievementlevel (id, status) VALUES (2, 'Partly achieved');
INSERT IGNORE INTO outputachievementlevel (id, status) VALUES (3, 'Fully achieved');
INSERT IGNORE INTO achievementlevel (id, label) VALUES (1, 'Not yet achieved');
INSERT IGNORE INTO achievementlevel (id, label) VALUES (2, 'Partly achieved');
INSERT IGNORE INTO achievementlevel (id, label) VALUES (3, 'Fully achieved');
INSERT IGNORE INTO hpcontributionlevel (id, label) VALUES (1, 'Neutral');
INSERT IGNORE INTO hpcontributionlevel (id, label) VALUES (2, 'Positive');
INSERT IGNORE INTO hpcontributionlevel (id, label) VALUES (3, 'Negative');
-- application form, C5 project risks: the levels of impact and likelihood a risk is rated with
INSERT IGNORE INTO riskimpact (id, `level`) VALUES (1, 'Low');
INSERT IGNORE INTO riskimpact (id, `level`) VALUES (2, 'Medium');
INSERT IGNORE INTO riskimpact (id, `level`) VALUES (3, 'High');
INSERT IGNORE INTO risklikelihood (id, `level`) VALUES (1, 'Low');
INSERT IGNORE INTO risklikelihood (id, `level`) VALUES (2, 'Medium');
INSERT IGNORE INTO risklikelihood (id, `level`) VALUES (3, 'High');

-- application form, C target groups and the work packages' target groups: the programme's target groups (no page
-- makes them; a specific objective without its own target groups offers all of them, DataCache)
INSERT IGNORE INTO targetgroup (id, targetgroup) VALUES (1, 'Local public authority');
INSERT IGNORE INTO targetgroup (id, targetgroup) VALUES (2, 'Regional public authority');
INSERT IGNORE INTO targetgroup (id, targetgroup) VALUES (3, 'Interest groups including NGOs');
INSERT IGNORE INTO targetgroup (id, targetgroup) VALUES (4, 'Higher education and research');
INSERT IGNORE INTO targetgroup (id, targetgroup) VALUES (5, 'SME');
INSERT IGNORE INTO targetgroup (id, targetgroup) VALUES (6, 'General public');
