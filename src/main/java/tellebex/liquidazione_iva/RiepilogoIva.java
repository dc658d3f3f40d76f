/*
 * Holds taxable amount, tax and imposta_indetraibile for one IVA code and renders them as text for
 * the four-column summary shown by RiepilogoIvaTableModel, which calls getColValue for each cell.
 */
package tellebex.liquidazione_iva;

import utils.Funzioni;

public class RiepilogoIva 
{
	
 String codice_iva;
 String descrizione_iva;	
 double imponibile;
 double imposta;
 double imposta_indetraibile;
 Funzioni f=new Funzioni();
 
 public RiepilogoIva() 
 {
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
	public double getImponibile() {
		return imponibile;
	}
	public void setImponibile(double imponibile) {
		this.imponibile = imponibile;
	}
	public double getImposta() {
		return imposta;
	}
	public void setImposta(double imposta) {
		this.imposta = imposta;
	}
	public double getImposta_indetraibile() {
		return imposta_indetraibile;
	}
	public void setImposta_indetraibile(double imposta_indetraibile) {
		this.imposta_indetraibile = imposta_indetraibile;
	}
	/**
	 * Column 0 joins code and description with two spaces. Columns 1 to 3 turn each amount into
	 * text by concatenation and pass it to formattaNumero with its sign unchanged. Any other index
	 * yields an empty string, so the result is never null.
	 */
	Object getColValue(int col)
   //metodo per mettere l'iva riepilogativa sulla cella
   {
   	String retVal="";
   	
       switch (col)
       
        {
           case 0: retVal=""+getCodice_iva()+"  "+getDescrizione_iva();break;
           case 1: retVal=""+f.formattaNumero(""+(getImponibile())); 	
           																																			break;
           case 2: retVal=""+f.formattaNumero(""+(getImposta())); 
           																 																			break;
           case 3: retVal=""+f.formattaNumero(""+(getImposta_indetraibile())); 
        																 	 										 																	break;
           default: retVal="";
        
       			}
   	
   	
   	return retVal;
       }


}
