/*
 * Builds text codes for pieces, familles, prestations, fournisseurs and prospects from counters
 * stored as Sequence rows, each found by its "pc" column, and moves those counters on. One shared
 * instance, made on the first getInctance call, holds the Context that every lookup passes to
 * FactoryService. The code methods only read a counter and leave it unchanged; only updateSequence
 * moves it, so two reads with no update in between give the same code. Client codes come from Tier
 * rows instead of a counter, and uniqueCode comes from a parameter and the clock.
 */
package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Sequence;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class SequenceUtiles {
    /**
     * Created once and then reused, so the Context given to later getInctance calls is ignored and
     * every lookup uses the first one.
     */
    private static SequenceUtiles utiles = null;
    private Context context;
    private SequenceUtiles(Context context){
        this.context = context;
    }
    public static SequenceUtiles getInctance(Context context){
        if(utiles == null){
            utiles = new SequenceUtiles(context);
        }
        return utiles;
    }
    public void updateSequence(String cle){
        Sequence sequence = null;
        try {
            // Takes the first Sequence row whose pc column equals cle; an SQLException is wrapped
            // in an unchecked IllegalStateException, so callers need no throws clause.
            sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc",cle).queryForFirst();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        // Adds one to the stored counter, so 7 becomes 8 and the next codePiece or two-argument
        // codePieceLivraison call with this key shows 08.
        sequence.setValeur(sequence.getValeur()+1);
        try {
            FactoryService.getInstance().getSequenceService(context).update(sequence);
        } catch (ServiceException e) {
            // A failed save is printed and not rethrown, so the caller gets no signal that the
            // counter was not stored.
            e.printStackTrace();
        }
    }
    public void updateSequence(String cle , int valeur){
        Sequence sequence = null;
        try {
            sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc",cle).queryForFirst();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        // Replaces the counter with valeur instead of adding one, so any earlier value is
        // overwritten.
        sequence.setValeur(valeur);
        try {
            FactoryService.getInstance().getSequenceService(context).update(sequence);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }
    public String codePiece(String cle){
        StringBuilder code = new StringBuilder();
        // Characters at indexes 2 and 3 of this year string are read below, so it needs at least
        // four characters; for a four-digit year they are its last two digits.
        String annee = DateUtiles.annee();
        Sequence sequence = null;
        try {
            sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc",cle).queryForFirst();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        // Layout is suffix, two year digits, slash, then the counter padded to two digits: suffix
        // "X", year digits 2 and 5 and counter 7 give "X25/07"; a counter of 123 is not cut and
        // gives "X25/123".
        code.append(sequence.getSuffixe())
                .append(annee.charAt(2))
                .append(annee.charAt(3))
                .append("/")
                .append(String.format("%02d",sequence.getValeur()));
        return code.toString();
    }

    public String codePieceLivraison(String cle , String codedepot){
        StringBuilder code = new StringBuilder();
        String annee = DateUtiles.annee();
        Sequence sequence = null;
        try {
            sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc",cle).queryForFirst();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        // Here the counter comes before a depot segment and the year goes last: suffix "L",
        // counter 3 and depot "D1" give "L03/D1/" followed by the two year digits.
        code.append(sequence.getSuffixe())
                .append(String.format("%02d",sequence.getValeur()))
                .append("/")
                .append(codedepot)
                .append("/")
                .append(annee.charAt(2))
                .append(annee.charAt(3));
        return code.toString();
    }

    public String codePieceLivraison(String cle , String codedepot,int valeur){
        StringBuilder code = new StringBuilder();
        String annee = DateUtiles.annee();
        Sequence sequence = null;
        try {
            sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc",cle).queryForFirst();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        // Same layout as the two-argument form, but the number is valeur as given, so the stored
        // row is used only for its suffix.
        code.append(sequence.getSuffixe())
                .append(String.format("%02d",valeur))
                .append("/")
                .append(codedepot)
                .append("/")
                .append(annee.charAt(2))
                .append(annee.charAt(3));
        return code.toString();
    }
    public String codeFamille(){
        StringBuilder code = new StringBuilder();

        Sequence sequence = null;
        try {
            // Famille codes have no suffix, only the padded "famille" counter, so a counter of 4
            // gives "04".
            sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc","famille").queryForFirst();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        code.append(String.format("%02d",sequence.getValeur()));

        return code.toString();
    }
    public String codePrestation(String codefamille){
        StringBuilder code = new StringBuilder();

        Sequence sequence = null;
        try {
            sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc","pro").queryForFirst();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        // Joins the given famille code and the padded "pro" counter with a hyphen: "04" and 12
        // give "04-12".
        code.append(codefamille)
        .append("-")
        .append(String.format("%02d",sequence.getValeur()));

        return code.toString();
    }
    public String codeFournisseur(){
        StringBuilder code = new StringBuilder();
        Sequence sequence = null;
        try {
            sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc","fr").queryForFirst();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        // Suffix of the "fr" row followed by its counter padded to two digits.
        code.append(sequence.getSuffixe()
        )
        .append(String.format("%02d",sequence.getValeur()));

        return code.toString();
    }
    public String codeClient(){
        StringBuilder code = new StringBuilder();
        List<Tier> list = null;
        try {
            // Client codes do not use the Sequence table: every Tier with typetier 1 is loaded and
            // the number is based on the id of the last row returned.
            list = FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("typetier",1).query();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        int id = 0 ;
        // With no matching Tier the base stays 0, so the result is "CL01"; if the last id is 9,
        // the result is "CL10".
        if(list.size()>0){
            id = list.get(list.size()-1).getIdTier();
        }
        code.append("CL")
                .append(String.format("%02d",id + 1));

        return code.toString();
    }
    public String codeProspect(){
        StringBuilder code = new StringBuilder();
        Sequence sequence = null;
        try {
            sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc","prs").queryForFirst();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        // Same shape as codeFournisseur, but read from the "prs" row.
        code.append(sequence.getSuffixe())
                .append(String.format("%02d",sequence.getValeur()));
        return code.toString();
    }
    public String uniqueCode() {
        StringBuilder code = new StringBuilder();
        // Depot parameter value, an underscore, then the current time in milliseconds since the
        // epoch.
        code.append(PresentationUtils.getParametre(context,"depot").getValeur())
                .append("_")
                .append(new Date().getTime());
        return code.toString();
    }
}
