package protocollo.categorie;

/**
 * One row of protocollo_categorie; idCat is loaded from column idProtCategorie.
 */
public class CategoriaProtocollo{

	//nome sttributi
	int idCat;
	/**
	 * Loaded from the integer column inserimento_diretto.
	 */
	int inserimentoDiretto;
	String descrizioneCat;
	String codifica;

	/**
	 * @return the idCat
	 */
	public int getIdCat() {
		return idCat;
	}

	/**
	 * @param idCat
	 *            the idCat to set
	 */
	public void setIdCat(int idCat) {
		this.idCat = idCat;
	}

	/**
	 * @return the descrizioneCat
	 */
	public String getDescrizioneCat() {
		return descrizioneCat;
	}

	/**
	 * @param descrizioneCat
	 *            the descrizioneCat to set
	 */
	public void setDescrizioneCat(String descrizioneCat) {
		this.descrizioneCat = descrizioneCat;
	}

	/**
	 * @return the inserimentoDiretto
	 */
	public int getInserimentoDiretto() {
		return inserimentoDiretto;
	}

	/**
	 * @param inserimentoDiretto
	 *            the inserimentoDiretto to set
	 */
	public void setInserimentoDiretto(int inserimentoDiretto) {
		this.inserimentoDiretto = inserimentoDiretto;
	}

	/**
	 * @return the codifica
	 */
	public String getCodifica() {
		return codifica;
	}

	/**
	 * @param codifica the codifica to set
	 */
	public void setCodifica(String codifica) {
		this.codifica = codifica;
	}

	/**
	 * Controls that render items by toString show the description. Returns null when it is unset.
	 */
	public String toString(){
		return getDescrizioneCat();
	}


}
