/*
 * Keeps one row of running totals per date. opirationStatistiques picks a column from a key. It
 * then either creates a row for the date holding the new amount, or adjusts the existing row by
 * removing the old amount and adding the new one. This lets callers report an edit as a pair of
 * old and new values.
 */
package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Statistiques;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class StatistiqueUtiles {

    /**
     * Holds the context from the first getUtils call; contexts passed later are ignored.
     */
    private  static StatistiqueUtiles utils=null;
    private Context context;
    private StatistiqueUtiles(Context context) {
        this.context=context;
    }

    public static StatistiqueUtiles getUtils(Context context) {
        if(utils==null)
            utils=new StatistiqueUtiles(context);
        return utils;
    }

    /**
     * Keys: "fc" and "fcac" change an amount and its TVA, while "fca", "bl" and "p" change only an
     * amount; any other key changes nothing. The old values are not used for a new row but are for
     * an existing one. To add a fresh amount to an existing row, pass 0 as both old values.
     */
    public void opirationStatistiques(String cle, Date date, double newmontant, double oldmontant, double newtva, double oldtva) {
        List<Statistiques> statistiques = null;
        try {
            // Rows are matched on an exact date value. On SQLException nothing is changed, as when
            // a save or update below fails.
            statistiques = FactoryService.getInstance().getStatistiquesService(context).getQueryBuilder().where().eq("date", date).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }
        // No row for this date yet, so a new row is saved with only the chosen column set, plus
        // its TVA for fc and fcac.
        if(statistiques.size()==0){
            if(cle.equals("fc")){

                Statistiques s=new Statistiques();
                s.setMontantFc(newmontant);
                s.setTvafc(newtva);
                s.setDate(date);
                // Date.getDate is the day of month from 1 to 31, and getMonth is 0-based, hence
                // the +1. getYear is the year minus 1900 and is stored as is. Month index 2 gives
                // mois 3, and a year Y gives annee Y - 1900.
                s.setJour(date.getDate());
                s.setMois(date.getMonth()+1);
                s.setAnnee(date.getYear());
                try {
                    // A failed save is only printed; the statistics then lack this amount.
                    FactoryService.getInstance().getStatistiquesService(context).save(s);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
            else if(cle.equals("fca")){

                Statistiques s=new Statistiques();
                s.setMontantFca(newmontant);
                s.setDate(date);
                s.setJour(date.getDate());
                s.setMois(date.getMonth()+1);
                s.setAnnee(date.getYear());
                try {
                    FactoryService.getInstance().getStatistiquesService(context).save(s);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }else if(cle.equals("bl")){

                Statistiques s=new Statistiques();
                s.setMontantBl(newmontant);
                s.setDate(date);
                s.setJour(date.getDate());
                s.setMois(date.getMonth()+1);
                s.setAnnee(date.getYear());
                try {
                    FactoryService.getInstance().getStatistiquesService(context).save(s);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }else if(cle.equals("p")){

                Statistiques s=new Statistiques();
                s.setMontantPaiment(newmontant);
                s.setDate(date);
                s.setJour(date.getDate());
                s.setMois(date.getMonth()+1);
                s.setAnnee(date.getYear());
                try {
                    FactoryService.getInstance().getStatistiquesService(context).save(s);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }else if (cle.equals("fcac")){
                Statistiques s=new Statistiques();
                s.setMontantFcac(newmontant);
                s.setTvafcac(newtva);
                s.setDate(date);
                s.setJour(date.getDate());
                s.setMois(date.getMonth()+1);
                s.setAnnee(date.getYear());
                try {
                    FactoryService.getInstance().getStatistiquesService(context).save(s);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        }else{
            if(cle.equals("fc")){
                // Only the first row returned is changed; any further rows for the same date keep
                // their values.
                Statistiques s=statistiques.get(0);
                double tva=s.getTvafc();
                double valeur=s.getMontantFc();
                // Example: stored 500, old 100, new 150 gives 500 - 100 + 150 = 550. Passing old
                // 100 and new 0 removes a deleted document's share.
                valeur=valeur-oldmontant+newmontant;
                // TVA moves the same way as the amount: stored 95, old 19, new 28.5 gives 104.5.
                tva=tva-oldtva+newtva;
                s.setMontantFc(valeur);
                s.setTvafc(tva);
                try {
                    FactoryService.getInstance().getStatistiquesService(context).update(s);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }else if(cle.equals("fca")){
                Statistiques s=statistiques.get(0);
                double valeur=s.getMontantFca();
                valeur=valeur-oldmontant+newmontant;
                s.setMontantFca(valeur);
                try {
                    FactoryService.getInstance().getStatistiquesService(context).update(s);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }else if(cle.equals("bl")){
                Statistiques s=statistiques.get(0);
                double valeur=s.getMontantBl();
                valeur=valeur-oldmontant+newmontant;
                s.setMontantBl(valeur);
                try {
                    FactoryService.getInstance().getStatistiquesService(context).update(s);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }else if(cle.equals("p")){
                Statistiques s=statistiques.get(0);
                double valeur=s.getMontantPaiment();
                valeur=valeur-oldmontant+newmontant;
                s.setMontantPaiment(valeur);
                try {
                    FactoryService.getInstance().getStatistiquesService(context).update(s);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }else if (cle.equals("fcac")){
                Statistiques s=statistiques.get(0);
                double tva=s.getTvafcac();
                double valeur=s.getMontantFcac();
                valeur=valeur-oldmontant+newmontant;
                // Same delta rule as fc, applied to the fcac amount and its TVA.
                tva=tva-oldtva+newtva;
                s.setMontantFcac(valeur);
                s.setTvafcac(tva);
                try {
                    FactoryService.getInstance().getStatistiquesService(context).update(s);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
