/*
 * Holds one withholding-tax entry, made of document and payment registration numbers, a register
 * id, the date as text and an amount. It renders that entry for a three-column table through
 * getColValue, which RitenutaAccontoTableModel calls for each cell.
 */
package tellebex.ritenuta_d_acconto;

import utils.Funzioni;

public class RitenutaAcconto {
    int num_reg_documento;    
    int num_reg_pagamento;
    int id_reg;    
    String data_documento;
    double importo_ritenuta;    
    /**
     * Formatter used only by the amount column in getColValue.
     */
    Funzioni f = new Funzioni();    

    public String getData_documento() {
        return data_documento;
    }

    public void setData_documento(String data_documento) {
        this.data_documento = data_documento;
    }

    public double getImporto_ritenuta() {
        return importo_ritenuta;
    }

    public void setImporto_ritenuta(double importo_ritenuta) {
        this.importo_ritenuta = importo_ritenuta;
    }

    public int getNum_reg_documento() {
        return num_reg_documento;
    }

    public void setNum_reg_documento(int num_reg_documento) {
        this.num_reg_documento = num_reg_documento;
    }

    public int getNum_reg_pagamento() {
        return num_reg_pagamento;
    }

    public void setNum_reg_pagamento(int num_reg_pagamento) {
        this.num_reg_pagamento = num_reg_pagamento;
    }          
    
    public int getId_reg() {
        return id_reg;
    }

    public void setId_reg(int id_reg) {
        this.id_reg = id_reg;
    }
    
    /**
     * Maps a column index to display text: 0 gives the payment registration number, 1 the date
     * string, and 2 the amount's Double text passed through formattaNumero. Any other index gives
     * an empty string. String concatenation turns a null date into the text "null".
     */
    Object getColValue(int col) {
        String retVal = "";
        switch (col) {
            case 0:
                retVal = "" + getNum_reg_pagamento();
                break;

            case 1:
                retVal = "" + getData_documento();
                break;

            case 2:
                retVal = f.formattaNumero("" + getImporto_ritenuta());
                break;            

            default:
                retVal = "";
                break;
        }
        return retVal;
    }
}
