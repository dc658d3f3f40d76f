/*
 * Holds one tender category as a bean with an id, a description and a name, and its toString
 * returns the name, so a combo box or list holding these objects displays the category name.
 */
package dalrovia.gare;

/**
 * Categoria di una gara d'appalto (tabella edil_categorie_gare); nelle combo compare il nome.
 */
public class CategoriaGara {

	int idCat;
	String descrizioneCat;
	String nome_categoria;

	public int getIdCat() {
		return idCat;
	}

	public void setIdCat(int idCat) {
		this.idCat = idCat;
	}

	public String getDescrizioneCat() {
		return descrizioneCat;
	}

	public void setDescrizioneCat(String descrizioneCat) {
		this.descrizioneCat = descrizioneCat;
	}

	public String getNome_categoria() {
		return nome_categoria;
	}

	public void setNome_categoria(String nome_categoria) {
		this.nome_categoria = nome_categoria;
	}

	public String toString() {
		return getNome_categoria();
	}
}
