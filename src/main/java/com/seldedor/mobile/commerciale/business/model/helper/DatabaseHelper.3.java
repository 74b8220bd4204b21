package com.seldedor.mobile.commerciale.business.model.helper;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seldedor.mobile.commerciale.business.model.bo.ArticleChiffreAffaire;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.BonSortie;
import com.seldedor.mobile.commerciale.business.model.bo.Categourie;
import com.seldedor.mobile.commerciale.business.model.bo.CauseRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Charge;
import com.seldedor.mobile.commerciale.business.model.bo.Chargement;
import com.seldedor.mobile.commerciale.business.model.bo.Civilite;
import com.seldedor.mobile.commerciale.business.model.bo.ClotureCaisse;
import com.seldedor.mobile.commerciale.business.model.bo.Colis;
import com.seldedor.mobile.commerciale.business.model.bo.Commentaire;
import com.seldedor.mobile.commerciale.business.model.bo.Compte;
import com.seldedor.mobile.commerciale.business.model.bo.ContenuEmail;
import com.seldedor.mobile.commerciale.business.model.bo.CreanceClients;
import com.seldedor.mobile.commerciale.business.model.bo.Departement;
import com.seldedor.mobile.commerciale.business.model.bo.DepotBO;
import com.seldedor.mobile.commerciale.business.model.bo.DetailPFA;
import com.seldedor.mobile.commerciale.business.model.bo.Detail_pfp;
import com.seldedor.mobile.commerciale.business.model.bo.Detail_prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Direction;
import com.seldedor.mobile.commerciale.business.model.bo.Etat;
import com.seldedor.mobile.commerciale.business.model.bo.EtatCommerciale;
import com.seldedor.mobile.commerciale.business.model.bo.EtatTable;
import com.seldedor.mobile.commerciale.business.model.bo.EvolutionChiffreAffaire;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.Fonctionnalite;
import com.seldedor.mobile.commerciale.business.model.bo.GpsCoordonne;
import com.seldedor.mobile.commerciale.business.model.bo.Interesse;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.Jaime;
import com.seldedor.mobile.commerciale.business.model.bo.Licence;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonSortie;
import com.seldedor.mobile.commerciale.business.model.bo.LigneCategourieCharge;
import com.seldedor.mobile.commerciale.business.model.bo.LigneChargement;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInteresse;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneMultiprix;
import com.seldedor.mobile.commerciale.business.model.bo.LigneOperationCaisse;
import com.seldedor.mobile.commerciale.business.model.bo.LigneProduitLivraiseTournee;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierQuestion;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.MessageNotification;
import com.seldedor.mobile.commerciale.business.model.bo.ModePaiement;
import com.seldedor.mobile.commerciale.business.model.bo.Mouvement;
import com.seldedor.mobile.commerciale.business.model.bo.Multiprix;
import com.seldedor.mobile.commerciale.business.model.bo.OperationCaisse;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Personne;
import com.seldedor.mobile.commerciale.business.model.bo.PieceARegler;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.PrixUnitaire;
import com.seldedor.mobile.commerciale.business.model.bo.Question;
import com.seldedor.mobile.commerciale.business.model.bo.Reponse;
import com.seldedor.mobile.commerciale.business.model.bo.Role;
import com.seldedor.mobile.commerciale.business.model.bo.RoleFonctionnalite;
import com.seldedor.mobile.commerciale.business.model.bo.Secteur;
import com.seldedor.mobile.commerciale.business.model.bo.Sequence;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.model.bo.Statistiques;
import com.seldedor.mobile.commerciale.business.model.bo.StatistiquesTournee;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.model.bo.TableRestaurant;
import com.seldedor.mobile.commerciale.business.model.bo.Task;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.model.bo.TypeCompte;
import com.seldedor.mobile.commerciale.business.model.bo.TypeMouvement;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.model.bo.UnitesMesure;
import com.seldedor.mobile.commerciale.business.model.bo.User;
import com.seldedor.mobile.commerciale.business.model.bo.ValeurStock;

import java.sql.SQLException;

/**
 * ORMLite open helper for the app's SQLite database. Every persisted model class in this package
 * gets its table from onCreate. A class left out of that list has no table on a fresh install, so
 * any DAO query on it fails there.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    // Creates each model table, then seeds the initial data.
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // Table creation and seeding share one try block. Seeding runs only if every table before
        // it was created without a SQLException. If one table fails, the tables after it are not
        // created and no seed data is inserted.
        try {

            {
                // createTableIfNotExists issues CREATE TABLE IF NOT EXISTS. A table that already
                // exists keeps its columns and rows, so calling this again is harmless. It also
                // means a changed field on an entity is not applied to an existing table by this
                // call.
                TableUtils.createTableIfNotExists(connectionSource, ArticleChiffreAffaire.class);
                TableUtils.createTableIfNotExists(connectionSource, BonCommande.class);
                TableUtils.createTableIfNotExists(connectionSource, LigneBonCommande.class);
                TableUtils.createTableIfNotExists(connectionSource, BonLivraison.class);
                TableUtils.createTableIfNotExists(connectionSource, BonReception.class);
                TableUtils.createTableIfNotExists(connectionSource, LigneBonReception.class);
                TableUtils.createTableIfNotExists(connectionSource, BonRetour.class);
                TableUtils.createTableIfNotExists(connectionSource, LigneBonRetour.class);
                TableUtils.createTableIfNotExists(connectionSource, BonSortie.class);
                TableUtils.createTableIfNotExists(connectionSource, LigneBonSortie.class);
                TableUtils.createTableIfNotExists(connectionSource, CauseRetour.class);
                TableUtils.createTableIfNotExists(connectionSource, Civilite.class);
                TableUtils.createTableIfNotExists(connectionSource, ClotureCaisse.class);
                TableUtils.createTableIfNotExists(connectionSource, Colis.class);
                TableUtils.createTableIfNotExists(connectionSource, Compte.class);
                TableUtils.createTableIfNotExists(connectionSource, CreanceClients.class);
                TableUtils.createTableIfNotExists(connectionSource, Departement.class);
                TableUtils.createTableIfNotExists(connectionSource, Detail_pfp.class);
                TableUtils.createTableIfNotExists(connectionSource, Detail_prestation.class);
                TableUtils.createTableIfNotExists(connectionSource, DetailPFA.class);
                TableUtils.createTableIfNotExists(connectionSource, LigneBonLivraison.class);
                TableUtils.createTableIfNotExists(connectionSource, LigneDevis.class);
                TableUtils.createTableIfNotExists(connectionSource, LigneFactureAvoir.class);
                TableUtils.createTableIfNotExists(connectionSource, LigneFacture.class);
                TableUtils.createTableIfNotExists(connectionSource, Devis.class);
                TableUtils.createTableIfNotExists(connectionSource, Direction.class);
                TableUtils.createTableIfNotExists(connectionSource, EtatCommerciale.class);
                TableUtils.createTableIfNotExists(connectionSource, EtatTable.class);
                TableUtils.createTableIfNotExists(connectionSource, EvolutionChiffreAffaire.class);
                TableUtils.createTableIfNotExists(connectionSource, Facture.class);
                TableUtils.createTableIfNotExists(connectionSource, FactureAvoir.class);
                TableUtils.createTableIfNotExists(connectionSource, FamillePrestation.class);
                TableUtils.createTableIfNotExists(connectionSource, Fonctionnalite.class);
                TableUtils.createTableIfNotExists(connectionSource, Inventaire.class);
                TableUtils.createTableIfNotExists(connectionSource, LigneInventaire.class);
                TableUtils.createTableIfNotExists(connectionSource, ModePaiement.class);
                TableUtils.createTableIfNotExists(connectionSource, Mouvement.class);
                TableUtils.createTableIfNotExists(connectionSource, OperationCaisse.class);
                TableUtils.createTableIfNotExists(connectionSource, Paiement.class);
                TableUtils.createTableIfNotExists(connectionSource, Personne.class);
                TableUtils.createTableIfNotExists(connectionSource, PieceARegler.class);
                TableUtils.createTableIfNotExists(connectionSource, Prestation.class);
                TableUtils.createTableIfNotExists(connectionSource, LigneOperationCaisse.class);
                TableUtils.createTableIfNotExists(connectionSource, PrixUnitaire.class);
                TableUtils.createTableIfNotExists(connectionSource, Role.class);
                TableUtils.createTableIfNotExists(connectionSource, RoleFonctionnalite.class);
                TableUtils.createTableIfNotExists(connectionSource, Societe.class);
                TableUtils.createTableIfNotExists(connectionSource, TableRestaurant.class);
                TableUtils.createTableIfNotExists(connectionSource, Tier.class);
                TableUtils.createTableIfNotExists(connectionSource, Tva.class);
                TableUtils.createTableIfNotExists(connectionSource, TypeCompte.class);
                TableUtils.createTableIfNotExists(connectionSource, TypeMouvement.class);
                TableUtils.createTableIfNotExists(connectionSource, UnitesMesure.class);
                // This fully qualified name is the same User class imported above. Both spellings
                // point at one table.
                TableUtils.createTableIfNotExists(connectionSource, com.seldedor.mobile.commerciale.business.model.bo.User.class);
                TableUtils.createTableIfNotExists(connectionSource, ValeurStock.class);
                TableUtils.createTableIfNotExists(connectionSource, TypeTier.class);
                TableUtils.createTableIfNotExists(connectionSource, Parametre.class);
                TableUtils.createTableIfNotExists(connectionSource, SynchronisationIO.class);
                TableUtils.createTableIfNotExists(connectionSource, Statistiques.class);
                TableUtils.createTableIfNotExists(connectionSource, Sequence.class);
                TableUtils.createTableIfNotExists(connectionSource, Interesse.class);
                TableUtils.createTableIfNotExists(connectionSource, LigneInteresse.class);
                TableUtils.createTableIfNotExists(connectionSource, Licence.class);
                TableUtils.createTableIfNotExists(connectionSource, Etat.class);
                TableUtils.createTableIfNotExists(connectionSource, Tournee.class);
                TableUtils.createTableIfNotExists(connectionSource, LigneTierTournee.class);
                TableUtils.createTableIfNotExists(connectionSource, Chargement.class);
                TableUtils.createTableIfNotExists(connectionSource, LigneChargement.class);
                TableUtils.createTableIfNotExists(connectionSource, Task.class);
                TableUtils.createTableIfNotExists(connectionSource, Categourie.class);
                TableUtils.createTableIfNotExists(connectionSource, Charge.class);
                TableUtils.createTableIfNotExists(connectionSource, LigneCategourieCharge.class);
                TableUtils.createTableIfNotExists(connectionSource, StatistiquesTournee.class);
                TableUtils.createTableIfNotExists(connectionSource, LigneProduitLivraiseTournee.class);
                TableUtils.createTableIfNotExists(connectionSource, GpsCoordonne.class);
                TableUtils.createTableIfNotExists(connectionSource, ContenuEmail.class);
                TableUtils.createTableIfNotExists(connectionSource, Multiprix.class);
                TableUtils.createTableIfNotExists(connectionSource, LigneMultiprix.class);
                TableUtils.createTableIfNotExists(connectionSource, Question.class);
                TableUtils.createTableIfNotExists(connectionSource, Reponse.class);
                TableUtils.createTableIfNotExists(connectionSource, LigneTierQuestion.class);
                TableUtils.createTableIfNotExists(connectionSource, MessageNotification.class);
                TableUtils.createTableIfNotExists(connectionSource, Secteur.class);
                TableUtils.createTableIfNotExists(connectionSource, Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource, Commentaire.class);
                // New model classes are added to this list. SQLiteOpenHelper calls onCreate only
                // when the database file does not yet exist, so a table added here appears only on
                // new installs, not on devices that already have the database.
                TableUtils.createTableIfNotExists(connectionSource, DepotBO.class);
            }
            // Seed data is inserted through the raw SQLiteDatabase rather than the ORMLite
            // connection source. It runs last, because every table it may write to has to exist
            // first.
            initDonnes(sqLiteDatabase);
        } catch (SQLException e) {
            // Only SQLException is caught, and it is logged rather than rethrown. onCreate still
            // returns normally after a failure, so the open helper records the schema version as
            // created and does not call onCreate again for that version. The empty-string
            // concatenation turns a null cause into the text "null" instead of passing null as the
            // log message.
            Log.e("Erreue Creation", "" + e.getCause());
            e.printStackTrace();
        }
    }

}
