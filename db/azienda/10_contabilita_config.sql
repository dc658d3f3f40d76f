-- Company database, accounting configuration: chart of accounts, accounting causals with their
-- models and counters, VAT rates and registers, payment terms, units of measure, bank accounts,
-- postcodes, departments of the daily takings, dunning letters.

-- Piano dei conti: levels 1-4 (mastri) are reference data, level 5 (conti) is kept by MyConto5.
CREATE TABLE IF NOT EXISTS pc_mastro_1 (
  idmastro1 INT NOT NULL AUTO_INCREMENT,
  cdmastro1 VARCHAR(20) NOT NULL DEFAULT '',
  descrizione VARCHAR(255) DEFAULT '',
  sezionebilancio CHAR(1) DEFAULT 'P',          -- P patrimoniale, E economico, O ordine
  tipoconto INT DEFAULT 1,                      -- 1 Attivo/Costi, 2 Passivo/Ricavi
  capitolo VARCHAR(50) DEFAULT '',
  gruppo VARCHAR(100) DEFAULT '',               -- the section MyPDC groups it under
  abilita TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (idmastro1),
  UNIQUE KEY cdmastro1 (cdmastro1)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS pc_mastro_2 (
  idmastro2 INT NOT NULL AUTO_INCREMENT,
  cdmastro2 VARCHAR(20) NOT NULL DEFAULT '',
  cdmastro1 VARCHAR(20) NOT NULL DEFAULT '',
  descrizione VARCHAR(255) DEFAULT '',
  sezionebilancio CHAR(1) DEFAULT 'P',
  tipoconto INT DEFAULT 1,
  abilita TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (idmastro2),
  UNIQUE KEY cdmastro2 (cdmastro2),
  KEY cdmastro1 (cdmastro1)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS pc_mastro_3 (
  idmastro3 INT NOT NULL AUTO_INCREMENT,
  cdmastro3 VARCHAR(20) NOT NULL DEFAULT '',
  cdmastro2 VARCHAR(20) NOT NULL DEFAULT '',
  descrizione VARCHAR(255) DEFAULT '',
  sezionebilancio CHAR(1) DEFAULT 'P',
  tipoconto INT DEFAULT 1,
  abilita TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (idmastro3),
  UNIQUE KEY cdmastro3 (cdmastro3),
  KEY cdmastro2 (cdmastro2)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS pc_mastro_4 (
  idmastro4 INT NOT NULL AUTO_INCREMENT,
  cdmastro4 VARCHAR(20) NOT NULL DEFAULT '',
  cdmastro3 VARCHAR(20) NOT NULL DEFAULT '',
  descrizione VARCHAR(255) DEFAULT '',
  sezionebilancio CHAR(1) DEFAULT 'P',
  tipoconto INT DEFAULT 1,
  abilita TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (idmastro4),
  UNIQUE KEY cdmastro4 (cdmastro4),
  KEY cdmastro3 (cdmastro3)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- the account code is the level-4 code followed by the account's own digits
CREATE TABLE IF NOT EXISTS pc_conti_5 (
  idconto5 INT NOT NULL AUTO_INCREMENT,
  cdconto VARCHAR(30) NOT NULL DEFAULT '',
  descrizione VARCHAR(255) DEFAULT '',
  cdmastro4 VARCHAR(20) NOT NULL DEFAULT '',
  sezionebilancio CHAR(1) DEFAULT 'P',
  tipoconto INT DEFAULT 1,
  alias VARCHAR(50) DEFAULT '',
  id_voce_di_analisi INT DEFAULT NULL,
  abilita TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (idconto5),
  KEY cdconto (cdconto),
  KEY cdmastro4 (cdmastro4),
  KEY alias (alias)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- level 4 with its parents; joined to pc_conti_5 on cdmastro4 (so it has no abilita/descrizione)
CREATE OR REPLACE VIEW v_pianodeiconti AS
SELECT m4.idmastro4, m4.cdmastro4, m4.descrizione AS desc4, m4.sezionebilancio, m4.tipoconto,
       m3.cdmastro3, m3.descrizione AS desc3, m2.cdmastro2, m2.descrizione AS desc2,
       m1.cdmastro1, m1.descrizione AS desc1, m1.capitolo, m1.gruppo
FROM pc_mastro_4 m4
LEFT JOIN pc_mastro_3 m3 ON m4.cdmastro3 = m3.cdmastro3
LEFT JOIN pc_mastro_2 m2 ON m3.cdmastro2 = m2.cdmastro2
LEFT JOIN pc_mastro_1 m1 ON m2.cdmastro1 = m1.cdmastro1;

-- the same with the level-4 state and description, for the filtered search of MyMastro4
CREATE OR REPLACE VIEW pc_mastro_45 AS
SELECT v.*, m4.descrizione, m4.abilita
FROM v_pianodeiconti v JOIN pc_mastro_4 m4 ON m4.idmastro4 = v.idmastro4;

-- IVA
CREATE TABLE IF NOT EXISTS conf_aliquote_iva (
  idAliquota INT NOT NULL AUTO_INCREMENT,
  codice VARCHAR(20) NOT NULL DEFAULT '',
  descrizione VARCHAR(255) DEFAULT '',
  aliquota DECIMAL(6,2) NOT NULL DEFAULT 0,
  indetraibilita DECIMAL(6,2) NOT NULL DEFAULT 0,
  abilita TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (idAliquota),
  KEY codice (codice)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS conf_registri_iva (
  idconf_registri_iva INT NOT NULL AUTO_INCREMENT,
  codice VARCHAR(20) NOT NULL DEFAULT '',
  descrizione VARCHAR(255) DEFAULT '',
  tipo VARCHAR(20) DEFAULT '',                  -- Acquisti / Vendite
  transitoria INT NOT NULL DEFAULT 0,
  abilita TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (idconf_registri_iva),
  KEY codice (codice)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Causali contabili: numbering counters, models (behaviour of a causale), causals and their rows
CREATE TABLE IF NOT EXISTS conf_contatori (
  id INT NOT NULL AUTO_INCREMENT,
  descrizione VARCHAR(100) DEFAULT '',
  tabella VARCHAR(64) DEFAULT NULL,             -- table whose MAX(chiave) per anno/id_contatore is the last number
  chiave VARCHAR(64) DEFAULT NULL,
  codifica VARCHAR(20) DEFAULT '',
  appellativo_stampa VARCHAR(100) DEFAULT '',
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS conf_modello_causale_contabile (
  id INT NOT NULL AUTO_INCREMENT,
  tipo_causale VARCHAR(100) NOT NULL DEFAULT '',
  id_numerazione_documenti INT DEFAULT NULL,    -- conf_contatori.id
  protocollo_gestito INT NOT NULL DEFAULT 0,
  segno_partita INT NOT NULL DEFAULT 0,
  partita_cf CHAR(1) DEFAULT '',                -- C cliente, F fornitore
  ins_diretto INT NOT NULL DEFAULT 1,
  tipo_partita CHAR(1) DEFAULT '',              -- A apertura, S saldo
  crea_iva INT NOT NULL DEFAULT 0,
  crea_partite INT NOT NULL DEFAULT 0,
  visualizza_partite INT NOT NULL DEFAULT 0,
  notaCredito INT NOT NULL DEFAULT 0,
  inserimento_analitica INT NOT NULL DEFAULT 0,
  nota_di_debito INT NOT NULL DEFAULT 0,
  fatturaattiva INT NOT NULL DEFAULT 0,
  contabile INT NOT NULL DEFAULT 1,
  non_considerare_in_bilancio INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS conf_causale_contabile (
  idCausale_contabile INT NOT NULL AUTO_INCREMENT,
  codice VARCHAR(20) NOT NULL DEFAULT '',
  descrizione VARCHAR(255) DEFAULT '',
  riferimento CHAR(1) DEFAULT '',               -- C cliente, F fornitore, N nessuno
  id_modelli_cc INT DEFAULT NULL,
  abilita TINYINT NOT NULL DEFAULT 1,
  id_registro_iva INT DEFAULT NULL,
  editabile TINYINT NOT NULL DEFAULT 1,
  id_conto_iva INT DEFAULT NULL,
  PRIMARY KEY (idCausale_contabile),
  KEY codice (codice),
  KEY id_modelli_cc (id_modelli_cc)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- rows of a causale: account code (pc_conti_5.cdconto) and sign 1 Dare / 2 Avere
CREATE TABLE IF NOT EXISTS conf_cc_righe (
  idCCRighe INT NOT NULL AUTO_INCREMENT,
  conto VARCHAR(30) DEFAULT '',
  segno INT NOT NULL DEFAULT 1,
  id_cc INT NOT NULL,
  PRIMARY KEY (idCCRighe),
  KEY id_cc (id_cc)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS conf_cc_iva (
  idCCIva INT NOT NULL AUTO_INCREMENT,
  id_aliquota INT DEFAULT NULL,
  conto VARCHAR(30) DEFAULT '',
  segno INT NOT NULL DEFAULT 1,
  id_cc INT NOT NULL,
  PRIMARY KEY (idCCIva),
  KEY id_cc (id_cc)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- a causale with its model and its VAT register code, for the document lists
CREATE OR REPLACE VIEW vcausali AS
SELECT cc.*, m.id, m.tipo_causale, m.id_numerazione_documenti, m.protocollo_gestito, m.segno_partita,
       m.partita_cf, m.ins_diretto, m.tipo_partita, m.crea_iva, m.crea_partite, m.visualizza_partite,
       m.notaCredito, m.inserimento_analitica, m.nota_di_debito, m.fatturaattiva, m.contabile,
       m.non_considerare_in_bilancio, ri.codice AS codice_ri
FROM conf_causale_contabile cc
LEFT JOIN conf_modello_causale_contabile m ON cc.id_modelli_cc = m.id
LEFT JOIN conf_registri_iva ri ON cc.id_registro_iva = ri.idconf_registri_iva;

-- Trattamento economico (payment terms) and its instalments
CREATE TABLE IF NOT EXISTS conf_trattamento_economico (
  idtrattamento_economico INT NOT NULL AUTO_INCREMENT,
  codice VARCHAR(20) NOT NULL DEFAULT '',
  descrizione VARCHAR(255) DEFAULT '',
  partenza VARCHAR(30) DEFAULT 'Data Fattura',  -- Data Fattura / Fine Mese
  rate INT NOT NULL DEFAULT 1,
  modo_pagamento VARCHAR(10) DEFAULT '',        -- BB, BPOST, CONTR, RDIR, RIBA, RID
  abilita TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (idtrattamento_economico),
  KEY codice (codice)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS conf_rate (
  idconf_rate INT NOT NULL AUTO_INCREMENT,
  giorni INT NOT NULL DEFAULT 0,
  percentuale DECIMAL(7,4) NOT NULL DEFAULT 0,
  idtrattamento_economico INT NOT NULL,
  PRIMARY KEY (idconf_rate),
  KEY idtrattamento_economico (idtrattamento_economico)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS conf_unita_di_misura (
  id INT NOT NULL AUTO_INCREMENT,
  codice VARCHAR(20) NOT NULL DEFAULT '',
  tipo VARCHAR(50) DEFAULT '',
  volume VARCHAR(50) DEFAULT '',
  descrizione VARCHAR(255) DEFAULT '',
  abilita TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (id),
  KEY codice (codice)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- bank accounts of a customer/supplier
CREATE TABLE IF NOT EXISTS anag_conticorrenti (
  idcc INT NOT NULL AUTO_INCREMENT,
  id_anagrafica INT NOT NULL DEFAULT 0,
  tipo_intestatario VARCHAR(20) DEFAULT '',
  iban VARCHAR(50) DEFAULT '',
  istituto VARCHAR(255) DEFAULT '',
  agenzia VARCHAR(255) DEFAULT '',
  abi VARCHAR(10) DEFAULT '',
  cab VARCHAR(10) DEFAULT '',
  note TEXT,
  PRIMARY KEY (idcc),
  KEY id_anagrafica (id_anagrafica)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- postcodes: one row per postcode and locality
CREATE TABLE IF NOT EXISTS cap (
  id_cap INT NOT NULL AUTO_INCREMENT,
  cap VARCHAR(10) NOT NULL DEFAULT '',
  descrizione VARCHAR(255) NOT NULL DEFAULT '',
  cd_provincia VARCHAR(5) DEFAULT '',
  cd_nazione VARCHAR(5) DEFAULT 'IT',
  PRIMARY KEY (id_cap),
  KEY cap (cap)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- departments of the daily takings: VAT rate, revenue account and the causale used to post them
CREATE TABLE IF NOT EXISTS conf_reparti (
  idreparto INT NOT NULL AUTO_INCREMENT,
  id_aliquota INT DEFAULT NULL,
  id_conto_5 INT DEFAULT NULL,
  id_cc INT DEFAULT NULL,
  nome_reparto VARCHAR(100) NOT NULL DEFAULT '',
  abilita TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (idreparto)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- dunning letter texts
CREATE TABLE IF NOT EXISTS conf_sollecito (
  idconf_sollecito INT NOT NULL AUTO_INCREMENT,
  nome_sollecito VARCHAR(100) NOT NULL DEFAULT '',
  testo_sollecito TEXT,
  abilita TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (idconf_sollecito)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Seed: the causal models and counters (no screen edits them, MyCausaliContabili picks from them)
INSERT IGNORE INTO conf_contatori (id, descrizione, tabella, chiave, codifica, appellativo_stampa) VALUES
 (1, 'Fatture di Vendita', 'documenti_attivi', 'numero', '', 'Fattura'),
 (2, 'Note di Credito Clienti', 'documenti_attivi', 'numero', 'NC', 'Nota di Credito'),
 (3, 'Documenti di Trasporto', 'documenti_attivi', 'numero', 'DDT', 'Documento di Trasporto');

-- model ids the code uses: 1 sales invoices, 2 customer credit notes, 3 purchase invoices, 4 supplier
-- credit notes (primanota.RegistrazioniTableRenderer, corrispettivi.MyStampaFattureAcquisto), 20 outgoing
-- DDT (magazzino.movimenti.InsiemeMovimentiMagazzino); 21 incoming DDT (the causal DDTIN of MyDDTIn).
-- contabile=0 marks the models whose cost and revenue lines carry a competence period: the accruals
-- (ratei_risconti.MyRateiRisconti) list the lines of those models alone.
INSERT IGNORE INTO conf_modello_causale_contabile (id, tipo_causale, id_numerazione_documenti, protocollo_gestito,
  segno_partita, partita_cf, ins_diretto, tipo_partita, crea_iva, crea_partite, visualizza_partite, notaCredito,
  inserimento_analitica, nota_di_debito, fatturaattiva, contabile, non_considerare_in_bilancio) VALUES
 (1, 'Fatture di Vendita', 1, 1, 1, 'C', 0, 'A', 1, 1, 0, 0, 1, 0, 1, 0, 0),
 (2, 'Note di Credito Clienti', 2, 1, 2, 'C', 0, 'A', 1, 1, 0, 1, 1, 0, 0, 0, 0),
 (3, 'Fatture di Acquisto', NULL, 1, 2, 'F', 1, 'A', 1, 1, 0, 0, 1, 0, 0, 0, 0),
 (4, 'Note di Credito Fornitori', NULL, 1, 1, 'F', 1, 'A', 1, 1, 0, 1, 1, 0, 0, 0, 0),
 (5, 'Prima Nota', NULL, 0, 0, '', 1, '', 0, 0, 0, 0, 1, 0, 0, 0, 0),
 (6, 'Incassi Clienti', NULL, 0, 2, 'C', 1, 'S', 0, 1, 1, 0, 0, 0, 0, 1, 0),
 (7, 'Pagamenti Fornitori', NULL, 0, 1, 'F', 1, 'S', 0, 1, 1, 0, 0, 0, 0, 1, 0),
 (8, 'Corrispettivi', NULL, 1, 0, '', 1, '', 1, 0, 0, 0, 1, 0, 0, 1, 0),
 (20, 'Documenti di Trasporto Attivi', 3, 0, 0, 'C', 0, '', 0, 0, 0, 0, 0, 0, 0, 1, 1),
 (21, 'Documenti di Trasporto Passivi', NULL, 0, 0, 'F', 0, '', 0, 0, 0, 0, 0, 0, 0, 1, 0);

-- Seed: the reclassified chart levels 1-4 (MyPDC and MyMastro4 only read them; a new account needs a
-- level 4). Each code begins with its parent's: level 1 two digits, 2 four, 3 six, 4 eight; an account
-- is its level-4 code plus three digits, 11 in all (Bilancio, MyMastrino and MyPDC read them so; no part
-- is "00", which MyMastrino takes for "not set"; e.g. 05020101001, as the accounts in config/config.inc).
INSERT IGNORE INTO pc_mastro_1 (cdmastro1, descrizione, sezionebilancio, tipoconto, capitolo, gruppo) VALUES
 ('01', 'ATTIVITA''', 'P', 1, 'SP', 'Attività'),
 ('03', 'PATRIMONIO NETTO', 'P', 2, 'SP', 'Patrimonio Netto'),
 ('05', 'PASSIVITA''', 'P', 2, 'SP', 'Passivita'),
 ('06', 'VALORE DELLA PRODUZIONE', 'E', 2, 'CE', 'Valore della Produzione'),
 ('07', 'COSTI DELLA PRODUZIONE', 'E', 1, 'CE', 'Costi della Produzione'),
 ('08', 'ALTRI PROVENTI ED ONERI', 'E', 1, 'CE', 'Altri Proventi ed Oneri');
INSERT IGNORE INTO pc_mastro_2 (cdmastro2, cdmastro1, descrizione, sezionebilancio, tipoconto) VALUES
 ('0101', '01', 'CREDITI', 'P', 1),
 ('0102', '01', 'DISPONIBILITA'' LIQUIDE', 'P', 1),
 ('0301', '03', 'CAPITALE E RISERVE', 'P', 2),
 ('0501', '05', 'DEBITI VERSO FORNITORI', 'P', 2),
 ('0502', '05', 'DEBITI TRIBUTARI', 'P', 2),
 ('0601', '06', 'RICAVI', 'E', 2),
 ('0701', '07', 'COSTI DI ESERCIZIO', 'E', 1),
 ('0801', '08', 'PROVENTI ED ONERI FINANZIARI', 'E', 1);
INSERT IGNORE INTO pc_mastro_3 (cdmastro3, cdmastro2, descrizione, sezionebilancio, tipoconto) VALUES
 ('010101', '0101', 'CREDITI COMMERCIALI E TRIBUTARI', 'P', 1),
 ('010201', '0102', 'BANCHE E CASSA', 'P', 1),
 ('030101', '0301', 'CAPITALE', 'P', 2),
 ('050101', '0501', 'FORNITORI', 'P', 2),
 ('050201', '0502', 'ERARIO', 'P', 2),
 ('060101', '0601', 'RICAVI DELLE VENDITE E PRESTAZIONI', 'E', 2),
 ('070101', '0701', 'COSTI PER SERVIZI, MATERIE E CARBURANTI', 'E', 1),
 ('080101', '0801', 'ONERI FINANZIARI', 'E', 1);
INSERT IGNORE INTO pc_mastro_4 (cdmastro4, cdmastro3, descrizione, sezionebilancio, tipoconto) VALUES
 ('01010101', '010101', 'CLIENTI', 'P', 1),
 ('01010102', '010101', 'ERARIO C/IVA A CREDITO', 'P', 1),
 ('01020101', '010201', 'BANCHE C/C', 'P', 1),
 ('01020102', '010201', 'CASSA', 'P', 1),
 ('03010101', '030101', 'CAPITALE SOCIALE', 'P', 2),
 ('05010101', '050101', 'FORNITORI', 'P', 2),
 ('05020101', '050201', 'ERARIO C/RITENUTE', 'P', 2),
 ('05020102', '050201', 'ERARIO C/IVA', 'P', 2),
 ('06010101', '060101', 'RICAVI DELLE VENDITE E PRESTAZIONI', 'E', 2),
 ('07010101', '070101', 'CARBURANTI', 'E', 1),
 ('07010102', '070101', 'PEDAGGI AUTOSTRADALI', 'E', 1),
 ('07010103', '070101', 'ACQUISTI E SERVIZI', 'E', 1),
 ('08010101', '080101', 'INTERESSI E ONERI BANCARI', 'E', 1);

-- the default VAT rate that config.inc names (codice_iva_predefinito), read at every start
INSERT IGNORE INTO conf_aliquote_iva (idAliquota, codice, descrizione, aliquota, indetraibilita) VALUES
  (1, '22', 'Aliquota ordinaria 22%', 22, 0);
-- MyTrattamentoEconomico cannot open on an empty table (it reads the rates of the first row)
INSERT IGNORE INTO conf_trattamento_economico (idtrattamento_economico, codice, descrizione, partenza, rate, modo_pagamento) VALUES
  (1, 'RD', 'Rimessa diretta', 'Data Fattura', 1, 'RDIR');
INSERT IGNORE INTO conf_rate (idconf_rate, giorni, percentuale, idtrattamento_economico) VALUES (1, 0, 100, 1);
-- MyDDTOut and MyDDTIn number and list their delivery notes under the causals DDTOUT and DDTIN that
-- they name themselves
INSERT IGNORE INTO conf_causale_contabile (idCausale_contabile, codice, descrizione, riferimento, id_modelli_cc, editabile) VALUES
  (1, 'DDTOUT', 'Documento di trasporto emesso', 'C', 20, 0),
  (2, 'DDTIN', 'Documento di trasporto ricevuto', 'F', 21, 0);

-- the common units of measure (no screen creates units; MyArticoli cannot save an item without one)
INSERT INTO conf_unita_di_misura (codice, descrizione)
SELECT v.codice, v.descrizione FROM (
  SELECT 'PZ' AS codice, 'Pezzi' AS descrizione UNION ALL SELECT 'NR', 'Numero' UNION ALL
  SELECT 'KG', 'Chilogrammi' UNION ALL SELECT 'QL', 'Quintali' UNION ALL SELECT 'T', 'Tonnellate' UNION ALL
  SELECT 'LT', 'Litri' UNION ALL SELECT 'MT', 'Metri' UNION ALL SELECT 'MQ', 'Metri quadrati' UNION ALL
  SELECT 'MC', 'Metri cubi' UNION ALL SELECT 'CF', 'Confezioni' UNION ALL SELECT 'ORE', 'Ore'
) v WHERE NOT EXISTS (SELECT 1 FROM conf_unita_di_misura u WHERE u.codice = v.codice);

-- the postcodes of the Italian provincial capitals (every address is refused without a known CAP;
-- Configurazioni > C.A.P. only searches them)
INSERT INTO cap (cap, descrizione, cd_provincia, cd_nazione)
SELECT v.cap, v.descrizione, v.cd_provincia, 'IT' FROM (
  SELECT '92100' AS cap, 'Agrigento' AS descrizione, 'AG' AS cd_provincia UNION ALL
  SELECT '15121', 'Alessandria', 'AL' UNION ALL SELECT '60121', 'Ancona', 'AN' UNION ALL
  SELECT '11100', 'Aosta', 'AO' UNION ALL SELECT '52100', 'Arezzo', 'AR' UNION ALL
  SELECT '63100', 'Ascoli Piceno', 'AP' UNION ALL SELECT '14100', 'Asti', 'AT' UNION ALL
  SELECT '83100', 'Avellino', 'AV' UNION ALL SELECT '70121', 'Bari', 'BA' UNION ALL
  SELECT '76121', 'Barletta', 'BT' UNION ALL SELECT '32100', 'Belluno', 'BL' UNION ALL
  SELECT '82100', 'Benevento', 'BN' UNION ALL SELECT '24121', 'Bergamo', 'BG' UNION ALL
  SELECT '13900', 'Biella', 'BI' UNION ALL SELECT '40121', 'Bologna', 'BO' UNION ALL
  SELECT '39100', 'Bolzano', 'BZ' UNION ALL SELECT '25121', 'Brescia', 'BS' UNION ALL
  SELECT '72100', 'Brindisi', 'BR' UNION ALL SELECT '09121', 'Cagliari', 'CA' UNION ALL
  SELECT '93100', 'Caltanissetta', 'CL' UNION ALL SELECT '86100', 'Campobasso', 'CB' UNION ALL
  SELECT '09013', 'Carbonia', 'SU' UNION ALL SELECT '81100', 'Caserta', 'CE' UNION ALL
  SELECT '95121', 'Catania', 'CT' UNION ALL SELECT '88100', 'Catanzaro', 'CZ' UNION ALL
  SELECT '66100', 'Chieti', 'CH' UNION ALL SELECT '22100', 'Como', 'CO' UNION ALL
  SELECT '87100', 'Cosenza', 'CS' UNION ALL SELECT '26100', 'Cremona', 'CR' UNION ALL
  SELECT '88900', 'Crotone', 'KR' UNION ALL SELECT '12100', 'Cuneo', 'CN' UNION ALL
  SELECT '94100', 'Enna', 'EN' UNION ALL SELECT '63900', 'Fermo', 'FM' UNION ALL
  SELECT '44121', 'Ferrara', 'FE' UNION ALL SELECT '50121', 'Firenze', 'FI' UNION ALL
  SELECT '71121', 'Foggia', 'FG' UNION ALL SELECT '47121', 'Forli''', 'FC' UNION ALL
  SELECT '03100', 'Frosinone', 'FR' UNION ALL SELECT '16121', 'Genova', 'GE' UNION ALL
  SELECT '34170', 'Gorizia', 'GO' UNION ALL SELECT '58100', 'Grosseto', 'GR' UNION ALL
  SELECT '18100', 'Imperia', 'IM' UNION ALL SELECT '86170', 'Isernia', 'IS' UNION ALL
  SELECT '67100', 'L''Aquila', 'AQ' UNION ALL SELECT '19121', 'La Spezia', 'SP' UNION ALL
  SELECT '04100', 'Latina', 'LT' UNION ALL SELECT '73100', 'Lecce', 'LE' UNION ALL
  SELECT '23900', 'Lecco', 'LC' UNION ALL SELECT '57121', 'Livorno', 'LI' UNION ALL
  SELECT '26900', 'Lodi', 'LO' UNION ALL SELECT '55100', 'Lucca', 'LU' UNION ALL
  SELECT '62100', 'Macerata', 'MC' UNION ALL SELECT '46100', 'Mantova', 'MN' UNION ALL
  SELECT '54100', 'Massa', 'MS' UNION ALL SELECT '75100', 'Matera', 'MT' UNION ALL
  SELECT '98121', 'Messina', 'ME' UNION ALL SELECT '20121', 'Milano', 'MI' UNION ALL
  SELECT '41121', 'Modena', 'MO' UNION ALL SELECT '20900', 'Monza', 'MB' UNION ALL
  SELECT '80121', 'Napoli', 'NA' UNION ALL SELECT '28100', 'Novara', 'NO' UNION ALL
  SELECT '08100', 'Nuoro', 'NU' UNION ALL SELECT '09170', 'Oristano', 'OR' UNION ALL
  SELECT '35121', 'Padova', 'PD' UNION ALL SELECT '90121', 'Palermo', 'PA' UNION ALL
  SELECT '43121', 'Parma', 'PR' UNION ALL SELECT '27100', 'Pavia', 'PV' UNION ALL
  SELECT '06121', 'Perugia', 'PG' UNION ALL SELECT '61121', 'Pesaro', 'PU' UNION ALL
  SELECT '65121', 'Pescara', 'PE' UNION ALL SELECT '29121', 'Piacenza', 'PC' UNION ALL
  SELECT '56121', 'Pisa', 'PI' UNION ALL SELECT '51100', 'Pistoia', 'PT' UNION ALL
  SELECT '33170', 'Pordenone', 'PN' UNION ALL SELECT '85100', 'Potenza', 'PZ' UNION ALL
  SELECT '59100', 'Prato', 'PO' UNION ALL SELECT '97100', 'Ragusa', 'RG' UNION ALL
  SELECT '48121', 'Ravenna', 'RA' UNION ALL SELECT '89121', 'Reggio Calabria', 'RC' UNION ALL
  SELECT '42121', 'Reggio Emilia', 'RE' UNION ALL SELECT '02100', 'Rieti', 'RI' UNION ALL
  SELECT '47921', 'Rimini', 'RN' UNION ALL SELECT '00118', 'Roma', 'RM' UNION ALL
  SELECT '45100', 'Rovigo', 'RO' UNION ALL SELECT '84121', 'Salerno', 'SA' UNION ALL
  SELECT '07100', 'Sassari', 'SS' UNION ALL SELECT '17100', 'Savona', 'SV' UNION ALL
  SELECT '53100', 'Siena', 'SI' UNION ALL SELECT '96100', 'Siracusa', 'SR' UNION ALL
  SELECT '23100', 'Sondrio', 'SO' UNION ALL SELECT '74121', 'Taranto', 'TA' UNION ALL
  SELECT '64100', 'Teramo', 'TE' UNION ALL SELECT '05100', 'Terni', 'TR' UNION ALL
  SELECT '10121', 'Torino', 'TO' UNION ALL SELECT '91100', 'Trapani', 'TP' UNION ALL
  SELECT '38121', 'Trento', 'TN' UNION ALL SELECT '31100', 'Treviso', 'TV' UNION ALL
  SELECT '34121', 'Trieste', 'TS' UNION ALL SELECT '33100', 'Udine', 'UD' UNION ALL
  SELECT '21100', 'Varese', 'VA' UNION ALL SELECT '30121', 'Venezia', 'VE' UNION ALL
  SELECT '28921', 'Verbania', 'VB' UNION ALL SELECT '13100', 'Vercelli', 'VC' UNION ALL
  SELECT '37121', 'Verona', 'VR' UNION ALL SELECT '89900', 'Vibo Valentia', 'VV' UNION ALL
  SELECT '36100', 'Vicenza', 'VI' UNION ALL SELECT '01100', 'Viterbo', 'VT'
) v WHERE NOT EXISTS (SELECT 1 FROM cap c WHERE c.cap = v.cap AND c.descrizione = v.descrizione);
