CREATE TABLE IF NOT EXISTS sys_user (
    user_id     BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_name   VARCHAR(64)  NOT NULL UNIQUE,
    password    VARCHAR(100) NOT NULL,
    permissions VARCHAR(2000) COMMENT '权限，逗号分隔'
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS d_application (
    id          BIGINT AUTO_INCREMENT PRIMARY KEY,
    app_name    VARCHAR(100),
    app_id      VARCHAR(64) NOT NULL UNIQUE,
    sign_key    VARCHAR(64),
    type        INT COMMENT '1：check_num为字数，其他为次数',
    check_num   BIGINT COMMENT '剩余授权',
    verify      VARCHAR(8) COMMENT '2：校验签名',
    status      INT COMMENT '1：停用',
    user_id     BIGINT,
    create_time DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS d_application_log (
    id           BIGINT AUTO_INCREMENT PRIMARY KEY,
    app_id       VARCHAR(64),
    content_size BIGINT,
    verify_type  INT COMMENT '1：敏感词检测，2：错词检测',
    old_centent  LONGTEXT,
    new_centent  LONGTEXT,
    create_time  DATETIME,
    KEY (app_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS d_sensitive (
    id          BIGINT AUTO_INCREMENT PRIMARY KEY,
    words       VARCHAR(255) NOT NULL,
    user_id     BIGINT,
    create_time DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS d_error (
    id          BIGINT AUTO_INCREMENT PRIMARY KEY,
    words       VARCHAR(255) NOT NULL,
    user_id     BIGINT,
    create_time DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_activation (
    id   INT PRIMARY KEY,
    gkey VARCHAR(64) NOT NULL,
    akey TEXT
) DEFAULT CHARSET = utf8mb4;
