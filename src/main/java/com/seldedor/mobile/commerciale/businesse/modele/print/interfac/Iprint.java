/*
 * Prints one document of type T, with company details and message lines, to the given address.
 */
package com.seldedor.mobile.commerciale.businesse.modele.print.interfac;

import com.seldedor.mobile.commerciale.business.model.bo.Societe;

import java.util.Collection;

public interface Iprint<T> {
     void print(String adress, Societe  societe , T piec , Collection<String> messages);
}
