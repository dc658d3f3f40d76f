/*
 * Holds one stock row: customer id, supplier id, pallet count and customer name, filled by
 * InsiemeGiacenzaPedane from the query columns.
 */
package lorbelor.pedane_giacenze;

/*questa è una classe dove inserisco solo l'id_anagrafica del fornitore-cliente e la giacenza,
 come se fosse una select semplificata
 * */
public class giacenza_pedane {

   int id_cliente;
   int quantita_pedane;
   int id_fornitore;
   String ragione_cliente;

    /**
     * Because it declares a void return, this is an ordinary method, not a constructor, and the
     * class relies on the default constructor.
     */
    public void giacenza_pedane(){}

    public int getId_cliente() {
        return id_cliente;
    }

    public void setId_cliente(int id_cliente) {
        this.id_cliente = id_cliente;
    }

    public int getQuantita_pedane() {
        return quantita_pedane;
    }

    public void setQuantita_pedane(int quantita_pedane) {
        this.quantita_pedane = quantita_pedane;
    }

    public String getRagione_cliente() {
        return ragione_cliente;
    }

    public void setRagione_cliente(String ragione_cliente) {
        this.ragione_cliente = ragione_cliente;
    }
    public int getId_fornitore() {
        return id_fornitore;
    }
    public void setId_fornitore(int id_fornitore) {
        this.id_fornitore = id_fornitore;
    }


   /**
    * Column 0 gives the name and column 1 gives the count as a string. A null name becomes "null"
    * through concatenation, and any other column gives an empty string.
    */
   Object getColValue(int col) {
        String retVal="";
          switch (col) {
          case 0:
              retVal=""+this.getRagione_cliente();
              break;
          case 1:
              retVal=""+this.getQuantita_pedane();
              break;
          default :
              retVal="";
                 break;
          }
          return retVal;

    }
}
