/*
 * Paints each cell of the km report table as a label, right-aligning numeric text and choosing
 * colours from the kind of row. The row kind is read from model columns 0, 8 and 9, following the
 * layout built by ReportKMTableModel: empty km columns for plate headers, an empty first column
 * for subtotals, and TOTALE for the grand total. One instance is returned for every cell, so every
 * call sets text, font, border, alignment and colours again.
 */
package lorbelor.report_km;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import utils.Funzioni;
import utils.MyTrace;

public class ReportKmTableRenderer extends DefaultTableCellRenderer implements TableCellRenderer
{

    private static final Color SELECTED_COLOR = new Color( 61, 128, 223 ); //quando selezioni una riga 
    private static final Color ALTERNATE_COLOR = new Color( 232, 242, 254 );
    JLabel testLabel = null;
    JCheckBox testbox = null;

    Border paddingBorder = BorderFactory.createEmptyBorder( 12, 10, 12, 10 );
    /**
     * The padding of 12 above and below and 10 at the sides is placed inside the default label
     * border.
     */
    Border bordo_della_cella = BorderFactory.createCompoundBorder( new JLabel().getBorder(), paddingBorder );

    Funzioni f = new Funzioni();

    public static final DefaultTableCellRenderer DEFAULT_RENDERER = new DefaultTableCellRenderer();

    @Override
    public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col )
    {

        try
        {
            // A null value makes the method return null instead of a component.
            if( value == null )
            {
                return null;
            }

            setText( value.toString() );

            setOpaque( true );
            setFont( new Font( "Tahoma", Font.PLAIN, 12 ) );
            setForeground( new Color( 0, 0, 102 ) );
            setBorder( bordo_della_cella );

            if( f.isNumber( value.toString() ) )
            {
                //numeri allineati a destra
                setHorizontalAlignment( javax.swing.JLabel.RIGHT );
            }
            else
            {
                setHorizontalAlignment( javax.swing.JLabel.LEFT );
            }

            if( isSelected )
            {
                setForeground( Color.WHITE );
                setBackground( SELECTED_COLOR );
            }
            else
            {

                // The row index is used directly as a model index, so this assumes the view rows
                // are in the same order as the model rows.
                String col8 = table.getModel().getValueAt( row, 8 ).toString();
                String col9 = table.getModel().getValueAt( row, 9 ).toString();
                String col0 = table.getModel().getValueAt( row, 0 ).toString();

                // riga targa: colonne dei km vuote
                // riga totale targa: prima colonna vuota
                // riga totale generale: prima colonna TOTALE
                if( col8.equals( "" ) && col9.equals( "" ) )
                {

                    setBackground( new Color( 204, 0, 0 ) );
                    setForeground( Color.white );

                }
                else if( col0.equals( "" ) )
                {
                    //la riga è per intero grigia
                    setBackground( new Color( 204, 204, 204 ) );
                    setForeground( Color.white );
                }
                else if( col0.equals( "TOTALE" ) )
                {

                    setBackground( new Color( 51, 153, 255 ) );
                    setForeground( Color.white );
                }
                else
                {

                    setForeground( table.getForeground() );
                    // Parity counts every row, header and total rows included, so the stripes
                    // restart their pattern after each group.
                    if( row % 2 == 0 )
                    {
                        setBackground( ALTERNATE_COLOR );
                    }
                    else
                    {
                        setBackground( table.getBackground() );
                    }

                }
            }

            return this;

        }
        catch( Exception ex )
        {
            MyTrace.log.severe( "ERRORE:  eccezione getTableCellRendererComponent errore di istanziazione " );
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail( ex );
            Funzioni.LogStackTrace( ex );
            return null;
        }
        catch( Error err )
        {
            MyTrace.log.severe( "ERRORE: getTableCellRendererComponent errore di avvio o di linkaggio dello specifico modulo" );
            err.printStackTrace();
            return null;
        }
    }
}
