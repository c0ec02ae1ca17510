/*
 * Holds a manifest's trimmed id and secret and its privileges, and serves as its own comparator to
 * order privileges by name. equals compares the id, the secret and then the privilege names by
 * position, after sorting both lists in place, so the order in which privileges were added does
 * not matter.
 */
package com.ps.bada.util.object;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ManifestXml implements Comparator<Privilege> {

	private String id;
	private String secret;
	private List<Privilege> privilegeList;
	
	public final String getId() { return this.id; }
	public final void setId(String id) {
		this.id = id;
		if (this.id != null) {
			this.id = this.id.trim();
		}
	}
	
	public final String getSecret() { return this.secret; }
	public final void setSecret(String secret) {
		this.secret = secret;
		if (this.secret != null) {
			this.secret = this.secret.trim();
		}
	}
	
	/**
	 * The list stays null until the first privilege arrives, so a manifest without privileges has
	 * a null list rather than an empty one.
	 */
	public final void addPrivilege(Privilege privilege) {
		if (this.privilegeList == null) {
			this.privilegeList = new ArrayList<Privilege>();
		}
		this.privilegeList.add(privilege);
	}
	public final List<Privilege> getPrivilegeList() { return this.privilegeList; }
	/**
	 * Sorts in place by name using this object's compare, changing the order that getPrivilegeList
	 * later returns.
	 */
	public final void sortPrivilegeList() {
		if (this.privilegeList != null) {
			Collections.sort(this.privilegeList, this);
		}
	}
	
	@Override
	public final boolean equals(Object obj) {
		boolean result = true;
		
		if (obj instanceof ManifestXml) {
			ManifestXml target = (ManifestXml)obj;
			
			if (result) {
				if (this.getId() == null) {
					result = (target.getId() == null);
				} else {
					result = this.getId().equals(target.getId());
				}
			}
			
			if (result) {
				if (this.getSecret() == null) {
					result = (target.getSecret() == null);
				} else {
					result = this.getSecret().equals(target.getSecret());
				}
			}
			
			if (result) {
				// A null list matches only a null list; a non-null list against a null one falls
				// to the final else and gives false.
				if (this.getPrivilegeList() == null) {
					result = (target.getPrivilegeList() == null);
				} else if (target.getPrivilegeList() != null) {
					int c1 = this.getPrivilegeList().size();
					int c2 = target.getPrivilegeList().size();
					if (c1 == c2) {
						
						// Sorting changes both objects' lists: for example [b, a] and [a, b] both
						// become [a, b] and then match at each position.
						this.sortPrivilegeList();
						target.sortPrivilegeList();
						
						// The loop stops at the first differing name, because result is then
						// false.
						for (int i=0 ; result && i<c1 ; i++) {
							
							String n1 = this.getPrivilegeList().get(i).getName();
							String n2 = target.getPrivilegeList().get(i).getName();
							
							if (n1 == null) {
								result &= (n2 == null);
							} else {
								result &= n1.equals(n2);
							}
						}
					} else {
						result = false;
					}
				} else {
					result = false;
				}
			}
			
		} else {
			result = false;
		}
		
		return result;
		
	}
	@Override
	public int compare(Privilege o1, Privilege o2) {
		// A null privilege or name sorts before any name.
		boolean noName1 = o1 == null || o1.getName() == null;
		boolean noName2 = o2 == null || o2.getName() == null;
		// Example: a null name against "a" gives -1, "a" against a null name gives 1, and two null
		// names give 0.
		if (noName1 || noName2) return noName1 == noName2 ? 0 : (noName1 ? -1 : 1);
		return o1.getName().compareTo(o2.getName());
	}
	
}
