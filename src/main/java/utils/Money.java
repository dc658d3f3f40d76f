/*
 * Each amount is a BigDecimal kept at the scale held in decimali, which is fixed by whichever
 * constructor built it, using the class-wide rounding mode. The currency and the rounding mode are
 * static and shared by every instance. Binary operations keep the larger of the two scales. Text
 * input goes through leggi, which Quantita also uses.
 */
package utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Locale;

/**
 * Importo monetario su BigDecimal, arrotondato ai decimali della valuta (2 per l'euro) o a quelli
 * chiesti dal chiamante. toString() da' il numero semplice col punto (va dentro le query SQL),
 * toStringFormato() il formato italiano 1.234,56. plusplus somma sul posto, le altre operazioni
 * restituiscono un nuovo Money.
 */
public class Money {

    /**
     * The default fraction digits of this currency set the scale when a constructor gets no
     * explicit decimali.
     */
    private static Currency valuta = Currency.getInstance("EUR");
    private static RoundingMode arrotondamento = RoundingMode.HALF_UP;

    private BigDecimal amount;
    private int decimali;

    /**
     * Changes the currency and rounding for every later construction and operation; amounts
     * already built keep their value and scale.
     */
    public static void init(Currency c, RoundingMode r) {
        valuta = c;
        arrotondamento = r;
    }

    static int decimaliValuta() {
        int d = valuta.getDefaultFractionDigits();
        // getDefaultFractionDigits is negative for currencies with no set number of decimals, and
        // 2 is used then.
        return d < 0 ? 2 : d;
    }

    public Money(BigDecimal importo, int decimali) {
        this.decimali = decimali;
        // Every constructor ends here, so amount always has exactly decimali digits after the
        // point: 2.345 at 2 decimals with HALF_UP becomes 2.35.
        this.amount = importo.setScale(decimali, arrotondamento);
    }

    public Money(BigDecimal importo) { this(importo, decimaliValuta()); }
    public Money(String importo) { this(leggi(importo)); }
    /**
     * BigDecimal.valueOf goes through the double's shortest decimal string, so 0.1 becomes 0.1,
     * not its binary expansion.
     */
    public Money(double importo) { this(BigDecimal.valueOf(importo)); }
    public Money(double importo, int decimali) { this(BigDecimal.valueOf(importo), decimali); }
    public Money(Money m) { this(m.amount, m.decimali); }
    public Money(Money m, int decimali) { this(m.amount, decimali); }

    /** Accetta "1234.5", "1234,5" e "1.234,50"; un testo non numerico lancia NumberFormatException. */
    static BigDecimal leggi(String s) {
        // When a comma is present, dots are thousands separators: "1.234,50" becomes "1234,50" and
        // then "1234.50". Without a comma a dot is the decimal point, so "1.234" reads as 1.234
        // and a 2-decimal Money rounds it to 1.23.
        s = s.trim().replace(" ", "");
        if (s.indexOf(',') >= 0) {
            s = s.replace(".", "").replace(',', '.');
        }
        return new BigDecimal(s);
    }

    public BigDecimal getAmount() { return amount; }
    public double getDoubleValue() { return amount.doubleValue(); }

    /**
     * The result keeps the finer scale: 1.5 at 1 decimal plus 2.25 at 2 decimals gives 3.75 at 2.
     */
    public Money plus(Money m) { return new Money(amount.add(m.amount), Math.max(decimali, m.decimali)); }
    public Money minus(Money m) { return new Money(amount.subtract(m.amount), Math.max(decimali, m.decimali)); }

    public void plusplus(Money m) {
        // The scale widens first, so the sum is never rounded to fewer decimals than m carries.
        decimali = Math.max(decimali, m.decimali);
        amount = amount.add(m.amount).setScale(decimali, arrotondamento);
    }

    public Money negate() { return new Money(amount.negate(), decimali); }
    public Money times(double f) { return new Money(amount.multiply(BigDecimal.valueOf(f)), decimali); }
    public Money times(int f) { return new Money(amount.multiply(BigDecimal.valueOf(f)), decimali); }
    public Money multiply(Quantita q) { return multiply(q.getAmount()); }
    public Money multiply(BigDecimal f) { return new Money(amount.multiply(f), decimali); }
    /**
     * Division rounds at decimali, so 10.00 / 3 gives 3.33. A zero divisor makes BigDecimal.divide
     * throw ArithmeticException.
     */
    public Money div(double d) { return new Money(amount.divide(BigDecimal.valueOf(d), decimali, arrotondamento), decimali); }
    public Money div(int d) { return new Money(amount.divide(BigDecimal.valueOf(d), decimali, arrotondamento), decimali); }

    /**
     * compareTo ignores scale, so 1.5 and 1.50 compare equal.
     */
    public boolean eq(Money m) { return amount.compareTo(m.amount) == 0; }
    public boolean gteq(Money m) { return amount.compareTo(m.amount) >= 0; }
    public boolean lteq(Money m) { return amount.compareTo(m.amount) <= 0; }
    public boolean isZero() { return amount.signum() == 0; }
    public boolean isPlus() { return amount.signum() > 0; }
    public boolean isMinus() { return amount.signum() < 0; }

    /** 0 se l'importo e' presente e ha i decimali previsti, altrimenti un valore diverso da 0. */
    public int validateState() {
        if (amount == null) return 1;
        return amount.scale() == decimali ? 0 : 2;
    }

    /**
     * toPlainString never uses exponent notation, so the text is a plain number with a dot, such
     * as "1234.50".
     */
    @Override
    public String toString() { return amount.toPlainString(); }

    public String toStringFormato() {
        StringBuilder p = new StringBuilder("#,##0");
        // Two decimals build "#,##0.00" and zero decimals leave "#,##0". With Italian symbols,
        // 1234.5 prints as "1.234,50".
        for (int i = 0; i < decimali; i++) p.append(i == 0 ? ".0" : "0");
        DecimalFormat df = new DecimalFormat(p.toString(), DecimalFormatSymbols.getInstance(Locale.ITALY));
        df.setRoundingMode(arrotondamento);
        return df.format(amount);
    }

    public String toStringValuta() { return valuta.getSymbol(Locale.ITALY) + " " + toStringFormato(); }
}
