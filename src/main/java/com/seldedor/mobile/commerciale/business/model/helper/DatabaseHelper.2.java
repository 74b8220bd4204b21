package com.seldedor.mobile.commerciale.business.model.helper;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seldedor.mobile.commerciale.business.model.bo.ArticleChiffreAffaire;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.BonSortie;
import com.seldedor.mobile.commerciale.business.model.bo.CauseRetour;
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
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInteresse;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneMultiprix;
import com.seldedor.mobile.commerciale.business.model.bo.LigneOperationCaisse;
import com.seldedor.mobile.commerciale.business.model.bo.LigneProduitLivraiseTournee;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierQuestion;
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
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.model.bo.TypeCompte;
import com.seldedor.mobile.commerciale.business.model.bo.TypeMouvement;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.model.bo.UnitesMesure;
import com.seldedor.mobile.commerciale.business.model.bo.User;
import com.seldedor.mobile.commerciale.business.model.bo.ValeurStock;

import java.sql.SQLException;

/**
 * Schema helper built on ORMLite. Each mapped class in the drop list below owns one table. The
 * seeding SQL in this class names those tables directly, so renaming a class or its table name
 * only fails at run time, not at compile time.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {


    // drops every mapped table, then rebuilds the schema
    public void dropoCreateDataBase(SQLiteDatabase database, ConnectionSource connectionSource) throws SQLException {
        // Passing true makes ORMLite ignore errors from the drop itself, so the reset also runs
        // when some tables were never created. Line tables sit beside their headers in mixed
        // order, so this list does not drop children before parents.
        TableUtils.dropTable(connectionSource, ArticleChiffreAffaire.class, true);
        TableUtils.dropTable(connectionSource, BonCommande.class, true);
        TableUtils.dropTable(connectionSource, LigneBonCommande.class, true);
        TableUtils.dropTable(connectionSource, BonLivraison.class, true);
        TableUtils.dropTable(connectionSource, BonReception.class, true);
        TableUtils.dropTable(connectionSource, LigneBonReception.class, true);
        TableUtils.dropTable(connectionSource, BonRetour.class, true);
        TableUtils.dropTable(connectionSource, LigneBonRetour.class, true);
        TableUtils.dropTable(connectionSource, BonSortie.class, true);
        TableUtils.dropTable(connectionSource, LigneBonSortie.class, true);
        TableUtils.dropTable(connectionSource, CauseRetour.class, true);
        TableUtils.dropTable(connectionSource, Civilite.class, true);
        TableUtils.dropTable(connectionSource, ClotureCaisse.class, true);
        TableUtils.dropTable(connectionSource, Colis.class, true);
        TableUtils.dropTable(connectionSource, Compte.class, true);
        TableUtils.dropTable(connectionSource, CreanceClients.class, true);
        TableUtils.dropTable(connectionSource, Departement.class, true);
        TableUtils.dropTable(connectionSource, Detail_pfp.class, true);
        TableUtils.dropTable(connectionSource, Detail_prestation.class, true);
        TableUtils.dropTable(connectionSource, DetailPFA.class, true);
        TableUtils.dropTable(connectionSource, LigneBonLivraison.class, true);
        TableUtils.dropTable(connectionSource, LigneDevis.class, true);
        TableUtils.dropTable(connectionSource, LigneFactureAvoir.class, true);
        TableUtils.dropTable(connectionSource, LigneFacture.class, true);
        TableUtils.dropTable(connectionSource, Devis.class, true);

        TableUtils.dropTable(connectionSource, Direction.class, true);
        TableUtils.dropTable(connectionSource, EtatCommerciale.class, true);
        TableUtils.dropTable(connectionSource, EtatTable.class, true);
        TableUtils.dropTable(connectionSource, EvolutionChiffreAffaire.class, true);
        TableUtils.dropTable(connectionSource, Facture.class, true);
        TableUtils.dropTable(connectionSource, FactureAvoir.class, true);
        TableUtils.dropTable(connectionSource, FamillePrestation.class, true);
        TableUtils.dropTable(connectionSource, Fonctionnalite.class, true);
        TableUtils.dropTable(connectionSource, Inventaire.class, true);
        TableUtils.dropTable(connectionSource, LigneInventaire.class, true);
        TableUtils.dropTable(connectionSource, ModePaiement.class, true);
        TableUtils.dropTable(connectionSource, Mouvement.class, true);
        TableUtils.dropTable(connectionSource, OperationCaisse.class, true);
        TableUtils.dropTable(connectionSource, Paiement.class, true);
        TableUtils.dropTable(connectionSource, Personne.class, true);
        TableUtils.dropTable(connectionSource, PieceARegler.class, true);
        TableUtils.dropTable(connectionSource, Prestation.class, true);
        TableUtils.dropTable(connectionSource, LigneOperationCaisse.class, true);
        TableUtils.dropTable(connectionSource, PrixUnitaire.class, true);
        TableUtils.dropTable(connectionSource, Role.class, true);
        TableUtils.dropTable(connectionSource, RoleFonctionnalite.class, true);
        TableUtils.dropTable(connectionSource, Societe.class, true);
        TableUtils.dropTable(connectionSource, TableRestaurant.class, true);
        TableUtils.dropTable(connectionSource, Tier.class, true);
        TableUtils.dropTable(connectionSource, Tva.class, true);
        TableUtils.dropTable(connectionSource, TypeCompte.class, true);
        TableUtils.dropTable(connectionSource, TypeMouvement.class, true);
        TableUtils.dropTable(connectionSource, UnitesMesure.class, true);
        TableUtils.dropTable(connectionSource, User.class, true);
        TableUtils.dropTable(connectionSource, ValeurStock.class, true);
        TableUtils.dropTable(connectionSource, TypeTier.class, true);
        TableUtils.dropTable(connectionSource, Parametre.class, true);
        TableUtils.dropTable(connectionSource, SynchronisationIO.class, true);
        TableUtils.dropTable(connectionSource, Statistiques.class, true);
        TableUtils.dropTable(connectionSource, Sequence.class, true);
        TableUtils.dropTable(connectionSource, Interesse.class, true);
        TableUtils.dropTable(connectionSource, LigneInteresse.class, true);
        TableUtils.dropTable(connectionSource, Licence.class, true);
        TableUtils.dropTable(connectionSource, StatistiquesTournee.class, true);
        TableUtils.dropTable(connectionSource, LigneProduitLivraiseTournee.class, true);
        TableUtils.dropTable(connectionSource, GpsCoordonne.class, true);
        TableUtils.dropTable(connectionSource, ContenuEmail.class, true);
        TableUtils.dropTable(connectionSource, Multiprix.class, true);
        TableUtils.dropTable(connectionSource, LigneMultiprix.class, true);
        TableUtils.dropTable(connectionSource, Question.class, true);
        TableUtils.dropTable(connectionSource, Reponse.class, true);
        TableUtils.dropTable(connectionSource, LigneTierQuestion.class, true);
        TableUtils.dropTable(connectionSource, MessageNotification.class, true);
        TableUtils.dropTable(connectionSource, Secteur.class, true);
        TableUtils.dropTable(connectionSource, Jaime.class, true);
        TableUtils.dropTable(connectionSource, Commentaire.class, true);
        // A mapped class left out of this list keeps its old table and rows across the reset.
        // Every new class must be added here as well.
        TableUtils.dropTable(connectionSource, DepotBO.class, true);
        // recreate tables
        onCreate(database, connectionSource);
    }

    // seeds the default reference data and settings
    private void initDonnes(SQLiteDatabase database) {
        // Each execSQL is a separate statement. A failing insert throws and skips every later one,
        // while earlier rows stay unless the caller wraps this in a transaction. SQLite matches
        // table and column names without regard to ASCII case, so 'typetier' and 'TypeTier' name
        // the same table.
        database.execSQL("insert into typetier(idtype,libelle) values(1,'client')");
        database.execSQL("insert into typetier(idtype,libelle) values(2,'fournisseur')");
        database.execSQL("insert into typetier(idtype,libelle) values(3,'prospect')");


        // The admin user on the next line points at this role through role_id 1000. Both ids must
        // change together.
        database.execSQL("insert into Role(idRole,libelle) values(1000,'admin')");

        database.execSQL("insert into User(idUser,loginUser,passwordUser,nomPrenom,role_id) values(1,'admin','admin','utilisateur',1000)");
        // Seeds one rate with value 0 under id 1.
        database.execSQL("insert into Tva(idTva,valeur) values(1,0)");
        // Only the key column is given, so every other column of each row takes its column
        // default.
        database.execSQL("insert into SynchronisationIO(cle) values('fc')");
        database.execSQL("insert into SynchronisationIO(cle) values('bc')");
        database.execSQL("insert into SynchronisationIO(cle) values('br')");
        database.execSQL("insert into SynchronisationIO(cle) values('bl')");
        database.execSQL("insert into SynchronisationIO(cle) values('cl')");
        database.execSQL("insert into SynchronisationIO(cle) values('fr')");
        database.execSQL("insert into SynchronisationIO(cle) values('pr')");
        database.execSQL("insert into SynchronisationIO(cle) values('iv')");
        database.execSQL("insert into SynchronisationIO(cle) values('famille')");
        database.execSQL("insert into SynchronisationIO(cle) values('lfc')");
        database.execSQL("insert into SynchronisationIO(cle) values('lbc')");
        database.execSQL("insert into SynchronisationIO(cle) values('lbl')");
        database.execSQL("insert into SynchronisationIO(cle) values('lbr')");
        database.execSQL("insert into SynchronisationIO(cle) values('liv')");
        database.execSQL("insert into SynchronisationIO(cle) values('ch')");
        database.execSQL("insert into SynchronisationIO(cle) values('dch')");
        database.execSQL("insert into SynchronisationIO(cle) values('tr')");
        database.execSQL("insert into SynchronisationIO(cle) values('brt')");
        database.execSQL("insert into SynchronisationIO(cle) values('pm')");
        database.execSQL("insert into SynchronisationIO(cle) values('avr')");
        database.execSQL("insert into SynchronisationIO(cle) values('prt')");
        database.execSQL("insert into SynchronisationIO(cle) values('chr')");
        // Parametre is a key/value store, and every value is text. Numeric settings such as
        // 'port', 'numbl', 'numbrt', 'numbc', 'delai' and 'joursvirification' must be parsed by
        // whoever reads them. Flags are spelled 'OUI'/'NON' in most rows but 'non' in others.
        // Readers comparing them must match the case stored here.
        database.execSQL("insert into Parametre(cle,valeur) values('pm','facture')");
        database.execSQL("insert into Parametre(cle,valeur) values('bc','non')");
        database.execSQL("insert into Parametre(cle,valeur) values('fc','non')");
        database.execSQL("insert into Parametre(cle,valeur) values('bl','non')");
        database.execSQL("insert into Parametre(cle,valeur) values('br','exlusive')");
        database.execSQL("insert into Parametre(cle,valeur) values('bc','non')");
        database.execSQL("insert into Parametre(cle,valeur) values('cl','non')");
        database.execSQL("insert into Parametre(cle,valeur) values('fr','non')");
        database.execSQL("insert into Parametre(cle,valeur) values('pr','non')");
        database.execSQL("insert into Parametre(cle,valeur) values('paye','non')");
        database.execSQL("insert into Parametre(cle,valeur) values('iv','non')");
        database.execSQL("insert into Parametre(cle,valeur) values('theme','light')");
        database.execSQL("insert into Parametre(cle,valeur) values('ip','192.168.1.20')");
        database.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
        database.execSQL("insert into Parametre(cle,valeur) values('port','8080')");
        database.execSQL("insert into Parametre(cle,valeur) values('url','commerciale-web/service')");
        database.execSQL("insert into Parametre(cle,valeur) values('pdfprix','OUI')");
        database.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
        database.execSQL("insert into Parametre(cle,valeur) values('ts','local')");
        database.execSQL("insert into Parametre(cle,valeur) values('tsap','commerciale')");
        database.execSQL("insert into Parametre(cle,valeur) values('pdfmodele','moderne')");
        database.execSQL("insert into Parametre(cle,valeur) values('pdfcolor','#E91E63,#F8BBD0')");
        database.execSQL("insert into Parametre(cle,valeur) values('ftpdir','synchronisation')");
        database.execSQL("insert into Parametre(cle,valeur) values('ftpuser','FTP_USER_PLACEHOLDER')");
        database.execSQL("insert into Parametre(cle,valeur) values('ftppassword','FTP_PASSWORD_PLACEHOLDER')");
        database.execSQL("insert into Parametre(cle,valeur) values('menu','livraisonlight')");
        database.execSQL("insert into Parametre(cle,valeur) values('langue','FR')");
        // The document counters for these keys start at '1' as text.
        database.execSQL("insert into Parametre(cle,valeur) values('numbl','1')");
        database.execSQL("insert into Parametre(cle,valeur) values('numbrt','1')");
        database.execSQL("insert into Parametre(cle,valeur) values('numbc','1')");
        database.execSQL("insert into Parametre(cle,valeur) values('typecf','DZ')");
        database.execSQL("insert into Parametre(cle,valeur) values('saveaudio','NON')");
        database.execSQL("insert into Parametre(cle,valeur) values('savebltournee','NON')");
        database.execSQL("insert into Parametre(cle,valeur) values('ajouterbl','NON')");
        database.execSQL("insert into Parametre(cle,valeur) values('ajoutetournee','NON')");
        database.execSQL("insert into Parametre(cle,valeur) values('ajouterproduit','NON')");
        database.execSQL("insert into Parametre(cle,valeur) values('imprimante','NON')");
        database.execSQL("insert into Parametre(cle,valeur) values('printautomatique','NON')");
        // This key, like 'depot', 'trtr' and 'dateUpdate', exists from the start with an empty
        // text value rather than being absent.
        database.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
        database.execSQL("insert into Parametre(cle,valeur) values('synaut','NON')");
        database.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
        database.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
        database.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
        database.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
        database.execSQL("insert into Parametre(cle,valeur) values('titledevis','Devis')");
        database.execSQL("insert into Parametre(cle,valeur) values('delai','1')");
        database.execSQL("insert into Parametre(cle,valeur) values('listproduit','list')");
        database.execSQL("insert into Parametre(cle,valeur) values('typescanner','barecode')");
        database.execSQL("insert into Parametre(cle,valeur) values('depot','')");
        database.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
        // Holds only the scheme prefix, kept apart from the host, port and path settings above.
        database.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
        database.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
        database.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
        database.execSQL("insert into Parametre(cle,valeur) values('modfpv','OUI')");
        database.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
        database.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
        database.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");

        // The payment modes and legal forms below use fixed ids 1–2 and 1–4, so a reset always
        // recreates the same ids.
        database.execSQL("insert into ModePaiement(idModePaiement,libelle) values(1,'espece')");
        database.execSQL("insert into ModePaiement(idModePaiement,libelle) values(2,'cheque')");
        database.execSQL("insert into Civilite(idCivilite,nom) values(1,'SARL')");
        database.execSQL("insert into Civilite(idCivilite,nom) values(2,'EURL')");
        database.execSQL("insert into Civilite(idCivilite,nom) values(3,'SPA')");
        database.execSQL("insert into Civilite(idCivilite,nom) values(4,'person physique')");
        // This setting is stored after the other Parametre rows, but lookup is by key, so its
        // position has no effect.
        database.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
        // This sector row uses id 1000 with etat 1.
        database.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
        // One counter row per document key in pc. Every valeur starts at 1, with the suffix stored
        // beside it. Ids 1–15 are explicit, so a re-seed after a reset gives each key the same id.
        database.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(1,'inv',1,'INV')");
        database.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(2,'brt',1,'BRT')");
        database.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(3,'br',1,'BR')");
        database.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(4,'fcac',1,'FAAC')");
        database.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(5,'bc',1,'BC')");
        database.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(6,'bl',1,'BL')");
        database.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(7,'fc',1,'FC')");
        database.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(8,'fca',1,'FCA')");
        database.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(9,'dv',1,'DV')");
        database.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(10,'famille',1,'famille')");
        database.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(11,'pro',1,'pro')");
        database.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(12,'fr',1,'FR')");
        database.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(13,'cl',1,'CL')");
        database.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(14,'prs',1,'PR')");
        database.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
        database.execSQL("insert into Interesse(idInteresse,libelle) values(1,'ProCom')");
        database.execSQL("insert into Interesse(idInteresse,libelle) values(2,'ProCom Mobile')");
        database.execSQL("insert into Interesse(idInteresse,libelle) values(3,'ProHanot')");
        database.execSQL("insert into Interesse(idInteresse,libelle) values(4,'Site web')");
        // Each state carries a French label in libelleetat and a second label in libellear. Ids
        // 1–3 are fixed.
        database.execSQL("insert into Etat(idEtat,libelleetat,libellear) values(1,'Visite','زار')");
        database.execSQL("insert into Etat(idEtat,libelleetat,libellear) values(2,'Non visite','لم يزر')");
        database.execSQL("insert into Etat(idEtat,libelleetat,libellear) values(3,'Revisite','إعادة الزيارة')");
        // No id is given for these rows or for the Compte row below, so the table assigns the ids.
        database.execSQL("insert into Categourie(libelle) values('Transport')");
        database.execSQL("insert into Categourie(libelle) values('Gasoil')");
        database.execSQL("insert into Categourie(libelle) values('Electricité')");
        database.execSQL("insert into Categourie(libelle) values('Salair')");
        // Seeds a single account with an opening solde of 100000.
        database.execSQL("insert into Compte(libelle,solde) values('ACME',100000)");


    }
}
