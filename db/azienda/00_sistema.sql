-- Company database, start path: permissions, rights, user sessions, record locks, audit trace.

CREATE TABLE auth_permessi (
  id INT NOT NULL AUTO_INCREMENT,
  nome_permesso VARCHAR(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id),
  KEY nome_permesso (nome_permesso)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- filled at login by utils.FunzioniDiritti from the permissions the classes declare
CREATE TABLE auth_diritti (
  id INT NOT NULL AUTO_INCREMENT,
  id_gruppo INT NOT NULL DEFAULT 0,
  id_permesso INT NOT NULL DEFAULT 0,
  ok TINYINT NOT NULL DEFAULT 0,
  PRIMARY KEY (id),
  KEY id_gruppo (id_gruppo),
  KEY id_permesso (id_permesso)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- the groups live in the master database; InsiemeDiritti and Gruppo.elimina reach them here
CREATE VIEW auth_gruppi AS SELECT id, nome_gruppo, abilita FROM tellebex.auth_gruppi;

-- one row per logged user, refreshed every 15 s by utils.SysSessioneUtente
CREATE TABLE sys_sessioni_utente (
  id INT NOT NULL AUTO_INCREMENT,
  id_sessione BIGINT NOT NULL,
  dataora DATETIME DEFAULT NULL,
  utente VARCHAR(50) NOT NULL DEFAULT '',
  PRIMARY KEY (id),
  KEY id_sessione (id_sessione),
  KEY utente (utente)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- utils.LockRecord: a row has either recordbloccati (record open) or recordmodificati (just saved)
CREATE TABLE sys_lock_record (
  id INT NOT NULL AUTO_INCREMENT,
  dataora DATETIME DEFAULT NULL,
  nometabella VARCHAR(64) NOT NULL DEFAULT '',
  recordbloccati INT DEFAULT NULL,
  recordmodificati INT DEFAULT NULL,
  sessione BIGINT DEFAULT NULL,
  nomeutente VARCHAR(50) DEFAULT NULL,
  PRIMARY KEY (id),
  KEY bloccati (nometabella, recordbloccati),
  KEY modificati (nometabella, recordmodificati)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE sys_trace (
  id INT NOT NULL AUTO_INCREMENT,
  id_operatore INT DEFAULT NULL,
  nome_tabella VARCHAR(64) DEFAULT NULL,
  id_soggetto INT DEFAULT NULL,
  data DATETIME DEFAULT NULL,
  azione VARCHAR(10) DEFAULT NULL,
  query MEDIUMTEXT,
  PRIMARY KEY (id),
  KEY tabella_soggetto (nome_tabella, id_soggetto)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DELIMITER //

-- a session whose heartbeat stopped for a minute (4 missed beats) is gone
CREATE PROCEDURE ripulisci_sessioni_utente_vecchie()
BEGIN
  DELETE FROM sys_sessioni_utente WHERE dataora IS NULL OR dataora < NOW() - INTERVAL 1 MINUTE;
END //

-- a record left open for more than an hour (client closed or crashed) is released
CREATE PROCEDURE ripulisci_lock_record_da_blocco()
BEGIN
  DELETE FROM sys_lock_record WHERE recordbloccati IS NOT NULL AND dataora < NOW() - INTERVAL 1 HOUR;
END //

-- the mark of a recent save is kept for five minutes
CREATE PROCEDURE ripulisci_lock_record_da_modifica()
BEGIN
  DELETE FROM sys_lock_record WHERE recordmodificati IS NOT NULL AND dataora < NOW() - INTERVAL 5 MINUTE;
END //

DELIMITER ;
