/*
 * Holds one month's IVA figures for a register and renders them as text for a three-column table:
 * the month, the negated monthly sum and, in quarter-closing months only, the negated quarterly
 * sum. Callers fill it through the setters or the public fields, and LiquidazioneIvaTableModel
 * reads each cell back through getColValue.
 */
package tellebex.liquidazione_iva;

import utils.Funzioni;
import utils.FunzioniDate;

public class LiquidazioneIva 
//classe che contiene i dati dell'iva in carico per mese e per trimestre
{
	
 public double imponibile;
 public double imposta;
 public double imposta_ind;
 /**
  * getColValue shows both sums with the sign flipped, so a stored -120.0 appears as 120.0 before
  * formatting.
  */
 public double somma_iva;
 public double somma_trimestrale;
 /**
  * getColValue pads values below 10 with a leading zero and treats 3, 6, 9 and 12 as quarter ends.
  */
 public int mese;
 public int anno;
 public int segno;
 public int transitoria;
 public int idregistro_iva;
 public String num_doc;
 public String data_doc;
 
 Funzioni f=new Funzioni();
 FunzioniDate fda=new FunzioniDate(); 
 
 
 public LiquidazioneIva() 
 {
 }
 
 public int getAnno() {
		return anno;
	}
	public void setAnno(int anno) {
		this.anno = anno;
	}
 public String getData_doc() {
	return data_doc;
}
public void setData_doc(String data_doc) {
	this.data_doc = data_doc;
}
public int getIdregistro_iva() {
	return idregistro_iva;
}
public void setIdregistro_iva(int idregistro_iva) {
	this.idregistro_iva = idregistro_iva;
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
public double getImposta_ind() {
	return imposta_ind;
}
public void setImposta_ind(double imposta_ind) {
	this.imposta_ind = imposta_ind;
}
public String getNum_doc() {
	return num_doc;
}
public void setNum_doc(String num_doc) {
	this.num_doc = num_doc;
}
public int getSegno() {
	return segno;
}
public void setSegno(int segno) {
	this.segno = segno;
}
public int getMese() {
	return mese;
}
public void setMese(int mese) {
	this.mese = mese;
}
public double getSomma_iva() {
	return somma_iva;
}
public void setSomma_iva(double somma_iva) {
	this.somma_iva = somma_iva;
}

public double getSomma_trimestrale() {
	return somma_trimestrale;
}
public void setSomma_trimestrale(double somma_trimestrale) {
	this.somma_trimestrale = somma_trimestrale;
}
public int getTransitoria() {
	return transitoria;
}
public void setTransitoria(int transitoria) {
	this.transitoria = transitoria;
}
/**
 * Always returns a String and never null, because concatenation turns every case into text and
 * unknown columns give an empty string.
 */
Object getColValue(int col)
   //metodo per mettere l'iva defalcata sulla cella
   {
   	String retVal="";
   	
       switch (col)
       
        {
           // Month 3 becomes "03" and month 11 stays "11" before being passed to converti_mese.
           case 0: if (getMese()<10)
        	              retVal=fda.converti_mese("0"+getMese());
        	       else  retVal=""+fda.converti_mese(""+getMese());   
        	       break;
           case 1: retVal=""+f.formattaNumero(""+(-1*getSomma_iva())); 
           			break;
           // Other months leave the quarterly cell empty, so the total appears once per quarter,
           // for example only in the March row for January to March.
           case 2: if (getMese()==3 || getMese()==6 || getMese()==9 || getMese()==12)  
        	            retVal=""+f.formattaNumero(""+(-1*getSomma_trimestrale()));
                   else retVal="";
                   break;
        		                                     
           default: retVal="";
        
       			}
   	
   	
   	return retVal;
       }


}
