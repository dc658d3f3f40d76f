-- Vista dei movimenti di magazzino: legge anche anag_anagrafica, registro, protocollo_registro,
-- documenti_attivi, documenti_attivi_righe e produzione, per questo e' caricata per ultima.

-- movimento con articolo, causale e documenti collegati (ordine, DDT/fattura/NC di fornitore e
-- documenti attivi verso cliente)
CREATE OR REPLACE VIEW v_mmag_movimenti AS
SELECT mmag_movimenti.*,
       art.codice_articolo, art.id_gruppo, art.descrizione, art.nome_gruppo, art.id_unita_di_misura,
       art.codice_um, art.id_conto_costi, art.id_conto_ricavi, art.id_conto_stock, art.id_aliquota,
       art.id_aliquota_vendite, art.codice_a_barre, art.ultimo_costo_di_acquisto, art.note,
       art.decimali_quantita, art.decimali_prezzo,
       causale.codice AS codice_causale, causale.descrizione AS descrizione_causale,
       prot_ord.num_prot AS num_prot_ordine, prot_ord.anno AS anno_ordine,
       anag_ord.ragione_sociale AS ragione_sociale_ordini,
       reg_ddt.num_doc AS num_ddt_in, reg_ddt.anno_prot AS anno_ddt, reg_ddt.data_doc AS data_ddt,
       anag_ddt.ragione_sociale AS ragione_sociale_ddt,
       reg_fp.num_doc AS num_fp_in, reg_fp.anno_prot AS anno_fp, reg_fp.data_doc AS data_fp,
       anag_fp.ragione_sociale AS ragione_sociale_fp,
       doc_ddt.numero AS numero_ddt_out, doc_ddt.codifica AS codifica_ddt_out, doc_ddt.anno AS anno_ddt_out,
       anag_ddt_out.ragione_sociale AS ragione_sociale_ddt_out,
       doc_f.numero AS numero_f_out, doc_f.codifica AS codifica_f_out, doc_f.anno AS anno_f_out,
       anag_f_out.ragione_sociale AS ragione_sociale_f_out,
       produzione.data AS data_produzione,
       doc_nc.numero AS numero_nc_in, doc_nc.codifica AS codifica_nc_in, doc_nc.anno AS anno_nc_in,
       anag_nc_in.ragione_sociale AS ragione_sociale_nc_in,
       reg_nc.num_doc AS num_nc_out, reg_nc.anno_prot AS anno_nc_out, reg_nc.data_doc AS data_nc_out,
       anag_nc_out.ragione_sociale AS ragione_sociale_nc_out
  FROM mmag_movimenti
  LEFT JOIN v_mmag_articoli_estesa art ON mmag_movimenti.id_articolo = art.id
  LEFT JOIN mmag_causali_movimento causale ON mmag_movimenti.id_causale_movimento = causale.id
  LEFT JOIN mmag_ordini ordini ON mmag_movimenti.id_ordine_for = ordini.idmmag_ordini
  LEFT JOIN protocollo_registro prot_ord ON ordini.id_protocollo = prot_ord.idProtocollo
  LEFT JOIN anag_anagrafica anag_ord ON prot_ord.id_anag = anag_ord.idanagrafica
  LEFT JOIN registro reg_ddt ON mmag_movimenti.id_registro_in = reg_ddt.idregistro
  LEFT JOIN anag_anagrafica anag_ddt ON reg_ddt.id_anagrafica = anag_ddt.idanagrafica
  LEFT JOIN registro reg_fp ON mmag_movimenti.id_registro_f_in = reg_fp.idregistro
  LEFT JOIN anag_anagrafica anag_fp ON reg_fp.id_anagrafica = anag_fp.idanagrafica
  LEFT JOIN documenti_attivi_righe riga_ddt ON mmag_movimenti.id_riga_doc_out = riga_ddt.iddocumenti_attivi_righe
  LEFT JOIN documenti_attivi doc_ddt ON riga_ddt.id_documenti_attivi = doc_ddt.iddocumenti_attivi
  LEFT JOIN registro reg_ddt_out ON doc_ddt.id_registro = reg_ddt_out.idregistro
  LEFT JOIN anag_anagrafica anag_ddt_out ON reg_ddt_out.id_anagrafica = anag_ddt_out.idanagrafica
  LEFT JOIN documenti_attivi_righe riga_f ON mmag_movimenti.id_riga_f_out = riga_f.iddocumenti_attivi_righe
  LEFT JOIN documenti_attivi doc_f ON riga_f.id_documenti_attivi = doc_f.iddocumenti_attivi
  LEFT JOIN registro reg_f_out ON doc_f.id_registro = reg_f_out.idregistro
  LEFT JOIN anag_anagrafica anag_f_out ON reg_f_out.id_anagrafica = anag_f_out.idanagrafica
  LEFT JOIN produzione ON mmag_movimenti.id_produzione = produzione.idproduzione
  LEFT JOIN documenti_attivi_righe riga_nc ON mmag_movimenti.id_riga_nc_in = riga_nc.iddocumenti_attivi_righe
  LEFT JOIN documenti_attivi doc_nc ON riga_nc.id_documenti_attivi = doc_nc.iddocumenti_attivi
  LEFT JOIN registro reg_nc_in ON doc_nc.id_registro = reg_nc_in.idregistro
  LEFT JOIN anag_anagrafica anag_nc_in ON reg_nc_in.id_anagrafica = anag_nc_in.idanagrafica
  LEFT JOIN registro reg_nc ON mmag_movimenti.id_registro_nc_out = reg_nc.idregistro
  LEFT JOIN anag_anagrafica anag_nc_out ON reg_nc.id_anagrafica = anag_nc_out.idanagrafica;
