/*
 * Holds an amount tied to a date and derives the month and year from that date. It uses a calendar
 * fixed at one hour ahead of UTC with daylight-saving rules. isMonth and isYear read that
 * calendar. Until setData is called, the calendar holds the time the object was built.
 */
package tellebex.andamento_e_bilancio;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import utils.FunzioniDate;

/**
 * Punto dell'andamento temporale: un importo associato a una data,
 * di cui vengono ricavati mese e anno.
 */
public class Punto {

    Date data;
    GregorianCalendar data2; 
    double importo;
    int anno; //year of date
    int mese; //month of the date
    private FunzioniDate fda;
    int indice; // index parameter

    public Punto() {
        // 3600000 ms is one hour. If no zone ID has that raw offset, the whole process exits.
        String[] ids = TimeZone.getAvailableIDs(3600000);
        if(ids.length==0){
              utils.MyTrace.log.severe("PROBLEMI CON LE DATE: non è settato l'orario GMT+1=Roma");
              System.exit(0);
        }
        SimpleTimeZone pdt = null;
        pdt = new SimpleTimeZone(3600000, ids[0]);
        // Daylight saving starts on the first Sunday of April at 02:00. The end rule's -1 means it
        // ends on the last Sunday of October.
        pdt.setStartRule(Calendar.APRIL, 1, Calendar.SUNDAY, 2 * 60 * 60 * 1000);
        pdt.setEndRule(Calendar.OCTOBER, -1, Calendar.SUNDAY, 2 * 60 * 60 * 1000);
        data2 = new GregorianCalendar(pdt);
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
        data2.setTime(data);
        mese = data2.get(Calendar.MONTH); //il mese gestito parte da 0 cio 0=gennaio
        anno = data2.get(Calendar.YEAR); //anno
    }

    public double getImporto() {
        return importo;
    }

    public void setImporto(double importo) {
        this.importo = importo;
    }

    public int getAnno() {
        return anno;
    }

    public void setAnno(int anno) {
        this.anno = anno;
    }

    /**
     * mese is stored 0-based, so a January date gives 0 here plus 1, which is 1. setMese stores
     * its argument unchanged, so pass it a 0-based value.
     */
    public int getMese() {
        return mese + 1;
    }

    public void setMese(int mese) {
        this.mese = mese;
    }

    /**
     * This checks the calendar, not the mese field, so setMese and setAnno have no effect on it.
     */
    public boolean isMonth(int mese_richiesto){ //il mese richiesto parte da 0 (0=gennaio)
        boolean bool = false;
        if (data2.get(Calendar.MONTH) == mese_richiesto)
            bool = true;
        return bool;
    }

    public boolean isYear(int anno_richiesto){
        boolean bool = false;
        if (data2.get(Calendar.YEAR) == anno_richiesto)
            bool = true;
        return bool;
    }

    public int getIndice() {
        return indice;
    }

    public void setIndice(int indice) {
        this.indice = indice;
    }
}
