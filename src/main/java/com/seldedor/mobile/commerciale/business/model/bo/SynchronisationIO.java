/*
 * Maps a SynchronisationIO row in ORMLite that pairs a string key, cle, with two Integer counters,
 * in and out. toString renders whichever of them are set as a space-separated string.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "SynchronisationIO")
public class SynchronisationIO implements Serializable {

    private static final long serialVersionUID = 1L;
	@DatabaseField(columnName = "idSynchronisationIO", allowGeneratedIdInsert = true, generatedId = true)
		private int idSynchronisationIO;
	@DatabaseField(columnName = "cle", canBeNull = true)
		private String cle;
	/**
	 * The in and out columns are created with a default of 0. The Java fields are Integer, though,
	 * so a new object holds null in them until they are set.
	 */
	@DatabaseField(columnName = "in", defaultValue = "0", canBeNull = true)
		private Integer in;
	@DatabaseField(columnName = "out", defaultValue = "0", canBeNull = true)
		private Integer out;

public int getIdSynchronisationIO() {
		return this.idSynchronisationIO;
}

public void setIdSynchronisationIO(int idSynchronisationIO) {
		this.idSynchronisationIO = idSynchronisationIO;
}
public String getCle() {
		return this.cle;
}

public void setCle(String cle) {
		this.cle = cle;
}
public Integer getIn() {
		return this.in;
}

public void setIn(Integer in) {
		this.in = in;
}
public Integer getOut() {
		return this.out;
}

public void setOut(Integer out) {
		this.out = out;
}

/**
 * Appends each non-null field followed by one space, so any non-empty result ends with a space. If
 * all three fields are null, it returns an empty string. For example, cle A, in 3 and out null
 * gives "A 3 ".
 */
public String toString() {
		StringBuilder _Builder = new StringBuilder();
				SimpleDateFormat _SimpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
					    	if(getCle() != null){
			_Builder.append(getCle()).append(" ");
		}
		    	if(getIn() != null){
			_Builder.append(getIn()).append(" ");
		}
		    	if(getOut() != null){
			_Builder.append(getOut()).append(" ");
		}

								return _Builder.toString();
}

}
