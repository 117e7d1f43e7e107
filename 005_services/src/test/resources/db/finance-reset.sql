-- Removes what the tests of the finance screens made of db/finance-report.sql (accounts, payment applications
-- to the EC, payments, CA certificates) and the rows of that file, so that it can be loaded afresh.
DELETE FROM account_corrected_fundamount;
DELETE FROM account_fundamount;
DELETE FROM account_has_control;
DELETE FROM cacertificate_has_account;
DELETE FROM account;
DELETE FROM account_draft_has_control;
DELETE FROM cacertificate_has_account_draft;
DELETE FROM account_draft;
DELETE FROM accounting_year_overview;
DELETE FROM payment_from_ec;
DELETE FROM ec_payment_application_fundamount;
DELETE FROM ec_payment_application_has_cacertificate;
DELETE FROM ec_payment_application;
DELETE FROM ec_draft_has_cacertificate;
DELETE FROM ec_draft;
DELETE FROM installment;
DELETE FROM paymentclaim;
DELETE FROM cacertificate_fundamount;
DELETE FROM finding WHERE id = 101;
DELETE FROM control WHERE id = 101;
DELETE FROM invoice WHERE id IN (101, 102, 103);
DELETE FROM certificate WHERE id IN (101, 102);
DELETE FROM financereport_fundamount WHERE finance_report_id = 101;
DELETE FROM finance_report WHERE id = 101;
DELETE FROM cacertificate;
DELETE FROM progressreport WHERE id = 101;
DELETE FROM partnerprogressreport WHERE id IN (101, 102);
