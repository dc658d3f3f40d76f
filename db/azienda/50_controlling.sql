-- Analytic controlling (rules, operating rules, cost centres, analysis items, roll-over rules,
-- analytics tables), construction tenders, construction job orders and daily site reports.
-- (commesse, produzione and ore_impiego_* belong to the job-order part.)

-- ripartizione: una regola divide un importo sui centri delle sue regole operative (quota/totale)
CREATE TABLE IF NOT EXISTS ctrl_regole (
  idregole INT NOT NULL AUTO_INCREMENT,
  nome VARCHAR(255) NOT NULL DEFAULT '',
  totale INT NOT NULL DEFAULT 100,
  abilita TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (idregole),
  KEY nome (nome)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ctrl_regole_operative (
  idregole_operative INT NOT NULL AUTO_INCREMENT,
  id_regole INT NOT NULL DEFAULT 0,
  id_centri_di_responsabilita INT NOT NULL DEFAULT 0,
  quota INT NOT NULL DEFAULT 0,
  attivo TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (idregole_operative),
  KEY id_regole (id_regole)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- centri di responsabilita': tipo 'operativo' o 'non operativo'; id_centro_padre/livello per la
-- gerarchia
CREATE TABLE IF NOT EXISTS ctrl_centri_di_responsabilita (
  idcentri_di_responsabilita INT NOT NULL AUTO_INCREMENT,
  centro_di_responsabilita VARCHAR(255) NOT NULL DEFAULT '',
  tipo VARCHAR(45) NOT NULL DEFAULT 'operativo',
  id_centro_padre INT NOT NULL DEFAULT 0,
  livello INT NOT NULL DEFAULT 1,
  padre INT NOT NULL DEFAULT 0,
  attivo TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (idcentri_di_responsabilita),
  KEY centro_di_responsabilita (centro_di_responsabilita)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ribaltamento di un centro non operativo sui centri operativi, in percentuale
CREATE TABLE IF NOT EXISTS ctrl_ribaltamento (
  idRibaltamento INT NOT NULL AUTO_INCREMENT,
  id_cdr_non_operativo INT NOT NULL DEFAULT 0,
  id_cdr_operativo INT NOT NULL DEFAULT 0,
  percentuale DOUBLE NOT NULL DEFAULT 0,
  attivo TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (idRibaltamento),
  KEY id_cdr_non_operativo (id_cdr_non_operativo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- voci di analisi (tipo 'costo' o 'ricavo'); i conti collegati hanno pc_conti_5.id_voce_di_analisi
CREATE TABLE IF NOT EXISTS ctrl_voci_di_analisi (
  idvoci_di_analisi INT NOT NULL AUTO_INCREMENT,
  descrizione_voce VARCHAR(255) NOT NULL DEFAULT '',
  tipo VARCHAR(45) NOT NULL DEFAULT 'costo',
  id_regola_predefinita INT NOT NULL DEFAULT 0,
  diretto TINYINT NOT NULL DEFAULT 0,
  abilita TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (idvoci_di_analisi),
  KEY descrizione_voce (descrizione_voce)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- analitica: importi per centro e voce, con la riga di origine (tabella_origine, id_tabella_origine)
CREATE TABLE IF NOT EXISTS ctrl_analitica (
  idAnalitica INT NOT NULL AUTO_INCREMENT,
  dal DATE DEFAULT NULL,
  al DATE DEFAULT NULL,
  id_centro_di_responsabilita INT NOT NULL DEFAULT 0,
  id_voce_di_analisi INT NOT NULL DEFAULT 0,
  importo DECIMAL(15,4) NOT NULL DEFAULT 0,
  rapporto DOUBLE NOT NULL DEFAULT 0,
  tabella_origine VARCHAR(100) NOT NULL DEFAULT '',
  id_tabella_origine INT NOT NULL DEFAULT 0,
  id_regola INT NOT NULL DEFAULT 0,
  PRIMARY KEY (idAnalitica),
  KEY origine (tabella_origine, id_tabella_origine),
  KEY id_centro_di_responsabilita (id_centro_di_responsabilita)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ctrl_analitica_operativa_vda (
  idanalitica_operativa INT NOT NULL AUTO_INCREMENT,
  dal DATE DEFAULT NULL,
  al DATE DEFAULT NULL,
  id_centro_di_responsabilita INT NOT NULL DEFAULT 0,
  id_voce_di_analisi INT DEFAULT NULL,
  costo DOUBLE NOT NULL DEFAULT 0,
  ricavo DOUBLE NOT NULL DEFAULT 0,
  PRIMARY KEY (idanalitica_operativa)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- variabili di produzione: descrizione_unita e' il nome della colonna di
-- ctrl_analitica_operativa_variabili; l'esportazione le scrive nell'ordine di idVariabili
-- (viaggi, km percorsi, km a vuoto)
CREATE TABLE IF NOT EXISTS ctrl_variabili (
  idVariabili INT NOT NULL AUTO_INCREMENT,
  descrizione_unita VARCHAR(64) NOT NULL DEFAULT '',
  PRIMARY KEY (idVariabili)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

INSERT IGNORE INTO ctrl_variabili (idVariabili, descrizione_unita) VALUES
  (1, 'n_viaggi'), (2, 'km_percorsi'), (3, 'km_a_vuoto');

CREATE TABLE IF NOT EXISTS ctrl_analitica_operativa_variabili (
  idAnalitica_variabili INT NOT NULL AUTO_INCREMENT,
  dal DATE DEFAULT NULL,
  al DATE DEFAULT NULL,
  id_cdr INT NOT NULL DEFAULT 0,
  n_viaggi DOUBLE NOT NULL DEFAULT 0,
  km_percorsi DOUBLE NOT NULL DEFAULT 0,
  km_a_vuoto DOUBLE NOT NULL DEFAULT 0,
  PRIMARY KEY (idAnalitica_variabili),
  KEY id_cdr (id_cdr)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- gare d'appalto: una gara e' una registrazione di protocollo (id_protocollo_registro)
CREATE TABLE IF NOT EXISTS edil_categorie_gare (
  id INT NOT NULL AUTO_INCREMENT,
  nome_categoria VARCHAR(100) NOT NULL DEFAULT '',
  descrizione_categoria VARCHAR(500) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- la scheda della gara non apre una nuova gara senza almeno una categoria (non c'e' una finestra
-- che le gestisca): categorie delle opere generali
INSERT IGNORE INTO edil_categorie_gare (id, nome_categoria, descrizione_categoria) VALUES
  (1, 'OG1', 'Edifici civili e industriali'),
  (2, 'OG2', 'Restauro e manutenzione dei beni immobili sottoposti a tutela'),
  (3, 'OG3', 'Strade, autostrade, ponti, viadotti, ferrovie, metropolitane'),
  (4, 'OG6', 'Acquedotti, gasdotti, oleodotti, opere di irrigazione e di evacuazione'),
  (5, 'OG11', 'Impianti tecnologici');

CREATE TABLE IF NOT EXISTS edil_gare (
  idedil_gare INT NOT NULL AUTO_INCREMENT,
  id_categoria_gara INT DEFAULT NULL,
  id_protocollo_registro INT NOT NULL DEFAULT 0,
  importo_base_asta DECIMAL(15,2) NOT NULL DEFAULT 0,
  data_scadenza DATE DEFAULT NULL,
  offerta_percentuale DECIMAL(15,4) NOT NULL DEFAULT 0,
  offerta_cifra DECIMAL(15,2) NOT NULL DEFAULT 0,
  in_ati TINYINT NOT NULL DEFAULT 0,
  id_anag_ati INT DEFAULT NULL,
  note_ati VARCHAR(500) NOT NULL DEFAULT '',
  versamento DECIMAL(15,2) NOT NULL DEFAULT 0,
  esito_presente TINYINT NOT NULL DEFAULT 0,
  affidata TINYINT NOT NULL DEFAULT 0,
  data_affidamento DATE DEFAULT NULL,
  PRIMARY KEY (idedil_gare),
  KEY id_protocollo_registro (id_protocollo_registro)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- categoria di protocollo con cui MyGare protocolla le gare (combo bloccata su "gare", scelta per
-- descrizione; nessuna finestra crea categorie; StampaProtocollo stampa le gare per codifica G); la
-- tabella e' in 30_primanota.sql
INSERT INTO protocollo_categorie (codifica, descrizione)
SELECT 'G', 'gare' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM protocollo_categorie WHERE descrizione = 'gare');

-- commessa edile: codici CIG/CUP di una commessa (commesse.idCommessa = id_commessa_wrapper)
CREATE TABLE IF NOT EXISTS edil_commesse (
  idedil_commesse INT NOT NULL AUTO_INCREMENT,
  codice_cig VARCHAR(45) NOT NULL DEFAULT '',
  codice_cup VARCHAR(45) NOT NULL DEFAULT '',
  id_commessa_wrapper INT NOT NULL DEFAULT 0,
  PRIMARY KEY (idedil_commesse),
  KEY id_commessa_wrapper (id_commessa_wrapper)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS edil_commesse_gare_rif (
  idedil_gare_commesse_rif INT NOT NULL AUTO_INCREMENT,
  id_gara INT NOT NULL DEFAULT 0,
  id_edil_commessa INT NOT NULL DEFAULT 0,
  PRIMARY KEY (idedil_gare_commesse_rif),
  KEY id_edil_commessa (id_edil_commessa)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- rapportino giornaliero di cantiere: una produzione (data, commessa) con meteo e lavori svolti
CREATE TABLE IF NOT EXISTS edil_rapportini (
  idEdil_rapportino INT NOT NULL AUTO_INCREMENT,
  id_produzione INT NOT NULL DEFAULT 0,
  meteo VARCHAR(255) DEFAULT '',
  descrizione_lavori TEXT,
  PRIMARY KEY (idEdil_rapportino),
  KEY id_produzione (id_produzione)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
