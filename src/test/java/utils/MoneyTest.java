/*
 * Pins down Money and Quantita. Money rounds half up to two decimals, or to a chosen scale, and
 * Quantita to three. Both accept Italian or plain decimal text and reject non-numeric text, and
 * Money formats amounts Italian-style with grouping.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

/** Regole di arrotondamento, lettura e formato su cui poggiano totali e IVA. */
public class MoneyTest {

    @Test
    public void arrotondaHalfUpADueDecimali() {
        assertEquals("2.68", new Money(2.675).toString());          // valore letto come double dal DB
        assertEquals("1.01", new Money("1,005").toString());
        // Half up works on magnitude: -1.005 rounds away from zero to -1.01.
        assertEquals("-1.01", new Money("-1.005").toString());
        assertEquals("8.80", new Money("40.00").times(22 / 100.0).toString()); // imposta 22% su 40
        // 10.05 x 0.22 = 2.211, which rounds to 2.21.
        assertEquals("2.21", new Money("10.05").times(0.22).toString());
        assertEquals("33.33", new Money("100").div(3).toString());
        // The second constructor argument sets the scale: 0.12345 at four decimals rounds to
        // 0.1235.
        assertEquals("0.1235", new Money(new Money("1"), 4).times(0.12345).toString());
    }

    @Test
    public void sommeEProdotti() {
        Money tot = new Money(BigDecimal.ZERO);
        Money riga = new Money("0.10");
        // plusplus adds in place; ten steps of 0.10 give exactly 1.
        for (int i = 0; i < 10; i++) tot.plusplus(riga);            // nessun errore da double
        assertTrue(tot.eq(new Money("1")));
        Money a = new Money("100.00");
        assertEquals("70.00", a.minus(new Money("30")).toString());
        // minus returned a new value, so a itself is still 100.00.
        assertEquals("100.00", a.toString());                       // plus/minus non modificano
        assertEquals("-100.00", a.negate().toString());
        // 0.004 rounds to 0.00 and so counts as zero.
        assertTrue(a.negate().isMinus() && a.isPlus() && new Money("0.004").isZero());
        assertEquals("10.00", new Money("2.50").multiply(new Quantita("4")).toString());
        // 1.23 x 2.5 = 3.075, rounded half up to 3.08.
        assertEquals("3.08", new Money("1.23").multiply(new Quantita("2.5")).toString()); // 3.075
        assertTrue(new Money("5").gteq(new Money("5.00")) && new Money("4.99").lteq(new Money("5")));
    }

    @Test
    public void letturaEFormatoItaliano() {
        // With both separators present, the dot is read as grouping and the comma as the decimal
        // point.
        assertEquals("1234.56", new Money("1.234,56").toString());  // testo digitato all'italiana
        assertEquals("1234.50", new Money(" 1234.5 ").toString());  // formato SQL / celle
        assertEquals("1.234,50", new Money("1234.5").toStringFormato());
        assertEquals("-1.234.567,89", new Money("-1234567.89").toStringFormato());
        assertEquals("\u20ac 0,00", new Money(BigDecimal.ZERO).toStringValuta());
        Money m = new Money("98765.43");
        // toString output parses back to an equal value.
        assertTrue(new Money(m.toString()).eq(m));
    }

    @Test(expected = NumberFormatException.class)
    public void testoNonNumericoRifiutato() {
        new Money("dieci");
    }

    @Test
    public void quantitaATreDecimali() {
        // Quantita keeps three decimals: 1.2345 becomes 1.235 and 1/3 becomes 0.333.
        assertEquals("1.235", new Quantita("1,2345").toString());
        assertEquals("0.333", new Quantita(1.0).div(3).toString());
        Quantita q = new Quantita("30");
        assertTrue(q.gteq(new Quantita("28")) && q.gt(new Quantita("29.999")));
        assertEquals("-27.500", q.minus(new Quantita("57.5")).toString());
        assertEquals("27.500", q.minus(new Quantita("57.5")).abs().toString());
        // As with Money, plusplus changes q, so the next lines see 30.500; 30.500 x 3 = 91.500.
        q.plusplus(new Quantita(0.5));
        assertEquals("30.500", q.toString());
        assertEquals("91.500", q.times(3).toString());
        assertTrue(q.negate().isMinus() && new Quantita("0.0004").isZero());
    }
}
