/*
 * Holds a quantity at a fixed scale of 3 with HALF_UP, parsed by Money.leggi, so "1.234,5" becomes
 * 1234.500. Money.multiply(Quantita) reads it through getAmount.
 */
package utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Quantita' su BigDecimal a 3 decimali (HALF_UP). toString() da' il numero semplice col punto,
 * usato nelle query SQL. plusplus somma sul posto, le altre operazioni restituiscono un nuovo valore.
 */
public class Quantita {

    static final int DECIMALI = 3;

    private BigDecimal amount;

    /**
     * Every constructor passes through here, so 1.2345 is stored as 1.235.
     */
    public Quantita(BigDecimal q) { amount = q.setScale(DECIMALI, RoundingMode.HALF_UP); }
    public Quantita(String q) { this(Money.leggi(q)); }
    public Quantita(double q) { this(BigDecimal.valueOf(q)); }

    public BigDecimal getAmount() { return amount; }
    public double getDoubleValue() { return amount.doubleValue(); }

    public Quantita plus(Quantita q) { return new Quantita(amount.add(q.amount)); }
    public Quantita minus(Quantita q) { return new Quantita(amount.subtract(q.amount)); }
    /**
     * No rescale is needed, because both operands already have scale 3 and so does their sum.
     */
    public void plusplus(Quantita q) { amount = amount.add(q.amount); }
    public Quantita negate() { return new Quantita(amount.negate()); }
    public Quantita abs() { return new Quantita(amount.abs()); }
    public Quantita times(int f) { return new Quantita(amount.multiply(BigDecimal.valueOf(f))); }
    /**
     * 10 / 3 gives 3.333. A zero divisor throws ArithmeticException.
     */
    public Quantita div(double d) { return new Quantita(amount.divide(BigDecimal.valueOf(d), DECIMALI, RoundingMode.HALF_UP)); }

    public boolean gt(Quantita q) { return amount.compareTo(q.amount) > 0; }
    public boolean gteq(Quantita q) { return amount.compareTo(q.amount) >= 0; }
    public boolean isZero() { return amount.signum() == 0; }
    public boolean isPlus() { return amount.signum() > 0; }
    public boolean isMinus() { return amount.signum() < 0; }

    @Override
    public String toString() { return amount.toPlainString(); }
}
