package tellebex.scadenziario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tellebex.DbProva.esegui;
import static tellebex.ProgrammaDiProva.campo;

import java.awt.Window;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import utils.Money;
import utils.stampe.GestoreStampeTest;

/**
 * Solleciti di un cliente con una fattura da 100 e una nota di credito (segno 2, avere) da 30,
 * stampati sulla stampante PDF: il totale da saldare letto dal PDF e' 70. E le scadenze per cliente,
 * e la finestra delle scadenze aperte da saldare.
 */
public class StampaSollecitoTest {

    String nome;
    int id_cliente, id_banca;

    @Before
    public void prepara() throws Exception {
        ProgrammaDiProva.avvia();
        nome = DbProva.codice("Sollecito", 6);
        id_banca = esegui("INSERT INTO anag_banche (codice,descrizione,IBAN) VALUES (?,'Banca sollecito','IT60X0542811101000000123456')", nome);
        id_cliente = esegui("INSERT INTO anag_anagrafica (tipo_anag,codice,ragione_sociale,id_conto_appartenenza,id_anag_banche) VALUES ('C',?,?,0,?)",
                nome.substring(9), nome, id_banca);
        rata("F1", 1, "100.00");
        rata("NC1", 2, "30.00");
    }

    /** Registrazione del cliente con la sua partita (segno) e una scadenza da pagare dell'importo. */
    void rata(String num_doc, int segno, String importo) throws Exception {
        int id_reg = esegui("INSERT INTO registro (num_doc,data_doc,tipo_cf,id_anagrafica,importo_doc) VALUES (?,'2026-03-02','C',?,?)",
                num_doc, id_cliente, importo);
        int id_partita = esegui("INSERT INTO partite (id_registro,tipo_cf,id_anagrafica,segno,importo,tipo_partita) VALUES (?,'C',?,?,?,'A')",
                id_reg, id_cliente, segno, importo);
        esegui("INSERT INTO scadenziario (id_registro,id_partita_c,data_scadenza,importo) VALUES (?,?,'2026-04-01',?)", id_reg, id_partita, importo);
    }

    @After
    public void pulisci() throws Exception {
        String reg = "SELECT idregistro FROM registro WHERE id_anagrafica=" + id_cliente;
        esegui("DELETE FROM scadenziario WHERE id_registro IN (" + reg + ")");
        esegui("DELETE FROM partite WHERE id_registro IN (" + reg + ")");
        esegui("DELETE FROM registro WHERE id_anagrafica=?", id_cliente);
        esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", id_cliente);
        esegui("DELETE FROM anag_banche WHERE idAnag_banche=?", id_banca);
    }

    /** Il testo del PDF della stampa, fatta con lo schermo (il dialogo di stampa) da Stampa.main. */
    String stampa(String quale) throws Exception {
        String pdf = (quale.equals("PerCliente") ? "_Scadenze_" : "_cliente_") + nome;
        assertEquals(0, ProgrammaDiProva.conSchermo(Stampa.class, quale, id_cliente, nome, pdf));
        return GestoreStampeTest.testoDelPdf(pdf);
    }

    /** La riga del testo che contiene la parola. */
    static String riga(String testo, String parola) {
        for (String r : testo.split("\n")) if (r.contains(parola)) return r;
        return "";
    }

    /** Sollecito letto dal database: fattura sotto Dare, nota sotto Avere, totale 100 - 30 e accanto l'avere. */
    void controllaDareAvere(String testo) {
        assertTrue(testo, testo.matches("(?s).*Il Totale da saldare è +70\\.00 *30\\.00.*"));
        int dare = riga(testo, "Avere").indexOf("Dare"), avere = riga(testo, "Avere").indexOf("Avere");
        assertTrue(testo, Math.abs(riga(testo, "F1/").indexOf("100.00") - dare) < 5);
        assertTrue(testo, Math.abs(riga(testo, "NC1/").indexOf("30.00") - avere) < 5);
    }

    @Test
    public void sollecitoConNotaDiCredito() throws Exception {
        controllaDareAvere(stampa("Elabora"));
    }

    @Test
    public void ultimoSollecitoConNotaDiCredito() throws Exception {
        controllaDareAvere(stampa("Ultimo.Elabora"));
    }

    @Test
    public void sollecitoDelleScadenzeScelteConNotaDiCredito() throws Exception {
        String testo = stampa("Elabora_2");
        assertTrue(testo, testo.matches("(?s).*Il Totale da saldare è +70\\.00\\s.*"));
    }

    @Test
    public void ultimoSollecitoDelleScadenzeScelteConNotaDiCredito() throws Exception {
        String testo = stampa("Ultimo.Elabora_2");
        assertTrue(testo, testo.matches("(?s).*Il Totale da saldare è +70\\.00\\s.*"));
    }

    /** Scadenze per cliente: una rata in dare da 100 aperta e una da 50 pagata, che non resta da saldare. */
    @Test
    public void scadenzePerClienteConUnaRataPagata() throws Exception {
        String testo = stampa("PerCliente");
        // riga dei totali del cliente: importi, dare, avere, saldato, non saldato
        assertTrue(testo, testo.matches("(?s).*Totale Non Saldato\\s+100\\.00 +100\\.00 +0\\.00 +0\\.00 +100\\.00\\s.*"));
    }

    /** La riga delle scadenze aperte con la rata del documento del cliente, -1 se non c'e'. */
    int aperta(MyScadenzeAperte m, String num_doc) {
        for (int i = 0; i < m.insieme_scadenze_aperte.vettoreS.size(); i++) {
            Scadenza s = (Scadenza) m.insieme_scadenze_aperte.vettoreS.elementAt(i);
            if (nome.equals(s.getA_ragione_sociale()) && num_doc.equals(s.getNum_doc())) return i;
        }
        return -1;
    }

    /** La rata spostata tra quelle che salda non torna tra le aperte con Aggiorna, e non si salda due volte. */
    @Test
    public void laScadenzaDaSaldareNonTornaTraLeAperteDopoAggiorna() throws Exception {
        MyScadenzeAperte m = new MyScadenzeAperte("C");
        JTable aperte = (JTable) campo(m, "jTableScadenzeAperte");
        javax.swing.table.TableCellEditor sel = aperte.getDefaultEditor(Boolean.class);
        sel.getTableCellEditorComponent(aperte, false, false, aperta(m, "F1"), 0);
        sel.getCellEditorValue();
        ((AbstractButton) campo(m, "jButtonRefresh")).doClick();
        assertEquals(-1, aperta(m, "F1"));
        assertTrue(aperta(m, "NC1") >= 0);
        m.dispose();
    }

    /** Rata in dare del cliente, selezionata per la stampa. */
    static Scadenza rata(String nome, int pagato, String importo, String saldato) {
        Scadenza s = new Scadenza();
        s.setA_ragione_sociale(nome);
        s.setTipo_a_cf("C");
        s.setA_codice_cf("1");
        s.setNum_reg("1");
        s.setData_registrazione("2026-03-02");
        s.setNum_doc("F1");
        s.setData_doc("2026-03-02");
        s.setDescrizione_cc("Fattura");
        s.setModo_pagamento("Bonifico");
        s.setData_scadenza("2026-04-01");
        s.setData_doc_saldo("2026-04-01");
        s.setSegno(1);
        s.setPagato(pagato);
        s.setImporto(new Money(importo));
        s.setImporto_doc(new Money(importo));
        s.setImporto_saldato(new Money(saldato));
        return s;
    }

    /** Con lo schermo: stampa e conferma il dialogo di stampa, poi attende il PDF. */
    public static class Stampa {
        public static void main(String[] a) throws Exception {
            ProgrammaDiProva.avvia();
            Thread t = new Thread(() -> {
                while (true) {
                    for (Window w : Window.getWindows()) {
                        if (!(w instanceof JDialog) || !w.isShowing()) continue;
                        AbstractButton b = ProgrammaDiProva.bottone((JDialog) w, "Print");
                        if (b == null) b = ProgrammaDiProva.bottone((JDialog) w, "Stampa");
                        if (b != null) SwingUtilities.invokeLater(b::doClick);
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            });
            t.setDaemon(true);
            t.start();
            int id = Integer.parseInt(a[1]);
            InsiemeScadenze tutte = new InsiemeScadenze();
            tutte.caricamento_filtrato("where registro.id_anagrafica=" + id, "");
            for (Object s : tutte.vettoreS) ((Scadenza) s).setSel_per_stampa(true);
            if (a[0].equals("PerCliente")) {
                Vector v = new Vector();
                v.add(rata(a[2], 0, "100.00", "0.00"));
                v.add(rata(a[2], 1, "50.00", "50.00"));
                new StampaScadenzePerCliente("C", a[2], a[2], v).run();
            }
            boolean ok = a[0].equals("PerCliente") ? true
                    : a[0].equals("Elabora") ? new StampaSollecito(id).Elabora()
                    : a[0].equals("Elabora_2") ? new StampaSollecito(id).Elabora_2(tutte.vettoreS)
                    : a[0].equals("Ultimo.Elabora") ? new StampaUltimoSollecito(id).Elabora()
                    : new StampaUltimoSollecito(id).Elabora_2(tutte.vettoreS);
            GestoreStampeTest.testoDelPdf(a[3]);
            System.exit(ok ? 0 : 1);
        }
    }
}
