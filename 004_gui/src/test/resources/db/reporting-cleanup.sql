-- After each reporting test: the rows its pages wrote for project 1 (audit entries, controls, invoices, certificates,
-- finance reports, partner and project progress reports; the test removes its automatic messages) and the rows of
-- reporting.sql.
DELETE FROM message_to_user WHERE message_id IN (SELECT id FROM message WHERE project_id = 1 OR user_id BETWEEN 9101 AND 9104);
DELETE FROM message_to_user WHERE folder_id BETWEEN 9101 AND 9108;
DELETE FROM mailattachment WHERE message_id IN (SELECT id FROM message WHERE project_id = 1 OR user_id BETWEEN 9101 AND 9104);
DELETE FROM message WHERE project_id = 1 OR user_id BETWEEN 9101 AND 9104;
DELETE FROM auditlog WHERE project_ref = 1 OR `user` LIKE '%(910_)';
DELETE FROM finding WHERE control_id IN (SELECT id FROM control WHERE project_id = 1);
DELETE FROM control WHERE project_id = 1;
DELETE FROM answer WHERE project_id = 1;
DELETE FROM invoiceattachement WHERE invoice_id IN (SELECT id FROM invoice WHERE project_id = 1);
DELETE FROM invoiceamounthistory WHERE invoice_id IN (SELECT id FROM invoice WHERE project_id = 1);
DELETE FROM cacertified_in_partnerprogressreport WHERE invoice_id IN (SELECT id FROM invoice WHERE project_id = 1);
UPDATE invoice SET certificate_id = NULL, finance_report_id = NULL WHERE project_id = 1;
UPDATE certificate SET finance_report_id = NULL WHERE project_id = 1;
DELETE FROM financereport_fundamount WHERE finance_report_id IN (SELECT id FROM finance_report WHERE project_id = 1);
DELETE FROM finance_report WHERE project_id = 1;
DELETE FROM certificate WHERE project_id = 1;
DELETE FROM invoice WHERE project_id = 1;
DELETE FROM ppr_outputattachment WHERE partnerprogressreport_has_output_id IN (SELECT id FROM partnerprogressreport_has_output
 WHERE partnerprogressreport_id IN (SELECT id FROM partnerprogressreport WHERE partner_id IN (SELECT id FROM partner WHERE project_id = 1)));
DELETE FROM ppr_deliverableattachment WHERE partnerprogressreport_has_deliverable_id IN (SELECT id FROM partnerprogressreport_has_deliverable
 WHERE partnerprogressreport_id IN (SELECT id FROM partnerprogressreport WHERE partner_id IN (SELECT id FROM partner WHERE project_id = 1)));
DELETE FROM partnerprogressreport_has_output WHERE partnerprogressreport_id IN (SELECT id FROM partnerprogressreport WHERE partner_id IN (SELECT id FROM partner WHERE project_id = 1));
DELETE FROM partnerprogressreport_has_deliverable WHERE partnerprogressreport_id IN (SELECT id FROM partnerprogressreport WHERE partner_id IN (SELECT id FROM partner WHERE project_id = 1));
DELETE FROM partnerprogressreport_has_activity WHERE partnerprogressreport_id IN (SELECT id FROM partnerprogressreport WHERE partner_id IN (SELECT id FROM partner WHERE project_id = 1));
DELETE FROM partnerprogressreport_has_workpackage WHERE partnerprogressreport_id IN (SELECT id FROM partnerprogressreport WHERE partner_id IN (SELECT id FROM partner WHERE project_id = 1));
DELETE FROM partnerprogressreport_has_projecttargetgroup WHERE partnerprogressreport_id IN (SELECT id FROM partnerprogressreport WHERE partner_id IN (SELECT id FROM partner WHERE project_id = 1));
DELETE FROM partnerprogressreport_has_privatecontribution WHERE partnerprogressreport_id IN (SELECT id FROM partnerprogressreport WHERE partner_id IN (SELECT id FROM partner WHERE project_id = 1));
DELETE FROM partnerprogressreport WHERE partner_id IN (SELECT id FROM partner WHERE project_id = 1);
DELETE FROM progressreport_mlc WHERE progressreport_id IN (SELECT id FROM progressreport WHERE period_id IN (SELECT id FROM period WHERE project_id = 1));
DELETE FROM specobjachievement_mlc WHERE specobjachievement_id IN (SELECT id FROM specobjachievement
 WHERE progressreport_id IN (SELECT id FROM progressreport WHERE period_id IN (SELECT id FROM period WHERE project_id = 1)));
DELETE FROM specobjachievement WHERE progressreport_id IN (SELECT id FROM progressreport WHERE period_id IN (SELECT id FROM period WHERE project_id = 1));
DELETE FROM progressreporttargetgroup_mlc WHERE progressreporttargetgroup_id IN (SELECT id FROM progressreporttargetgroup
 WHERE progressreport_id IN (SELECT id FROM progressreport WHERE period_id IN (SELECT id FROM period WHERE project_id = 1)));
DELETE FROM progressreporttargetgroup WHERE progressreport_id IN (SELECT id FROM progressreport WHERE period_id IN (SELECT id FROM period WHERE project_id = 1));
DELETE FROM preogress_report_has_workpackage_mlc WHERE progressreport_has_workpackage_id IN (SELECT id FROM progressreport_has_workpackage
 WHERE progressreport_id IN (SELECT id FROM progressreport WHERE period_id IN (SELECT id FROM period WHERE project_id = 1)));
DELETE FROM progressreport_has_workpackage WHERE progressreport_id IN (SELECT id FROM progressreport WHERE period_id IN (SELECT id FROM period WHERE project_id = 1));
DELETE FROM progressreport_has_activity_mlc WHERE progressreport_has_activity_id IN (SELECT id FROM progressreport_has_activity
 WHERE progressreport_id IN (SELECT id FROM progressreport WHERE period_id IN (SELECT id FROM period WHERE project_id = 1)));
DELETE FROM progressreport_has_activity WHERE progressreport_id IN (SELECT id FROM progressreport WHERE period_id IN (SELECT id FROM period WHERE project_id = 1));
DELETE FROM progressreport_has_deliverable_mlc WHERE progressreport_has_deliverable_id IN (SELECT id FROM progressreport_has_deliverable
 WHERE progressreport_id IN (SELECT id FROM progressreport WHERE period_id IN (SELECT id FROM period WHERE project_id = 1)));
DELETE FROM progressreport_has_deliverable WHERE progressreport_id IN (SELECT id FROM progressreport WHERE period_id IN (SELECT id FROM period WHERE project_id = 1));
DELETE FROM progressreport_has_output WHERE progressreport_id IN (SELECT id FROM progressreport WHERE period_id IN (SELECT id FROM period WHERE project_id = 1));
DELETE FROM commobjachievement_mlc WHERE commobjachievement_id IN (SELECT id FROM commobjachievement
 WHERE progressreport_id IN (SELECT id FROM progressreport WHERE period_id IN (SELECT id FROM period WHERE project_id = 1)));
DELETE FROM commobjachievement WHERE progressreport_id IN (SELECT id FROM progressreport WHERE period_id IN (SELECT id FROM period WHERE project_id = 1));
DELETE FROM progressreporthorizontalprinc_mlc WHERE progressreporthorizontalprinc_id IN (SELECT id FROM progressreporthorizontalprinc
 WHERE progressreport_id IN (SELECT id FROM progressreport WHERE period_id IN (SELECT id FROM period WHERE project_id = 1)));
DELETE FROM progressreporthorizontalprinc WHERE progressreport_id IN (SELECT id FROM progressreport WHERE period_id IN (SELECT id FROM period WHERE project_id = 1));
DELETE FROM progressreport WHERE period_id IN (SELECT id FROM period WHERE project_id = 1);
DELETE FROM partner_has_user WHERE user_id BETWEEN 9101 AND 9104;
DELETE FROM project_has_user WHERE user_id BETWEEN 9101 AND 9104;
DELETE FROM flcinstitution_has_user WHERE flcinstitution_id = 9101;
UPDATE partner SET flcinstitution_id = NULL WHERE flcinstitution_id = 9101;
DELETE FROM flcinstitution WHERE id = 9101;
DELETE FROM flc WHERE partner_id = 9101;
DELETE FROM budget WHERE id = 9101;
DELETE FROM partner_mlc WHERE partner_id = 9101;
DELETE FROM partner WHERE id = 9101;
DELETE FROM folder WHERE id BETWEEN 9101 AND 9108;
DELETE FROM user WHERE id BETWEEN 9101 AND 9104;
DELETE FROM deliverable_mlc WHERE deliverable_id = 9101;
DELETE FROM deliverable WHERE id = 9101;
DELETE FROM activity_mlc WHERE activity_id = 9101;
DELETE FROM activity WHERE id = 9101;
DELETE FROM controltype WHERE id = 9101;
DELETE FROM audittype WHERE id = 9101;
