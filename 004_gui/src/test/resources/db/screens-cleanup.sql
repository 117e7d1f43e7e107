-- After each screen test: what its pages wrote for projects 9001-9003 and by the assessors 9001/9002 (answers,
-- recommendations, decision letters, audit entries, messages and their attachments, user groups).
DELETE FROM answer WHERE project_id BETWEEN 9001 AND 9003;
DELETE FROM recommendation WHERE project_id BETWEEN 9001 AND 9003;
DELETE FROM project_has_changecategory WHERE project_id BETWEEN 9001 AND 9003;
DELETE FROM decisionletters WHERE project_id BETWEEN 9001 AND 9003;
DELETE FROM auditlog WHERE project_ref BETWEEN 9001 AND 9003;
DELETE FROM mailattachment WHERE message_id IN (SELECT id FROM message WHERE project_id BETWEEN 9001 AND 9003 OR user_id IN (9001, 9002));
DELETE FROM message_to_user WHERE message_id IN (SELECT id FROM message WHERE project_id BETWEEN 9001 AND 9003 OR user_id IN (9001, 9002));
DELETE FROM message WHERE project_id BETWEEN 9001 AND 9003 OR user_id IN (9001, 9002);
DELETE FROM messagegroup_has_user WHERE messagegroup_id IN (SELECT id FROM messagegroup WHERE user_id IN (9001, 9002));
DELETE FROM messagegroup WHERE user_id IN (9001, 9002);
