/*
 * Maps one row of the Role table, a named role with a required label. Two foreign collections
 * expose the User rows and the RoleFonctionnalite rows that refer to the role. Those
 * RoleFonctionnalite rows are how a role is tied to its functionalities.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "Role")
public class Role implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database generates this key. A caller may also insert the row with its own nonzero id.
     */
    @DatabaseField(generatedId = true, columnName = "idRole", allowGeneratedIdInsert = true)
    private int idRole;

    @DatabaseField(columnName = "libelle", canBeNull = false)
    private String libelle;

    /**
     * ORMLite fills this collection with the User rows whose foreign field points at this role. It
     * is lazy by default, so iterating it queries the database.
     */
    @ForeignCollectionField
    private ForeignCollection<User> user;

    /**
     * This collection holds the RoleFonctionnalite rows whose role_id equals this role's id. It is
     * the reverse side of RoleFonctionnalite.role.
     */
    @ForeignCollectionField
    private ForeignCollection<RoleFonctionnalite> roleFonctionnalite;


	/**
	 * @return the idRole
	 */
	public int getIdRole() {
		return idRole;
	}

	/**
	 * @param idRole the idRole to set
	 */
	public void setIdRole(int idRole) {
		this.idRole = idRole;
	}

	/**
	 * @return the libelle
	 */
	public String getLibelle() {
		return libelle;
	}

	/**
	 * @param libelle the libelle to set
	 */
	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	/**
	 * @return the user
	 */
	public ForeignCollection<User> getUser() {
		return user;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(ForeignCollection<User> user) {
		this.user = user;
	}

	/**
	 * @return the roleFonctionnalite
	 */
	public ForeignCollection<RoleFonctionnalite> getRoleFonctionnalite() {
		return roleFonctionnalite;
	}

	/**
	 * @param roleFonctionnalite the roleFonctionnalite to set
	 */
	public void setRoleFonctionnalite(
			ForeignCollection<RoleFonctionnalite> roleFonctionnalite) {
		this.roleFonctionnalite = roleFonctionnalite;
	}

	/**
	 * Only the label is printed, followed by a space, so a role "Admin" gives "Admin ". A null
	 * label gives an empty string. Leaving the collections out keeps RoleFonctionnalite.toString
	 * from looping back through this role.
	 */
	@Override
	public String toString() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
		StringBuilder result = new StringBuilder();

		if (this.getLibelle() != null) {
			result.append(this.getLibelle()).append(" ");
		}

		return result.toString();
	}


}
