/*
 * Holds a company name and an amount, as a Money starting at zero plus a separate double that
 * these setters do not keep in step, and maps them to two table columns.
 */
package tellebex.andamento_e_bilancio;

import java.math.BigDecimal;

import utils.Money;

public class FatturatoCF {

	String ragione_sociale;
	Money importo = new Money(BigDecimal.ZERO);
	double importo_double;
	
	public Money getImporto() {
		return importo;
	}
	public void setImporto(Money importo) {
		this.importo = importo;
	}
	public String getRagione_sociale() {
		return ragione_sociale;
	}
	public void setRagione_sociale(String ragione_sociale) {
		this.ragione_sociale = ragione_sociale;
	}
	
	
	
	public double getImporto_double() {
		return importo_double;
	}
	public void setImporto_double(double importo_double) {
		this.importo_double = importo_double;
	}
	Object getColValue(int col) {
	    String retVal = "";
	    switch (col)
	    {
	      case 0:
	        // String concatenation turns a null name into the text "null" instead of failing.
	        retVal = ""+getRagione_sociale();
	        break;
	      case 1:
		     retVal = ""+getImporto();
		    break;
	      default:
	        retVal = "";
	        break;
	    }
	    return retVal;
	  }

}
