-- Rows of the reporting tests, on top of 005's test project (contracted project 1 of call 1, lead partner 1, periods 1
-- and 2, management work package 1): a second partner (9101, project partner), the users of the report roles with their
-- mail folders (9101 lead partner, 9102 partner, 9103 and 9104 controllers), their project and partner roles, the FLC
-- institution of Vienna with both controllers (controller 9103 checks partner 9101), a budget of the second partner,
-- a control and an audit type for the financial corrections, and an activity of work package 1 with a deliverable.
INSERT IGNORE INTO partner (id, project_id, role, partner_number, seq_nr, name, name_engl, abbreviation, cofinancingrate, legalstatus_id, typeofpartner_id, nuts_id, recovervat_id, cofinancingsource_id, curreny, city, active, inside_programarea, version, advanced_payment, bud_office_flat, bud_staff_flat, contact_sex, inkind, issme, legalrep_sex, partnerconfirmation) VALUES
 (9101, 1, 'PP', 2, 2, 'Donau Verein', 'Danube Association', 'DAV', 80, 1, 1, 'AT130', 'no', 'ERDF', 'EUR', 'Wien', b'1', b'1', 0, b'0', b'0', b'0', b'0', b'0', b'0', b'0', b'0');
INSERT IGNORE INTO partner_mlc (partner_id, language, role) VALUES (9101, 'EN', 'Project partner');
INSERT IGNORE INTO budget (id, project_id, partner_id, budgetline_id, subbudgetline_id, workpackage_id, period_id, total, version) VALUES
 (9101, 1, 9101, 4, NULL, 1, 1, 5000.00, 0);
INSERT IGNORE INTO user (id, username, firstname, lastname, email, language, create_time, confirmed_time) VALUES
 (9101, 'lp_user', 'Lena', 'Lead', 'lp@example.org', 'EN', NOW(), NOW()),
 (9102, 'pp_user', 'Paul', 'Partner', 'pp@example.org', 'EN', NOW(), NOW()),
 (9103, 'flc_user', 'Fritz', 'Controller', 'flc@example.org', 'EN', NOW(), NOW()),
 (9104, 'flc_user2', 'Franz', 'Controller', 'flc2@example.org', 'EN', NOW(), NOW());
INSERT IGNORE INTO folder (id, label, inbox, trash, orderid, user_id) VALUES
 (9101, 'Inbox', b'1', b'0', 9101, 9101), (9102, 'Trash', b'0', b'1', 9102, 9101),
 (9103, 'Inbox', b'1', b'0', 9103, 9102), (9104, 'Trash', b'0', b'1', 9104, 9102),
 (9105, 'Inbox', b'1', b'0', 9105, 9103), (9106, 'Trash', b'0', b'1', 9106, 9103),
 (9107, 'Inbox', b'1', b'0', 9107, 9104), (9108, 'Trash', b'0', b'1', 9108, 9104);
INSERT IGNORE INTO project_has_user (id, project_id, user_id, role_in_project) VALUES
 (9101, 1, 9101, 'LP'), (9102, 1, 9102, 'PP'), (9103, 1, 9103, 'FLC');
INSERT IGNORE INTO partner_has_user (id, partner_id, user_id, role) VALUES
 (9101, 1, 9101, 'lp'), (9102, 9101, 9102, 'pp'), (9103, 9101, 9103, 'flc');
INSERT IGNORE INTO flcinstitution (id, name, body, email, nuts_id) VALUES (9101, 'FLC Vienna', 'City audit office', 'flc@example.org', 'AT130');
INSERT IGNORE INTO flcinstitution_has_user (flcinstitution_id, user_id) VALUES (9101, 9103), (9101, 9104);
UPDATE partner SET flcinstitution_id = 9101 WHERE id IN (1, 9101);
INSERT IGNORE INTO controltype (id, label) VALUES (9101, 'Audit of operations');
INSERT IGNORE INTO audittype (id, label) VALUES (9101, 'Audit authority');
INSERT IGNORE INTO activity (id, workpackage_id, number, start, end, budget) VALUES (9101, 1, 1, '2025-01-01', '2026-12-31', 0);
INSERT IGNORE INTO activity_mlc (activity_id, language, title, description) VALUES (9101, 'EN', 'Coordination', 'Steering meetings');
INSERT IGNORE INTO deliverable (id, activity_id, number, deliverydate, targetvalue) VALUES (9101, 9101, 1, '2025-06-30', 1);
INSERT IGNORE INTO deliverable_mlc (deliverable_id, language, title, description) VALUES (9101, 'EN', 'Minutes', 'Minutes of the meetings');
