/*
 * Joins a RoleDTO to a Fonctionnalite under a composite Id made of the role code and the
 * functionality id. The two-argument constructor fills the Id from both objects and registers the
 * link in each side's list.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class RoleFonctionnalite {
	
	private Id id=new Id();
	private RoleDTO role;
	private Fonctionnalite fonctionnalite;
	
	public RoleFonctionnalite() {
		
	}
	
	/**
	 * Both arguments must be non-null. The new link is added to each side's list, which is created
	 * first if it is null. Calling this again for the same pair adds a second entry, since
	 * ArrayList keeps duplicates.
	 */
	public RoleFonctionnalite(Fonctionnalite fonc,RoleDTO role){
		this.role=role;
		this.fonctionnalite=fonc;
		this.id.codeRole=role.getCodeRole();
		this.id.idFonctionnalite=fonc.getIdFonctionnalite();
		if (role.getRoleFonctionnalite()==null)
			role.setRoleFonctionnalite(new ArrayList<RoleFonctionnalite>());
		role.getRoleFonctionnalite().add(this);
		if (fonc.getRoleFonctionnalite()==null)
			fonc.setRoleFonctionnalite(new ArrayList<RoleFonctionnalite>());
		fonc.getRoleFonctionnalite().add(this);
		
	}
	
	public Id getId() {
		return id;
	}
	public void setId(Id id) {
		this.id = id;
	}
	public RoleDTO getRole() {
		return role;
	}
	public void setRole(RoleDTO role) {
		this.role = role;
	}
	public Fonctionnalite getFonctionnalite() {
		return fonctionnalite;
	}
	public void setFonctionnalite(Fonctionnalite fonctionnalite) {
		this.fonctionnalite = fonctionnalite;
	}

	/**
	 * Composite key compared field by field. equals and hashCode dereference both fields, so both
	 * must be set before an Id is compared or placed in a hash collection. The hash is the sum of
	 * the two field hashes.
	 */
	public static class Id implements Serializable{
		
		private static final long serialVersionUID = 1L;
		private Long idFonctionnalite;
		private String codeRole;
		
		public Id() {
			
		}
		
		public Id(Long idFonc,String codeRole){
			this.idFonctionnalite=idFonc;
			this.codeRole=codeRole;
		}

		@Override
		public boolean equals(Object o) {
			boolean result = false;
			if ((o != null) && (o instanceof Id)) {
				Id that = (Id) o;
				result = (this.idFonctionnalite.equals(that.idFonctionnalite) && this.codeRole
						.equals(that.codeRole));
			}
			return result;
		}
		
		@Override
		public int hashCode() {
			return (this.idFonctionnalite.hashCode()+this.codeRole.hashCode());
		}
		
		
		
	}

	
	
}
