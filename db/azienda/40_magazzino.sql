-- Magazzino: articoli, gruppi, listini, distinte base, movimenti, ordini e richieste di offerta a
-- fornitore, tabelle della vecchia gestione (mmag_ddi, mmag_ddu, mmag_magazzino).
-- La vista dei movimenti (v_mmag_movimenti) legge tabelle di altre parti ed e' in 95_magazzino_viste.sql.

CREATE TABLE IF NOT EXISTS mmag_gruppi (
  id INT NOT NULL AUTO_INCREMENT,
  nome VARCHAR(50) NOT NULL DEFAULT '',
  descrizione VARCHAR(255) NOT NULL DEFAULT '',
  id_conto_stock INT NULL,
  id_conto_costi INT NULL,
  id_conto_ricavi INT NULL,
  PRIMARY KEY (id),
  KEY nome (nome)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS mmag_articoli (
  id INT NOT NULL AUTO_INCREMENT,
  codice_articolo VARCHAR(50) NOT NULL DEFAULT '',
  id_gruppo INT NULL,
  descrizione VARCHAR(255) NOT NULL DEFAULT '',
  id_unita_di_misura INT NULL,
  codice_a_barre VARCHAR(50) NULL,
  ultimo_costo_di_acquisto DECIMAL(15,5) NOT NULL DEFAULT 0,
  id_aliquota INT NULL,
  id_aliquota_vendite INT NULL,
  decimali_quantita INT NOT NULL DEFAULT 2,
  decimali_prezzo INT NOT NULL DEFAULT 2,
  note TEXT NULL,
  PRIMARY KEY (id),
  KEY codice_articolo (codice_articolo),
  KEY id_gruppo (id_gruppo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- articolo con unita' di misura, gruppo e conti del gruppo
CREATE OR REPLACE VIEW v_mmag_articoli_estesa AS
SELECT mmag_articoli.*,
       conf_unita_di_misura.codice AS codice_um,
       mmag_gruppi.nome AS nome_gruppo,
       mmag_gruppi.descrizione AS descrizione_gruppo,
       mmag_gruppi.id_conto_stock,
       mmag_gruppi.id_conto_costi,
       mmag_gruppi.id_conto_ricavi
  FROM mmag_articoli
  LEFT JOIN conf_unita_di_misura ON mmag_articoli.id_unita_di_misura = conf_unita_di_misura.id
  LEFT JOIN mmag_gruppi ON mmag_articoli.id_gruppo = mmag_gruppi.id;

-- distinta base: l'articolo id_articolo_out e' composto da q_articolo_in pezzi di id_articolo_in
CREATE TABLE IF NOT EXISTS mmag_componenti_db (
  idmmag_componenti_db INT NOT NULL AUTO_INCREMENT,
  id_articolo_out INT NOT NULL,
  id_articolo_in INT NOT NULL,
  q_articolo_in DECIMAL(15,4) NOT NULL DEFAULT 1,
  note VARCHAR(255) NULL,
  PRIMARY KEY (idmmag_componenti_db),
  KEY id_articolo_out (id_articolo_out)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS mmag_listini (
  id INT NOT NULL AUTO_INCREMENT,
  nome VARCHAR(50) NOT NULL DEFAULT '',
  descrizione VARCHAR(255) NOT NULL DEFAULT '',
  data_aggiornamento DATE NULL,
  id_listino_rif INT NULL,
  acquisto_vendita CHAR(1) NOT NULL DEFAULT 'v',
  abilita TINYINT NOT NULL DEFAULT 1,
  id_anagrafica INT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- il listino 1 e' il listino base (prezzo base degli articoli): il codice lo usa per id
INSERT IGNORE INTO mmag_listini (id, nome, descrizione, data_aggiornamento, id_listino_rif, acquisto_vendita)
VALUES (1, 'BASE', 'Listino Base', CURDATE(), NULL, 'v');

CREATE TABLE IF NOT EXISTS mmag_listino (
  id INT NOT NULL AUTO_INCREMENT,
  id_listino INT NOT NULL,
  id_articolo INT NOT NULL,
  prezzo DECIMAL(15,5) NOT NULL DEFAULT 0,
  codice_art_fornitore VARCHAR(50) NULL,
  PRIMARY KEY (id),
  KEY listino_articolo (id_listino, id_articolo),
  KEY id_articolo (id_articolo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS mmag_listino_fattori (
  idmmag_listino_fattori INT NOT NULL AUTO_INCREMENT,
  id_listino INT NOT NULL,
  da DECIMAL(15,5) NOT NULL DEFAULT 0,
  a DECIMAL(15,5) NOT NULL DEFAULT 0,
  fattore DECIMAL(15,5) NOT NULL DEFAULT 1,
  PRIMARY KEY (idmmag_listino_fattori),
  KEY id_listino (id_listino)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- causali dei movimenti: gli id sono fissati nel codice
CREATE TABLE IF NOT EXISTS mmag_causali_movimento (
  id INT NOT NULL AUTO_INCREMENT,
  codice VARCHAR(10) NOT NULL,
  descrizione VARCHAR(100) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

INSERT IGNORE INTO mmag_causali_movimento (id, codice, descrizione) VALUES
  (1, 'GI', 'GIACENZA INIZIALE'),
  (3, 'SV', 'SCARICO PER VENDITA'),
  (6, 'SP', 'SCARICO PER PRODUZIONE'),
  (7, 'SNC', 'SCARICO PER RESO A FORNITORE'),
  (8, 'CA', 'CARICO PER ACQUISTO DA FORNITORI'),
  (11, 'OF', 'ORDINE A FORNITORE'),
  (12, 'FC', 'FATTURAZIONE ARTICOLO GIA CARICATO'),
  (13, 'CO', 'CARICO DA ORDINE'),
  (14, 'CADF', 'CARICO ARTICOLO IN ATTESA DI FP'),
  (15, 'CODF', 'CARICO DA ORDINE IN ATTESA DI FP'),
  (18, 'SC', 'FATTURAZIONE ARTICOLO GIA SCARICATO');

-- movimenti di magazzino: id_registro_* puntano a registro, id_riga_* a documenti_attivi_righe
CREATE TABLE IF NOT EXISTS mmag_movimenti (
  idmmag_movimenti INT NOT NULL AUTO_INCREMENT,
  id_articolo INT NOT NULL,
  data_movimento DATE NULL,
  id_causale_movimento INT NULL,
  id_registro_in INT NULL,
  id_registro_f_in INT NULL,
  id_riga_doc_out INT NULL,
  id_riga_f_out INT NULL,
  costo_acquisto DECIMAL(15,5) NOT NULL DEFAULT 0,
  q_arrivo DECIMAL(15,4) NOT NULL DEFAULT 0,
  q_magazzino DECIMAL(15,4) NOT NULL DEFAULT 0,
  q_uscita DECIMAL(15,4) NOT NULL DEFAULT 0,
  q_da_fatturare DECIMAL(15,4) NOT NULL DEFAULT 0,
  q_da_fatturare_out DECIMAL(15,4) NOT NULL DEFAULT 0,
  id_ordine_for INT NULL,
  id_ordine_cli INT NULL,
  id_produzione INT NULL,
  id_registro_nc_out INT NULL,
  id_riga_nc_in INT NULL,
  PRIMARY KEY (idmmag_movimenti),
  KEY id_articolo (id_articolo),
  KEY id_registro_in (id_registro_in),
  KEY id_registro_f_in (id_registro_f_in),
  KEY id_riga_doc_out (id_riga_doc_out),
  KEY id_riga_f_out (id_riga_f_out),
  KEY id_ordine_for (id_ordine_for)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ordini a fornitore (intestazione nel protocollo); le date di consegna restano testo yyyy-mm-dd
-- perche' la finestra le salva anche vuote
CREATE TABLE IF NOT EXISTS mmag_ordini (
  idmmag_ordini INT NOT NULL AUTO_INCREMENT,
  id_protocollo INT NULL,
  certificati_richiesti INT NOT NULL DEFAULT 0,
  id_ro INT NULL,
  cig VARCHAR(50) NULL,
  cup VARCHAR(50) NULL,
  referente VARCHAR(255) NULL,
  tipo_consegna VARCHAR(255) NULL,
  id_te INT NULL,
  consegna_entro VARCHAR(10) NULL,
  consegna_prevista VARCHAR(10) NULL,
  consegna_reale VARCHAR(10) NULL,
  PRIMARY KEY (idmmag_ordini),
  KEY id_protocollo (id_protocollo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- richieste di offerta a fornitore e materiale richiesto
CREATE TABLE IF NOT EXISTS mmag_ro (
  idmmag_ro INT NOT NULL AUTO_INCREMENT,
  id_protocollo INT NULL,
  certificati_richiesti INT NOT NULL DEFAULT 0,
  referente VARCHAR(255) NULL,
  tipo_consegna VARCHAR(255) NULL,
  id_te INT NULL,
  id_gara INT NULL,
  PRIMARY KEY (idmmag_ro),
  KEY id_protocollo (id_protocollo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS mmag_materiale_richiesto (
  idmmag_materiale_richiesto INT NOT NULL AUTO_INCREMENT,
  id_ro INT NULL,
  id_articolo INT NOT NULL,
  pos INT NOT NULL DEFAULT 0,
  quantita DECIMAL(15,4) NOT NULL DEFAULT 0,
  p_unitario DECIMAL(15,5) NOT NULL DEFAULT 0,
  p_totale DECIMAL(15,5) NOT NULL DEFAULT 0,
  PRIMARY KEY (idmmag_materiale_richiesto),
  KEY id_ro (id_ro)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- vecchia gestione: mmag_ddi e mmag_ddu sono in 20_anagrafiche.sql; qui le colonne di mmag_ddu
-- che usano le note di credito (DA_CANCELLARE_NCFor, DA_CANCELLARE_DDU) e le righe mmag_magazzino
ALTER TABLE mmag_ddu
  ADD COLUMN IF NOT EXISTS data_fattura DATE NULL,
  ADD COLUMN IF NOT EXISTS numero_nc INT NULL,
  ADD COLUMN IF NOT EXISTS codifica_nc VARCHAR(20) DEFAULT '',
  ADD COLUMN IF NOT EXISTS data_nc DATE NULL,
  ADD COLUMN IF NOT EXISTS anno_nc INT DEFAULT 0;

CREATE TABLE IF NOT EXISTS mmag_magazzino (
  id INT NOT NULL AUTO_INCREMENT,
  id_articolo INT NOT NULL,
  q_in_arrivo DECIMAL(15,4) NOT NULL DEFAULT 0,
  q_in_magazzino DECIMAL(15,4) NOT NULL DEFAULT 0,
  q_in_uscita DECIMAL(15,4) NOT NULL DEFAULT 0,
  data_acquisto DATE NULL,
  costo_di_acquisto DECIMAL(15,5) NOT NULL DEFAULT 0,
  id_ordine_for INT NULL,
  id_ddu INT NULL,
  id_magazzino_kit INT NOT NULL DEFAULT 0,
  idkit INT NULL,
  id_ddi INT NULL,
  id_produzione INT NULL,
  nr_colli INT NOT NULL DEFAULT 0,
  id_aliquota INT NULL,
  PRIMARY KEY (id),
  KEY id_articolo (id_articolo),
  KEY id_ddi (id_ddi),
  KEY id_ddu (id_ddu)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- categorie di protocollo con cui MyMagazzinoOrdini e MyMagazzinoRO protocollano ordini e richieste
-- di offerta (le scelgono per descrizione); la tabella e' in 30_primanota.sql
INSERT INTO protocollo_categorie (codifica, descrizione)
SELECT 'OR', 'ordini' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM protocollo_categorie WHERE descrizione = 'ordini');
INSERT INTO protocollo_categorie (codifica, descrizione)
SELECT 'RO', 'richieste offerte' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM protocollo_categorie WHERE descrizione = 'richieste offerte');
