/*
 * Invoice-row table model that keeps the superclass behaviour and only changes the edit rule for
 * column 2.
 */
package magazzino.magazzino;

import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_RigheFatturaTableModel;

public class DA_CANCELLARE_RigheFatturaMagTableModel extends DA_CANCELLARE_RigheFatturaTableModel{
   
    
    public DA_CANCELLARE_RigheFatturaMagTableModel(int id_tipo_fattura) {
            super(id_tipo_fattura);
           
    }
    
    @Override
    public boolean isCellEditable(int row, int col) {
        if(col==2) {
            DA_CANCELLARE_OggettoMagazzino om = cache.get(row).getOm();
            // Column 2 is editable only when the row's warehouse object has no id_ddi; other
            // columns follow the superclass.
            if(om.getId_ddi()!=0) {
                return false;
            } else {
                return true;
            }    
        } else {
            return super.isCellEditable(row, col);
        }
    }
   
   
}
