/*
 * Maps one row of the RoleFonctionnalite table, which links exactly one Role to one
 * Fonctionnalite. These rows give a many-to-many link between roles and functionalities.
 * Role.getRoleFonctionnalite() walks them from the role side.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "RoleFonctionnalite")
public class RoleFonctionnalite implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = "idRoleFonctionnalite", allowGeneratedIdInsert = true)
    private int idRoleFonctionnalite;

    /**
     * Both references are required, and both are loaded with foreignAutoRefresh when a row is
     * read. The role_id column is what fills the Role.roleFonctionnalite collection.
     */
    @DatabaseField(columnName = "role_id", foreign = true, foreignAutoRefresh = true, canBeNull = false)
    private Role role;

    @DatabaseField(columnName = "fonctionnalite_id", foreign = true, foreignAutoRefresh = true, canBeNull = false)
    private Fonctionnalite fonctionnalite;


	/**
	 * @return the idRoleFonctionnalite
	 */
	public int getIdRoleFonctionnalite() {
		return idRoleFonctionnalite;
	}


	/**
	 * @param idRoleFonctionnalite the idRoleFonctionnalite to set
	 */
	public void setIdRoleFonctionnalite(int idRoleFonctionnalite) {
		this.idRoleFonctionnalite = idRoleFonctionnalite;
	}


	/**
	 * @return the role
	 */
	public Role getRole() {
		return role;
	}


	/**
	 * @param role the role to set
	 */
	public void setRole(Role role) {
		this.role = role;
	}


	/**
	 * @return the fonctionnalite
	 */
	public Fonctionnalite getFonctionnalite() {
		return fonctionnalite;
	}


	/**
	 * @param fonctionnalite the fonctionnalite to set
	 */
	public void setFonctionnalite(Fonctionnalite fonctionnalite) {
		this.fonctionnalite = fonctionnalite;
	}


	/**
	 * Concatenates the role's summary and then the functionality's summary, each followed by a
	 * space. Because Role.toString already ends with a space, a role "Admin" gives "Admin  "
	 * before the functionality text is added.
	 */
	@Override
	public String toString() {

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

		StringBuilder result = new StringBuilder();


		if (this.getRole() != null) {
			result.append(this.getRole().toString()).append(" ");
		}

		if (this.getFonctionnalite() != null) {
			result.append(this.getFonctionnalite().toString()).append(" ");
		}

		return result.toString();
	}


	
}
