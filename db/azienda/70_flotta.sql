-- Fleet: drivers, vehicle maintenance with its items, groups, received documents and stock,
-- inspection due dates, fuel loads (DAS) and fuel withdrawals.

CREATE TABLE IF NOT EXISTS mtra_autisti (
  id_autista INT NOT NULL AUTO_INCREMENT,
  nome VARCHAR(100) NOT NULL DEFAULT '',
  cognome VARCHAR(100) NOT NULL DEFAULT '',
  telefono VARCHAR(50) DEFAULT '',
  id_trattore_predefinito INT NOT NULL DEFAULT 0,
  indirizzo VARCHAR(255) DEFAULT '',
  localita VARCHAR(100) DEFAULT '',
  provincia VARCHAR(10) DEFAULT '',
  cod_fiscale VARCHAR(20) DEFAULT '',
  data_nascita DATE DEFAULT NULL,
  luogo_nascita VARCHAR(100) DEFAULT '',
  data_assunzione DATE DEFAULT NULL,
  n_patente VARCHAR(50) DEFAULT '',
  rilasciata_da VARCHAR(100) DEFAULT '',
  data_rilascio DATE DEFAULT NULL,
  jolly INT NOT NULL DEFAULT 0,
  abilita TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (id_autista),
  KEY id_trattore_predefinito (id_trattore_predefinito)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- maintenance jobs on a vehicle; the items they use are rows of mtra_man_magazzino with id_ddu
CREATE TABLE IF NOT EXISTS mtra_manutenzioni (
  idManutenzione INT NOT NULL AUTO_INCREMENT,
  id_mezzo INT NOT NULL DEFAULT 0,
  data DATE DEFAULT NULL,
  eseguita INT NOT NULL DEFAULT 0,
  descrizione TEXT,
  note TEXT,
  chilometri DOUBLE NOT NULL DEFAULT 0,
  costo_previsto DECIMAL(15,2) NOT NULL DEFAULT 0,
  costo_totale DECIMAL(15,2) NOT NULL DEFAULT 0,
  id_anagrafica INT DEFAULT NULL,
  abilita TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (idManutenzione),
  KEY id_mezzo (id_mezzo),
  KEY data (data)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS mtra_man_gruppi (
  id INT NOT NULL AUTO_INCREMENT,
  nome VARCHAR(100) NOT NULL DEFAULT '',
  descrizione VARCHAR(255) DEFAULT '',
  id_conto INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id),
  KEY nome (nome)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS mtra_man_articoli (
  id INT NOT NULL AUTO_INCREMENT,
  codice_articolo VARCHAR(100) NOT NULL DEFAULT '',
  id_gruppo INT NOT NULL DEFAULT 0,
  descrizione VARCHAR(255) DEFAULT '',
  id_unita_di_misura INT NOT NULL DEFAULT 0,
  codice_a_barre VARCHAR(100) DEFAULT '',
  ultimo_costo_di_acquisto DECIMAL(15,4) NOT NULL DEFAULT 0,
  id_aliquota INT NOT NULL DEFAULT 0,
  note TEXT,
  PRIMARY KEY (id),
  KEY codice_articolo (codice_articolo),
  KEY id_gruppo (id_gruppo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- delivery notes (DDT), invoices and credit notes received for maintenance items
CREATE TABLE IF NOT EXISTS mtra_man_ddi (
  id INT NOT NULL AUTO_INCREMENT,
  numero_ddt VARCHAR(50) DEFAULT '',
  anno_ddt INT NOT NULL DEFAULT 0,
  data_ddt DATE DEFAULT NULL,
  numero_fattura VARCHAR(50) DEFAULT '',
  anno_fattura INT NOT NULL DEFAULT 0,
  data_fattura DATE DEFAULT NULL,
  numero_nc VARCHAR(50) DEFAULT '',
  anno_nc INT NOT NULL DEFAULT 0,
  data_nc DATE DEFAULT NULL,
  descrizione TEXT,
  id_anagrafica INT DEFAULT NULL,
  id_registro INT NOT NULL DEFAULT 0,
  id_fornitore INT DEFAULT NULL,                -- legacy link (anag_fornitori), relinked by Conversione
  PRIMARY KEY (id),
  KEY id_anagrafica (id_anagrafica),
  KEY data_fattura (data_fattura)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- stock movements of maintenance items: loads from a document (id_ddi, quantity > 0) and
-- withdrawals by a maintenance job (id_ddu = idManutenzione, quantity < 0)
CREATE TABLE IF NOT EXISTS mtra_man_magazzino (
  id INT NOT NULL AUTO_INCREMENT,
  id_articolo INT NOT NULL DEFAULT 0,
  quantita_in_magazzino DECIMAL(15,4) NOT NULL DEFAULT 0,
  data_acquisto DATE DEFAULT NULL,
  costo_di_acquisto DECIMAL(15,4) NOT NULL DEFAULT 0,
  id_ddu INT DEFAULT NULL,
  id_ddi INT DEFAULT NULL,
  PRIMARY KEY (id),
  KEY id_articolo (id_articolo),
  KEY id_ddu (id_ddu),
  KEY id_ddi (id_ddi)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS mtra_revisioni (
  idRevisione INT NOT NULL AUTO_INCREMENT,
  id_mezzo INT NOT NULL DEFAULT 0,
  data_ultima_revisione DATE DEFAULT NULL,
  data_prox_revisione DATE DEFAULT NULL,
  abilita TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (idRevisione),
  KEY id_mezzo (id_mezzo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- fuel loads received (DAS, with their invoice)
CREATE TABLE IF NOT EXISTS mtra_das (
  id INT NOT NULL AUTO_INCREMENT,
  numero_das VARCHAR(50) DEFAULT '',
  anno_das INT NOT NULL DEFAULT 0,
  data_das DATE DEFAULT NULL,
  numero_fattura VARCHAR(50) DEFAULT '',
  anno_fattura INT NOT NULL DEFAULT 0,
  data_fattura DATE DEFAULT NULL,
  descrizione TEXT,
  id_registro INT NOT NULL DEFAULT 0,
  id_anagrafica INT DEFAULT NULL,
  id_fornitore INT DEFAULT NULL,                -- legacy link (anag_fornitori), relinked by Conversione
  PRIMARY KEY (id),
  KEY id_anagrafica (id_anagrafica),
  KEY data_das (data_das)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- fuel stock movements: loads (id_das set, quantity > 0) and withdrawals by vehicle (quantity < 0)
CREATE TABLE IF NOT EXISTS mtra_gasolio (
  id INT NOT NULL AUTO_INCREMENT,
  quantita DECIMAL(15,4) NOT NULL DEFAULT 0,
  data_movimento DATE DEFAULT NULL,
  id_das INT DEFAULT NULL,
  targa VARCHAR(20) DEFAULT '',
  costo_al_litro DECIMAL(15,4) NOT NULL DEFAULT 0,
  costo_totale DECIMAL(15,2) NOT NULL DEFAULT 0,
  id_mezzo INT NOT NULL DEFAULT 0,
  km_percorsi INT NOT NULL DEFAULT 0,
  id_commessa INT DEFAULT NULL,
  PRIMARY KEY (id),
  KEY id_das (id_das),
  KEY targa (targa),
  KEY data_movimento (data_movimento)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
