/*
 * Holds purchase, sales and corrispettivi amounts for one IVA code in one month and renders part
 * of them as text for a five-column table. LiquidazionePerMeseTableModel keeps a list of these
 * objects and asks each one for its cells through getColValue. The column order here matches that
 * model's headers: code with description, then purchase taxable and tax, then sales taxable and
 * tax.
 */
package tellebex.liquidazione_iva;

import utils.Funzioni;
import utils.FunzioniDate;

public class LiquidazionePerMese 
//classe che contiene imponibili e imposte di acquisti e vendite per codice iva e mese
{
	
 /**
  * Column 0 joins code and description with two spaces, so "22" and "Ordinaria" give "22
  * Ordinaria"; a null field shows as the text "null".
  */
 String codice_iva;
 String descrizione_iva;	
 /**
  * Amounts are shown with their stored sign, unlike LiquidazioneIva, which negates its sums.
  */
 double imponibile_acquisti;
 double imponibile_vendite;
 double imposta_acquisti;
 double imposta_vendite;
 double imponibile_corrispettivi;
 double imposta_corrispettivi;
 int mese;
 int anno;
 Funzioni f=new Funzioni();
 FunzioniDate fda=new FunzioniDate(); 
 int transitoria;
 
 public LiquidazionePerMese() 
 {
 }
 public int getAnno() {
		return anno;
	}
	public void setAnno(int anno) {
		this.anno = anno;
	}
 public String getCodice_iva() {
		return codice_iva;
	}
	public void setCodice_iva(String codice_iva) {
		this.codice_iva = codice_iva;
	}
	public String getDescrizione_iva() {
		return descrizione_iva;
	}
	public void setDescrizione_iva(String descrizione_iva) {
		this.descrizione_iva = descrizione_iva;
	}
	public double getImponibile_acquisti() {
		return imponibile_acquisti;
	}
	public void setImponibile_acquisti(double imponibile_acquisti) {
		this.imponibile_acquisti = imponibile_acquisti;
	}
	public double getImponibile_corrispettivi() {
		return imponibile_corrispettivi;
	}
	public void setImponibile_corrispettivi(double imponibile_corrispettivi) {
		this.imponibile_corrispettivi = imponibile_corrispettivi;
	}
	public double getImponibile_vendite() {
		return imponibile_vendite;
	}
	public void setImponibile_vendite(double imponibile_vendite) {
		this.imponibile_vendite = imponibile_vendite;
	}
	public double getImposta_acquisti() {
		return imposta_acquisti;
	}
	public void setImposta_acquisti(double imposta_acquisti) {
		this.imposta_acquisti = imposta_acquisti;
	}
	public double getImposta_corrispettivi() {
		return imposta_corrispettivi;
	}
	public void setImposta_corrispettivi(double imposta_corrispettivi) {
		this.imposta_corrispettivi = imposta_corrispettivi;
	}
	public double getImposta_vendite() {
		return imposta_vendite;
	}
	public void setImposta_vendite(double imposta_vendite) {
		this.imposta_vendite = imposta_vendite;
	}
	public int getMese() {
		return mese;
	}
	public void setMese(int mese) {
		this.mese = mese;
	}
	public int getTransitoria() {
		return transitoria;
	}
	public void setTransitoria(int transitoria) {
		this.transitoria = transitoria;
	}
	/**
	 * Always returns a String; any index outside 0 to 4 gives an empty string.
	 */
	Object getColValue(int col)
   //metodo per mettere l'iva per mese nella cella
   {
   	String retVal="";
   	
       switch (col)
       
        {
           case 0: retVal=""+getCodice_iva()+"  "+getDescrizione_iva();	break;
           // Each double is first turned into text by concatenation, so 1500.0 reaches
           // formattaNumero as "1500.0" and 0.1 as "0.1".
           case 1: retVal=""+f.formattaNumero(""+(getImponibile_acquisti()));                                                                                                                                       					break;
           case 2: retVal=""+f.formattaNumero(""+(getImposta_acquisti()));
        															break;
           // Sales columns follow the purchase columns, so reordering these cases also means
           // reordering the table model's headers.
           case 3: retVal=""+f.formattaNumero(""+(getImponibile_vendite())); 
        							break;
           case 4: retVal=""+f.formattaNumero(""+(getImposta_vendite())); 
            					break; 
           default: retVal="";
        
       			}
   	
   	
   	return retVal;
       }


}
