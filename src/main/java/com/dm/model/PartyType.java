/*
 * Holds an Id and a Name as Strings, each returned exactly as stored.
 */
package com.dm.model;

public class PartyType {
	private String Id,Name;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}
}
