-- Prima nota and the accounting that reads it: registrations, account rows, VAT register rows,
-- open items (partite) and their settlement links, due dates, balance layouts, protocol register.
-- Signs: segno 1 = Dare, 2 = Avere. Amounts are DECIMAL(15,2) (utils.Money, 2 decimals).

-- a journal entry under a causale; num_reg restarts every anno_reg, protocollo_iva every
-- anno_prot within a VAT register (both assigned by Registrazione.inserisciRegistrazione)
CREATE TABLE IF NOT EXISTS registro (
  idregistro INT NOT NULL AUTO_INCREMENT,
  num_reg INT NOT NULL DEFAULT 0,
  anno_reg INT NOT NULL DEFAULT 0,
  data_reg DATE DEFAULT NULL,
  num_doc VARCHAR(30) DEFAULT '',
  data_doc DATE DEFAULT NULL,
  anno_prot INT NOT NULL DEFAULT 0,
  protocollo_iva INT NOT NULL DEFAULT 0,
  id_causale_contabile INT DEFAULT NULL,        -- conf_causale_contabile
  tipo_cf CHAR(1) DEFAULT 'N',                  -- C cliente, F fornitore, N nessuno
  id_anagrafica INT DEFAULT NULL,               -- anag_anagrafica
  importo_doc DECIMAL(15,2) NOT NULL DEFAULT 0,
  id_conf_registri_iva INT DEFAULT NULL,        -- conf_registri_iva
  id_conf_trattamento_economico INT DEFAULT NULL,
  note VARCHAR(500) DEFAULT '',
  iban_cf VARCHAR(50) DEFAULT '',
  id_banca_appoggio INT DEFAULT NULL,           -- anag_banche
  iva_proporzionale INT NOT NULL DEFAULT 0,
  id_cliente INT DEFAULT NULL,                  -- legacy links (anag_clienti / anag_fornitori,
  id_fornitore INT DEFAULT NULL,                -- by tipo_cf), relinked by Conversione
  PRIMARY KEY (idregistro),
  KEY anno_num (anno_reg, num_reg),
  KEY prot (anno_prot, id_conf_registri_iva, protocollo_iva),
  KEY id_causale_contabile (id_causale_contabile),
  KEY id_anagrafica (id_anagrafica),
  KEY data_doc (data_doc),
  KEY data_reg (data_reg)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- account rows (righe di gestione) of a registration
CREATE TABLE IF NOT EXISTS gestione (
  idgestione INT NOT NULL AUTO_INCREMENT,
  id_registro INT NOT NULL,
  idConto INT DEFAULT NULL,                     -- pc_conti_5.idconto5
  segno INT NOT NULL DEFAULT 1,
  importo DECIMAL(15,2) NOT NULL DEFAULT 0,
  note VARCHAR(255) DEFAULT '',
  id_vda INT DEFAULT NULL,                      -- voce di analisi
  id_regola INT DEFAULT NULL,                   -- ctrl_regole
  inizio_competenza DATE DEFAULT NULL,
  fine_competenza DATE DEFAULT NULL,
  bloccato INT NOT NULL DEFAULT 0,
  PRIMARY KEY (idgestione),
  KEY id_registro (id_registro),
  KEY idConto (idConto)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- VAT register rows of a registration
CREATE TABLE IF NOT EXISTS registro_iva (
  idregistro_iva INT NOT NULL AUTO_INCREMENT,
  id_registro INT NOT NULL,
  id_aliquota INT DEFAULT NULL,                 -- conf_aliquote_iva.idAliquota
  imponibile DECIMAL(15,2) NOT NULL DEFAULT 0,
  imposta DECIMAL(15,2) NOT NULL DEFAULT 0,
  imposta_ind DECIMAL(15,2) NOT NULL DEFAULT 0, -- non-deductible part of imposta
  mese INT NOT NULL DEFAULT 0,
  anno INT NOT NULL DEFAULT 0,
  id_conto_iva INT DEFAULT NULL,                -- pc_conti_5.idconto5
  segno INT NOT NULL DEFAULT 1,
  note VARCHAR(255) DEFAULT '',
  protocollo_iva INT NOT NULL DEFAULT 0,
  id_conf_registri_iva INT DEFAULT NULL,
  bloccato INT NOT NULL DEFAULT 0,
  PRIMARY KEY (idregistro_iva),
  KEY id_registro (id_registro),
  KEY registro_periodo (id_conf_registri_iva, anno, mese)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- open items of customers/suppliers: tipo_partita C creates (document), S settles (payment)
CREATE TABLE IF NOT EXISTS partite (
  idpartite INT NOT NULL AUTO_INCREMENT,
  id_registro INT NOT NULL,
  tipo_cf CHAR(1) DEFAULT '',
  id_anagrafica INT DEFAULT NULL,
  segno INT NOT NULL DEFAULT 1,
  importo DECIMAL(15,2) NOT NULL DEFAULT 0,
  tipo_partita CHAR(1) DEFAULT '',
  id_cliente INT DEFAULT NULL,                  -- legacy links (anag_clienti / anag_fornitori,
  id_fornitore INT DEFAULT NULL,                -- by tipo_cf), relinked by Conversione
  PRIMARY KEY (idpartite),
  KEY id_registro (id_registro),
  KEY id_anagrafica (id_anagrafica)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- settling partita (id_ps) -> partita it settles (id_pc)
CREATE TABLE IF NOT EXISTS partite_rif (
  id INT NOT NULL AUTO_INCREMENT,
  id_pc INT NOT NULL,
  id_ps INT NOT NULL,
  PRIMARY KEY (id),
  KEY id_pc (id_pc),
  KEY id_ps (id_ps)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- due dates of a registration (from its trattamento economico)
CREATE TABLE IF NOT EXISTS scadenziario (
  idscadenziario INT NOT NULL AUTO_INCREMENT,
  id_registro INT NOT NULL,
  id_partita_c INT DEFAULT NULL,                -- partita created by the same registration
  data_scadenza DATE DEFAULT NULL,
  importo DECIMAL(15,2) NOT NULL DEFAULT 0,
  percentuale_imponibile DECIMAL(15,2) NOT NULL DEFAULT 0,
  percentuale_imposta DECIMAL(15,2) NOT NULL DEFAULT 0,
  importo_saldato DECIMAL(15,2) NOT NULL DEFAULT 0,
  pagato INT NOT NULL DEFAULT 0,
  note VARCHAR(255) DEFAULT '',
  PRIMARY KEY (idscadenziario),
  KEY id_registro (id_registro),
  KEY id_partita_c (id_partita_c),
  KEY aperte (pagato, data_scadenza)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- due date -> partita that (partly) settles it
CREATE TABLE IF NOT EXISTS scadenze_partite_rif (
  id INT NOT NULL AUTO_INCREMENT,
  id_scadenza INT NOT NULL,
  id_partita_saldo INT NOT NULL,
  PRIMARY KEY (id),
  KEY id_scadenza (id_scadenza),
  KEY id_partita_saldo (id_partita_saldo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- balance layouts: a name and the chart-of-accounts codes it selects (one level per row)
CREATE TABLE IF NOT EXISTS bilancio_nomi (
  id INT NOT NULL AUTO_INCREMENT,
  nome_bilancio VARCHAR(100) NOT NULL DEFAULT '',
  descrizione VARCHAR(255) DEFAULT '',
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bilancio_selezione (
  id INT NOT NULL AUTO_INCREMENT,
  id_nome INT NOT NULL,
  cd_mastro_1 VARCHAR(30) DEFAULT NULL,
  cd_mastro_2 VARCHAR(30) DEFAULT NULL,
  cd_mastro_3 VARCHAR(30) DEFAULT NULL,
  cd_mastro_4 VARCHAR(30) DEFAULT NULL,
  cd_conto_5 VARCHAR(30) DEFAULT NULL,
  PRIMARY KEY (id),
  KEY id_nome (id_nome)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- protocol register and its categories
CREATE TABLE IF NOT EXISTS protocollo_categorie (
  idProtCategorie INT NOT NULL AUTO_INCREMENT,
  codifica VARCHAR(20) DEFAULT '',
  descrizione VARCHAR(255) DEFAULT '',
  inserimento_diretto INT NOT NULL DEFAULT 1,
  PRIMARY KEY (idProtCategorie)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- the category of the letters that MyRegistroProtocollo registers (it accepts "corrispondenza" alone;
-- StampaProtocollo prints the register of codifica C); gare, ordini and richieste offerte are seeded with
-- their parts
INSERT INTO protocollo_categorie (codifica, descrizione)
SELECT 'C', 'corrispondenza' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM protocollo_categorie WHERE descrizione = 'corrispondenza');

CREATE TABLE IF NOT EXISTS protocollo_registro (
  idProtocollo INT NOT NULL AUTO_INCREMENT,
  num_prot INT NOT NULL DEFAULT 0,
  anno INT NOT NULL DEFAULT 0,
  id_categoria_prot INT DEFAULT NULL,
  data DATE DEFAULT NULL,
  id_anag INT DEFAULT NULL,
  regesto VARCHAR(500) DEFAULT '',
  tipo_documento VARCHAR(100) DEFAULT '',
  in_out VARCHAR(10) DEFAULT '',
  id_commessa INT DEFAULT NULL,
  note VARCHAR(500) DEFAULT '',
  PRIMARY KEY (idProtocollo),
  KEY anno_num (anno, num_prot),
  KEY id_categoria_prot (id_categoria_prot),
  KEY id_anag (id_anag)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- registrations with their causale and its model, for the journal print (StampaPrimaNota)
CREATE OR REPLACE VIEW v_reg AS
SELECT registro.*, cc.codice AS codice_cc, cc.descrizione AS descrizione_cc, m.tipo_causale, m.contabile
FROM registro
LEFT JOIN conf_causale_contabile cc ON registro.id_causale_contabile = cc.idCausale_contabile
LEFT JOIN conf_modello_causale_contabile m ON cc.id_modelli_cc = m.id;
