-- Rows of the screen tests (assessment, decision letters, mailbox), on top of 005's test project (its call 1 and
-- programme): the checklist types, an assessment and a phase-1 eligibility checklist of call 1 with one question of
-- each type (two assessors each), two assessors with their mail folders, and three applications of call 1 (projects
-- 9001-9003: without applicant, to assess, approved; user 1 admin the applicant of the last two).
INSERT IGNORE INTO checklisttype (id, label) VALUES ('Phase1_Eligibility', 'Phase 1 eligibility'), ('Phase1', 'Phase 1 assessment'),
 ('Eligibility', 'Eligibility'), ('Evaluation', 'Assessment');
INSERT IGNORE INTO checklist (id, name, orderid, checklisttype_id) VALUES
 (9001, 'Quality', 1, 'Evaluation'), (9002, 'Formal P1', 2, 'Phase1_Eligibility');
INSERT IGNORE INTO applicationcall_has_checklist (applicationcall_id, checklist_id) VALUES (1, 9001), (1, 9002);
INSERT IGNORE INTO question (id, checklist_id, orderid, section, question, type, weight, blocker, min, max, steps, eyes, odd_rating, individual) VALUES
 (9001, 9001, 1, 'A', 'Relevance', 'label', 0, b'0', NULL, NULL, NULL, 4, b'0', b'0'),
 (9002, 9001, 2, 'A', 'Quality of the partnership', 'rating', 10, b'0', 0, 5, 1, 4, b'0', b'0'),
 (9003, 9001, 3, 'A', 'Contribution to the objective', 'slider', 20, b'0', 0, 10, 1, 4, b'0', b'0'),
 (9004, 9001, 4, 'B', 'Value for money', 'number', 10, b'0', 0, 10, 1, 4, b'0', b'0'),
 (9005, 9001, 5, 'B', 'Work plan realistic?', 'yesno', 10, b'1', NULL, NULL, NULL, 4, b'0', b'0'),
 (9006, 9001, 6, 'B', 'Partners eligible?', 'tristate', 10, b'0', NULL, NULL, NULL, 4, b'0', b'0'),
 (9007, 9001, 7, 'C', 'Remarks', 'input', 0, b'0', NULL, NULL, NULL, 4, b'0', b'0'),
 (9008, 9002, 1, 'A', 'Submitted in time?', 'yesno', 10, b'1', NULL, NULL, NULL, 2, b'0', b'0');
INSERT IGNORE INTO user (id, username, firstname, lastname, email, language, create_time, confirmed_time) VALUES
 (9001, 'assessorA', 'Anna', 'Assessor', 'assessora@example.org', 'EN', NOW(), NOW()),
 (9002, 'assessorB', 'Bert', 'Assessor', 'assessorb@example.org', 'EN', NOW(), NOW());
INSERT IGNORE INTO folder (id, label, inbox, trash, orderid, user_id) VALUES
 (9001, 'Inbox', b'1', b'0', 9001, 9001), (9002, 'Trash', b'0', b'1', 9002, 9001),
 (9003, 'Inbox', b'1', b'0', 9003, 9002), (9004, 'Trash', b'0', b'1', 9004, 9002);
INSERT IGNORE INTO project (id, priority_axis_id, specific_objective_id, projectid, acronym, title, start, end, durationinmonths, projectstatus, projectversion, version, applicationcall_id, lead_partner, country_lead_partner, attachmentsenabled, bud_office_flat, bud_staff_flat, finalreportenabled, postponed, preparecosts_payed, recalculate, test) VALUES
 (9001, 1, 1, 9001, 'BEE', 'Bee meadows', '2025-01-01', '2026-12-31', 24, 'REJECTED', 1, 0, 1, 'City of Krems', 'AT130', b'0', b'0', b'0', b'0', b'0', b'0', b'0', b'0'),
 (9002, 1, 1, 9002, 'FOREST', 'Healthy forests', '2025-01-01', '2026-12-31', 24, 'SUBM', 1, 0, 1, 'City of Graz', 'AT130', b'0', b'0', b'0', b'0', b'0', b'0', b'0', b'0'),
 (9003, 1, 1, 9003, 'OAK', 'Oak alleys', '2025-01-01', '2026-12-31', 24, 'APPROVED', 1, 0, 1, 'City of Linz', 'AT130', b'0', b'0', b'0', b'0', b'0', b'0', b'0', b'0');
INSERT IGNORE INTO project_has_user (id, project_id, user_id, role_in_project) VALUES (9001, 9002, 1, 'Applicant'), (9002, 9003, 1, 'Applicant');
