-- Master database: companies, operators and groups (Configurazioni.connessione_master).

CREATE TABLE anag_azienda (
  idAnag_azienda INT NOT NULL AUTO_INCREMENT,
  ragione_sociale VARCHAR(255) NOT NULL DEFAULT '',
  sottotitolo VARCHAR(255) DEFAULT '',
  cf VARCHAR(16) DEFAULT '',
  p_iva VARCHAR(16) DEFAULT '',
  capitale_sociale VARCHAR(50) DEFAULT '',
  via VARCHAR(255) DEFAULT '',
  numero VARCHAR(20) DEFAULT '',
  cap VARCHAR(10) DEFAULT '',
  comune VARCHAR(100) DEFAULT '',
  provincia VARCHAR(5) DEFAULT '',
  nazione VARCHAR(50) DEFAULT 'Italia',
  tel VARCHAR(30) DEFAULT '',
  fax VARCHAR(30) DEFAULT '',
  email VARCHAR(100) DEFAULT '',
  sito_web VARCHAR(100) DEFAULT '',
  note TEXT,
  nome_database VARCHAR(64) NOT NULL DEFAULT '',
  PRIMARY KEY (idAnag_azienda),
  KEY ragione_sociale (ragione_sociale)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE auth_gruppi (
  id INT NOT NULL AUTO_INCREMENT,
  nome_gruppo VARCHAR(100) NOT NULL DEFAULT '',
  abilita TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (id),
  KEY nome_gruppo (nome_gruppo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- password is stored and compared as typed (ProfiloUtente.controllaCredenzialiSeOK)
CREATE TABLE auth_operatori (
  id INT NOT NULL AUTO_INCREMENT,
  nome VARCHAR(100) NOT NULL DEFAULT '',
  cognome VARCHAR(100) NOT NULL DEFAULT '',
  username VARCHAR(50) NOT NULL DEFAULT '',
  password VARCHAR(100) DEFAULT NULL,
  id_gruppo INT DEFAULT NULL,
  abilita TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (id),
  KEY username (username),
  KEY id_gruppo (id_gruppo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- audit of the changes made through the master connection (Operatore, Gruppo)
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

INSERT INTO anag_azienda (idAnag_azienda, ragione_sociale, sottotitolo, cf, p_iva, capitale_sociale,
  via, numero, cap, comune, provincia, nazione, tel, fax, email, sito_web, note, nome_database)
VALUES (1, 'Tellebex Demo S.r.l.', 'Trasporti e logistica', '01234567890', '01234567890', '10.000,00',
  'Via Roma', '1', '20100', 'Milano', 'MI', 'Italia', '02 1234567', '02 1234568',
  'info@tellebex.example', 'www.tellebex.example', '', 'tellebex_azienda');

INSERT INTO auth_gruppi (id, nome_gruppo, abilita) VALUES (1, 'Amministratori', 1);

INSERT INTO auth_operatori (id, nome, cognome, username, password, id_gruppo, abilita)
VALUES (1, 'Mario', 'Rossi', 'admin', 'admin', 1, 1);
