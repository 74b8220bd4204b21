/*
 * Opens the app's single SQLite database through ORMLite, building every mapped table and its seed
 * rows on a first install and patching older schemas in place on upgrade. getHelper hands out one
 * shared instance built on the application context. Android then calls onCreate when the file has
 * no version yet, and onUpgrade when the stored version is below DATABASE_VERSION. onCreate builds
 * all tables before it calls initDonnes, because the seed inserts need those tables to exist.
 * onUpgrade runs exactly one branch, picked by the stored version, and that branch replays every
 * change from that version up to the current schema. dropoCreateDataBase wipes every table and
 * reruns onCreate for a full reset.
 */
package com.seldedor.mobile.commerciale.business.model.helper;

import android.content.Context;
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
 * Extends OrmLiteSqliteOpenHelper, so ORMLite DAOs and the ConnectionSource passed to onCreate and
 * onUpgrade all work over the same database file. The private constructor forces every caller
 * through getHelper, which keeps one helper per process.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * File name handed to SQLiteOpenHelper. Changing it makes the app look for a different file,
     * so an existing install would start from an empty database through onCreate rather than being
     * upgraded.
     */
    private static final String DATABASE_NAME = "commerciale";
    /**
     * Schema version stored inside the database file. Raising it makes Android call onUpgrade with
     * the old number. onUpgrade only has branches for stored versions 1 through 59, each ending at
     * the schema for 60. A new version therefore needs its steps added to the end of every branch,
     * plus a branch for 60 itself.
     */
    public static final int DATABASE_VERSION = 60;
    /**
     * Shared helper, created lazily by getHelper and then reused for the rest of the process. No
     * code shown here ever resets it to null.
     */
    private static DatabaseHelper instance;

    /**
     * Private, so the only way to build the helper is through getHelper. A null CursorFactory
     * makes SQLite use its default cursors.
     */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns the single shared helper and builds it on the first call. Because the method is
     * static synchronized, it already holds the DatabaseHelper.class lock. The inner synchronized
     * block takes that same lock again re-entrantly, so the second null check always sees the
     * value set under the lock. A null context throws NullPointerException on the first statement.
     * Only the first caller's context builds the helper; later contexts are converted and then
     * ignored.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        // Swaps in the application context, so the long-lived singleton never keeps an Activity or
        // Service alive through its reference.
        context = context.getApplicationContext();
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                // Second check inside the lock: when two threads queue for the helper, the one
                // that enters later finds the instance already built and reuses it instead of
                // opening a second helper on the same file.
                if (instance == null)
                    instance = new DatabaseHelper(context);
            }
        }
        // Every caller on every thread gets this same object, and so shares the same underlying
        // SQLite connection managed by ORMLite.
        return instance;
    }

    /**
     * Android calls this when the stored version is below DATABASE_VERSION, inside the transaction
     * SQLiteOpenHelper opens for the upgrade. The else-if chain runs exactly one branch, chosen by
     * oldVersion. Each branch is a self-contained script that takes that one version straight to
     * the version-60 schema, so branches never run one after another. Example: a file at version
     * 57 runs only the 57 branch. newVersion is never read. An oldVersion that matches no branch
     * changes nothing, and Android still records version 60 once the method returns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Stored version 1, the oldest version handled, runs the longest script, starting with
        // Tier.affaire. Later branches start further down this same list of steps, so reading this
        // branch top to bottom shows the order in which the schema grew. A column added with ADD
        // COLUMN and no DEFAULT reads NULL in every row that already exists.
        if (oldVersion == 1) {
            // SQLite rejects ADD COLUMN when the column already exists. execSQL reports that as an
            // unchecked android.database.SQLException, which the catch blocks in this method do
            // not cover. When that happens the exception leaves onUpgrade, the upgrade transaction
            // is rolled back and the stored version stays at 1, so the whole branch is tried again
            // on the next open. The branch therefore relies on the version-1 tables lacking every
            // column it adds.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN affaire BOOLEAN");
            // Societe gains activate. The version-2 branch starts at this step, so it treats
            // Tier.affaire as already present.
            sqLiteDatabase.execSQL("ALTER TABLE Societe ADD COLUMN activate BOOLEAN");
            // LigneTierTournee gains synchronise as a BOOLEAN column. Because SQLite has no real
            // boolean type, the column gets numeric affinity, and existing rows read NULL rather
            // than 0.
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN synchronise BOOLEAN");
            // TableUtils throws the checked java.sql.SQLException, hence this try. A throw from
            // any create jumps straight to the catch, so the tables listed after the failing one
            // are not created in this block. createTableIfNotExists skips a table that already
            // exists, so unlike the ALTER statements these steps survive a rerun of the branch.
            try {
                // GpsCoordonne and ContenuEmail are created only in this branch and in onCreate;
                // the version-2 to version-4 branches start their table list at Multiprix.
                TableUtils.createTableIfNotExists(connectionSource,GpsCoordonne.class);
                TableUtils.createTableIfNotExists(connectionSource,ContenuEmail.class);
                // Multiprix and its line table are created before Tier gets the multiprix_id
                // column further down, so the referenced table exists by the time the column does.
                TableUtils.createTableIfNotExists(connectionSource,Multiprix.class);
                TableUtils.createTableIfNotExists(connectionSource,LigneMultiprix.class);
                // Question, Reponse and LigneTierQuestion are created together here. The version-5
                // branch starts its table list at Question.
                TableUtils.createTableIfNotExists(connectionSource,Question.class);
                TableUtils.createTableIfNotExists(connectionSource,Reponse.class);
                TableUtils.createTableIfNotExists(connectionSource,LigneTierQuestion.class);
                // MessageNotification is the last table in this block. The version-6 and version-7
                // branches create only this table.
                TableUtils.createTableIfNotExists(connectionSource,MessageNotification.class);
            } catch (SQLException e) {
                // Only prints the failure. The branch carries on with the next statement, so later
                // steps that use a table that failed to be created will raise their own error.
                e.printStackTrace();
            }
            // Tier.multiprix_id is a plain INTEGER column. This statement adds no foreign-key
            // constraint, so existing Tier rows hold NULL until code stores a Multiprix id in it.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN multiprix_id INTEGER");
            // Task gets three TEXT columns, datefin, heuredebut and heurefin, in three separate
            // statements, because SQLite's ADD COLUMN takes one column at a time.
            sqLiteDatabase.execSQL("ALTER TABLE Task ADD COLUMN datefin TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Task ADD COLUMN heuredebut TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Task ADD COLUMN heurefin TEXT");
            // Prestation gains activate; existing products read NULL in it until a value is
            // written.
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN activate BOOLEAN");
            // Parametre works as a key/value table: each insert adds one row with cle as the key
            // and valeur as text. numbl, numbrt and numbc each start at the text '1', the same
            // values initDonnes seeds for a new install.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbl','1')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbrt','1')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbc','1')");
            // Tier gains a TEXT date column, so any date stored there is held as text, not as a
            // SQLite numeric timestamp.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN date TEXT");
            // LigneInteresse gains selected and then idLigneInteresse. The version-12 branch
            // starts at the second of these two.
            sqLiteDatabase.execSQL("ALTER TABLE LigneInteresse ADD COLUMN selected BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE LigneInteresse ADD COLUMN idLigneInteresse INTEGER");
            // Seeds pdfprix as 'OUI', matching initDonnes, so upgraded and new databases agree on
            // this key.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('pdfprix','OUI')");
            // Facture gains two TEXT columns, complimentEntete and complimentPied. Devis gets the
            // same pair later in this branch.
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentPied TEXT");
            // Tier gains activate, in the same way as Societe and Prestation earlier in this
            // branch.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN activate BOOLEAN");
            // Seeds typecf with 'DZ'. It is followed by a run of settings seeded 'NON', all with
            // the same values initDonnes gives a new install.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typecf','DZ')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('saveaudio','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('savebltournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterbl','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajoutetournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterproduit','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('imprimante','NON')");
            // printautomatique is seeded 'NON' like the settings around it. The version-17 branch
            // begins two statements later, at synaut.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printautomatique','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('synaut','NON')");
            // Seeds titledevis with 'Devis', the same text initDonnes uses.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('titledevis','Devis')");
            // delai is seeded '5' on every upgrade path that reaches this step, while initDonnes
            // gives a new install '1'. Upgraded and fresh databases therefore start with different
            // values for this key.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('delai','5')");
            // listproduit 'list' and typescanner 'barecode' keep the spellings initDonnes uses, so
            // code reading these keys sees the same strings on either path.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('listproduit','list')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typescanner','barecode')");
            // LigneTierTournee gains signature as a BOOLEAN. The version-22 branch skips this step
            // and starts at Prestation.fileName.
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN signature BOOLEAN");
            // Prestation gains fileName as TEXT. Existing products read NULL there until a name is
            // stored.
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN fileName TEXT");
            // Paiement gains numero here and tournee_id two statements later. The version-23 and
            // version-25 branches start at these two steps.
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN numero TEXT");
            // LigneTierTournee gains idServeur as an INTEGER, its third added column in this
            // branch after synchronise and signature.
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            // BonRetour gains avarie as a BOOLEAN column.
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Adds Sequence row 15 with pc 'avr', starting valeur 1 and suffixe 'AVR', with an
            // explicit id so it matches the row 15 that initDonnes seeds for new installs.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            // Registers the avr key in SynchronisationIO next to the Sequence row above. Only cle
            // is given, so the other columns take their table defaults.
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            // Seeds modf and supp with 'NON', the values initDonnes also uses.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            // Inventaire gains tournee_id, just before the prt key is registered in
            // SynchronisationIO.
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            // trtr is seeded as an empty string rather than left out, so a lookup by this key
            // finds a row.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            // Secteur has to exist before the sector row is inserted two statements below. If this
            // creation fails, the error is only printed and that insert then throws on the missing
            // table.
            try {
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Tier gains secteur_id as an INTEGER. Existing customers read NULL until a sector id
            // is stored.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            // Seeds sector 1000 with libelle and codeSecteur 'NON' and etat 1, the same fixed id
            // and values initDonnes inserts. Upgraded and new databases therefore share this
            // default sector id.
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            // Tier gains soldeinitial as REAL, so existing rows read NULL, not 0.0.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            // prixachat and blpmauto are seeded 'NON', like initDonnes. The version-38 branch
            // starts at blpmauto.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            // Devis gains the same complimentEntete and complimentPied TEXT pair that Facture
            // received earlier in this branch.
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            // Seeds the http key with a scheme prefix string, matching the value initDonnes
            // stores.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            // blremise and thttva are seeded 'NON', the same as initDonnes.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv is seeded 'NON' here on every upgrade path, while initDonnes gives a new
            // install 'OUI'. The default for this key therefore depends on how the database was
            // created.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            // gotolistproduit is seeded 'NON'; the version-44 branch starts at this step.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            // Charge gains tournee_id, and the chr key is registered in SynchronisationIO right
            // after it.
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            // Prestation gains dateUpdate declared TIMESTAMP, which SQLite stores with numeric
            // affinity. Existing rows read NULL.
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            // dateUpdate is also seeded as a Parametre key with an empty string. It is a separate
            // row in Parametre from the Prestation column added above.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            // downloadbl is seeded 'OUI'. The version-48 branch starts here and leaves out the
            // dateUpdate key seeded just above.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            // Seeds iplocal with the same host value initDonnes uses, so the key exists on
            // upgraded databases too.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            // Jaime and Commentaire are created in one try block. If Jaime fails, Commentaire is
            // skipped, and the single catch prints only the first error.
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Seeds modepro 'OUI' and joursvirification '3', both matching initDonnes.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            // Tier gains actvite and then modifier. The version-54 branch skips both and starts at
            // Prestation.isupdate.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            // Prestation gains isupdate as a BOOLEAN, its fifth added column in this branch.
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            // BonLivraison gains date declared TIMESTAMP; existing delivery rows read NULL.
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            // FamillePrestation gains nouveau as a BOOLEAN.
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            // Tier and Prestation each gain a uniquecode TEXT column, in two statements. The
            // version-58 branch starts after both.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            // printadresse is seeded as an empty string, as in initDonnes.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            // DepotBO is created before Chargement gets depot_id below. That order holds in every
            // branch of this method.
            try {
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Last step of the version-60 schema. Every branch ends with this same statement, so
            // any new upgrade step belongs after it in each branch.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 2) {
            // Stored version 2 runs the version-1 script minus its first step: Tier.affaire is
            // treated as present, and Societe.activate is the first change. Example: a version-2
            // file runs only from here down to Chargement.depot_id, then Android records version
            // 60.
            sqLiteDatabase.execSQL("ALTER TABLE Societe ADD COLUMN activate BOOLEAN");
            // LigneTierTournee.synchronise is added as a BOOLEAN. Rows already in the table read
            // NULL for it until a value is written.
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN synchronise BOOLEAN");
            // The table list starts at Multiprix. GpsCoordonne and ContenuEmail are not created in
            // this branch, only in the version-1 branch and in onCreate.
            try {
                TableUtils.createTableIfNotExists(connectionSource,Multiprix.class);
                TableUtils.createTableIfNotExists(connectionSource,LigneMultiprix.class);
                TableUtils.createTableIfNotExists(connectionSource,Question.class);
                TableUtils.createTableIfNotExists(connectionSource,Reponse.class);
                TableUtils.createTableIfNotExists(connectionSource,LigneTierQuestion.class);
                TableUtils.createTableIfNotExists(connectionSource,MessageNotification.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Tier.multiprix_id comes after the Multiprix tables above. It is a plain INTEGER
            // column with no constraint added by this statement.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN multiprix_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Task ADD COLUMN datefin TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Task ADD COLUMN heuredebut TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Task ADD COLUMN heurefin TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN activate BOOLEAN");
            // numbl, numbrt and numbc are seeded '1', the same start values a new install gets
            // from initDonnes.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbl','1')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbrt','1')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbc','1')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN date TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneInteresse ADD COLUMN selected BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE LigneInteresse ADD COLUMN idLigneInteresse INTEGER");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('pdfprix','OUI')");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN activate BOOLEAN");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typecf','DZ')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('saveaudio','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('savebltournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterbl','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajoutetournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterproduit','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('imprimante','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printautomatique','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('synaut','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('titledevis','Devis')");
            // delai gets '5' here, while a new install gets '1' from initDonnes.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('delai','5')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('listproduit','list')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typescanner','barecode')");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN signature BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN fileName TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN numero TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Sequence row 15 ('avr', valeur 1, suffixe 'AVR') is inserted with its explicit id,
            // matching the row initDonnes seeds. The avr SynchronisationIO key follows it.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur is created before the sector row below is inserted. If creation throws,
                // only the stack trace is printed and that insert then fails on the missing table,
                // taking the whole upgrade with it.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            // Default sector 1000 with 'NON' labels and etat 1, the same row and id initDonnes
            // seeds.
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' on upgrade differs from the 'OUI' initDonnes seeds for new installs.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO is created before Chargement gains depot_id. A failure here is only
                // printed, and the ALTER below still runs.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Final step of every branch. An existing depot_id column makes this statement throw
            // and roll back the whole version-2 upgrade.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 3) {
            // Stored version 3 starts at LigneTierTournee.synchronise, so Tier.affaire and
            // Societe.activate are treated as present. Example: a version-3 database runs from
            // here to the end of this branch and nothing else.
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN synchronise BOOLEAN");
            // Creates Multiprix through MessageNotification. Like the version-2 branch, it leaves
            // GpsCoordonne and ContenuEmail out.
            try {
                TableUtils.createTableIfNotExists(connectionSource,Multiprix.class);
                TableUtils.createTableIfNotExists(connectionSource,LigneMultiprix.class);
                TableUtils.createTableIfNotExists(connectionSource,Question.class);
                TableUtils.createTableIfNotExists(connectionSource,Reponse.class);
                TableUtils.createTableIfNotExists(connectionSource,LigneTierQuestion.class);
                TableUtils.createTableIfNotExists(connectionSource,MessageNotification.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Tier.multiprix_id is added after Multiprix exists. Existing customers read NULL in
            // it.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN multiprix_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Task ADD COLUMN datefin TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Task ADD COLUMN heuredebut TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Task ADD COLUMN heurefin TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN activate BOOLEAN");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbl','1')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbrt','1')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbc','1')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN date TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneInteresse ADD COLUMN selected BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE LigneInteresse ADD COLUMN idLigneInteresse INTEGER");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('pdfprix','OUI')");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN activate BOOLEAN");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typecf','DZ')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('saveaudio','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('savebltournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterbl','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajoutetournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterproduit','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('imprimante','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printautomatique','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('synaut','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('titledevis','Devis')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('delai','5')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('listproduit','list')");
            // typescanner 'barecode' keeps the spelling initDonnes uses for the same key.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typescanner','barecode')");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN signature BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN fileName TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN numero TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Adds Sequence row 15 for avr with an explicit id. SynchronisationIO gets the avr key
            // right after.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur creation must come before the sector insert two statements below. A
                // failure is only printed, and that insert then raises its own error.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            // The fixed id 1000 matches initDonnes, so new and upgraded databases share the same
            // default sector.
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            // iplocal is seeded with the same host value initDonnes uses.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Closes the version-3 script with the same Chargement.depot_id step that ends every
            // branch.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 4) {
            // Stored version 4 starts with table creation: Multiprix through MessageNotification.
            // No ALTER runs before it, since Societe.activate and LigneTierTournee.synchronise are
            // treated as present at version 4.
            try {
                TableUtils.createTableIfNotExists(connectionSource,Multiprix.class);
                TableUtils.createTableIfNotExists(connectionSource,LigneMultiprix.class);
                TableUtils.createTableIfNotExists(connectionSource,Question.class);
                TableUtils.createTableIfNotExists(connectionSource,Reponse.class);
                TableUtils.createTableIfNotExists(connectionSource,LigneTierQuestion.class);
                TableUtils.createTableIfNotExists(connectionSource,MessageNotification.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Tier.multiprix_id is still added here. The version-5 branch skips it, treating it as
            // present by version 5.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN multiprix_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Task ADD COLUMN datefin TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Task ADD COLUMN heuredebut TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Task ADD COLUMN heurefin TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN activate BOOLEAN");
            // Counter-like keys numbl, numbrt and numbc are seeded with the text '1', as in
            // initDonnes.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbl','1')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbrt','1')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbc','1')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN date TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneInteresse ADD COLUMN selected BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE LigneInteresse ADD COLUMN idLigneInteresse INTEGER");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('pdfprix','OUI')");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN activate BOOLEAN");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typecf','DZ')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('saveaudio','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('savebltournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterbl','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajoutetournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterproduit','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('imprimante','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printautomatique','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('synaut','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('titledevis','Devis')");
            // delai '5' here, versus '1' for a new install.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('delai','5')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('listproduit','list')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typescanner','barecode')");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN signature BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN fileName TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN numero TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Sequence 15 with pc 'avr' is inserted with the same explicit id initDonnes uses.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur creation precedes both the Tier.secteur_id column and the sector 1000
                // insert below.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' here, versus 'OUI' for new installs.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO is created just before the depot_id column, as in every branch.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Last statement for a version-4 database; after it returns, Android stores version
            // 60.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 5) {
            // Stored version 5 creates only Question, Reponse, LigneTierQuestion and
            // MessageNotification, so Multiprix, LigneMultiprix and Tier.multiprix_id are treated
            // as present at version 5. If Question fails, the other three tables in this block are
            // skipped.
            try {
                TableUtils.createTableIfNotExists(connectionSource,Question.class);
                TableUtils.createTableIfNotExists(connectionSource,Reponse.class);
                TableUtils.createTableIfNotExists(connectionSource,LigneTierQuestion.class);
                TableUtils.createTableIfNotExists(connectionSource,MessageNotification.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // With Tier.multiprix_id skipped, the Task columns are the first ALTER statements for
            // this version.
            sqLiteDatabase.execSQL("ALTER TABLE Task ADD COLUMN datefin TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Task ADD COLUMN heuredebut TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Task ADD COLUMN heurefin TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN activate BOOLEAN");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbl','1')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbrt','1')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbc','1')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN date TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneInteresse ADD COLUMN selected BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE LigneInteresse ADD COLUMN idLigneInteresse INTEGER");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('pdfprix','OUI')");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN activate BOOLEAN");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typecf','DZ')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('saveaudio','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('savebltournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterbl','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajoutetournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterproduit','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('imprimante','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printautomatique','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('synaut','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('titledevis','Devis')");
            // delai '5', as in the earlier branches; new installs get '1'.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('delai','5')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('listproduit','list')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typescanner','barecode')");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN signature BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN fileName TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN numero TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Sequence row 15 and the avr SynchronisationIO key are inserted as a pair, as in
            // every branch that reaches this step.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur must exist before the insert of sector 1000 below.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON', differing from initDonnes.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation; only a java.sql.SQLException from it is caught.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Final step of the version-5 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 6) {
            // Stored version 6 starts with the three Task columns and creates MessageNotification
            // after them. This is the reverse of the order used in the earlier branches, which has
            // no effect because the column and the table are independent.
            sqLiteDatabase.execSQL("ALTER TABLE Task ADD COLUMN datefin TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Task ADD COLUMN heuredebut TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Task ADD COLUMN heurefin TEXT");
            // Only MessageNotification is created here, so Question, Reponse and LigneTierQuestion
            // are treated as present at version 6.
            try {
                TableUtils.createTableIfNotExists(connectionSource,MessageNotification.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Prestation.activate follows, continuing the same tail as the earlier branches.
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN activate BOOLEAN");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbl','1')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbrt','1')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbc','1')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN date TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneInteresse ADD COLUMN selected BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE LigneInteresse ADD COLUMN idLigneInteresse INTEGER");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('pdfprix','OUI')");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN activate BOOLEAN");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typecf','DZ')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('saveaudio','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('savebltournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterbl','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajoutetournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterproduit','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('imprimante','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printautomatique','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('synaut','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('titledevis','Devis')");
            // delai '5' on this path.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('delai','5')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('listproduit','list')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typescanner','barecode')");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN signature BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN fileName TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN numero TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Sequence row 15 with explicit id, matching initDonnes.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur creation precedes the Tier.secteur_id column and the sector insert.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            // Sector 1000 with etat 1, the same row a new install gets.
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Version-6 script ends with the shared Chargement.depot_id step.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 7) {
            // Stored version 7 creates only MessageNotification, so the Task columns added by the
            // version-6 branch are treated as present.
            try {
                TableUtils.createTableIfNotExists(connectionSource,MessageNotification.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // First ALTER for version 7: Prestation.activate. Existing products read NULL in it.
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN activate BOOLEAN");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbl','1')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbrt','1')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbc','1')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN date TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneInteresse ADD COLUMN selected BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE LigneInteresse ADD COLUMN idLigneInteresse INTEGER");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('pdfprix','OUI')");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN activate BOOLEAN");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typecf','DZ')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('saveaudio','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('savebltournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterbl','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajoutetournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterproduit','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('imprimante','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printautomatique','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('synaut','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('titledevis','Devis')");
            // delai '5' for upgraded databases, versus '1' from initDonnes.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('delai','5')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('listproduit','list')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typescanner','barecode')");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN signature BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN fileName TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN numero TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Sequence row 15 and the avr key are added together.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur has to exist before the sector insert below.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' here, 'OUI' on new installs.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created before the final column.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-7 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 8) {
            // Stored version 8 creates no tables before the Secteur step; every table from the
            // earlier branches is treated as present. The first change is Prestation.activate.
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN activate BOOLEAN");
            // numbl, numbrt and numbc are seeded '1'. The version-9 branch starts at these
            // inserts.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbl','1')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbrt','1')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbc','1')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN date TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneInteresse ADD COLUMN selected BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE LigneInteresse ADD COLUMN idLigneInteresse INTEGER");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('pdfprix','OUI')");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN activate BOOLEAN");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typecf','DZ')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('saveaudio','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('savebltournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterbl','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajoutetournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterproduit','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('imprimante','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printautomatique','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('synaut','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('titledevis','Devis')");
            // delai '5' here, versus '1' for fresh databases.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('delai','5')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('listproduit','list')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typescanner','barecode')");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN signature BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN fileName TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN numero TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Explicit id 15 keeps this Sequence row aligned with initDonnes.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur creation; a failure is printed and the sector insert below then fails.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            // Sector 1000 seeded with 'NON' labels.
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created ahead of Chargement.depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Last step of the version-8 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 9) {
            // Stored version 9 begins with the Parametre inserts for numbl, numbrt and numbc, so
            // Prestation.activate is treated as present.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbl','1')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbrt','1')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('numbc','1')");
            // Tier.date is a TEXT column. The version-10 branch starts here.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN date TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneInteresse ADD COLUMN selected BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE LigneInteresse ADD COLUMN idLigneInteresse INTEGER");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('pdfprix','OUI')");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN activate BOOLEAN");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typecf','DZ')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('saveaudio','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('savebltournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterbl','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajoutetournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterproduit','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('imprimante','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printautomatique','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('synaut','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('titledevis','Devis')");
            // delai '5' on this path.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('delai','5')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('listproduit','list')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typescanner','barecode')");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN signature BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN fileName TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN numero TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Sequence row 15 with pc 'avr' and suffixe 'AVR'.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur must exist before the insert of sector 1000.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON', unlike initDonnes.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation, caught and printed on failure.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Final step for version 9.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 10) {
            // Stored version 10 starts at Tier.date, treating the numbl, numbrt and numbc keys as
            // already seeded. Example: a version-10 database gets date, then the two
            // LigneInteresse columns, and so on to depot_id.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN date TEXT");
            // LigneInteresse gains selected and idLigneInteresse. The version-11 branch starts at
            // the first of these, the version-12 branch at the second.
            sqLiteDatabase.execSQL("ALTER TABLE LigneInteresse ADD COLUMN selected BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE LigneInteresse ADD COLUMN idLigneInteresse INTEGER");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('pdfprix','OUI')");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN activate BOOLEAN");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typecf','DZ')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('saveaudio','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('savebltournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterbl','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajoutetournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterproduit','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('imprimante','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printautomatique','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('synaut','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('titledevis','Devis')");
            // delai '5' for upgraded databases.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('delai','5')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('listproduit','list')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typescanner','barecode')");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN signature BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN fileName TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN numero TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Sequence row 15 inserted with its explicit id.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur creation precedes the sector insert.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' here, 'OUI' for new installs.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created before depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-10 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 11) {
            // Stored version 11 starts at LigneInteresse.selected, so Tier.date is treated as
            // present.
            sqLiteDatabase.execSQL("ALTER TABLE LigneInteresse ADD COLUMN selected BOOLEAN");
            // idLigneInteresse is an INTEGER column; existing lines read NULL in it.
            sqLiteDatabase.execSQL("ALTER TABLE LigneInteresse ADD COLUMN idLigneInteresse INTEGER");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('pdfprix','OUI')");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN activate BOOLEAN");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typecf','DZ')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('saveaudio','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('savebltournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterbl','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajoutetournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterproduit','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('imprimante','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printautomatique','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('synaut','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('titledevis','Devis')");
            // delai '5', versus '1' for new databases.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('delai','5')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('listproduit','list')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typescanner','barecode')");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN signature BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN fileName TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN numero TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Sequence row 15 and the avr key are seeded together.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur must exist before the sector insert below.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' on upgrade.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation, caught on failure.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Last step for version 11.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        }else if (oldVersion == 12) {

            // Stored version 12 starts at LigneInteresse.idLigneInteresse, so selected is treated
            // as present. Example: a version-12 file gets idLigneInteresse, then pdfprix, and so
            // on to depot_id.
            sqLiteDatabase.execSQL("ALTER TABLE LigneInteresse ADD COLUMN idLigneInteresse INTEGER");
            // pdfprix 'OUI' matches initDonnes. The version-13 branch starts here.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('pdfprix','OUI')");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN activate BOOLEAN");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typecf','DZ')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('saveaudio','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('savebltournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterbl','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajoutetournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterproduit','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('imprimante','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printautomatique','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('synaut','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('titledevis','Devis')");
            // delai '5' on this path.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('delai','5')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('listproduit','list')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typescanner','barecode')");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN signature BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN fileName TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN numero TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Explicit id 15 keeps the avr Sequence row aligned with initDonnes.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur creation ahead of the sector insert.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON', unlike initDonnes.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created before the final column.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-12 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 13) {
            // Stored version 13 starts with the pdfprix key, treating both LigneInteresse columns
            // as present.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('pdfprix','OUI')");
            // Facture gains complimentEntete and complimentPied. The version-14 branch starts
            // here.
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN activate BOOLEAN");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typecf','DZ')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('saveaudio','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('savebltournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterbl','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajoutetournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterproduit','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('imprimante','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printautomatique','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('synaut','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('titledevis','Devis')");
            // delai '5', versus '1' from initDonnes.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('delai','5')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('listproduit','list')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typescanner','barecode')");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN signature BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN fileName TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN numero TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Sequence row 15 for avr.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur must exist before the sector row is inserted.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' here.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation precedes Chargement.depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Final step for version 13.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 14) {
            // Stored version 14 starts at the Facture columns, so the pdfprix key is treated as
            // already seeded.
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Facture ADD COLUMN complimentPied TEXT");
            // Tier.activate is the next column. The version-15 branch starts at it.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN activate BOOLEAN");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typecf','DZ')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('saveaudio','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('savebltournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterbl','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajoutetournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterproduit','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('imprimante','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printautomatique','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('synaut','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('titledevis','Devis')");
            // delai '5' on upgrade.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('delai','5')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('listproduit','list')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typescanner','barecode')");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN signature BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN fileName TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN numero TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Sequence row 15 and the avr key are inserted together.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur creation before the sector insert.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' for upgraded databases.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created ahead of the final step.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-14 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 15) {
            // Stored version 15 starts at Tier.activate, so the Facture compliment columns are
            // treated as present.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN activate BOOLEAN");
            // typecf 'DZ' begins the run of settings that the version-16 branch starts from.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typecf','DZ')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('saveaudio','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('savebltournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterbl','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajoutetournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterproduit','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('imprimante','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printautomatique','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('synaut','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('titledevis','Devis')");
            // delai '5', versus '1' for new installs.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('delai','5')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('listproduit','list')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typescanner','barecode')");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN signature BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN fileName TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN numero TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Sequence row 15 with its explicit id.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur must exist before the sector 1000 insert.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' here, 'OUI' on a fresh database.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation, printed on failure.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Last step for version 15.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 16) {
            // Stored version 16 begins with the Parametre settings from typecf onward, so
            // Tier.activate is treated as present. No ALTER runs until LigneTierTournee.signature.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typecf','DZ')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('saveaudio','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('savebltournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterbl','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajoutetournee','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('ajouterproduit','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('imprimante','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printautomatique','NON')");
            // synaut 'NON'; the version-17 branch starts at this key.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('synaut','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('titledevis','Devis')");
            // delai '5' on this path.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('delai','5')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('listproduit','list')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typescanner','barecode')");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN signature BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN fileName TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN numero TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Sequence row 15 for avr.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur creation ahead of the sector insert.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' here.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created before depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-16 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 17) {
            // Stored version 17 starts at synaut, so typecf through printautomatique are treated
            // as already seeded.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('synaut','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('titledevis','Devis')");
            // delai '5' on this path, '1' for new installs.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('delai','5')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('listproduit','list')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typescanner','barecode')");
            // LigneTierTournee.signature is the first ALTER for version 17.
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN signature BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN fileName TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN numero TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Sequence row 15 with explicit id, as initDonnes seeds it.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur must exist before the sector row below.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' here.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation precedes the final column.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Final step for version 17.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 18) {
            // Stored version 18 starts at titledevis, treating the synaut key as already seeded.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('titledevis','Devis')");
            // delai '5'. The version-19 branch starts with this insert.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('delai','5')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('listproduit','list')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typescanner','barecode')");
            // LigneTierTournee.signature is added as a BOOLEAN.
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN signature BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN fileName TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN numero TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Sequence row 15 and the avr key.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur creation ahead of the sector insert.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' on upgrade.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created before depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-18 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 19) {
            // Stored version 19 begins with delai, seeded '5' here and '1' by initDonnes, so
            // titledevis is treated as present.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('delai','5')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('listproduit','list')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typescanner','barecode')");
            // signature is added to LigneTierTournee; existing rows read NULL in it.
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN signature BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN fileName TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN numero TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Sequence row 15 with pc 'avr'.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur must exist before the sector 1000 insert.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON', unlike initDonnes.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation, caught on failure.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Last step for version 19.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 20) {
            // Stored version 20 starts at listproduit, so delai is treated as already seeded.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('listproduit','list')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typescanner','barecode')");
            // LigneTierTournee.signature is the first column change for version 20.
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN signature BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN fileName TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN numero TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Sequence row 15 and the avr key are seeded as a pair.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur creation before the sector insert.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' here.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created ahead of the final column.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-20 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 21) {
            // Stored version 21 starts at typescanner, so listproduit is treated as present.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('typescanner','barecode')");
            // signature is still added here. The version-22 branch treats it as present.
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN signature BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN fileName TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN numero TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Sequence row 15 for avr with its explicit id.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur must exist before the sector row.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' on upgrade.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation precedes depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Final step for version 21.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 22) {
            // Stored version 22 starts at Prestation.fileName, skipping both typescanner and
            // LigneTierTournee.signature as already present. Example: a version-22 database gets
            // fileName, then the Paiement columns, and so on to depot_id.
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN fileName TEXT");
            // Paiement.numero is TEXT. The version-23 branch starts here.
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN numero TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Sequence row 15 and the avr SynchronisationIO key.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur creation ahead of the sector insert.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' here.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created before the final column.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-22 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 23) {
            // Stored version 23 starts at Paiement.numero, so Prestation.fileName is treated as
            // present.
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN numero TEXT");
            // LigneTierTournee.idServeur is an INTEGER. The version-24 branch starts here.
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Sequence row 15 with explicit id, aligned with initDonnes.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur must exist before the sector insert.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' for upgraded databases.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation, caught on failure.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Last step for version 23.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 24) {
            // Stored version 24 starts at LigneTierTournee.idServeur, treating Paiement.numero as
            // present.
            sqLiteDatabase.execSQL("ALTER TABLE LigneTierTournee ADD COLUMN idServeur INTEGER");
            // Paiement.tournee_id is an INTEGER; existing payments read NULL.
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Sequence row 15 for avr.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur creation before the sector row.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' here.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created before depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-24 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 25) {
            // Stored version 25 starts at Paiement.tournee_id, so idServeur is treated as present.
            sqLiteDatabase.execSQL("ALTER TABLE Paiement ADD COLUMN tournee_id INTEGER");
            // BonRetour.avarie follows. The version-26 branch starts at it.
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Sequence row 15 and the avr key are seeded together.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur must exist before the sector insert.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON', unlike initDonnes.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation precedes the final column.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Final step for version 25.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 26) {
            // Stored version 26 starts at BonRetour.avarie, treating Paiement.tournee_id as
            // present.
            sqLiteDatabase.execSQL("ALTER TABLE BonRetour ADD COLUMN avarie BOOLEAN");
            // Sequence row 15 is inserted with its explicit id. The version-27 branch starts here.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur creation ahead of the sector insert.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            // Sector 1000 with the same values initDonnes seeds.
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' here.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created before depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-26 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 27) {
            // Stored version 27 runs no ALTER first: it begins by adding Sequence row 15, so
            // BonRetour.avarie is treated as present.
            sqLiteDatabase.execSQL("insert into Sequence(idSequence,pc,valeur,suffixe) values(15,'avr',1,'AVR')");
            // The avr SynchronisationIO key follows the Sequence row. The version-28 branch starts
            // with this insert alone.
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            // Inventaire.tournee_id is the first column change for version 27.
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur must exist before the sector row.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' on upgrade.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation, caught on failure.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Last step for version 27.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 28) {
            // Stored version 28 starts with the avr SynchronisationIO key, so Sequence row 15 is
            // treated as present.
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('avr')");
            // modf and supp are seeded 'NON'. The version-29 branch starts at modf.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            // Inventaire.tournee_id is an INTEGER; existing inventories read NULL.
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur creation ahead of the sector insert.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' here.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created before the final column.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-28 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 29) {
            // Stored version 29 starts at modf, treating the avr SynchronisationIO key as present.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
            // Inventaire.tournee_id is added. The version-30 branch starts at it.
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            // The prt key is registered in SynchronisationIO with cle only.
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur must exist before the sector insert.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' for upgraded databases.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation precedes depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Final step for version 29.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 30) {
            // Stored version 30 starts at Inventaire.tournee_id, so modf and supp are treated as
            // already seeded.
            sqLiteDatabase.execSQL("ALTER TABLE Inventaire ADD COLUMN tournee_id INTEGER");
            // The prt key follows. The version-31 branch starts with it.
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            // trtr is seeded as an empty string.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur creation ahead of the sector insert.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' here.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created before depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-30 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 31) {
            // Stored version 31 starts with the prt SynchronisationIO key, treating
            // Inventaire.tournee_id as present.
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('prt')");
            // trtr '' is the only setting seeded before Secteur. The version-32 branch starts
            // here.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur must exist before the sector insert below.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            // Sector 1000, matching initDonnes.
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON', unlike new installs.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation, caught on failure.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Last step for version 31.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 32) {
            // Stored version 32 starts with trtr, so the prt key is treated as present.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
            try {
                // Secteur creation. The version-33 branch starts with this same step.
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            // Sector 1000 with explicit id, as in every branch that reaches this step, except the
            // version-33 branch.
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' here.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created before the final column.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-32 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 33) {
            // Stored version 33 starts by creating Secteur, treating the trtr key as present. A
            // creation failure is printed, and the sector insert two statements below then fails.
            try {
                TableUtils.createTableIfNotExists(connectionSource,Secteur.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Tier.secteur_id is added before the default sector row.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            // Unlike every other branch and initDonnes, this insert leaves idSecteur out, so this
            // row is not given the fixed id 1000. The id comes from however the Secteur table
            // assigns ids, and code that looks for sector 1000 will not find it on a version-33
            // upgrade.
            sqLiteDatabase.execSQL("insert into Secteur(libelle,codeSecteur,etat) values('NON','NON',1)");
            // Tier.soldeinitial is REAL; existing customers read NULL.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            // modfpv 'NON' on upgrade.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation precedes depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Final step for version 33.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 34) {
            // Stored version 34 runs no table creation: Secteur is treated as present at version
            // 34, and the first change is Tier.secteur_id.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN secteur_id INTEGER");
            // The insert relies on the Secteur table already existing. If it is missing, execSQL
            // throws, the upgrade is rolled back, and the database stays at 34.
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            // Tier.soldeinitial is added as REAL.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' here, 'OUI' for new installs.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created before depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-34 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 35) {
            // Stored version 35 begins with the sector 1000 insert, so both the Secteur table and
            // Tier.secteur_id are treated as present.
            sqLiteDatabase.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
            // Tier.soldeinitial is the first column change for version 35. The version-36 branch
            // starts here.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' on this path.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation, caught on failure.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Last step for version 35.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 36) {
            // Stored version 36 starts at Tier.soldeinitial and inserts no sector row, so sector
            // 1000 is treated as present.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN soldeinitial REAL");
            // prixachat 'NON'; the version-37 branch starts at this key.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            // Devis gains the compliment column pair.
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON', versus 'OUI' from initDonnes.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created before the final column.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-36 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 37) {
            // Stored version 37 starts at prixachat, treating Tier.soldeinitial as present.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            // Devis.complimentEntete and complimentPied are the first ALTER statements for version
            // 37.
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' here.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation precedes depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Final step for version 37.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 38) {
            // Stored version 38 starts at blpmauto, so prixachat is treated as already seeded.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
            // Devis gains both compliment columns. The version-39 branch starts at this step.
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' on upgrade.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created before depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-38 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 39) {
            // Stored version 39 starts at the Devis columns, treating blpmauto as present.
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentEntete TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Devis ADD COLUMN complimentPied TEXT");
            // http is seeded with a scheme prefix. The version-40 branch starts here.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON', unlike initDonnes.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation, caught on failure.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Last step for version 39.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 40) {
            // Stored version 40 starts with the http key, so both Devis compliment columns are
            // treated as present.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
            // blremise 'NON'; the version-41 branch starts at it.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' here, 'OUI' for new installs.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            // Charge.tournee_id is the first ALTER for version 40.
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created before the final column.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-40 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 41) {
            // Stored version 41 starts at blremise, treating the http key as present.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON' on this path.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            // Charge gains tournee_id. The chr SynchronisationIO key follows it.
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation precedes depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Final step for version 41.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 42) {
            // Stored version 42 starts at thttva, so blremise is treated as already seeded.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
            // modfpv 'NON'; the version-43 branch starts at this key.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            // Charge.tournee_id is an INTEGER; existing charges read NULL.
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created before depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-42 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 43) {
            // Stored version 43 starts at modfpv, seeded 'NON' here while initDonnes gives 'OUI',
            // and treats thttva as present.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modfpv','NON')");
            // gotolistproduit 'NON'. The version-44 branch starts here.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            // Charge.tournee_id is the first column change for version 43.
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation, caught on failure.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Last step for version 43.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 44) {
            // Stored version 44 starts at gotolistproduit, so modfpv keeps whatever value a
            // version-44 database already holds.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
            // Charge.tournee_id is added. The version-45 branch starts with it.
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            // chr is registered in SynchronisationIO with cle only.
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created before depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-44 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 45) {
            // Stored version 45 starts at Charge.tournee_id, treating gotolistproduit as already
            // seeded.
            sqLiteDatabase.execSQL("ALTER TABLE Charge ADD COLUMN tournee_id INTEGER");
            // The chr key follows. The version-46 branch starts with it.
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            // Prestation.dateUpdate is declared TIMESTAMP; SQLite stores it with numeric affinity.
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation precedes the final column.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Final step for version 45.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 46) {
            // Stored version 46 starts with the chr SynchronisationIO key, so Charge.tournee_id is
            // treated as present.
            sqLiteDatabase.execSQL("insert into SynchronisationIO(cle) values('chr')");
            // Prestation.dateUpdate is the first ALTER for version 46. The version-47 branch
            // starts here.
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            // The dateUpdate Parametre key is seeded with an empty string; it is a separate row
            // from the column added above.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created before depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-46 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 47) {
            // Stored version 47 starts at Prestation.dateUpdate, treating the chr key as present.
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN dateUpdate TIMESTAMP");
            // Seeds the dateUpdate key. The version-48 branch skips this insert.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
            // downloadbl 'OUI', as in initDonnes.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation, caught on failure.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Last step for version 47.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 48) {
            // Stored version 48 starts at downloadbl, so both Prestation.dateUpdate and the
            // dateUpdate key are treated as present.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");
            // iplocal gets the same host value initDonnes seeds. The version-49 branch starts
            // here.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            // Jaime and Commentaire are created in one try block, so a failure on Jaime leaves
            // Commentaire uncreated as well.
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created before depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-48 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 49) {
            // Stored version 49 starts with iplocal, treating downloadbl as already seeded.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
            // Creates Jaime and Commentaire. The version-50 branch starts with this same block.
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // modepro 'OUI' and joursvirification '3', as in initDonnes.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation precedes depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Final step for version 49.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 50) {
            // Stored version 50 starts with the Jaime and Commentaire tables, so iplocal is
            // treated as already seeded. Both creates tolerate a table that already exists.
            try {
                TableUtils.createTableIfNotExists(connectionSource,Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource,Commentaire.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // modepro 'OUI'. The version-51 branch starts here.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            // Tier.actvite is the first ALTER for version 50. The column name is spelled this way
            // in the schema.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created before the final column.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-50 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 51) {
            // Stored version 51 starts at modepro, treating Jaime and Commentaire as present. No
            // table is created before DepotBO.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
            // joursvirification '3'; the version-52 branch starts at this key.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            // Tier gains actvite and modifier. The version-53 branch starts with actvite.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation, caught on failure.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Last step for version 51.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 52) {
            // Stored version 52 starts with joursvirification, so modepro is treated as already
            // seeded.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
            // Tier.actvite and Tier.modifier are the first column changes for version 52.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            // Prestation.isupdate is a BOOLEAN; existing products read NULL.
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created before depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-52 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 53) {
            // Stored version 53 starts at Tier.actvite and has no Parametre insert until
            // printadresse.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN actvite TEXT");
            // Tier.modifier is still added here. The version-54 branch treats both Tier columns as
            // present.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN modifier BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation precedes depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Final step for version 53.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 54) {
            // Stored version 54 starts at Prestation.isupdate, so Tier.actvite and Tier.modifier
            // are both treated as present. Example: a version-54 database runs seven ALTER or
            // insert steps plus the DepotBO creation.
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN isupdate BOOLEAN");
            // BonLivraison.date is declared TIMESTAMP. The version-55 branch starts here.
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created before depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-54 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 55) {
            // Stored version 55 starts at BonLivraison.date, treating Prestation.isupdate as
            // present.
            sqLiteDatabase.execSQL("ALTER TABLE BonLivraison ADD COLUMN date TIMESTAMP");
            // FamillePrestation.nouveau follows. The version-56 branch starts with it.
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation, caught on failure.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Last step for version 55.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 56) {
            // Stored version 56 starts at FamillePrestation.nouveau, so BonLivraison.date is
            // treated as present.
            sqLiteDatabase.execSQL("ALTER TABLE FamillePrestation ADD COLUMN nouveau BOOLEAN");
            // Tier and Prestation gain uniquecode. The version-57 branch starts with the Tier
            // column.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO created before depot_id.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-56 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 57) {
            // Stored version 57 starts with the two uniquecode columns, treating
            // FamillePrestation.nouveau as present.
            sqLiteDatabase.execSQL("ALTER TABLE Tier ADD COLUMN uniquecode TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE Prestation ADD COLUMN uniquecode TEXT");
            // printadresse is seeded ''. The version-58 branch starts here.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO creation precedes the final column.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Final step for version 57.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 58) {
            // Stored version 58 starts by seeding printadresse, so both uniquecode columns are
            // treated as present.
            sqLiteDatabase.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
            try {
                // DepotBO is created if missing. The version-59 branch is just this step and the
                // one below.
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ends the version-58 script.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        } else if (oldVersion == 59) {
            // Stored version 59, the newest handled, only needs the DepotBO table and the
            // Chargement column that refers to depots. createTableIfNotExists makes this step
            // harmless if the table is already there.
            try {
                TableUtils.createTableIfNotExists(connectionSource,DepotBO.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }

            // Runs even if DepotBO creation failed above, since that error is only printed. This
            // ALTER does not depend on the table existing.
            sqLiteDatabase.execSQL("ALTER TABLE Chargement ADD COLUMN depot_id INTEGER");
        }
    }


    // drops every mapped table, then rebuilds the schema
    public void dropoCreateDataBase(SQLiteDatabase database, ConnectionSource connectionSource) throws SQLException {
        // Passing true as ignoreErrors makes ORMLite ignore a failing DROP, so a table that is
        // already missing does not stop the reset. The throws clause covers these drop calls;
        // errors during the rebuild are caught inside onCreate.
        TableUtils.dropTable(connectionSource, ArticleChiffreAffaire.class, true);
        // BonCommande and its line table are dropped together. Since every table is dropped before
        // any is rebuilt, the order within this list does not matter for the rebuild.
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
        // Devis goes after its lines, LigneDevis. Each class that onCreate creates appears
        // somewhere in this list, so no stale table survives the reset.
        TableUtils.dropTable(connectionSource, Devis.class, true);

        TableUtils.dropTable(connectionSource, Direction.class, true);
        TableUtils.dropTable(connectionSource, EtatCommerciale.class, true);
        TableUtils.dropTable(connectionSource, EtatTable.class, true);
        TableUtils.dropTable(connectionSource, EvolutionChiffreAffaire.class, true);
        // Facture and FactureAvoir are dropped here; their line tables were dropped earlier in the
        // list.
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
        // Dropping Tier removes every customer row, including the columns added by onUpgrade;
        // onCreate rebuilds the table from the current Tier mapping.
        TableUtils.dropTable(connectionSource, Tier.class, true);
        TableUtils.dropTable(connectionSource, Tva.class, true);
        TableUtils.dropTable(connectionSource, TypeCompte.class, true);
        TableUtils.dropTable(connectionSource, TypeMouvement.class, true);
        TableUtils.dropTable(connectionSource, UnitesMesure.class, true);
        TableUtils.dropTable(connectionSource, User.class, true);
        TableUtils.dropTable(connectionSource, ValeurStock.class, true);
        TableUtils.dropTable(connectionSource, TypeTier.class, true);
        // Parametre, SynchronisationIO and Sequence are dropped too, so settings, sync keys and
        // counters all return to the seed values initDonnes inserts during the rebuild.
        TableUtils.dropTable(connectionSource, Parametre.class, true);
        TableUtils.dropTable(connectionSource, SynchronisationIO.class, true);
        TableUtils.dropTable(connectionSource, Statistiques.class, true);
        // Sequence loses its current valeur counters here. After the rebuild each of rows 1 to 15
        // starts again at valeur 1.
        TableUtils.dropTable(connectionSource, Sequence.class, true);
        TableUtils.dropTable(connectionSource, Interesse.class, true);
        TableUtils.dropTable(connectionSource, LigneInteresse.class, true);
        TableUtils.dropTable(connectionSource, Licence.class, true);
        TableUtils.dropTable(connectionSource, StatistiquesTournee.class, true);
        TableUtils.dropTable(connectionSource, LigneProduitLivraiseTournee.class, true);
        // Tables that older databases received only through onUpgrade, such as GpsCoordonne and
        // Secteur, are dropped like the rest, so a reset always produces the plain onCreate
        // schema.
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
        TableUtils.dropTable(connectionSource, Etat.class, true);
        TableUtils.dropTable(connectionSource, Tournee.class, true);
        TableUtils.dropTable(connectionSource, LigneTierTournee.class, true);
        TableUtils.dropTable(connectionSource, Chargement.class, true);
        TableUtils.dropTable(connectionSource, LigneChargement.class, true);
        TableUtils.dropTable(connectionSource, Task.class, true);
        TableUtils.dropTable(connectionSource, Categourie.class, true);
        TableUtils.dropTable(connectionSource, Charge.class, true);
        TableUtils.dropTable(connectionSource, LigneCategourieCharge.class, true);
        // DepotBO is the last drop. The rebuild that follows runs onCreate with the same database
        // and connection source.
        TableUtils.dropTable(connectionSource, DepotBO.class, true);
        // recreate tables
        onCreate(database, connectionSource);
    }

    // seeds the default reference data and settings
    private void initDonnes(SQLiteDatabase database) {
        // Uses fixed ids for most reference rows so that other rows and code can refer to them by
        // number. It does no existence checks, so it belongs only right after the tables are
        // created. The table is written here as typetier while the class is TypeTier; SQLite
        // matches table names without regard to case.
        database.execSQL("insert into typetier(idtype,libelle) values(1,'client')");
        // Type ids 1, 2 and 3 are fixed, so customer rows can be matched to a type by number.
        database.execSQL("insert into typetier(idtype,libelle) values(2,'fournisseur')");
        database.execSQL("insert into typetier(idtype,libelle) values(3,'prospect')");


        // The role row is inserted before the user row, because that user names role_id 1000, the
        // id given here.
        database.execSQL("insert into Role(idRole,libelle) values(1000,'admin')");

        // Seeds the single starting User with id 1, linked to role 1000 above.
        database.execSQL("insert into User(idUser,loginUser,passwordUser,nomPrenom,role_id) values(1,'admin','admin','utilisateur',1000)");
        // One Tva row with id 1 and valeur 0.
        database.execSQL("insert into Tva(idTva,valeur) values(1,0)");
        // One SynchronisationIO row per key, with cle only, so the other columns take their table
        // defaults. Upgrades add the avr, prt and chr keys separately, and they are seeded here as
        // well so new installs carry the same keys.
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
        // avr, prt and chr close the list, the three keys the upgrade branches insert on their
        // own.
        database.execSQL("insert into SynchronisationIO(cle) values('avr')");
        database.execSQL("insert into SynchronisationIO(cle) values('prt')");
        database.execSQL("insert into SynchronisationIO(cle) values('chr')");
        // Parametre key/value seeds start here; valeur is always stored as text, even for numbers
        // such as the port.
        database.execSQL("insert into Parametre(cle,valeur) values('pm','facture')");
        database.execSQL("insert into Parametre(cle,valeur) values('bc','non')");
        database.execSQL("insert into Parametre(cle,valeur) values('fc','non')");
        database.execSQL("insert into Parametre(cle,valeur) values('bl','non')");
        // br is seeded with 'exlusive', not 'non' like its neighbours. Code comparing this value
        // must use that exact spelling.
        database.execSQL("insert into Parametre(cle,valeur) values('br','exlusive')");
        database.execSQL("insert into Parametre(cle,valeur) values('cl','non')");
        database.execSQL("insert into Parametre(cle,valeur) values('fr','non')");
        database.execSQL("insert into Parametre(cle,valeur) values('pr','non')");
        database.execSQL("insert into Parametre(cle,valeur) values('paye','non')");
        database.execSQL("insert into Parametre(cle,valeur) values('iv','non')");
        database.execSQL("insert into Parametre(cle,valeur) values('theme','light')");
        // Seeds the server host and the iplocal key with the same host value the upgrade branches
        // use.
        database.execSQL("insert into Parametre(cle,valeur) values('ip','192.168.1.20')");
        database.execSQL("insert into Parametre(cle,valeur) values('iplocal','192.168.1.20')");
        // The port is stored as the text '8080', so a reader has to parse it.
        database.execSQL("insert into Parametre(cle,valeur) values('port','8080')");
        // The url key holds a service path that is separate from the host and port keys above.
        database.execSQL("insert into Parametre(cle,valeur) values('url','commerciale-web/service')");
        database.execSQL("insert into Parametre(cle,valeur) values('pdfprix','OUI')");
        database.execSQL("insert into Parametre(cle,valeur) values('modepro','OUI')");
        database.execSQL("insert into Parametre(cle,valeur) values('ts','local')");
        database.execSQL("insert into Parametre(cle,valeur) values('tsap','commerciale')");
        database.execSQL("insert into Parametre(cle,valeur) values('pdfmodele','moderne')");
        // pdfcolor holds two colour codes in one value, separated by a comma, so a reader has to
        // split it.
        database.execSQL("insert into Parametre(cle,valeur) values('pdfcolor','#E91E63,#F8BBD0')");
        // The FTP directory and login keys are seeded along with the other settings.
        database.execSQL("insert into Parametre(cle,valeur) values('ftpdir','synchronisation')");
        database.execSQL("insert into Parametre(cle,valeur) values('ftpuser','FTP_USER_PLACEHOLDER')");
        database.execSQL("insert into Parametre(cle,valeur) values('ftppassword','FTP_PASSWORD_PLACEHOLDER')");
        database.execSQL("insert into Parametre(cle,valeur) values('menu','livraisonlight')");
        database.execSQL("insert into Parametre(cle,valeur) values('langue','FR')");
        // numbl, numbrt and numbc are seeded '1', the same start values the upgrade branches give.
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
        // printadresse is seeded as an empty string, as in the upgrade branches.
        database.execSQL("insert into Parametre(cle,valeur) values('printadresse','')");
        database.execSQL("insert into Parametre(cle,valeur) values('synaut','NON')");
        database.execSQL("insert into Parametre(cle,valeur) values('modf','NON')");
        database.execSQL("insert into Parametre(cle,valeur) values('supp','NON')");
        database.execSQL("insert into Parametre(cle,valeur) values('prixachat','NON')");
        database.execSQL("insert into Parametre(cle,valeur) values('blpmauto','NON')");
        database.execSQL("insert into Parametre(cle,valeur) values('titledevis','Devis')");
        // delai starts at '1' on a new install, while upgraded databases get '5'.
        database.execSQL("insert into Parametre(cle,valeur) values('delai','1')");
        database.execSQL("insert into Parametre(cle,valeur) values('listproduit','list')");
        database.execSQL("insert into Parametre(cle,valeur) values('typescanner','barecode')");
        // depot is seeded only here. No upgrade branch inserts this key, so an upgraded database
        // has no depot row unless other code adds it.
        database.execSQL("insert into Parametre(cle,valeur) values('depot','')");
        database.execSQL("insert into Parametre(cle,valeur) values('trtr','')");
        database.execSQL("insert into Parametre(cle,valeur) values('http','http://')");
        database.execSQL("insert into Parametre(cle,valeur) values('blremise','NON')");
        database.execSQL("insert into Parametre(cle,valeur) values('thttva','NON')");
        // modfpv starts at 'OUI' here, while every upgrade branch seeds 'NON'.
        database.execSQL("insert into Parametre(cle,valeur) values('modfpv','OUI')");
        database.execSQL("insert into Parametre(cle,valeur) values('gotolistproduit','NON')");
        database.execSQL("insert into Parametre(cle,valeur) values('dateUpdate','')");
        database.execSQL("insert into Parametre(cle,valeur) values('downloadbl','OUI')");

        // Payment modes use fixed ids 1 and 2.
        database.execSQL("insert into ModePaiement(idModePaiement,libelle) values(1,'espece')");
        database.execSQL("insert into ModePaiement(idModePaiement,libelle) values(2,'cheque')");
        // Civilite rows use fixed ids 1 to 4.
        database.execSQL("insert into Civilite(idCivilite,nom) values(1,'SARL')");
        database.execSQL("insert into Civilite(idCivilite,nom) values(2,'EURL')");
        database.execSQL("insert into Civilite(idCivilite,nom) values(3,'SPA')");
        database.execSQL("insert into Civilite(idCivilite,nom) values(4,'person physique')");
        // joursvirification '3' is seeded after the reference tables; where a Parametre row is
        // inserted in this list has no effect on lookups by key.
        database.execSQL("insert into Parametre(cle,valeur) values('joursvirification','3')");
        // Sector 1000 with 'NON' labels, the same row and id the upgrade branches insert, except
        // the version-33 branch.
        database.execSQL("insert into Secteur(idSecteur,libelle,codeSecteur,etat) values(1000,'NON','NON',1)");
        // Sequence rows 1 to 15, each with a pc key, a starting valeur of 1 and a suffixe. For
        // example, row 6 has pc 'bl' and suffixe 'BL'. Row 15 for avr matches the row the upgrade
        // branches add.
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
        // Four Interesse rows with fixed ids 1 to 4.
        database.execSQL("insert into Interesse(idInteresse,libelle) values(1,'ProCom')");
        database.execSQL("insert into Interesse(idInteresse,libelle) values(2,'ProCom Mobile')");
        database.execSQL("insert into Interesse(idInteresse,libelle) values(3,'ProHanot')");
        database.execSQL("insert into Interesse(idInteresse,libelle) values(4,'Site web')");
        // Three Etat rows with ids 1 to 3, each carrying a French label in libelleetat and a
        // second label in libellear. The non-Latin text requires this file to be compiled as UTF-8
        // for the labels to reach the database intact.
        database.execSQL("insert into Etat(idEtat,libelleetat,libellear) values(1,'Visite','زار')");
        database.execSQL("insert into Etat(idEtat,libelleetat,libellear) values(2,'Non visite','لم يزر')");
        database.execSQL("insert into Etat(idEtat,libelleetat,libellear) values(3,'Revisite','إعادة الزيارة')");
        // Categourie rows give no id, so the table assigns one to each row.
        database.execSQL("insert into Categourie(libelle) values('Transport')");
        database.execSQL("insert into Categourie(libelle) values('Gasoil')");
        database.execSQL("insert into Categourie(libelle) values('Electricité')");
        database.execSQL("insert into Categourie(libelle) values('Salair')");
        // Seeds one Compte with an opening solde of 100000.
        database.execSQL("insert into Compte(libelle,solde) values('ACME',100000)");


    }

    // Creates each model table, then seeds the initial data.
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // Android calls this only for a file with no version yet, inside a transaction. A
        // java.sql.SQLException from any create jumps to the catch, which skips the remaining
        // tables and all seed data. The method still returns normally, so Android records version
        // 60 on a partly built schema.
        try {

            {
                // IfNotExists leaves any table already present untouched, keeping its rows and
                // columns.
                TableUtils.createTableIfNotExists(connectionSource, ArticleChiffreAffaire.class);
                TableUtils.createTableIfNotExists(connectionSource, BonCommande.class);
                // Line tables are created right after their header table. The order still has no
                // effect, since each create only needs its own class mapping.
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
                // Written with the full class name; it is the same User class imported at the top,
                // and the one the drop list uses.
                TableUtils.createTableIfNotExists(connectionSource, com.seldedor.mobile.commerciale.business.model.bo.User.class);
                TableUtils.createTableIfNotExists(connectionSource, ValeurStock.class);
                TableUtils.createTableIfNotExists(connectionSource, TypeTier.class);
                // Parametre, SynchronisationIO and Sequence must exist before initDonnes runs,
                // because it seeds all three.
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
                // Secteur, Jaime, Commentaire and DepotBO, which older databases get only through
                // onUpgrade, are created directly here for new installs.
                TableUtils.createTableIfNotExists(connectionSource, Secteur.class);
                TableUtils.createTableIfNotExists(connectionSource, Jaime.class);
                TableUtils.createTableIfNotExists(connectionSource, Commentaire.class);
                // DepotBO is the last table. Every table initDonnes writes to exists by this
                // point.
                TableUtils.createTableIfNotExists(connectionSource, DepotBO.class);
            }
            // Runs only if every create above succeeded. Its execSQL failures are
            // android.database.SQLException, which this catch does not handle, so they leave
            // onCreate and roll back the whole creation transaction.
            initDonnes(sqLiteDatabase);
        } catch (SQLException e) {
            // getCause() can be null, in which case the concatenation logs the text "null". The
            // stack trace printed next gives the full error.
            Log.e("Erreue Creation", "" + e.getCause());
            e.printStackTrace();
        }
    }
}
