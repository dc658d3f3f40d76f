-- Registries: customers/suppliers with addresses, banks and ABI/CAB, staff with hour costs,
-- vehicles with hour costs; legacy tables read by the registry and document conversions.
-- (anag_conticorrenti and cap are in 10_contabilita_config.sql.)

-- customers (tipo_anag 'C') and suppliers ('F'); codice is the 6-digit code shown after the type
CREATE TABLE IF NOT EXISTS anag_anagrafica (
  idanagrafica INT NOT NULL AUTO_INCREMENT,
  tipo_anag VARCHAR(4) NOT NULL DEFAULT 'C',
  ragione_sociale VARCHAR(300) NOT NULL DEFAULT '',
  codice VARCHAR(6) NOT NULL DEFAULT '',
  cell VARCHAR(300) DEFAULT '',
  email VARCHAR(300) DEFAULT '',
  sito_web VARCHAR(300) DEFAULT '',
  cf VARCHAR(50) NOT NULL DEFAULT '',
  p_iva VARCHAR(45) NOT NULL DEFAULT '',
  id_trattamento_economico INT DEFAULT NULL,
  id_conto_appartenenza INT NOT NULL DEFAULT 0,
  id_contropartita_abituale INT NOT NULL DEFAULT 0,
  id_conto_f_da_emettere INT NOT NULL DEFAULT 0,
  id_conto_f_da_ricevere INT NOT NULL DEFAULT 0,
  id_anag_banche INT DEFAULT NULL,
  id_listino INT DEFAULT NULL,
  note TEXT,
  abilita TINYINT UNSIGNED NOT NULL DEFAULT 1,
  referente VARCHAR(300) NOT NULL DEFAULT '',
  id_collegamento INT DEFAULT 0,
  id_old INT DEFAULT 0,
  PRIMARY KEY (idanagrafica),
  KEY indice_ragione_sociale (ragione_sociale),
  KEY indice_codice_anagrafica (codice),
  KEY tipo_anag (tipo_anag)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- addresses (sites) of a customer/supplier; legale=1 marks the registered office.
-- id_cliente / id_fornitore are the links of the legacy registries, used by the conversion.
CREATE TABLE IF NOT EXISTS anag_indirizzi (
  idIndirizzo INT NOT NULL AUTO_INCREMENT,
  indirizzo VARCHAR(300) NOT NULL DEFAULT '',
  id_cap INT NOT NULL DEFAULT 0,
  localita_selezionata VARCHAR(255) NOT NULL DEFAULT '',
  legale TINYINT NOT NULL DEFAULT 0,
  telefono VARCHAR(100) DEFAULT '',
  fax VARCHAR(100) DEFAULT '',
  tipo_anag VARCHAR(4) DEFAULT NULL,
  abilita TINYINT NOT NULL DEFAULT 1,
  id_anagrafica INT DEFAULT NULL,
  id_cliente INT DEFAULT NULL,
  id_fornitore INT DEFAULT NULL,
  PRIMARY KEY (idIndirizzo),
  KEY id_anagrafica (id_anagrafica)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- legacy owner link of the bank accounts, used by the conversion
ALTER TABLE anag_conticorrenti ADD COLUMN IF NOT EXISTS id_intestatario INT UNSIGNED NULL DEFAULT 0;

-- the company's banks (conto/id_conto: ledger account of the bank)
CREATE TABLE IF NOT EXISTS anag_banche (
  idAnag_banche INT NOT NULL AUTO_INCREMENT,
  id_anag_azienda INT NOT NULL DEFAULT 1,
  codice VARCHAR(20) DEFAULT NULL,
  conto VARCHAR(30) DEFAULT '',
  id_conto INT NOT NULL DEFAULT 0,
  descrizione VARCHAR(255) NOT NULL DEFAULT '',
  indirizzo VARCHAR(255) DEFAULT '',
  cap VARCHAR(10) DEFAULT '',
  localita VARCHAR(255) DEFAULT '',
  provincia VARCHAR(5) DEFAULT '',
  IBAN VARCHAR(50) DEFAULT '',
  abilita TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (idAnag_banche),
  KEY codice (codice)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ABI/CAB bank branch codes (cd_abicab = 5-digit ABI + 5-digit CAB)
CREATE TABLE IF NOT EXISTS abi_cab (
  id INT NOT NULL AUTO_INCREMENT,
  cd_abicab VARCHAR(10) NOT NULL DEFAULT '',
  biccode VARCHAR(20) DEFAULT '',
  bickey VARCHAR(20) DEFAULT '',
  descrizione VARCHAR(255) DEFAULT '',
  filiale VARCHAR(255) DEFAULT '',
  indirizzo VARCHAR(255) DEFAULT '',
  cap VARCHAR(10) DEFAULT '',
  localita VARCHAR(255) DEFAULT '',
  cd_nazione VARCHAR(5) DEFAULT 'IT',
  cd_provincia VARCHAR(5) DEFAULT '',
  abilita TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (id),
  KEY cd_abicab (cd_abicab)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- staff
CREATE TABLE IF NOT EXISTS anag_dipendenti (
  idAnag_dipendenti INT NOT NULL AUTO_INCREMENT,
  nome VARCHAR(100) NOT NULL DEFAULT '',
  cognome VARCHAR(100) NOT NULL DEFAULT '',
  indirizzo VARCHAR(255) DEFAULT '',
  id_cap INT NOT NULL DEFAULT 0,
  localita_selezionata VARCHAR(255) DEFAULT '',
  email VARCHAR(255) DEFAULT '',
  cf VARCHAR(20) DEFAULT '',
  telefono VARCHAR(50) DEFAULT '',
  fax VARCHAR(50) DEFAULT '',
  note TEXT,
  PRIMARY KEY (idAnag_dipendenti),
  KEY cognome (cognome)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- hour costs of an employee, valid from data_da to data_a
CREATE TABLE IF NOT EXISTS ore_costo_personale (
  idOre_costo_personale INT NOT NULL AUTO_INCREMENT,
  id_anag_dipendenti INT NOT NULL DEFAULT 0,
  data_da DATE DEFAULT NULL,
  data_a DATE DEFAULT NULL,
  c_orario DECIMAL(15,4) NOT NULL DEFAULT 0,
  c_trasferta DECIMAL(15,4) NOT NULL DEFAULT 0,
  c_ore_extra DECIMAL(15,4) NOT NULL DEFAULT 0,
  c_trasferta_extra DECIMAL(15,4) NOT NULL DEFAULT 0,
  c_ci DECIMAL(15,4) NOT NULL DEFAULT 0,
  PRIMARY KEY (idOre_costo_personale),
  KEY id_anag_dipendenti (id_anag_dipendenti)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- vehicles ('T' tractor / 'S' semi-trailer in trattore_semirimorchio)
CREATE TABLE IF NOT EXISTS mtra_mezzi (
  id_macchina INT NOT NULL AUTO_INCREMENT,
  descrizione VARCHAR(255) NOT NULL DEFAULT '',
  trattore_semirimorchio VARCHAR(20) DEFAULT '',
  id_centro_di_responsabilita INT NOT NULL DEFAULT 0,
  targa VARCHAR(20) NOT NULL DEFAULT '',
  modello VARCHAR(255) DEFAULT '',
  tipo_pneumatici VARCHAR(255) DEFAULT '',
  jolly INT NOT NULL DEFAULT 0,
  data_immatricolazione DATE DEFAULT NULL,
  numero_telaio VARCHAR(100) DEFAULT '',
  potenza DOUBLE NOT NULL DEFAULT 0,
  numero_assi INT NOT NULL DEFAULT 0,
  capacita_serbatoio DOUBLE NOT NULL DEFAULT 0,
  massa_rimorchiabile DOUBLE NOT NULL DEFAULT 0,
  tara DOUBLE NOT NULL DEFAULT 0,
  num_telepass VARCHAR(50) DEFAULT '',
  esterna INT NOT NULL DEFAULT 0,
  abilita TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (id_macchina),
  KEY targa (targa)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- hour costs of a vehicle, valid from data_da to data_a
CREATE TABLE IF NOT EXISTS ore_costo_mezzi (
  idOre_costo_mezzi INT NOT NULL AUTO_INCREMENT,
  id_mezzo INT NOT NULL DEFAULT 0,
  data_da DATE DEFAULT NULL,
  data_a DATE DEFAULT NULL,
  c_orario DECIMAL(15,4) NOT NULL DEFAULT 0,
  PRIMARY KEY (idOre_costo_mezzi),
  KEY id_mezzo (id_mezzo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------------------------------------
-- Legacy tables (before anag_anagrafica): separate customers and suppliers, the old invoices,
-- credit notes and delivery notes. anagrafiche.clienti_fornitori.Conversione and
-- utils.conversione_db.MyConversione move their rows into the current tables.
-- ---------------------------------------------------------------------------------------------

CREATE TABLE IF NOT EXISTS anag_clienti (
  idclienti INT NOT NULL AUTO_INCREMENT,
  codice_cliente VARCHAR(6) NOT NULL DEFAULT '',
  ragione_sociale VARCHAR(300) NOT NULL DEFAULT '',
  cell VARCHAR(300) NOT NULL DEFAULT '',
  email VARCHAR(300) NOT NULL DEFAULT '',
  sito_web VARCHAR(300) NOT NULL DEFAULT '',
  cf VARCHAR(50) NOT NULL DEFAULT '',
  p_iva VARCHAR(45) NOT NULL DEFAULT '',
  id_conto_appartenenza INT DEFAULT NULL,
  id_contropartita_abituale INT DEFAULT NULL,
  id_trattamento_economico INT DEFAULT NULL,
  id_anag_banche INT DEFAULT NULL,
  note TEXT NOT NULL,
  abilita TINYINT NOT NULL DEFAULT 1,
  referente VARCHAR(300) NOT NULL DEFAULT '',
  PRIMARY KEY (idclienti)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS anag_fornitori (
  idfornitori INT NOT NULL AUTO_INCREMENT,
  codice_fornitore VARCHAR(6) NOT NULL DEFAULT '',
  ragione_sociale VARCHAR(300) NOT NULL DEFAULT '',
  cell VARCHAR(300) NOT NULL DEFAULT '',
  email VARCHAR(300) NOT NULL DEFAULT '',
  sito_web VARCHAR(300) NOT NULL DEFAULT '',
  cf VARCHAR(50) NOT NULL DEFAULT '',
  p_iva VARCHAR(45) NOT NULL DEFAULT '',
  id_conto_appartenenza INT DEFAULT NULL,
  id_contropartita_abituale INT DEFAULT NULL,
  id_trattamento_economico INT DEFAULT NULL,
  id_anag_banche INT DEFAULT NULL,
  note TEXT NOT NULL,
  abilita TINYINT NOT NULL DEFAULT 1,
  referente VARCHAR(300) NOT NULL DEFAULT '',
  PRIMARY KEY (idfornitori)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- legacy registries with the codes and descriptions of their accounts and payment terms
CREATE OR REPLACE VIEW vclienti AS
  SELECT anag_clienti.*,
         pca.cdconto AS conto_appartenenza, pca.descrizione AS conto_appartenenza_descrizione,
         pcpa.cdconto AS contropartita_abituale, pcpa.descrizione AS contropartita_abituale_descrizione,
         te.codice AS trattamento_economico_codice, te.descrizione AS trattamento_economico_descrizione
  FROM anag_clienti
  LEFT JOIN pc_conti_5 pca ON anag_clienti.id_conto_appartenenza = pca.idconto5
  LEFT JOIN pc_conti_5 pcpa ON anag_clienti.id_contropartita_abituale = pcpa.idconto5
  LEFT JOIN conf_trattamento_economico te ON anag_clienti.id_trattamento_economico = te.idtrattamento_economico;

CREATE OR REPLACE VIEW vfornitori AS
  SELECT anag_fornitori.*,
         pca.cdconto AS conto_appartenenza, pca.descrizione AS conto_appartenenza_descrizione,
         pcpa.cdconto AS contropartita_abituale, pcpa.descrizione AS contropartita_abituale_descrizione,
         te.codice AS trattamento_economico_codice, te.descrizione AS trattamento_economico_descrizione
  FROM anag_fornitori
  LEFT JOIN pc_conti_5 pca ON anag_fornitori.id_conto_appartenenza = pca.idconto5
  LEFT JOIN pc_conti_5 pcpa ON anag_fornitori.id_contropartita_abituale = pcpa.idconto5
  LEFT JOIN conf_trattamento_economico te ON anag_fornitori.id_trattamento_economico = te.idtrattamento_economico;

-- legacy sales invoices (numero) and debit notes (numero_nd)
CREATE TABLE IF NOT EXISTS fatture_attive (
  idfatture_attive INT NOT NULL AUTO_INCREMENT,
  id_causale_contabile INT NOT NULL DEFAULT 0,
  id_fa_tipi INT NOT NULL DEFAULT 0,
  id_cliente INT UNSIGNED DEFAULT 0,
  destinazione VARCHAR(500) DEFAULT '',
  numero INT DEFAULT 0,
  numero_nd INT DEFAULT 0,
  codifica VARCHAR(20) DEFAULT '',
  anno INT NOT NULL DEFAULT 0,
  data_emissione DATE DEFAULT NULL,
  descrizione VARCHAR(500) DEFAULT '',
  id_trattamento_economico INT DEFAULT 0,
  id_conf_registri_iva INT DEFAULT 0,
  id_banca_appoggio INT DEFAULT 0,
  totale_imponibile DECIMAL(15,4) NOT NULL DEFAULT 0,
  totale_imposta DECIMAL(15,4) NOT NULL DEFAULT 0,
  totale_a_pagare DECIMAL(15,4) NOT NULL DEFAULT 0,
  note TEXT,
  contabilizzata TINYINT NOT NULL DEFAULT 0,
  id_anagrafica INT DEFAULT NULL,
  PRIMARY KEY (idfatture_attive),
  KEY anno_numero (anno, numero)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS fatture_attive_righe (
  idfatture_attive_righe INT NOT NULL AUTO_INCREMENT,
  id_fatture_attive INT NOT NULL DEFAULT 0,
  codice_articolo VARCHAR(100) DEFAULT '',
  descrizione TEXT,
  colonna_generica_1 VARCHAR(255) DEFAULT '',
  colonna_generica_2 VARCHAR(255) DEFAULT '',
  unita_misura VARCHAR(20) DEFAULT '',
  quantita DECIMAL(15,4) NOT NULL DEFAULT 0,
  prezzo_unitario DECIMAL(15,4) NOT NULL DEFAULT 0,
  sconto DECIMAL(15,4) NOT NULL DEFAULT 0,
  importo DECIMAL(15,4) NOT NULL DEFAULT 0,
  id_aliquota_iva INT DEFAULT 0,
  PRIMARY KEY (idfatture_attive_righe),
  KEY id_fatture_attive (id_fatture_attive)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- legacy credit notes
CREATE TABLE IF NOT EXISTS note_di_credito (
  idNota INT NOT NULL AUTO_INCREMENT,
  id_causale_contabile INT NOT NULL DEFAULT 0,
  id_fa_tipi INT NOT NULL DEFAULT 0,
  id_cliente INT UNSIGNED DEFAULT 0,
  destinazione VARCHAR(500) DEFAULT '',
  numero INT DEFAULT 0,
  codifica VARCHAR(20) DEFAULT '',
  anno INT NOT NULL DEFAULT 0,
  data_emissione DATE DEFAULT NULL,
  descrizione VARCHAR(500) DEFAULT '',
  id_trattamento_economico INT DEFAULT 0,
  id_conf_registri_iva INT DEFAULT 0,
  id_banca_appoggio INT DEFAULT 0,
  totale_imponibile DECIMAL(15,4) NOT NULL DEFAULT 0,
  totale_imposta DECIMAL(15,4) NOT NULL DEFAULT 0,
  totale_a_pagare DECIMAL(15,4) NOT NULL DEFAULT 0,
  id_anagrafica INT DEFAULT NULL,
  note TEXT,
  contabilizzata TINYINT NOT NULL DEFAULT 0,
  PRIMARY KEY (idNota)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS note_di_credito_righe (
  idNC_righe INT NOT NULL AUTO_INCREMENT,
  id_nc INT NOT NULL DEFAULT 0,
  codice_articolo VARCHAR(100) DEFAULT '',
  descrizione TEXT,
  colonna_generica_1 VARCHAR(255) DEFAULT '',
  colonna_generica_2 VARCHAR(255) DEFAULT '',
  unita_misura VARCHAR(20) DEFAULT '',
  quantita DECIMAL(15,4) NOT NULL DEFAULT 0,
  prezzo_unitario DECIMAL(15,4) NOT NULL DEFAULT 0,
  sconto DECIMAL(15,4) NOT NULL DEFAULT 0,
  importo DECIMAL(15,4) NOT NULL DEFAULT 0,
  id_aliquota_iva INT DEFAULT 0,
  PRIMARY KEY (idNC_righe),
  KEY id_nc (id_nc)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- legacy outgoing delivery notes (linked to their registration and invoice)
CREATE TABLE IF NOT EXISTS mmag_ddu (
  id INT NOT NULL AUTO_INCREMENT,
  numero_ddt VARCHAR(30) DEFAULT '',
  data_ddt DATE DEFAULT NULL,
  anno_ddt INT NOT NULL DEFAULT 0,
  descrizione VARCHAR(500) DEFAULT '',
  destinazione VARCHAR(500) DEFAULT '',
  id_cliente INT DEFAULT NULL,
  id_anagrafica INT DEFAULT NULL,
  tipo_ddu VARCHAR(10) DEFAULT '',
  id_registro INT DEFAULT 0,
  numero_fattura INT DEFAULT 0,
  codifica_fattura VARCHAR(20) DEFAULT '',
  anno_fattura INT DEFAULT 0,
  PRIMARY KEY (id),
  KEY id_anagrafica (id_anagrafica)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- legacy incoming delivery notes / purchase invoices / credit notes
CREATE TABLE IF NOT EXISTS mmag_ddi (
  id INT NOT NULL AUTO_INCREMENT,
  numero_ddt VARCHAR(30) DEFAULT '',
  data_ddt DATE DEFAULT NULL,
  anno_ddt INT DEFAULT 0,
  numero_fattura VARCHAR(30) DEFAULT '',
  data_fattura DATE DEFAULT NULL,
  anno_fattura INT DEFAULT 0,
  numero_nc VARCHAR(30) DEFAULT '',
  data_nc DATE DEFAULT NULL,
  anno_nc INT DEFAULT 0,
  descrizione VARCHAR(500) DEFAULT '',
  id_fornitore INT DEFAULT NULL,
  id_registro INT DEFAULT 0,
  id_anagrafica INT DEFAULT NULL,
  PRIMARY KEY (id),
  KEY id_anagrafica (id_anagrafica)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
