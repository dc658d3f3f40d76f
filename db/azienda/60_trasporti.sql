-- Company database, haulage (lorbelor.*): orders, trips, pickups/deliveries and their addresses,
-- delivery notes, pallets, routes, price lists, consignment notes, carrier and motorway invoices.

CREATE TABLE IF NOT EXISTS mtra_indirizzi_pc (
  idIndirizzi_pc INT NOT NULL AUTO_INCREMENT,
  id_anagrafica INT DEFAULT NULL,
  codice_indirizzo VARCHAR(50) NOT NULL DEFAULT '',
  denominazione VARCHAR(255) NOT NULL DEFAULT '',
  indirizzo VARCHAR(255) NOT NULL DEFAULT '',
  id_cap INT NOT NULL DEFAULT 0,
  localita_selezionata VARCHAR(255) NOT NULL DEFAULT '',
  telefono VARCHAR(50) DEFAULT NULL,
  note TEXT,
  p_iva_cf VARCHAR(30) DEFAULT NULL,
  abilita TINYINT NOT NULL DEFAULT 1,
  id_cliente INT DEFAULT NULL,                  -- legacy link (anag_clienti), relinked by Conversione
  PRIMARY KEY (idIndirizzi_pc),
  KEY id_anagrafica (id_anagrafica),
  KEY codice_indirizzo (codice_indirizzo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS mtra_tipologie_merce (
  idmtra_tipologie_merce INT NOT NULL AUTO_INCREMENT,
  nome_tipologia VARCHAR(100) NOT NULL DEFAULT '',
  PRIMARY KEY (idmtra_tipologie_merce)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- the goods-type combos of MyPreseConsegne select index 0 at start, so they need rows
INSERT INTO mtra_tipologie_merce (idmtra_tipologie_merce, nome_tipologia) VALUES
  (1, 'MERCE VARIA'), (2, 'MERCE PALLETTIZZATA'), (3, 'MERCE SFUSA')
  ON DUPLICATE KEY UPDATE nome_tipologia = VALUES(nome_tipologia);

CREATE TABLE IF NOT EXISTS mtra_ordini (
  id_ordine INT NOT NULL AUTO_INCREMENT,
  numero_ordine INT DEFAULT NULL,
  anno INT NOT NULL DEFAULT 0,
  confermato TINYINT NOT NULL DEFAULT 0,
  id_anagrafica INT NOT NULL DEFAULT 0,
  id_anagrafica1 INT NOT NULL DEFAULT 0,
  id_anagrafica2 INT NOT NULL DEFAULT 0,
  prezzo DECIMAL(15,2) NOT NULL DEFAULT 0,
  data_ordine DATE DEFAULT NULL,
  tratta_complessiva VARCHAR(255) NOT NULL DEFAULT '',
  note TEXT,
  km_tot DOUBLE NOT NULL DEFAULT 0,
  id_cliente INT DEFAULT NULL,                  -- legacy link (anag_clienti), relinked by Conversione
  PRIMARY KEY (id_ordine),
  KEY id_anagrafica (id_anagrafica),
  KEY numero (anno, numero_ordine),
  KEY data_ordine (data_ordine)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- one row per pickup (presa_consegna 'P') or delivery ('C'); id_ordine and id_viaggio are NULL while free
CREATE TABLE IF NOT EXISTS mtra_prese_consegne (
  idmtra_prese_consegne INT NOT NULL AUTO_INCREMENT,
  presa_consegna CHAR(1) NOT NULL DEFAULT 'P',
  id_ordine INT DEFAULT NULL,
  id_viaggio INT DEFAULT NULL,
  data DATE DEFAULT NULL,
  ora VARCHAR(8) NOT NULL DEFAULT '00:00',
  id_indirizzo INT DEFAULT NULL,
  id_um INT NOT NULL DEFAULT 0,
  quantita DECIMAL(15,3) NOT NULL DEFAULT 0,
  id_tipologia_merce INT NOT NULL DEFAULT 0,
  n_ordine VARCHAR(100) NOT NULL DEFAULT '',
  note TEXT,
  ordine INT NOT NULL DEFAULT 0,
  ordine_viaggio INT NOT NULL DEFAULT 0,
  PRIMARY KEY (idmtra_prese_consegne),
  KEY id_ordine (id_ordine),
  KEY id_viaggio (id_viaggio)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS mtra_viaggi (
  id_viaggio INT NOT NULL AUTO_INCREMENT,
  numero_viaggio INT DEFAULT NULL,
  anno INT NOT NULL DEFAULT 0,
  confermato TINYINT NOT NULL DEFAULT 0,
  descrizione TEXT,
  desc_breve VARCHAR(255) NOT NULL DEFAULT '',
  id_autista INT DEFAULT NULL,
  id_mezzo INT DEFAULT NULL,
  id_rimorchio INT DEFAULT NULL,
  id_anagrafica INT DEFAULT NULL,
  data_partenza DATE DEFAULT NULL,
  ora_partenza VARCHAR(8) NOT NULL DEFAULT '00:00',
  data_arrivo DATE DEFAULT NULL,
  ora_arrivo VARCHAR(8) NOT NULL DEFAULT '00:00',
  andata_ritorno CHAR(1) NOT NULL DEFAULT 'A',
  km_percorsi DOUBLE NOT NULL DEFAULT 0,
  km_a_vuoto DOUBLE NOT NULL DEFAULT 0,
  km_tot DOUBLE NOT NULL DEFAULT 0,
  km_partenza DOUBLE NOT NULL DEFAULT 0,
  km_arrivo DOUBLE NOT NULL DEFAULT 0,
  id_fornitore INT DEFAULT NULL,                -- legacy link (anag_fornitori), relinked by Conversione
  PRIMARY KEY (id_viaggio),
  KEY numero (anno, numero_viaggio),
  KEY id_mezzo (id_mezzo),
  KEY id_anagrafica (id_anagrafica),
  KEY data_partenza (data_partenza)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- orders carried by a trip
CREATE TABLE IF NOT EXISTS mtra_ordini_viaggi_rif (
  id INT NOT NULL AUTO_INCREMENT,
  id_ordine INT NOT NULL DEFAULT 0,
  id_viaggio INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id),
  KEY id_ordine (id_ordine),
  KEY id_viaggio (id_viaggio)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- rows of an order (id_ordine) or of a trip (id_viaggio): route 'T' or option 'O', billed to fatturare_a
-- (invoice row id_riga_doc, older id_fa_righe) and, for carriers, their invoice id_fp; nc=1 credit note
CREATE TABLE IF NOT EXISTS mtra_ordini_viaggi_righe (
  idRiga INT NOT NULL AUTO_INCREMENT,
  id_ordine INT DEFAULT NULL,
  id_viaggio INT DEFAULT NULL,
  tratta_opzione VARCHAR(4) NOT NULL DEFAULT 'T',
  id_tratta INT DEFAULT NULL,
  id_opzione INT DEFAULT NULL,
  codice_riga VARCHAR(100) NOT NULL DEFAULT '',
  descrizione_riga VARCHAR(255) NOT NULL DEFAULT '',
  quantita DECIMAL(15,3) NOT NULL DEFAULT 0,
  id_um INT DEFAULT NULL,
  prezzo_um DECIMAL(15,4) NOT NULL DEFAULT 0,
  prezzo_for DECIMAL(15,2) NOT NULL DEFAULT 0,
  rif_ordine VARCHAR(100) DEFAULT NULL,
  id_aliquota INT NOT NULL DEFAULT 0,
  fatturare_a INT NOT NULL DEFAULT 0,
  id_riga_doc INT DEFAULT NULL,
  id_fa_righe INT DEFAULT NULL,
  id_fp INT DEFAULT NULL,
  nc TINYINT NOT NULL DEFAULT 0,
  PRIMARY KEY (idRiga),
  KEY id_ordine (id_ordine),
  KEY id_viaggio (id_viaggio),
  KEY id_riga_doc (id_riga_doc),
  KEY id_fp (id_fp)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS mtra_bolle (
  id INT NOT NULL AUTO_INCREMENT,
  id_ordine INT DEFAULT NULL,
  id_anagrafica INT NOT NULL DEFAULT 0,
  numero_bolla VARCHAR(50) NOT NULL DEFAULT '',
  data_bolla DATE DEFAULT NULL,
  file VARCHAR(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id),
  KEY id_ordine (id_ordine)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS mtra_schede_trasporto (
  idmtra_schede_trasporto INT NOT NULL AUTO_INCREMENT,
  id_viaggio INT NOT NULL DEFAULT 0,
  vettore TEXT,
  committente TEXT,
  caricatore TEXT,
  proprietario TEXT,
  numero_iscrizione_albo VARCHAR(100) NOT NULL DEFAULT '',
  dichiarazioni TEXT,
  id_tipologia INT NOT NULL DEFAULT 0,
  quantita DOUBLE NOT NULL DEFAULT 0,
  luogo_carico TEXT,
  luogo_scarico TEXT,
  osservazioni TEXT,
  istruzioni TEXT,
  luogo_compilazione VARCHAR(255) NOT NULL DEFAULT '',
  data_compilazione DATE DEFAULT NULL,
  compilatore VARCHAR(255) NOT NULL DEFAULT '',
  PRIMARY KEY (idmtra_schede_trasporto),
  KEY id_viaggio (id_viaggio)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- pallet movements of a pickup/delivery (id_presa) or of an unloading document (id_ddu)
CREATE TABLE IF NOT EXISTS mtra_pedane (
  idPedana INT NOT NULL AUTO_INCREMENT,
  id_presa INT DEFAULT NULL,
  id_consegna INT DEFAULT NULL,
  id_ddu INT DEFAULT NULL,
  id_anagrafica INT DEFAULT NULL,
  n_p_caricate INT NOT NULL DEFAULT 0,
  n_p_rotte INT NOT NULL DEFAULT 0,
  n_p_caricate_allo_scarico INT NOT NULL DEFAULT 0,
  n_p_rese_al_carico INT NOT NULL DEFAULT 0,
  n_p_scaricate_in_magazzino INT NOT NULL DEFAULT 0,
  id_cliente INT DEFAULT NULL,                  -- legacy link (anag_clienti), relinked by Conversione
  PRIMARY KEY (idPedana),
  KEY id_presa (id_presa),
  KEY id_ddu (id_ddu),
  KEY id_anagrafica (id_anagrafica)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS mtra_pedane_ddu (
  id INT NOT NULL AUTO_INCREMENT,
  numero_ddu VARCHAR(50) NOT NULL DEFAULT '',
  anno_ddu INT NOT NULL DEFAULT 0,
  data_ddu DATE DEFAULT NULL,
  descrizione TEXT,
  id_anagrafica INT NOT NULL DEFAULT 0,
  id_registro INT DEFAULT NULL,
  id_cliente INT DEFAULT NULL,                  -- legacy link (anag_clienti), relinked by Conversione
  PRIMARY KEY (id),
  KEY id_anagrafica (id_anagrafica)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- routes; generica=1 for province-to-province routes, with the postcodes of each end in mtra_tratte_cap (pa 'P'/'A')
CREATE TABLE IF NOT EXISTS mtra_tratte (
  idTratta INT NOT NULL AUTO_INCREMENT,
  cod_tratta VARCHAR(100) NOT NULL DEFAULT '',
  descrizione VARCHAR(255) NOT NULL DEFAULT '',
  distanza DOUBLE NOT NULL DEFAULT 0,
  generica TINYINT NOT NULL DEFAULT 0,
  PRIMARY KEY (idTratta),
  KEY cod_tratta (cod_tratta)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS mtra_tratte_cap (
  id INT NOT NULL AUTO_INCREMENT,
  id_tratta INT NOT NULL DEFAULT 0,
  id_cap INT NOT NULL DEFAULT 0,
  pa CHAR(1) NOT NULL DEFAULT 'P',
  PRIMARY KEY (id),
  KEY id_tratta (id_tratta),
  KEY id_cap (id_cap)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS mtra_opzioni (
  idOpzione INT NOT NULL AUTO_INCREMENT,
  cod_opzione VARCHAR(50) NOT NULL DEFAULT '',
  descrizione VARCHAR(255) NOT NULL DEFAULT '',
  PRIMARY KEY (idOpzione),
  KEY cod_opzione (cod_opzione)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- price lists of customers (tipo_anag 'C') and carriers ('F')
CREATE TABLE IF NOT EXISTS mtra_listini (
  idListino INT NOT NULL AUTO_INCREMENT,
  id_anagrafica INT DEFAULT NULL,
  tipo_anag CHAR(1) NOT NULL DEFAULT 'C',
  nome VARCHAR(255) NOT NULL DEFAULT '',
  contratto TINYINT NOT NULL DEFAULT 0,
  data_stipula DATE DEFAULT NULL,
  data_ultimo_aggiornamento DATE DEFAULT NULL,
  note TEXT,
  tipologia_listino INT NOT NULL DEFAULT 0,
  id_conf_um INT DEFAULT NULL,
  id_cliente INT DEFAULT NULL,                  -- legacy links (anag_clienti / anag_fornitori),
  id_fornitore INT DEFAULT NULL,                -- relinked by Conversione
  PRIMARY KEY (idListino),
  KEY anagrafica (id_anagrafica, tipo_anag)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- prices of a list: tratta_opzione 0 for a route (id_tratta), 1 for an option (id_opzione)
CREATE TABLE IF NOT EXISTS mtra_prezzi (
  idPrezzo INT NOT NULL AUTO_INCREMENT,
  id_listino INT NOT NULL DEFAULT 0,
  tratta_opzione TINYINT NOT NULL DEFAULT 0,
  id_tratta INT DEFAULT NULL,
  id_opzione INT DEFAULT NULL,
  prezzo DECIMAL(15,4) NOT NULL DEFAULT 0,
  PRIMARY KEY (idPrezzo),
  KEY id_listino (id_listino),
  KEY id_tratta (id_tratta),
  KEY id_opzione (id_opzione)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- carrier invoices (fatture passive vettori), their rows are mtra_ordini_viaggi_righe.id_fp
CREATE TABLE IF NOT EXISTS mtra_fpv (
  idFpv INT NOT NULL AUTO_INCREMENT,
  numero_fattura VARCHAR(50) NOT NULL DEFAULT '',
  anno_fattura INT NOT NULL DEFAULT 0,
  data_fattura DATE DEFAULT NULL,
  numero_nc VARCHAR(50) NOT NULL DEFAULT '',
  anno_nc INT NOT NULL DEFAULT 0,
  data_nc DATE DEFAULT NULL,
  descrizione TEXT,
  id_anagrafica INT NOT NULL DEFAULT 0,
  id_registro INT DEFAULT NULL,
  id_fornitore INT DEFAULT NULL,                -- legacy link (anag_fornitori), relinked by Conversione
  PRIMARY KEY (idFpv),
  KEY id_anagrafica (id_anagrafica)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- motorway invoices with one row per vehicle
CREATE TABLE IF NOT EXISTS mtra_fpa (
  idFpa INT NOT NULL AUTO_INCREMENT,
  numero_fattura VARCHAR(50) NOT NULL DEFAULT '',
  anno_fattura INT NOT NULL DEFAULT 0,
  data_fattura DATE DEFAULT NULL,
  numero_nc VARCHAR(50) NOT NULL DEFAULT '',
  anno_nc INT NOT NULL DEFAULT 0,
  data_nc DATE DEFAULT NULL,
  descrizione TEXT,
  id_anagrafica INT NOT NULL DEFAULT 0,
  id_registro INT DEFAULT NULL,
  data_dal DATE DEFAULT NULL,
  data_al DATE DEFAULT NULL,
  PRIMARY KEY (idFpa),
  KEY id_anagrafica (id_anagrafica)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS mtra_fpa_righe (
  idFpa_righe INT NOT NULL AUTO_INCREMENT,
  idFpa INT NOT NULL DEFAULT 0,
  id_mezzo INT NOT NULL DEFAULT 0,
  numero_viaggi INT NOT NULL DEFAULT 0,
  importo DECIMAL(15,2) NOT NULL DEFAULT 0,
  PRIMARY KEY (idFpa_righe),
  KEY idFpa (idFpa),
  KEY id_mezzo (id_mezzo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
