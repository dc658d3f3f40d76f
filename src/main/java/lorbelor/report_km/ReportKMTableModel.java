/*
 * Turns a vector of trips into the string rows of a read-only ten-column table, grouping
 * consecutive trips by tractor plate. setDataReportKm rebuilds the cache from scratch: it adds a
 * plate header row whenever the plate changes, one row per trip, a subtotal row closing each
 * plate, and a final TOTALE row, then notifies listeners. The getters only read that cache, so the
 * table shows whatever the last call to setDataReportKm built. Grouping follows input order only,
 * so trips of the same plate must be adjacent or that plate opens more than one group.
 */
package lorbelor.report_km;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import lorbelor.viaggi.Viaggio;

import utils.Funzioni;
import utils.MyTrace;
import utils.Quantita;

public class ReportKMTableModel extends AbstractTableModel
{

    /**
     * Each row holds exactly ten strings, one per column, and empty strings mark cells that do not
     * apply to the row's kind.
     */
    ArrayList<String[]> cache; // dati da visualizzare
    int colCount;
    String[] headers;

    boolean modo_ric = false;

    public ReportKMTableModel()
    {
        cache = new ArrayList<String[]>(10);
    }

    public void setModo_ric( boolean modo_ric )
    {
        this.modo_ric = modo_ric;
    }

    @Override
    public String getColumnName( int i )
    {

        String retVal = "";
        switch( i )
        {

            case 0:
                retVal = "Targa";
                break;
            case 1:
                retVal = "N.Viaggio";
                break;
            case 2:
                retVal = "Autista";
                break;
            case 3:
                retVal = "Tratta";
                break;
            case 4:
                retVal = "Partenza";
                break;
            case 5:
                retVal = "Arrivo";
                break;

            case 6:
                retVal = "Km inizio";
                break;

            case 7:
                retVal = "Km Fine";
                break;

            case 8:
                retVal = "Km Tot";
                break;

            case 9:
                retVal = "Km Vuoto";
                break;

            default:

                retVal = headers[ i ];
                break;

        }
        return retVal;
    }

    @Override
    public int getRowCount()
    {
        return cache.size();

    }

    @Override
    public int getColumnCount()
    {
        return 10;

    }

    @Override
    public Object getValueAt( int row, int col )
    {

        // With an empty cache this returns an empty string instead of indexing the list; otherwise
        // row and col must be valid cache indexes, with col from 0 to 9.
        if( !cache.isEmpty() )
        {
            String[] riga;
            riga = cache.get( row );
            return riga[ col ];
        }
        else
        {
            return "";
        }
    }

    @Override
    public Class getColumnClass( int c )
    {

        return String.class;

    }

    @Override
    public boolean isCellEditable( int row, int col )
    {

        return false;

    }

    public void setDataReportKm( Vector vettoreViaggi )
    {
        try
        {
            // The old cache is replaced before the loop, so if an exception stops the loop, the
            // table is left with the rows added so far.
            cache = new ArrayList<String[]>();
            Iterator i = vettoreViaggi.iterator();

            Viaggio v;

            // Starting from an empty plate makes the first trip open a group, unless its own plate
            // is empty.
            String targa_mem = "";

            // The per-plate counters are reset at each plate change, while the *_tot counters keep
            // adding over the whole vector.
            Quantita km_tot = new Quantita( BigDecimal.ZERO );
            Quantita km_a_vuoto = new Quantita( BigDecimal.ZERO );

            Quantita km_tot_tot = new Quantita( BigDecimal.ZERO );
            Quantita km_a_vuoto_tot = new Quantita( BigDecimal.ZERO );

            while( i.hasNext() )
            {

                v = (Viaggio) i.next();

                // Example with plates A, A, B: header A, trip, trip, subtotal A, header B, trip,
                // subtotal B, TOTALE, for 8 rows in all.
                if( !v.getTarga_trattore().equals( targa_mem ) ) //se cambia targa
                {

                    // For the first group the cache is still empty, so no subtotal is written
                    // before the first header.
                    if( !cache.isEmpty() ) //solo se non è l'inizio 
                    {

                        // A subtotal row fills only columns 8 and 9 and leaves column 0 empty; the
                        // renderer uses that empty first column to colour it grey.
                        String[] newRiga =
                        {
                            "", "", "", "", "", "", "", "", "", ""

                        };

                        //metti totale targa
                        newRiga[ 8 ] = km_tot.toString();
                        newRiga[ 9 ] = km_a_vuoto.toString();

                        km_tot = new Quantita( BigDecimal.ZERO );
                        km_a_vuoto = new Quantita( BigDecimal.ZERO );

                        cache.add( newRiga );
                    }

                    //riga di intestazione della nuova targa
                    String[] newRiga =
                    {
                        "", "", "", "", "", "", "", "", "", ""

                    };

                    newRiga[ 0 ] = v.getTarga_trattore();

                    targa_mem = v.getTarga_trattore();

                    cache.add( newRiga );
                }

                String[] newRiga =
                {
                    "", "", "", "", "", "", "", "", "", ""

                };

                newRiga[ 0 ] = "" + v.getTarga_trattore();
                newRiga[ 1 ] = "" + v.getNumero_viaggio() + "/" + v.getAnno();

                newRiga[ 2 ] = v.getCognome_autista();
                newRiga[ 3 ] = "(" + v.getAr() + ")" + v.getTratta_complessiva();
                newRiga[ 4 ] = v.getData_partenza_it() + "";
                newRiga[ 5 ] = v.getData_arrivo_it() + "";

                newRiga[ 6 ] = v.getKm_partenza() + "";
                newRiga[ 7 ] = v.getKm_arrivo() + "";

                newRiga[ 8 ] = v.getKm_percorsi() + "";
                newRiga[ 9 ] = v.getKm_a_vuoto() + "";

                km_tot.plusplus( new Quantita( v.getKm_percorsi() ) );
                km_a_vuoto.plusplus( new Quantita( v.getKm_a_vuoto() ) );

                km_tot_tot.plusplus( new Quantita( v.getKm_percorsi() ) );
                km_a_vuoto_tot.plusplus( new Quantita( v.getKm_a_vuoto() ) );

                cache.add( newRiga );

            }

            // This closing subtotal is always added, even when the vector is empty, so an empty
            // input still yields a subtotal row and a TOTALE row.
            String[] newRiga =
            {
                "", "", "", "", "", "", "", "", "", ""

            };

            //metti totale targa
            newRiga[ 8 ] = km_tot.toString();
            newRiga[ 9 ] = km_a_vuoto.toString();

            cache.add( newRiga );

            String[] newRiga2 =
            {
                "", "", "", "", "", "", "", "", "", ""

            };

            //metti totalone
            newRiga2[ 0 ] = "TOTALE";
            newRiga2[ 8 ] = km_tot_tot.toString();
            newRiga2[ 9 ] = km_a_vuoto_tot.toString();

            cache.add( newRiga2 );

            // Listeners are told only after every row, totals included, is in the cache.
            fireTableChanged( null );
        }
        catch( Exception ex )
        {
            MyTrace.log.severe( "ERRORE:  eccezione setDataRegistro errore di istanziazione " );
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail( ex );

            Funzioni.LogStackTrace( ex );
        }
        catch( Error err )
        {
            MyTrace.log.severe( "ERRORE: setDataRegistro errore di avvio o di linkaggio dello specifico modulo" );
            err.printStackTrace();
        }
    }
}
