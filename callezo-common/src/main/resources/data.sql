INSERT IGNORE INTO sys_user (user_id, user_name, password, permissions)
VALUES (1, 'admin', '$2a$10$3iyLOET1.vMKFTBC3WVnM.dEn1oQghsmDCDZSg7KgkmykZ8Su4s8m', '*:*:*');
