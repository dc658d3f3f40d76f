-- Issued documents (invoices, credit notes, delivery notes), job orders, hours of staff and vehicles
-- on job orders, production days. The legacy fatture_attive / note_di_credito tables and
-- ore_costo_personale / ore_costo_mezzi are in 20_anagrafiche.sql.

-- document models: the columns of the rows grid and of the print (tellebex.documenti.TipoDocumentoAttivo).
-- No index on tipo: the model combo lists them unordered and takes the first (id 1) for a new document.
CREATE TABLE IF NOT EXISTS fatture_attive_tipi (
  idfatture_attive_tipi INT NOT NULL AUTO_INCREMENT,
  tipo VARCHAR(100) NOT NULL DEFAULT '',
  PRIMARY KEY (idfatture_attive_tipi)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- id_fatture_attive_colonne: 1 codice articolo, 2 descrizione, 3 colonna generica 1, 4 colonna
-- generica 2, 5 unita di misura, 6 quantita, 7 prezzo unitario, 8 sconto, 9 importo, 10 aliquota iva
CREATE TABLE IF NOT EXISTS fatture_attive_configurazione (
  idfatture_attive_configurazione INT NOT NULL AUTO_INCREMENT,
  idfatture_attive_tipi INT NOT NULL DEFAULT 0,
  numero_colonna INT NOT NULL DEFAULT 0,
  nome_colonna VARCHAR(100) NOT NULL DEFAULT '',
  id_fatture_attive_colonne INT NOT NULL DEFAULT 0,
  editabile TINYINT NOT NULL DEFAULT 1,
  stampabile TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (idfatture_attive_configurazione),
  UNIQUE KEY tipo_colonna (idfatture_attive_tipi, numero_colonna)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- issued document; numero is the next per anno and id_contatore (conf_contatori), id_registro its
-- journal registration (registro)
CREATE TABLE IF NOT EXISTS documenti_attivi (
  iddocumenti_attivi INT NOT NULL AUTO_INCREMENT,
  id_registro INT DEFAULT NULL,
  id_causale_contabile INT NOT NULL DEFAULT 0,
  id_tipo INT NOT NULL DEFAULT 0,
  descrizione VARCHAR(500) DEFAULT '',
  destinazione VARCHAR(500) DEFAULT '',
  numero INT NOT NULL DEFAULT 0,
  codifica VARCHAR(20) DEFAULT '',
  anno INT NOT NULL DEFAULT 0,
  id_contatore INT DEFAULT NULL,
  id_fa_old INT NOT NULL DEFAULT 0,
  PRIMARY KEY (iddocumenti_attivi),
  KEY anno_contatore (anno, id_contatore, numero),
  KEY id_registro (id_registro),
  KEY id_tipo (id_tipo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS documenti_attivi_righe (
  iddocumenti_attivi_righe INT NOT NULL AUTO_INCREMENT,
  id_documenti_attivi INT NOT NULL DEFAULT 0,
  codice_articolo VARCHAR(100) DEFAULT '',
  descrizione TEXT,
  colonna_generica_1 VARCHAR(255) DEFAULT '',
  colonna_generica_2 VARCHAR(255) DEFAULT '',
  unita_misura VARCHAR(20) DEFAULT '',
  quantita DECIMAL(15,4) NOT NULL DEFAULT 0,
  prezzo_unitario DECIMAL(15,4) NOT NULL DEFAULT 0,
  sconto DECIMAL(15,4) NOT NULL DEFAULT 0,
  importo DECIMAL(15,4) NOT NULL DEFAULT 0,
  id_aliquota_iva INT NOT NULL DEFAULT 0,
  id_fa_righe_old INT NOT NULL DEFAULT 0,
  id_fa_old INT NOT NULL DEFAULT 0,
  PRIMARY KEY (iddocumenti_attivi_righe),
  KEY id_documenti_attivi (id_documenti_attivi)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- job orders: numero_commessa is the next per anno
CREATE TABLE IF NOT EXISTS commesse (
  idCommessa INT NOT NULL AUTO_INCREMENT,
  descrizione_breve VARCHAR(255) NOT NULL DEFAULT '',
  descrizione TEXT,
  id_anag INT NOT NULL DEFAULT 0,
  data_apertura DATE DEFAULT NULL,
  numero_commessa INT NOT NULL DEFAULT 0,
  anno INT NOT NULL DEFAULT 0,
  note TEXT,
  PRIMARY KEY (idCommessa),
  KEY anno_numero (anno, numero_commessa),
  KEY id_anag (id_anag)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- hours of staff on a job order; tipo_ore picks the cost column of ore_costo_personale
CREATE TABLE IF NOT EXISTS ore_impiego_personale (
  idOre_impiego_personale INT NOT NULL AUTO_INCREMENT,
  id_anag_dipendenti INT NOT NULL DEFAULT 0,
  numero_ore DECIMAL(15,4) NOT NULL DEFAULT 0,
  id_commessa INT NOT NULL DEFAULT 0,
  data DATE DEFAULT NULL,
  tipo_ore INT NOT NULL DEFAULT 0,
  PRIMARY KEY (idOre_impiego_personale),
  KEY data_commessa (data, id_commessa),
  KEY id_anag_dipendenti (id_anag_dipendenti)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- hours of vehicles (mtra_mezzi) on a job order
CREATE TABLE IF NOT EXISTS ore_impiego_mezzi (
  idOre_impiego_mezzi INT NOT NULL AUTO_INCREMENT,
  id_anag_mezzi INT NOT NULL DEFAULT 0,
  numero_ore DECIMAL(15,4) NOT NULL DEFAULT 0,
  id_commessa INT NOT NULL DEFAULT 0,
  data DATE DEFAULT NULL,
  PRIMARY KEY (idOre_impiego_mezzi),
  KEY data_commessa (data, id_commessa),
  KEY id_anag_mezzi (id_anag_mezzi)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- production day of a job order (one per data and commessa; the daily report edil_rapportini points here)
CREATE TABLE IF NOT EXISTS produzione (
  idProduzione INT NOT NULL AUTO_INCREMENT,
  descrizione VARCHAR(500) DEFAULT '',
  data DATE DEFAULT NULL,
  id_commessa INT DEFAULT NULL,
  note TEXT,
  PRIMARY KEY (idProduzione),
  KEY data_commessa (data, id_commessa)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Seed: the document models and their columns. MyDocumentiAttivi opens on model 1 and its rows grid
-- has no columns without them; 2 is the model of MyFOut/MyNcOut ("Da Magazzino"), 4 of the haulage
-- invoicing (MyTraFatturazione), 5 of the delivery notes (MyDDTOut). The column order follows the
-- fixed print layouts of StampaDocumentoAttivo. In 2 and 5 the warehouse screens read column 0 as
-- the Si/No "take from stock" combo (colonna generica 2), column 1 as the item code and, in 2,
-- column 6 as VAT; in 5 colonna generica 1 holds the packages summed as "Nr. Colli" in the print.
INSERT IGNORE INTO fatture_attive_tipi (idfatture_attive_tipi, tipo) VALUES
 (1, 'Standard'), (2, 'Da Magazzino'), (3, 'Nota di Credito'), (4, 'Trasporti'), (5, 'Documento di Trasporto');

INSERT IGNORE INTO fatture_attive_configurazione
  (idfatture_attive_tipi, numero_colonna, nome_colonna, id_fatture_attive_colonne, editabile, stampabile) VALUES
 (1, 0, 'Descrizione', 2, 1, 1), (1, 1, 'Importo', 9, 1, 1), (1, 2, 'IVA', 10, 1, 1),
 (2, 0, 'Scarico', 4, 1, 0), (2, 1, 'Codice', 1, 1, 1), (2, 2, 'Descrizione', 2, 1, 1), (2, 3, 'Quantita', 6, 1, 1),
 (2, 4, 'UM', 5, 1, 1), (2, 5, 'Prezzo', 7, 1, 1), (2, 6, 'IVA', 10, 1, 1), (2, 7, 'Importo', 9, 1, 1),
 (3, 0, 'Codice', 1, 1, 1), (3, 1, 'Descrizione', 2, 1, 1), (3, 2, 'Rif.', 3, 1, 1), (3, 3, 'Quantita', 6, 1, 1),
 (3, 4, 'UM', 5, 1, 1), (3, 5, 'Prezzo', 7, 1, 1), (3, 6, 'Importo', 9, 1, 1), (3, 7, 'IVA', 10, 1, 1),
 (4, 0, 'Ordine', 1, 0, 1), (4, 1, 'Data', 3, 0, 1), (4, 2, 'Descrizione', 2, 1, 1), (4, 3, 'Quantita', 6, 1, 1),
 (4, 4, 'UM', 5, 1, 1), (4, 5, 'Prezzo', 7, 1, 1), (4, 6, 'Importo', 9, 1, 1), (4, 7, 'IVA', 10, 1, 1),
 (5, 0, 'Scarico', 4, 1, 0), (5, 1, 'Codice', 1, 1, 1), (5, 2, 'Descrizione', 2, 1, 1), (5, 3, 'UM', 5, 1, 1),
 (5, 4, 'Quantita', 6, 1, 1), (5, 5, 'Colli', 3, 1, 1);
