/*
 * Builds the column layout of the daily takings table and saves the departments linked to a
 * configuration. Column labels come from two sources that are read again on every call: the
 * enabled rows of conf_reparti, loaded through InsiemeReparti, and the lines of the accounting
 * cause selected by "corr", each resolved to a Conto5 for its alias and account number. The full
 * layout is "Giorno", then one column per department, one per cash account, and finally "Totale
 * Giorno". modifica and inserisci first save the departments held in insiemeReparti and then
 * delete those in v_da_eliminare, so a caller sets both fields before calling either method.
 */
package tellebex.corrispettivi;

import tellebex.causali_contabili.CausaleContabile;
import tellebex.causali_contabili.CausaleContabileRiga;
import tellebex.piano_dei_conti.Conto5;

import java.util.Iterator;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class ConfigurazioneCorrispettivo {
    int id_cc;
    /**
     * Departments saved by modifica or inserisci; when it is null, both methods skip the saving
     * step and go straight to deletion.
     */
    InsiemeReparti insiemeReparti;
    /**
     * Raw Vector whose elements the loops cast to Reparto; an element of any other type throws
     * ClassCastException, which is caught and logged and stops the remaining deletions.
     */
    private Vector v_da_eliminare;

    public ConfigurazioneCorrispettivo() {
    }

    public int getId_cc() {
        return id_cc;
    }

    public void setId_cc(int id_cc) {
        this.id_cc = id_cc;
    }

    public InsiemeReparti getInsiemeReparti() {
        return insiemeReparti;
    }

    public void setInsiemeReparti(InsiemeReparti insiemeReparti) {
        this.insiemeReparti = insiemeReparti;
    }

    public Vector getV_da_eliminare() {
        return v_da_eliminare;
    }

    public void setV_da_eliminare(Vector v_da_eliminare) {
        this.v_da_eliminare = v_da_eliminare;
    }

    /**
     * A department whose idreparto is 0 is inserted, and any other is updated, both with false.
     * Saving and deleting sit in separate try blocks, so a failure while saving skips the rest of
     * the saves but the deletions still run.
     */
    public void modifica(boolean da_fuori) {
        try {
            if (getInsiemeReparti() != null) {
                try {
                    Iterator i_cc = getInsiemeReparti().vettoreReparti.iterator();
                    while (i_cc.hasNext()) {
                        Reparto cc = (Reparto) i_cc.next();
                        // An id of 0 marks a department with no stored record yet, so it is
                        // inserted rather than updated.
                        if (cc.getIdreparto() == 0) {
                            cc.inserisci(false);
                        } else {
                            cc.modifica(false);
                        }
                    }
                } catch (Exception e) {
                    MyTrace.log.severe("Eccezione Inserimento Reparto su ConfigurazioneCorrispettivo.modifica()");
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                }
            }
            // Deletion runs after the saving loop, including when that loop failed part way
            // through.
            if (getV_da_eliminare() != null) {
                try {
                    Iterator i_eliminare = getV_da_eliminare().iterator();
                    while (i_eliminare.hasNext()) {
                        Reparto cc = (Reparto) i_eliminare.next();
                        cc.elimina();
                    }
                } catch (Exception e) {
                    MyTrace.log.severe("Non riuscita eliminazione Reparti da eliminare su ConfigurazioneCorrispettivo.modifica()");
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                }
            }
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE su ConfigurazioneCorrispettivo.modifica(): " + e);
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }

    /**
     * Unlike modifica, this calls inserisci(true) on every department whatever its idreparto, then
     * deletes v_da_eliminare the same way.
     */
    public void inserisci(boolean da_fuori) {
        try {
            if (getInsiemeReparti() != null) {
                try {
                    Iterator i_cc = getInsiemeReparti().vettoreReparti.iterator();
                    while (i_cc.hasNext()) {
                        Reparto cc = (Reparto) i_cc.next();
                        cc.inserisci(true);
                    }
                } catch (Exception e) {
                    MyTrace.log.severe("Eccezione Inserimento Reparto su ConfigurazioneCorrispettivo.Inserisci()");
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                }
            }
            if (getV_da_eliminare() != null) {
                try {
                    Iterator i_eliminare = getV_da_eliminare().iterator();
                    while (i_eliminare.hasNext()) {
                        Reparto cc = (Reparto) i_eliminare.next();
                        cc.elimina();
                    }
                } catch (Exception e) {
                    MyTrace.log.severe("Non riuscita eliminazione Reparti da eliminare su ConfigurazioneCorrispettivo.Inserisci()");
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                }
            }
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE su " + this.getClass().getCanonicalName() + ": " + e);
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }

    /**
     * Returns the header labels for the whole table. For example, 3 enabled departments and 2
     * cause lines give 7 labels: Giorno, three department labels, two cash labels and Totale
     * Giorno. Department and cash labels join a name and an account code with a space and a
     * newline.
     */
    public Vector ottieni_colonne_tutte() {
        String codice_causale = "";
        
        MyTrace.log.info("Chiamato metodo ottieni_colonne_tutte()");
        // Vector:per i Nomi delle colonne
        Vector vettore_colonne = new Vector();
        // lettura dei reparti
        String query = "SELECT * FROM conf_reparti WHERE abilita='1'  ";

        InsiemeReparti insieme_r = new InsiemeReparti();
        insieme_r.caricamento(query);
        Iterator I_reparti = insieme_r.vettoreReparti.iterator();

        // Column 0 is the date, matching col == 0 in Corrispettivo.getColValue.
        vettore_colonne.add("Giorno");

        while (I_reparti.hasNext()) {
            Reparto r = (Reparto) I_reparti.next();
            vettore_colonne.add(r.getNome_reparto() + " \n" + r.getCodice_conto());
        }
        CausaleContabile causale = new CausaleContabile();
        // seleziona_dettagli must run after seleziona and before getInsieme_righe, because it
        // loads the cause lines that become the cash columns.
        causale.seleziona("corr");
        causale.seleziona_dettagli();
        Iterator i_conti_incasso = causale.getInsieme_righe().vettoreCCRighe.iterator();
    while (i_conti_incasso.hasNext()) {
            CausaleContabileRiga r = (CausaleContabileRiga) i_conti_incasso.next();
            Conto5 c = new Conto5();
            // Each cause line holds only an account id, so the Conto5 is loaded to read its alias
            // and number.
            c.seleziona(r.getId_conto());
            vettore_colonne.add(c.getAlias() + " \n" + c.getConto());            
        }        
        // Last label, at index size-1, which Corrispettivo reads through dim_totale - 1.
        vettore_colonne.add("Totale Giorno");
        MyTrace.log.info("Fine metodo ottieni_colonne_tutte()");
        return vettore_colonne;
    }

    /**
     * Column count of the full table, for example 3 departments and 2 cash accounts give 3 + 2 + 2
     * = 7. The extra 2 are Giorno and Totale Giorno. Each call runs both database reads again.
     */
    public int ottieni_dimensione_colonne() {
        MyTrace.log.info("Chiamato metodo ottieni_dimensioni_cassa()");
        int dim_cassa = ottieni_dimensione_cassa();
        int dim_reparti = ottieni_dimensione_reparti();
        return (dim_cassa + dim_reparti + 2);
    }

    /**
     * Same enabled departments as ottieni_colonne_tutte, but each label joins name and account
     * code with "-", and there are no date or total columns.
     */
    public Vector ottieni_colonne_reparti() {
        MyTrace.log.info("Chiamato metodo ottieni_colonne_reparti()");
        // Vector:per i Nomi delle colonne
        Vector vettore_colonne = new Vector();
        // lettura dei reparti
        String query = "SELECT * FROM conf_reparti WHERE abilita='1'  ";
        InsiemeReparti insieme_r = new InsiemeReparti();
        insieme_r.caricamento(query);
        Iterator I_reparti = insieme_r.vettoreReparti.iterator();
        while (I_reparti.hasNext()) {
            Reparto r = (Reparto) I_reparti.next();
            vettore_colonne.add(r.getNome_reparto() + "-" + r.getCodice_conto());
        }
        MyTrace.log.info("Fine metodo ottieni_colonne_reparti()");
        return vettore_colonne;
    }

    /**
     * Counts the enabled departments by walking the loaded list. The result equals what
     * caricamento returns, and each call queries the database again.
     */
    public int ottieni_dimensione_reparti() {
        MyTrace.log.info("Chiamato metodo ottieni_dimensione_reparti()");
        Vector vettore_colonne = new Vector();
        // lettura dei reparti
        String query = "SELECT * FROM conf_reparti WHERE abilita='1'  ";
        InsiemeReparti insieme_r = new InsiemeReparti();
        insieme_r.caricamento(query);
        Iterator I_reparti = insieme_r.vettoreReparti.iterator();
        int contatore = 0;
        while (I_reparti.hasNext()) {
            contatore++;
            I_reparti.next();
        }
        MyTrace.log.info("Fine metodo ottieni_dimensione_reparti()");
        return contatore;
    }

    /**
     * One label per line of the "corr" cause, in line order, joined as alias-account.
     */
    public Vector ottieni_colonne_cassa() {
        MyTrace.log.info("Chiamato metodo ottieni_colonne_cassa()");
        // Vector dei nomi:per i Nomi delle colonne
        Vector vettore_colonne = new Vector();
        CausaleContabile causale = new CausaleContabile();
        causale.seleziona("corr");
        causale.seleziona_dettagli();
        Iterator i_conti_incasso = causale.getInsieme_righe().vettoreCCRighe.iterator();
        while (i_conti_incasso.hasNext()) {
            CausaleContabileRiga r = (CausaleContabileRiga) i_conti_incasso.next();
            Conto5 c = new Conto5();
            c.seleziona(r.getId_conto());
            // replaceAll removes each pair of spaces from the alias, so "Cassa  01" becomes
            // "Cassa01", while a run of three spaces leaves one.
            vettore_colonne.add(c.getAlias().replaceAll("  ", "") + "-" + c.getConto());                        
        }
        MyTrace.log.info("Fine metodo ottieni_colonne_cassa()");
        return vettore_colonne;
    }

    /**
     * Number of cash columns, one per line of the "corr" cause, found by iterating the loaded
     * lines.
     */
    public int ottieni_dimensione_cassa() {
        MyTrace.log.info("Chiamato metodo ottieni_dimensione_cassa()");
        int contatore = 0;

        CausaleContabile causale = new CausaleContabile();
        causale.seleziona("corr");
        causale.seleziona_dettagli();
        Iterator i_conti_incasso = causale.getInsieme_righe().vettoreCCRighe.iterator();
        while (i_conti_incasso.hasNext()) {
            contatore++;
            i_conti_incasso.next();
        }
        MyTrace.log.info("Fine metodo ottieni_dimensione_cassa()");
        return contatore;
    }
}
