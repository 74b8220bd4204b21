/*
 * Hands out one shared data-access object per getter, all held by a single process-wide
 * FactoryDAO. Callers first obtain the factory through getInstance(), which builds it once using
 * double-checked locking. Each getter then builds the matching implementation from the impl
 * package on its first call and returns that same cached object on every later call. The Android
 * Context given to a getter reaches the implementation's constructor only on the call that creates
 * it; later calls ignore it. Nothing in the class ever sets a cache field back to null, so each
 * DAO lives as long as the factory.
 */
package com.seldedor.mobile.commerciale.business.persistence.laoder;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.persistence.IArticleChiffreAffaireDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IBonCommandeDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IBonLivraisonDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IBonReceptionDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IBonRetourDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IBonSortieDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ICategourieDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ICauseRetourDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IChargeDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IChargementDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ICiviliteDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IClotureCaisseDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IColisDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ICommentaireDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ICompaneDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ICompteDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IContenuEmailDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ICreanceClientsDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IDepartementDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IDepotDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IDetailPFADaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IDetail_pfpDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IDetail_prestationDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IDevisDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IDirectionDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IEtatCommercialeDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IEtatDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IEtatTableDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IEvolutionChiffreAffaireDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IFactureAvoirDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IFactureDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IFamillePrestationDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IFonctionnaliteDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IGpsCoordonneDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IInteresseDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IInventaireDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IJaimeDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ILicenceDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ILigneBonCommandeDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ILigneBonLivraisonDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ILigneBonReceptionDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ILigneBonRetourDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ILigneBonSortieDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ILigneCategourieChargeDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ILigneChargementDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ILigneCompaneDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ILigneDevisDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ILigneFactureAvoirDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ILigneFactureDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ILigneInteresseDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ILigneInventaireDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ILigneMultiprixDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ILigneOperationCaisseDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ILigneProduitLivraiseTourneeDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ILigneTierQuestionDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ILigneTierTourneeDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IModePaiementDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IMouvementDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IMultiprixDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.INotificationDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IOperationCaisseDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IPaiementDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IParametreDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IPersonneDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IPieceAReglerDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IPrestationDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IPrixUnitaireDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IQuestionDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IReponseDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IRoleDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IRoleFonctionnaliteDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ISecteurDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ISequenceDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ISocieteDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IStatistiqesDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IStatistiquesTourneeDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ISynchronisationIODaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ITableRestaurantDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ITaskDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ITierDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ITourneeDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ITvaDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ITypeCompteDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ITypeMouvementDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.ITypeTierDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IUnitesMesureDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IUserDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.IValeurStockDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.ArticleChiffreAffaireDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.BonCommandeDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.BonLivraisonDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.BonReceptionDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.BonRetourDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.BonSortieDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.CategourieDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.CauseRetourDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.ChargeDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.ChargementDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.CiviliteDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.ClotureCaisseDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.ColisDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.CompaneDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.CompteDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.ContenuEmailDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.CreanceClientsDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.DepartementDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.DepotDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.DetailPFADaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.Detail_pfpDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.Detail_prestationDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.DevisDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.DirectionDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.EtatCommercialeDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.EtatDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.EtatTableDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.EvolutionChiffreAffaireDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.FactureAvoirDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.FactureDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.FamillePrestationDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.FonctionnaliteDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.GpsCoordonneDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.InteresseDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.InventaireDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.LicenceDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.LigneBonCommandeDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.LigneBonLivraisonDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.LigneBonReceptionDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.LigneBonRetourDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.LigneBonSortieDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.LigneCategourieChargeDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.LigneChargementDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.LigneCompaneDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.LigneDevisDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.LigneFactureAvoirDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.LigneFactureDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.LigneInteresseDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.LigneInventaireDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.LigneMultiprixDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.LigneOperationCaisseDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.LigneProduitLivraiseTourneeDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.LigneTierQuestionDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.LigneTierTourneeDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.ModePaiementDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.MouvementDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.MultiprixDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.NotificationDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.OperationCaisseDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.PaiementDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.ParametreDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.PersonneDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.PieceAReglerDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.PrestationDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.PrixUnitaireDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.QuestionDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.ReponseDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.RoleDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.RoleFonctionnaliteDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.SecteurDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.SequenceDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.SocieteDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.StatistiquesDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.StatistiquesTourneeDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.SynchronisationIODaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.TableRestaurantDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.TaskDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.TierDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.TourneeDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.TvaDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.TypeCompteDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.TypeMouvementDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.TypeTierDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.UnitesMesureDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.UserDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.impl.ValeurStockDaoBase;

/**
 * The state is the static singleton reference plus one cache field per DAO, and the getters read
 * and write the fields of whichever FactoryDAO they are called on. The class declares no
 * constructor, so Java supplies a public no-argument one. An object built with it directly starts
 * with every cache null and shares nothing with the object from getInstance().
 */
public class FactoryDAO {

	/**
	 * Holds the one shared factory. It is volatile so that a thread reading it outside the lock in
	 * getInstance() sees either null or a fully constructed object, never a reference published
	 * before the constructor's writes.
	 */
	private static volatile FactoryDAO factoryDao = null;

	/**
	 * Each cache field starts null and is assigned only inside its getter, and only when it is
	 * still null. A non-null value is never replaced, so once set, every caller of that getter on
	 * this factory gets the same object.
	 */
	private IArticleChiffreAffaireDaoBase articleChiffreAffaireDaoBase = null;
	private IBonCommandeDaoBase bonCommandeDaoBase = null;
	private ILigneBonCommandeDaoBase ligneBonCommandeDaoBase = null;
	private IBonLivraisonDaoBase bonLivraisonDaoBase = null;
	private IBonReceptionDaoBase bonReceptionDaoBase = null;
	/**
	 * Declared among the Bon fields but filled only by getTypeTierDaoBase(), further down. Where a
	 * field sits in this list has no effect on when its DAO is created; only the order of getter
	 * calls decides that.
	 */
	private ITypeTierDaoBase typeTierDaoBase = null;
	private ILigneBonReceptionDaoBase ligneBonReceptionDaoBase = null;
	private IBonRetourDaoBase bonRetourDaoBase = null;
	private ILigneBonRetourDaoBase ligneBonRetourDaoBase = null;
	private IBonSortieDaoBase bonSortieDaoBase = null;
	private ILigneBonSortieDaoBase ligneBonSortieDaoBase = null;
	private ICauseRetourDaoBase causeRetourDaoBase = null;
	private ICiviliteDaoBase civiliteDaoBase = null;
	private IClotureCaisseDaoBase clotureCaisseDaoBase = null;
	private IColisDaoBase colisDaoBase = null;
	private ICompteDaoBase compteDaoBase = null;
	private ICreanceClientsDaoBase creanceClientsDaoBase = null;
	private IDepartementDaoBase departementDaoBase = null;
	/**
	 * The detail_pfp, detail_prestation and DetailPFA caches are unrelated fields, and each of
	 * their getters fills only its own.
	 */
	private IDetail_pfpDaoBase detail_pfpDaoBase = null;
	private IDetail_prestationDaoBase detail_prestationDaoBase = null;
	private IDetailPFADaoBase detailPFADaoBase = null;
	private ILigneBonLivraisonDaoBase ligneBonLivraisonDaoBase = null;
	private ILigneDevisDaoBase ligneDevisDaoBase = null;
	private ILigneFactureAvoirDaoBase ligneFactureAvoirDaoBase = null;
	private IDevisDaoBase devisDaoBase = null;
	private IDirectionDaoBase directionDaoBase = null;
	private IEtatCommercialeDaoBase etatCommercialeDaoBase = null;
	private IEtatTableDaoBase etatTableDaoBase = null;
	private IEvolutionChiffreAffaireDaoBase evolutionChiffreAffaireDaoBase = null;
	private IFactureDaoBase factureDaoBase = null;
	private IFactureAvoirDaoBase factureAvoirDaoBase = null;
	private ILigneFactureDaoBase ligneFactureDaoBase = null;
	private IFamillePrestationDaoBase famillePrestationDaoBase = null;
	private IFonctionnaliteDaoBase fonctionnaliteDaoBase = null;
	private IInventaireDaoBase inventaireDaoBase = null;
	private ILigneInventaireDaoBase ligneInventaireDaoBase = null;
	private IModePaiementDaoBase modePaiementDaoBase = null;
	private IMouvementDaoBase mouvementDaoBase = null;
	private IOperationCaisseDaoBase operationCaisseDaoBase = null;
	private IPaiementDaoBase paiementDaoBase = null;
	private IPersonneDaoBase personneDaoBase = null;
	private IPieceAReglerDaoBase pieceAReglerDaoBase = null;
	private IPrestationDaoBase prestationDaoBase = null;
	private ILigneOperationCaisseDaoBase ligneOperationCaisseDaoBase = null;
	private IPrixUnitaireDaoBase prixUnitaireDaoBase = null;
	private IRoleDaoBase roleDaoBase = null;
	private IRoleFonctionnaliteDaoBase roleFonctionnaliteDaoBase = null;
	private ISocieteDaoBase societeDaoBase = null;
	private ITableRestaurantDaoBase tableRestaurantDaoBase = null;
	private ITierDaoBase tierDaoBase = null;
	private ITvaDaoBase tvaDaoBase = null;
	private ITypeCompteDaoBase typeCompteDaoBase = null;
	private ITypeMouvementDaoBase typeMouvementDaoBase = null;
	private IUnitesMesureDaoBase unitesMesureDaoBase = null;
	private IUserDaoBase userDaoBase = null;
	private IValeurStockDaoBase valeurStockDaoBase = null;
	private IParametreDaoBase parametreDaoBase = null;
	private ISynchronisationIODaoBase synchronisationIODaoBase = null;
	/**
	 * Typed with the interface IStatistiqesDaoBase, yet its getter fills it with a
	 * StatistiquesDaoBase. It is a different cache from statistiquesTourneeDaoBase.
	 */
	private IStatistiqesDaoBase statistiqesDaoBase = null;
	/**
	 * The one cache whose getter is declared synchronized, so its lazy creation is serialized on
	 * this factory's monitor.
	 */
	private ISequenceDaoBase sequenceDaoBase = null;
	private IInteresseDaoBase interesseDaoBase = null;
	private ILigneInteresseDaoBase ligneInteresseDaoBase = null;
	private ILicenceDaoBase licenceDaoBase = null;
	private IEtatDaoBase etatDaoBase = null;
	private ITourneeDaoBase tourneeDaoBase = null;
	private ILigneTierTourneeDaoBase ligneTierTourneeDaoBase = null;
	private IChargementDaoBase chargementDaoBase = null;
	private ILigneChargementDaoBase ligneChargementDaoBase = null;
	private ITaskDaoBase taskDaoBase = null;

	/**
	 * The Compane DAO and the LigneCompane DAO are cached independently; calling one getter leaves
	 * the other field null.
	 */
	private ICompaneDaoBase companeDaoBase = null;
	private ILigneCompaneDaoBase ligneCompaneDaoBase = null;

	// gestion charge :
	private ICategourieDaoBase categourieDaoBase = null;
	private IChargeDaoBase chargeDaoBase = null;
	private ILigneCategourieChargeDaoBase ligneCategourieChargeDaoBase = null;

	/**
	 * Separate from both statistiqesDaoBase and tourneeDaoBase, and filled only by
	 * getStatistiquesTourneeDaoBase().
	 */
	private IStatistiquesTourneeDaoBase statistiquesTourneeDaoBase = null;

	private ILigneProduitLivraiseTourneeDaoBase ligneProduitLivraiseTourneeDaoBase = null;

	private IGpsCoordonneDaoBase gpsCoordonneDaoBase = null;

	private IContenuEmailDaoBase contenuEmailDaoBase = null;

	/**
	 * multiprixDaoBase and ligneMultiprixDaoBase are filled by getMultiprixDaoBase() and
	 * getLigneMultiprixDaoBase() respectively, and neither getter builds the other.
	 */
	private IMultiprixDaoBase multiprixDaoBase = null;

	private ILigneMultiprixDaoBase ligneMultiprixDaoBase = null;

	/**
	 * The reponse, question and ligne tier question caches are independent, so code that needs all
	 * three DAOs must call all three getters.
	 */
	private IReponseDaoBase reponseDaoBase = null;

	private IQuestionDaoBase questionDaoBase = null;

	private ILigneTierQuestionDaoBase ligneTierQuestionDaoBase = null;

	private INotificationDaoBase notificationDaoBase = null;
	private IJaimeDaoBase jaimeDaoBase = null;
	private ICommentaireDaoBase commentaireDaoBase = null;
	
	/**
	 * Filled by getSecteurDaoBase(); like the other caches, it is set once and kept for the life
	 * of this factory.
	 */
	private ISecteurDaoBase secteurDaoBase = null;
	
	private IDepotDaoBase depotDaoBase = null;

	/**
	 * retourne une instance unique d'un factory
	 * 
	 * @return
	 */
	public static FactoryDAO getInstance() {

		// First check runs without the lock. Once the factory exists, every caller returns it here
		// without ever synchronizing.
		if (factoryDao == null) {
			// Locks on the class object, so two threads that both saw null at the first check
			// enter one after the other.
			synchronized (FactoryDAO.class) {
				// The second check inside the lock prevents a duplicate. If threads A and B both
				// read null above, A locks, builds and releases; B then locks, sees A's object
				// here, skips construction and returns that same instance.
				if (factoryDao == null) {
					// Construction happens under the lock, and the volatile write publishes the
					// finished object to threads that read the field without locking.
					factoryDao = new FactoryDAO();
				}
			}
		}
		// Both paths guarantee an assignment before this volatile read, so the returned factory is
		// non-null.
		return factoryDao;
	}

	/**
	 * Returns the cached GpsCoordonneDaoBase, constructing it with ctx only when the field is
	 * still null. A later call with a different Context gets the first object back unchanged, so
	 * the argument matters only on the first successful call.
	 */
	public IGpsCoordonneDaoBase getGpsCoordonneDaoBase(Context ctx) {
		if (this.gpsCoordonneDaoBase == null) {
			this.gpsCoordonneDaoBase = new GpsCoordonneDaoBase(ctx);
		}
		return this.gpsCoordonneDaoBase;
	}

	/**
	 * Builds StatistiquesTourneeDaoBase lazily under the same rule. It shares no field with the
	 * DAOs returned by getStatistiqesDaoBase() or getTourneeDaoBase().
	 */
	public IStatistiquesTourneeDaoBase getStatistiquesTourneeDaoBase(
			Context ctx) {
		if (this.statistiquesTourneeDaoBase == null) {
			this.statistiquesTourneeDaoBase = new StatistiquesTourneeDaoBase(
					ctx);
		}
		return this.statistiquesTourneeDaoBase;
	}

	/**
	 * Same lazy rule. This DAO is cached apart from getTourneeDaoBase(), so neither getter builds
	 * the other.
	 */
	public ILigneProduitLivraiseTourneeDaoBase getLigneProduitLivraiseTourneeDaoBase(
			Context ctx) {
		// If the constructor throws, the assignment is skipped and the field stays null. The next
		// call then retries construction with whatever ctx it receives, so no half-built DAO is
		// ever cached.
		if (this.ligneProduitLivraiseTourneeDaoBase == null) {
			this.ligneProduitLivraiseTourneeDaoBase = new LigneProduitLivraiseTourneeDaoBase(
					ctx);
		}
		return this.ligneProduitLivraiseTourneeDaoBase;
	}

	/**
	 * to getArticleChiffreAffaireDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IArticleChiffreAffaireDaoBase getArticleChiffreAffaireDaoBase(
			Context ctx) {
		// The ctx passed here reaches ArticleChiffreAffaireDaoBase only on the creating call. A
		// null ctx at that point goes straight to the constructor, whose behaviour then decides
		// the outcome; later calls never touch ctx at all.
		if (this.articleChiffreAffaireDaoBase == null) {
			this.articleChiffreAffaireDaoBase = new ArticleChiffreAffaireDaoBase(
					ctx);
		}

		// Java's new never yields null, so this getter returns a non-null DAO unless construction
		// threw.
		return this.articleChiffreAffaireDaoBase;
	}

	/**
	 * to getBonCommandeDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IBonCommandeDaoBase getBonCommandeDaoBase(Context ctx) {
		// Fills only the BonCommande cache. The LigneBonCommande DAO stays null until
		// getLigneBonCommandeDaoBase() is called, so code using both must fetch each.
		if (this.bonCommandeDaoBase == null) {
			this.bonCommandeDaoBase = new BonCommandeDaoBase(ctx);
		}

		return this.bonCommandeDaoBase;
	}

	/**
	 * to getLigneBonCommandeDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public ILigneBonCommandeDaoBase getLigneBonCommandeDaoBase(Context ctx) {
		// Independent of bonCommandeDaoBase. For example, calling this getter first and
		// getBonCommandeDaoBase() second creates two objects, one per call, in that order.
		if (this.ligneBonCommandeDaoBase == null) {
			this.ligneBonCommandeDaoBase = new LigneBonCommandeDaoBase(ctx);
		}

		return this.ligneBonCommandeDaoBase;
	}

	/**
	 * to getBonLivraisonDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IBonLivraisonDaoBase getBonLivraisonDaoBase(Context ctx) {
		// The declared return type is the interface, so callers depend only on
		// IBonLivraisonDaoBase, and changing the implementation class touches just the new
		// expression here.
		if (this.bonLivraisonDaoBase == null) {
			this.bonLivraisonDaoBase = new BonLivraisonDaoBase(ctx);
		}

		return this.bonLivraisonDaoBase;
	}

	/**
	 * to getBonReceptionDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IBonReceptionDaoBase getBonReceptionDaoBase(Context ctx) {
		// Once set, every caller of this getter on the shared factory receives this very object,
		// so any state BonReceptionDaoBase keeps is seen by all of them.
		if (this.bonReceptionDaoBase == null) {
			this.bonReceptionDaoBase = new BonReceptionDaoBase(ctx);
		}

		return this.bonReceptionDaoBase;
	}

	/**
	 * to getLigneBonReceptionDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public ILigneBonReceptionDaoBase getLigneBonReceptionDaoBase(Context ctx) {
		// Same lazy-once rule. The BonReception DAO comes from getBonReceptionDaoBase() and is
		// cached in a different field.
		if (this.ligneBonReceptionDaoBase == null) {
			this.ligneBonReceptionDaoBase = new LigneBonReceptionDaoBase(ctx);
		}

		return this.ligneBonReceptionDaoBase;
	}

	/**
	 * to getBonRetourDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IBonRetourDaoBase getBonRetourDaoBase(Context ctx) {
		// A second call returns the object made by the first; ctx on that second call is ignored,
		// even if it comes from a different component.
		if (this.bonRetourDaoBase == null) {
			this.bonRetourDaoBase = new BonRetourDaoBase(ctx);
		}

		return this.bonRetourDaoBase;
	}

	/**
	 * to getLigneBonRetourDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public ILigneBonRetourDaoBase getLigneBonRetourDaoBase(Context ctx) {
		// Cached separately from bonRetourDaoBase, so obtaining this DAO does not build the
		// BonRetour one.
		if (this.ligneBonRetourDaoBase == null) {
			this.ligneBonRetourDaoBase = new LigneBonRetourDaoBase(ctx);
		}

		return this.ligneBonRetourDaoBase;
	}

	/**
	 * to getBonSortieDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IBonSortieDaoBase getBonSortieDaoBase(Context ctx) {
		// Constructs BonSortieDaoBase on first use only. Because nothing resets the field, the
		// object stays reachable as long as the factory does.
		if (this.bonSortieDaoBase == null) {
			this.bonSortieDaoBase = new BonSortieDaoBase(ctx);
		}

		return this.bonSortieDaoBase;
	}

	/**
	 * to getLigneBonSortieDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public ILigneBonSortieDaoBase getLigneBonSortieDaoBase(Context ctx) {
		// LigneBonSortie DAO with its own field; this getter and getBonSortieDaoBase() can be
		// called in either order.
		if (this.ligneBonSortieDaoBase == null) {
			this.ligneBonSortieDaoBase = new LigneBonSortieDaoBase(ctx);
		}

		return this.ligneBonSortieDaoBase;
	}

	/**
	 * to getCauseRetourDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public ICauseRetourDaoBase getCauseRetourDaoBase(Context ctx) {
		// Lazy creation on the first call; afterwards the same CauseRetourDaoBase is returned
		// regardless of ctx.
		if (this.causeRetourDaoBase == null) {
			this.causeRetourDaoBase = new CauseRetourDaoBase(ctx);
		}

		return this.causeRetourDaoBase;
	}

	/**
	 * to getCiviliteDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public ICiviliteDaoBase getCiviliteDaoBase(Context ctx) {
		// A null field triggers construction with ctx, and a non-null one is returned as is.
		if (this.civiliteDaoBase == null) {
			this.civiliteDaoBase = new CiviliteDaoBase(ctx);
		}

		return this.civiliteDaoBase;
	}

	/**
	 * to getClotureCaisseDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IClotureCaisseDaoBase getClotureCaisseDaoBase(Context ctx) {
		// A constructor failure leaves clotureCaisseDaoBase null, so the next call retries instead
		// of caching a broken DAO.
		if (this.clotureCaisseDaoBase == null) {
			this.clotureCaisseDaoBase = new ClotureCaisseDaoBase(ctx);
		}

		return this.clotureCaisseDaoBase;
	}

	/**
	 * to getColisDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IColisDaoBase getColisDaoBase(Context ctx) {
		// Returns the single ColisDaoBase cached by this factory, creating it on the first call.
		if (this.colisDaoBase == null) {
			this.colisDaoBase = new ColisDaoBase(ctx);
		}

		return this.colisDaoBase;
	}

	/**
	 * to getCompteDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public ICompteDaoBase getCompteDaoBase(Context ctx) {
		// Cached independently of typeCompteDaoBase; getting the Compte DAO does not create the
		// TypeCompte DAO.
		if (this.compteDaoBase == null) {
			this.compteDaoBase = new CompteDaoBase(ctx);
		}

		return this.compteDaoBase;
	}

	/**
	 * to getCreanceClientsDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public ICreanceClientsDaoBase getCreanceClientsDaoBase(Context ctx) {
		// The ctx matters only the first time, and later callers share the object built with that
		// first Context.
		if (this.creanceClientsDaoBase == null) {
			this.creanceClientsDaoBase = new CreanceClientsDaoBase(ctx);
		}

		return this.creanceClientsDaoBase;
	}

	/**
	 * to getDepartementDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IDepartementDaoBase getDepartementDaoBase(Context ctx) {
		// Build-once accessor; the result is exposed only through IDepartementDaoBase.
		if (this.departementDaoBase == null) {
			this.departementDaoBase = new DepartementDaoBase(ctx);
		}

		return this.departementDaoBase;
	}

	/**
	 * to getDetail_pfpDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IDetail_pfpDaoBase getDetail_pfpDaoBase(Context ctx) {
		// Fills detail_pfpDaoBase only; detailPFADaoBase and detail_prestationDaoBase each have
		// their own getter.
		if (this.detail_pfpDaoBase == null) {
			this.detail_pfpDaoBase = new Detail_pfpDaoBase(ctx);
		}

		return this.detail_pfpDaoBase;
	}

	/**
	 * to getDetail_prestationDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IDetail_prestationDaoBase getDetail_prestationDaoBase(Context ctx) {
		// Built on the first call with ctx, then reused for every later call on this factory.
		if (this.detail_prestationDaoBase == null) {
			this.detail_prestationDaoBase = new Detail_prestationDaoBase(ctx);
		}

		return this.detail_prestationDaoBase;
	}

	/**
	 * to getDetailPFADaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IDetailPFADaoBase getDetailPFADaoBase(Context ctx) {
		// Independent of the two detail_ getters above; each of the three creates only its own
		// DAO.
		if (this.detailPFADaoBase == null) {
			this.detailPFADaoBase = new DetailPFADaoBase(ctx);
		}

		return this.detailPFADaoBase;
	}

	/**
	 * to getLigneBonLivraisonDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public ILigneBonLivraisonDaoBase getLigneBonLivraisonDaoBase(Context ctx) {
		// Shares a name stem with getBonLivraisonDaoBase() but is cached in its own field, so each
		// getter must be called for its own object.
		if (this.ligneBonLivraisonDaoBase == null) {
			this.ligneBonLivraisonDaoBase = new LigneBonLivraisonDaoBase(ctx);
		}

		return this.ligneBonLivraisonDaoBase;
	}

	/**
	 * to getLigneDevisDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public ILigneDevisDaoBase getLigneDevisDaoBase(Context ctx) {
		// Separate from devisDaoBase. Whichever of this getter and getDevisDaoBase() is called
		// first decides which object is built first.
		if (this.ligneDevisDaoBase == null) {
			this.ligneDevisDaoBase = new LigneDevisDaoBase(ctx);
		}

		return this.ligneDevisDaoBase;
	}

	/**
	 * to getLigneFactureAvoirDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public ILigneFactureAvoirDaoBase getLigneFactureAvoirDaoBase(Context ctx) {
		// Separate from both factureAvoirDaoBase and ligneFactureDaoBase, and constructed from ctx
		// on the first call only.
		if (this.ligneFactureAvoirDaoBase == null) {
			this.ligneFactureAvoirDaoBase = new LigneFactureAvoirDaoBase(ctx);
		}

		return this.ligneFactureAvoirDaoBase;
	}

	/**
	 * to getDevisDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IDevisDaoBase getDevisDaoBase(Context ctx) {
		// Once created, this DevisDaoBase is the one shared instance for all callers of this
		// factory.
		if (this.devisDaoBase == null) {
			this.devisDaoBase = new DevisDaoBase(ctx);
		}

		return this.devisDaoBase;
	}

	/**
	 * to getDirectionDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IDirectionDaoBase getDirectionDaoBase(Context ctx) {
		// Plain lazy accessor: a null field leads to one construction, and any other value is
		// returned directly.
		if (this.directionDaoBase == null) {
			this.directionDaoBase = new DirectionDaoBase(ctx);
		}

		return this.directionDaoBase;
	}

	/**
	 * to getEtatCommercialeDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IEtatCommercialeDaoBase getEtatCommercialeDaoBase(Context ctx) {
		// Built from ctx the first time and kept; ctx values passed on later calls are unused.
		if (this.etatCommercialeDaoBase == null) {
			this.etatCommercialeDaoBase = new EtatCommercialeDaoBase(ctx);
		}

		return this.etatCommercialeDaoBase;
	}

	/**
	 * to getEtatTableDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IEtatTableDaoBase getEtatTableDaoBase(Context ctx) {
		// EtatTableDaoBase is created once here and kept in etatTableDaoBase;
		// getTableRestaurantDaoBase() caches into a field of its own.
		if (this.etatTableDaoBase == null) {
			this.etatTableDaoBase = new EtatTableDaoBase(ctx);
		}

		return this.etatTableDaoBase;
	}

	/**
	 * to getEvolutionChiffreAffaireDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IEvolutionChiffreAffaireDaoBase getEvolutionChiffreAffaireDaoBase(
			Context ctx) {
		// Cached apart from articleChiffreAffaireDaoBase, so the two chiffre affaire DAOs are
		// built by separate first calls.
		if (this.evolutionChiffreAffaireDaoBase == null) {
			this.evolutionChiffreAffaireDaoBase = new EvolutionChiffreAffaireDaoBase(
					ctx);
		}

		return this.evolutionChiffreAffaireDaoBase;
	}

	/**
	 * to getFactureDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IFactureDaoBase getFactureDaoBase(Context ctx) {
		// The LigneFacture DAO and the FactureAvoir DAO each come from their own getter, not from
		// this one.
		if (this.factureDaoBase == null) {
			this.factureDaoBase = new FactureDaoBase(ctx);
		}

		return this.factureDaoBase;
	}

	/**
	 * to getFactureAvoirDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IFactureAvoirDaoBase getFactureAvoirDaoBase(Context ctx) {
		// Once assigned, the field keeps this FactureAvoirDaoBase for the life of the factory.
		if (this.factureAvoirDaoBase == null) {
			this.factureAvoirDaoBase = new FactureAvoirDaoBase(ctx);
		}

		return this.factureAvoirDaoBase;
	}

	/**
	 * to getLigneFactureDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public ILigneFactureDaoBase getLigneFactureDaoBase(Context ctx) {
		// Independent of factureDaoBase; creating one never creates the other.
		if (this.ligneFactureDaoBase == null) {
			this.ligneFactureDaoBase = new LigneFactureDaoBase(ctx);
		}

		return this.ligneFactureDaoBase;
	}

	/**
	 * to getFamillePrestationDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IFamillePrestationDaoBase getFamillePrestationDaoBase(Context ctx) {
		// Separate from prestationDaoBase; the Prestation and FamillePrestation DAOs are each
		// built by their own getter.
		if (this.famillePrestationDaoBase == null) {
			this.famillePrestationDaoBase = new FamillePrestationDaoBase(ctx);
		}

		return this.famillePrestationDaoBase;
	}

	/**
	 * to getFonctionnaliteDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IFonctionnaliteDaoBase getFonctionnaliteDaoBase(Context ctx) {
		// Cached apart from roleFonctionnaliteDaoBase, which is filled by its own getter further
		// down.
		if (this.fonctionnaliteDaoBase == null) {
			this.fonctionnaliteDaoBase = new FonctionnaliteDaoBase(ctx);
		}

		return this.fonctionnaliteDaoBase;
	}

	/**
	 * to getInventaireDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IInventaireDaoBase getInventaireDaoBase(Context ctx) {
		// Built with ctx on the first call, then returned unchanged.
		if (this.inventaireDaoBase == null) {
			this.inventaireDaoBase = new InventaireDaoBase(ctx);
		}

		return this.inventaireDaoBase;
	}

	/**
	 * to getLigneInventaireDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public ILigneInventaireDaoBase getLigneInventaireDaoBase(Context ctx) {
		// Cached independently of inventaireDaoBase, so the two Inventaire-related DAOs are
		// created by separate first calls.
		if (this.ligneInventaireDaoBase == null) {
			this.ligneInventaireDaoBase = new LigneInventaireDaoBase(ctx);
		}

		return this.ligneInventaireDaoBase;
	}

	/**
	 * to getModePaiementDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IModePaiementDaoBase getModePaiementDaoBase(Context ctx) {
		// Separate from paiementDaoBase, although both follow the same lazy-once rule.
		if (this.modePaiementDaoBase == null) {
			this.modePaiementDaoBase = new ModePaiementDaoBase(ctx);
		}

		return this.modePaiementDaoBase;
	}

	/**
	 * to getMouvementDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IMouvementDaoBase getMouvementDaoBase(Context ctx) {
		// Separate from typeMouvementDaoBase; getting one leaves the other field untouched.
		if (this.mouvementDaoBase == null) {
			this.mouvementDaoBase = new MouvementDaoBase(ctx);
		}

		return this.mouvementDaoBase;
	}

	/**
	 * to getOperationCaisseDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IOperationCaisseDaoBase getOperationCaisseDaoBase(Context ctx) {
		// The LigneOperationCaisse DAO comes from getLigneOperationCaisseDaoBase() and its own
		// field, not from here.
		if (this.operationCaisseDaoBase == null) {
			this.operationCaisseDaoBase = new OperationCaisseDaoBase(ctx);
		}

		return this.operationCaisseDaoBase;
	}

	/**
	 * to getPaiementDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IPaiementDaoBase getPaiementDaoBase(Context ctx) {
		// Build-once accessor; the ctx of later calls is ignored.
		if (this.paiementDaoBase == null) {
			this.paiementDaoBase = new PaiementDaoBase(ctx);
		}

		return this.paiementDaoBase;
	}

	/**
	 * to getPersonneDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IPersonneDaoBase getPersonneDaoBase(Context ctx) {
		// Returns the shared PersonneDaoBase; it and the User DAO are separate objects held in
		// separate fields.
		if (this.personneDaoBase == null) {
			this.personneDaoBase = new PersonneDaoBase(ctx);
		}

		return this.personneDaoBase;
	}

	/**
	 * to getPieceAReglerDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IPieceAReglerDaoBase getPieceAReglerDaoBase(Context ctx) {
		// After the first call that completes normally, the field is non-null and stays so.
		if (this.pieceAReglerDaoBase == null) {
			this.pieceAReglerDaoBase = new PieceAReglerDaoBase(ctx);
		}

		return this.pieceAReglerDaoBase;
	}

	/**
	 * to getPrestationDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IPrestationDaoBase getPrestationDaoBase(Context ctx) {
		// Creates PrestationDaoBase only when absent; FamillePrestation and Detail_prestation DAOs
		// are not touched here.
		if (this.prestationDaoBase == null) {
			this.prestationDaoBase = new PrestationDaoBase(ctx);
		}

		return this.prestationDaoBase;
	}

	/**
	 * to getLigneOperationCaisseDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public ILigneOperationCaisseDaoBase getLigneOperationCaisseDaoBase(
			Context ctx) {
		// Independent of operationCaisseDaoBase, and constructed with the Context from the first
		// call that finds it null.
		if (this.ligneOperationCaisseDaoBase == null) {
			this.ligneOperationCaisseDaoBase = new LigneOperationCaisseDaoBase(
					ctx);
		}

		return this.ligneOperationCaisseDaoBase;
	}

	/**
	 * to getPrixUnitaireDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IPrixUnitaireDaoBase getPrixUnitaireDaoBase(Context ctx) {
		// Cached separately from multiprixDaoBase and ligneMultiprixDaoBase.
		if (this.prixUnitaireDaoBase == null) {
			this.prixUnitaireDaoBase = new PrixUnitaireDaoBase(ctx);
		}

		return this.prixUnitaireDaoBase;
	}

	/**
	 * to getRoleDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IRoleDaoBase getRoleDaoBase(Context ctx) {
		// Separate from roleFonctionnaliteDaoBase; each getter builds only its own DAO.
		if (this.roleDaoBase == null) {
			this.roleDaoBase = new RoleDaoBase(ctx);
		}

		return this.roleDaoBase;
	}

	/**
	 * to getRoleFonctionnaliteDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IRoleFonctionnaliteDaoBase getRoleFonctionnaliteDaoBase(Context ctx) {
		// Built on first use; later calls return it without looking at ctx.
		if (this.roleFonctionnaliteDaoBase == null) {
			this.roleFonctionnaliteDaoBase = new RoleFonctionnaliteDaoBase(ctx);
		}

		return this.roleFonctionnaliteDaoBase;
	}

	/**
	 * to getSocieteDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public ISocieteDaoBase getSocieteDaoBase(Context ctx) {
		// Lazy single instance of SocieteDaoBase, shared by every caller of the factory.
		if (this.societeDaoBase == null) {
			this.societeDaoBase = new SocieteDaoBase(ctx);
		}

		return this.societeDaoBase;
	}

	/**
	 * to getTableRestaurantDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public ITableRestaurantDaoBase getTableRestaurantDaoBase(Context ctx) {
		// Same rule as the other getters: one construction, then the cached object is returned.
		if (this.tableRestaurantDaoBase == null) {
			this.tableRestaurantDaoBase = new TableRestaurantDaoBase(ctx);
		}

		return this.tableRestaurantDaoBase;
	}

	/**
	 * to getTierDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public ITierDaoBase getTierDaoBase(Context ctx) {
		// Separate from typeTierDaoBase and ligneTierTourneeDaoBase, each of which has its own
		// getter and field.
		if (this.tierDaoBase == null) {
			this.tierDaoBase = new TierDaoBase(ctx);
		}

		return this.tierDaoBase;
	}

	/**
	 * to getTvaDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public ITvaDaoBase getTvaDaoBase(Context ctx) {
		// Creates TvaDaoBase with ctx once and hands back that object afterwards.
		if (this.tvaDaoBase == null) {
			this.tvaDaoBase = new TvaDaoBase(ctx);
		}

		return this.tvaDaoBase;
	}

	/**
	 * to getTypeCompteDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public ITypeCompteDaoBase getTypeCompteDaoBase(Context ctx) {
		// Independent of compteDaoBase; built on its own first call.
		if (this.typeCompteDaoBase == null) {
			this.typeCompteDaoBase = new TypeCompteDaoBase(ctx);
		}

		return this.typeCompteDaoBase;
	}

	/**
	 * to getTypeMouvementDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public ITypeMouvementDaoBase getTypeMouvementDaoBase(Context ctx) {
		// Independent of mouvementDaoBase; built on its own first call.
		if (this.typeMouvementDaoBase == null) {
			this.typeMouvementDaoBase = new TypeMouvementDaoBase(ctx);
		}

		return this.typeMouvementDaoBase;
	}

	/**
	 * to getUnitesMesureDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IUnitesMesureDaoBase getUnitesMesureDaoBase(Context ctx) {
		// Lazy, build-once accessor returning the shared UnitesMesureDaoBase.
		if (this.unitesMesureDaoBase == null) {
			this.unitesMesureDaoBase = new UnitesMesureDaoBase(ctx);
		}

		return this.unitesMesureDaoBase;
	}

	/**
	 * to getUserDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IUserDaoBase getUserDaoBase(Context ctx) {
		// Separate from personneDaoBase; the first call's ctx is the only one used.
		if (this.userDaoBase == null) {
			this.userDaoBase = new UserDaoBase(ctx);
		}

		return this.userDaoBase;
	}

	/**
	 * to getValeurStockDaoBase
	 * 
	 * @param ctx
	 * 
	 */
	public IValeurStockDaoBase getValeurStockDaoBase(Context ctx) {
		// Constructs ValeurStockDaoBase when absent; a non-null field is returned without touching
		// ctx.
		if (this.valeurStockDaoBase == null) {
			this.valeurStockDaoBase = new ValeurStockDaoBase(ctx);
		}

		return this.valeurStockDaoBase;
	}

	/**
	 * Getter for the field declared among the Bon fields; built with ctx on the first call, then
	 * reused.
	 */
	public ITypeTierDaoBase getTypeTierDaoBase(Context ctx) {
		if (this.typeTierDaoBase == null) {
			this.typeTierDaoBase = new TypeTierDaoBase(ctx);
		}

		return this.typeTierDaoBase;
	}

	/**
	 * Later calls return the same SynchronisationIODaoBase whatever ctx they pass.
	 */
	public ISynchronisationIODaoBase getSynchronisationIODaoBase(Context ctx) {
		if (this.synchronisationIODaoBase == null) {
			this.synchronisationIODaoBase = new SynchronisationIODaoBase(ctx);
		}
		return this.synchronisationIODaoBase;
	}

	/**
	 * Lazy single instance; if its constructor throws, the field stays null and a later call tries
	 * again.
	 */
	public IParametreDaoBase getParametreDaoBase(Context ctx) {
		if (this.parametreDaoBase == null) {
			this.parametreDaoBase = new ParametreDaoBase(ctx);
		}
		return this.parametreDaoBase;
	}

	/**
	 * The field is typed IStatistiqesDaoBase and filled with a StatistiquesDaoBase, which compiles
	 * only because that class is assignable to the interface. Callers see only the interface.
	 */
	public IStatistiqesDaoBase getStatistiqesDaoBase(Context ctx) {
		if (this.statistiqesDaoBase == null) {
			this.statistiqesDaoBase = new StatistiquesDaoBase(ctx);
		}
		return this.statistiqesDaoBase;
	}

	/**
	 * Declared synchronized, so the check and the construction run while holding this factory's
	 * monitor. Two threads asking at once for the missing DAO build one SequenceDaoBase, and the
	 * second gets the first's object. The lock is this instance, not FactoryDAO.class, and no
	 * other getter takes it.
	 */
	public synchronized ISequenceDaoBase getSequenceDaoBase(Context ctx) {
		if (this.sequenceDaoBase == null) {
			this.sequenceDaoBase = new SequenceDaoBase(ctx);
		}
		return this.sequenceDaoBase;
	}

	/**
	 * To get interesse dao base.
	 * 
	 * @param ctx
	 *            the ctx
	 * @return the interesse dao base
	 */
	public IInteresseDaoBase getInteresseDaoBase(Context ctx) {
		// Builds InteresseDaoBase on the first call; the LigneInteresse DAO is a separate cache.
		if (this.interesseDaoBase == null) {
			this.interesseDaoBase = new InteresseDaoBase(ctx);
		}
		return this.interesseDaoBase;
	}

	/**
	 * To get ligne interesse dao base.
	 * 
	 * @param ctx
	 *            the ctx
	 * @return the ligne interesse dao base
	 */
	public ILigneInteresseDaoBase getLigneInteresseDaoBase(Context ctx) {
		// Independent of interesseDaoBase; each of the two is created only by its own getter.
		if (this.ligneInteresseDaoBase == null) {
			this.ligneInteresseDaoBase = new LigneInteresseDaoBase(ctx);
		}
		return this.ligneInteresseDaoBase;
	}

	/**
	 * To get licence dao base
	 * 
	 * @param ctx
	 * @return
	 */
	public ILicenceDaoBase getLicenceDaoBase(Context ctx) {
		// Created with the first ctx and kept; later ctx arguments have no effect.
		if (this.licenceDaoBase == null) {
			this.licenceDaoBase = new LicenceDaoBase(ctx);
		}
		return this.licenceDaoBase;
	}

	/**
	 * To get the tournee DAO.
	 * 
	 * @param ctx
	 *            the ctx
	 * @return the tournee DAO
	 */
	public ITourneeDaoBase getTourneeDaoBase(Context ctx) {
		// Returns the shared TourneeDaoBase. It does not build the LigneTierTournee,
		// StatistiquesTournee or LigneProduitLivraiseTournee DAOs, which have their own fields.
		if (this.tourneeDaoBase == null) {
			this.tourneeDaoBase = new TourneeDaoBase(ctx);
		}
		return this.tourneeDaoBase;
	}

	/**
	 * To get the ligne tier tournee DAO.
	 * 
	 * @param ctx
	 *            the ctx
	 * @return the ligne tier tournee DAO
	 */
	public ILigneTierTourneeDaoBase getLigneTierTourneeDaoBase(Context ctx) {
		// Cached apart from tourneeDaoBase and tierDaoBase, and built on its own first call.
		if (this.ligneTierTourneeDaoBase == null) {
			this.ligneTierTourneeDaoBase = new LigneTierTourneeDaoBase(ctx);
		}
		return this.ligneTierTourneeDaoBase;
	}

	/**
	 * Returns the IEtatDaoBase cached in field etatDaoBase. It is separate from
	 * getEtatCommercialeDaoBase() and getEtatTableDaoBase().
	 */
	public IEtatDaoBase getEtatDaoBase(Context ctx) {
		// A null field means first use: build EtatDaoBase with ctx and keep it.
		if (this.etatDaoBase == null) {
			this.etatDaoBase = new EtatDaoBase(ctx);
		}
		return this.etatDaoBase;
	}

	/**
	 * Independent of chargementDaoBase; the two getters can be called in either order.
	 */
	public ILigneChargementDaoBase getLigneChargementDaoBase(Context ctx) {
		if (this.ligneChargementDaoBase == null) {
			this.ligneChargementDaoBase = new LigneChargementDaoBase(ctx);
		}
		return this.ligneChargementDaoBase;

	}

	/**
	 * Lazy single ChargementDaoBase; ctx is used only on the call that creates it.
	 */
	public IChargementDaoBase getChargementDaoBase(Context ctx) {
		if (this.chargementDaoBase == null) {
			this.chargementDaoBase = new ChargementDaoBase(ctx);
		}
		return this.chargementDaoBase;

	}

	/**
	 * Build-once accessor for TaskDaoBase, shared by every caller of this factory.
	 */
	public ITaskDaoBase getTaskDaoBase(Context ctx) {
		if (this.taskDaoBase == null) {
			this.taskDaoBase = new TaskDaoBase(ctx);
		}
		return this.taskDaoBase;
	}

	public ICompaneDaoBase getCompaneDaoBase(Context ctx) {

		// Created on the first call, then returned as is; getLigneCompaneDaoBase() fills a
		// different field.
		if (this.companeDaoBase == null) {
			this.companeDaoBase = new CompaneDaoBase(ctx);
		}
		return this.companeDaoBase;
	}

	public ILigneCompaneDaoBase getLigneCompaneDaoBase(Context ctx) {

		// Independent of companeDaoBase, so each of the two DAOs is built by its own first call.
		if (this.ligneCompaneDaoBase == null) {
			this.ligneCompaneDaoBase = new LigneCompaneDaoBase(ctx);
		}
		return this.ligneCompaneDaoBase;
	}

	/**
	 * Built once from ctx; the Charge and LigneCategourieCharge DAOs are not created here.
	 */
	public ICategourieDaoBase getCategourieDaoBase(Context ctx) {
		if (this.categourieDaoBase == null) {
			this.categourieDaoBase = new CategourieDaoBase(ctx);
		}

		return this.categourieDaoBase;
	}

	/**
	 * Cached separately from categourieDaoBase and ligneCategourieChargeDaoBase.
	 */
	public IChargeDaoBase getChargeDaoBase(Context ctx) {
		if (this.chargeDaoBase == null) {
			this.chargeDaoBase = new ChargeDaoBase(ctx);
		}

		return this.chargeDaoBase;
	}

	public ILigneCategourieChargeDaoBase getLigneCategourieChargeDaoBase(
			Context ctx) {
		// Third cache of the charge group, built on its own first call and then reused.
		if (this.ligneCategourieChargeDaoBase == null) {
			this.ligneCategourieChargeDaoBase = new LigneCategourieChargeDaoBase(
					ctx);
		}

		return this.ligneCategourieChargeDaoBase;
	}

	/**
	 * Creates ContenuEmailDaoBase only when the field is null, otherwise returns the existing one.
	 */
	public IContenuEmailDaoBase getContenuEmailDaoBase(Context ctx) {
		if (this.contenuEmailDaoBase == null) {
			this.contenuEmailDaoBase = new ContenuEmailDaoBase(ctx);
		}

		return this.contenuEmailDaoBase;
	}

	/**
	 * Independent of ligneMultiprixDaoBase and prixUnitaireDaoBase.
	 */
	public IMultiprixDaoBase getMultiprixDaoBase(Context ctx) {
		if (this.multiprixDaoBase == null) {
			this.multiprixDaoBase = new MultiprixDaoBase(ctx);
		}

		return this.multiprixDaoBase;
	}

	/**
	 * Built on first use with ctx; later calls ignore ctx.
	 */
	public ILigneMultiprixDaoBase getLigneMultiprixDaoBase(Context ctx) {
		if (this.ligneMultiprixDaoBase == null) {
			this.ligneMultiprixDaoBase = new LigneMultiprixDaoBase(ctx);
		}

		return this.ligneMultiprixDaoBase;
	}

	/**
	 * Cached separately from questionDaoBase and tierDaoBase.
	 */
	public ILigneTierQuestionDaoBase getLigneTierQuestionDaoBase(Context ctx) {
		if (this.ligneTierQuestionDaoBase == null) {
			this.ligneTierQuestionDaoBase = new LigneTierQuestionDaoBase(ctx);
		}

		return this.ligneTierQuestionDaoBase;
	}

	/**
	 * Lazy single QuestionDaoBase, shared by all callers of the factory.
	 */
	public IQuestionDaoBase getQuestionDaoBase(Context ctx) {
		if (this.questionDaoBase == null) {
			this.questionDaoBase = new QuestionDaoBase(ctx);
		}

		return this.questionDaoBase;
	}

	/**
	 * Same lazy-once rule; a failed construction leaves the field null for a retry.
	 */
	public IReponseDaoBase getReponseDaoBase(Context ctx) {
		if (this.reponseDaoBase == null) {
			this.reponseDaoBase = new ReponseDaoBase(ctx);
		}

		return this.reponseDaoBase;
	}

	/**
	 * Builds NotificationDaoBase once and returns that object on every later call.
	 */
	public INotificationDaoBase getNotificationDaoBase(Context ctx) {
		if (this.notificationDaoBase == null) {
			this.notificationDaoBase = new NotificationDaoBase(ctx);
		}

		return this.notificationDaoBase;
	}

	/**
	 * Created with the first ctx that reaches it, then kept for the life of the factory.
	 */
	public ISecteurDaoBase getSecteurDaoBase(Context ctx) {
		if (this.secteurDaoBase == null) {
			this.secteurDaoBase = new SecteurDaoBase(ctx);
		}

		return this.secteurDaoBase;
	}
	
	/**
	 * Same rule as every other getter: ctx is used once to build DepotDaoBase, and that object is
	 * returned on each later call.
	 */
	public IDepotDaoBase getDepotDaoBase(Context ctx) {
		if (this.depotDaoBase == null) {
			this.depotDaoBase = new DepotDaoBase(ctx);
		}

		return this.depotDaoBase;
	}

}
