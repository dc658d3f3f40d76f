package utils;

/**
 * Classe per il tracciamento delle prestazioni di un processo
 * Va istanziato all'inizio del processo
 * ed alla fine del processo va chiamato il metodo fine()
 * utils.Performance pc = new utils.Performance("Il mio nome di processo");
 * funzione logica
 * pc.fine();
 */
public class Performance {

    private long tempo_iniziale = 0;
    private String nome_processo = "";

    /**
     * Costruttore con assegnazione del nome del processo
     * da utilizzare nella visualizzazione
     *
     * @param nome_processo
     */
    public Performance(String nome_processo) {
        this.nome_processo = nome_processo;
        inizio();
    }

    /**
     * Costruttore senza parametri
     */
    public Performance() {
        inizio();
    }

    /**
     * Segna il tempo iniziale della misurazione
     */
    private void inizio() {
        tempo_iniziale = System.currentTimeMillis();
        MyTrace.log.info("@@@@@@@@@@@@@@   PERFORMANCE @@@@@ START @@@@@ :" + nome_processo + ":");
    }

    /**
     * Restituisce il tempo in Millisecondi
     *
     * @return un long
     */
    public long fine() {
        // Wall clock time in milliseconds since construction; fine() can be called more than once,
        // and each call measures from the same start.
        long tempo_trascorso = System.currentTimeMillis() - tempo_iniziale;
        MyTrace.log.info("@@@@@@@@@@@@@@ PERFORMANCE @@@@@ END @@@@@ :" + nome_processo + ": TEMPO_IMPIEGATO=" + tempo_trascorso);
        return tempo_trascorso;
    }
}
