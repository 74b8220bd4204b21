/*
 * Keeps one shared FactoryService and, inside it, one lazily built instance of each business
 * service, so callers that go through getInstance and a getter all work with the same service
 * object. getInstance creates the factory on first use under a class lock. Each getter then checks
 * its own field, builds the implementation with the Android Context it is handed only while that
 * field is still null, and returns the stored object from then on. The fields are the only state
 * and each is touched only by its own getter, so the getters can be called in any order and none
 * depends on another. No code here sets a field back to null, so a service, once built, stays for
 * as long as the factory does.
 */
package com.seldedor.mobile.commerciale.business.service.laoder;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IArticleChiffreAffaireService;
import com.seldedor.mobile.commerciale.business.service.ext.IBonCommandeService;
import com.seldedor.mobile.commerciale.business.service.ext.IBonLivraisonService;
import com.seldedor.mobile.commerciale.business.service.ext.IBonReceptionService;
import com.seldedor.mobile.commerciale.business.service.ext.IBonRetourService;
import com.seldedor.mobile.commerciale.business.service.ext.IBonSortieService;
import com.seldedor.mobile.commerciale.business.service.ext.ICategourieService;
import com.seldedor.mobile.commerciale.business.service.ext.ICauseRetourService;
import com.seldedor.mobile.commerciale.business.service.ext.IChargeService;
import com.seldedor.mobile.commerciale.business.service.ext.IChargementService;
import com.seldedor.mobile.commerciale.business.service.ext.ICiviliteService;
import com.seldedor.mobile.commerciale.business.service.ext.IClotureCaisseService;
import com.seldedor.mobile.commerciale.business.service.ext.IColisService;
import com.seldedor.mobile.commerciale.business.service.ext.ICompaneService;
import com.seldedor.mobile.commerciale.business.service.ext.ICompteService;
import com.seldedor.mobile.commerciale.business.service.ext.IContenuEmailService;
import com.seldedor.mobile.commerciale.business.service.ext.ICreanceClientsService;
import com.seldedor.mobile.commerciale.business.service.ext.IDepartementService;
import com.seldedor.mobile.commerciale.business.service.ext.IDepotService;
import com.seldedor.mobile.commerciale.business.service.ext.IDetailPFAService;
import com.seldedor.mobile.commerciale.business.service.ext.IDetail_pfpService;
import com.seldedor.mobile.commerciale.business.service.ext.IDetail_prestationService;
import com.seldedor.mobile.commerciale.business.service.ext.IDevisService;
import com.seldedor.mobile.commerciale.business.service.ext.IDirectionService;
import com.seldedor.mobile.commerciale.business.service.ext.IEtatCommercialeService;
import com.seldedor.mobile.commerciale.business.service.ext.IEtatService;
import com.seldedor.mobile.commerciale.business.service.ext.IEtatTableService;
import com.seldedor.mobile.commerciale.business.service.ext.IEvolutionChiffreAffaireService;
import com.seldedor.mobile.commerciale.business.service.ext.IFactureAvoirService;
import com.seldedor.mobile.commerciale.business.service.ext.IFactureService;
import com.seldedor.mobile.commerciale.business.service.ext.IFamillePrestationService;
import com.seldedor.mobile.commerciale.business.service.ext.IFonctionnaliteService;
import com.seldedor.mobile.commerciale.business.service.ext.IGpsCoordonneService;
import com.seldedor.mobile.commerciale.business.service.ext.IInteresseService;
import com.seldedor.mobile.commerciale.business.service.ext.IInventaireService;
import com.seldedor.mobile.commerciale.business.service.ext.ILicenceService;
import com.seldedor.mobile.commerciale.business.service.ext.ILigneBonCommandeService;
import com.seldedor.mobile.commerciale.business.service.ext.ILigneBonLivraisonService;
import com.seldedor.mobile.commerciale.business.service.ext.ILigneBonReceptionService;
import com.seldedor.mobile.commerciale.business.service.ext.ILigneBonRetourService;
import com.seldedor.mobile.commerciale.business.service.ext.ILigneBonSortieService;
import com.seldedor.mobile.commerciale.business.service.ext.ILigneCategourieChargeServic;
import com.seldedor.mobile.commerciale.business.service.ext.ILigneChargementService;
import com.seldedor.mobile.commerciale.business.service.ext.ILigneCompaneService;
import com.seldedor.mobile.commerciale.business.service.ext.ILigneDevisService;
import com.seldedor.mobile.commerciale.business.service.ext.ILigneFactureAvoirService;
import com.seldedor.mobile.commerciale.business.service.ext.ILigneFactureService;
import com.seldedor.mobile.commerciale.business.service.ext.ILigneInteresseService;
import com.seldedor.mobile.commerciale.business.service.ext.ILigneInventaireService;
import com.seldedor.mobile.commerciale.business.service.ext.ILigneMultiprixService;
import com.seldedor.mobile.commerciale.business.service.ext.ILigneOperationCaisseService;
import com.seldedor.mobile.commerciale.business.service.ext.ILigneProduitLivraiseTourneeService;
import com.seldedor.mobile.commerciale.business.service.ext.ILigneTierQuestionService;
import com.seldedor.mobile.commerciale.business.service.ext.ILigneTierTourneeService;
import com.seldedor.mobile.commerciale.business.service.ext.IModePaiementService;
import com.seldedor.mobile.commerciale.business.service.ext.IMouvementService;
import com.seldedor.mobile.commerciale.business.service.ext.IMultiprixService;
import com.seldedor.mobile.commerciale.business.service.ext.INotificationService;
import com.seldedor.mobile.commerciale.business.service.ext.IOperationCaisseService;
import com.seldedor.mobile.commerciale.business.service.ext.IPaiementService;
import com.seldedor.mobile.commerciale.business.service.ext.IParametreService;
import com.seldedor.mobile.commerciale.business.service.ext.IPersonneService;
import com.seldedor.mobile.commerciale.business.service.ext.IPieceAReglerService;
import com.seldedor.mobile.commerciale.business.service.ext.IPrestationService;
import com.seldedor.mobile.commerciale.business.service.ext.IPrixUnitaireService;
import com.seldedor.mobile.commerciale.business.service.ext.IQuestionService;
import com.seldedor.mobile.commerciale.business.service.ext.IReponseService;
import com.seldedor.mobile.commerciale.business.service.ext.IRoleFonctionnaliteService;
import com.seldedor.mobile.commerciale.business.service.ext.IRoleService;
import com.seldedor.mobile.commerciale.business.service.ext.ISecteurService;
import com.seldedor.mobile.commerciale.business.service.ext.ISequenceService;
import com.seldedor.mobile.commerciale.business.service.ext.ISocieteService;
import com.seldedor.mobile.commerciale.business.service.ext.IStatistiquesService;
import com.seldedor.mobile.commerciale.business.service.ext.IStatistiquesTourneeService;
import com.seldedor.mobile.commerciale.business.service.ext.ISynchronisationIOService;
import com.seldedor.mobile.commerciale.business.service.ext.ITableRestaurantService;
import com.seldedor.mobile.commerciale.business.service.ext.ITaskService;
import com.seldedor.mobile.commerciale.business.service.ext.ITierService;
import com.seldedor.mobile.commerciale.business.service.ext.ITourneeService;
import com.seldedor.mobile.commerciale.business.service.ext.ITvaService;
import com.seldedor.mobile.commerciale.business.service.ext.ITypeCompteService;
import com.seldedor.mobile.commerciale.business.service.ext.ITypeMouvementService;
import com.seldedor.mobile.commerciale.business.service.ext.IUnitesMesureService;
import com.seldedor.mobile.commerciale.business.service.ext.IUserService;
import com.seldedor.mobile.commerciale.business.service.ext.IValeurStockService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.ArticleChiffreAffaireService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.BonCommandeService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.BonLivraisonService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.BonReceptionService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.BonRetourService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.BonSortieService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.CategourieService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.CauseRetourService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.ChargeService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.ChargementService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.CiviliteService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.ClotureCaisseService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.ColisService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.CompaneService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.CompteService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.ContenuEmailService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.CreanceClientsService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.DepartementService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.DepotService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.DetailPFAService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.Detail_pfpService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.Detail_prestationService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.DevisService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.DirectionService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.EtatCommercialeService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.EtatSevice;
import com.seldedor.mobile.commerciale.business.service.ext.impl.EtatTableService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.EvolutionChiffreAffaireService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.FactureAvoirService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.FactureService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.FamillePrestationService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.FonctionnaliteService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.GpsCoordonneSevice;
import com.seldedor.mobile.commerciale.business.service.ext.impl.InteresseService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.InventaireService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.LicenceService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.LigneBonCommandeService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.LigneBonLivraisonService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.LigneBonReceptionService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.LigneBonRetourService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.LigneBonSortieService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.LigneCategourieChargeService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.LigneChargementService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.LigneCompaneService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.LigneDevisService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.LigneFactureAvoirService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.LigneFactureService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.LigneInteresseService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.LigneInventaireService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.LigneMultiprixService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.LigneOperationCaisseService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.LigneProduitLivraiseTourneeService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.LigneTierQuestionService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.LigneTierTourneeService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.ModePaiementService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.MouvementService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.MultiprixService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.NotificationService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.OperationCaisseService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.PaiementService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.ParametreService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.PersonneService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.PieceAReglerService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.PrestationService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.PrixUnitaireService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.QuestionService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.ReponseService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.RoleFonctionnaliteService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.RoleService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.SecteurService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.SequenceService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.SocieteService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.StatistiquesStervice;
import com.seldedor.mobile.commerciale.business.service.ext.impl.StatistiquesTourneeService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.SynchronisationIOService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TableRestaurantService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TaskService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TierService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TourneeService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TvaService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TypeCompteService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TypeMouvementService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TypeTierService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.UnitesMesureService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.UserService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.ValeurStockService;

/**
 * The getters are instance methods, so the object returned by getInstance is the one whose fields
 * hold the cached services; two different FactoryService objects would each build their own set.
 */
public class FactoryService {

    /**
     * Holds the single factory and starts null; only getInstance assigns it, and only while it is
     * still null. volatile makes the write in getInstance visible to other threads together with
     * the fully built object, so a thread that sees it non-null on the unlocked first check never
     * sees a partly constructed FactoryService.
     */
    private static volatile FactoryService factoryService = null;

    //Service declaration
    private IArticleChiffreAffaireService articleChiffreAffaireService = null;
    /**
     * This and every other service field starts null, which is the marker for not built yet (the
     * explicit = null matches Java's default for fields). Its getter replaces null with an
     * instance once and never reassigns it. Fields are typed by the interfaces from the ext
     * package, except typeTierService.
     */
    private IBonCommandeService bonCommandeService = null;
    private ILigneBonCommandeService ligneBonCommandeService = null;
    private IBonLivraisonService bonLivraisonService = null;
    private IBonReceptionService bonReceptionService = null;
    private ILigneBonReceptionService ligneBonReceptionService = null;
    private IBonRetourService bonRetourService = null;
    private ILigneBonRetourService ligneBonRetourService = null;
    private IBonSortieService bonSortieService = null;
    private ILigneBonSortieService ligneBonSortieService = null;
    private ICauseRetourService causeRetourService = null;
    private ICiviliteService civiliteService = null;
    private IClotureCaisseService clotureCaisseService = null;
    private IColisService colisService = null;
    private ICompteService compteService = null;
    private ICreanceClientsService creanceClientsService = null;
    private IDepartementService departementService = null;
    private IDetail_pfpService detail_pfpService = null;
    private IDetail_prestationService detail_prestationService = null;
    private IDetailPFAService detailPFAService = null;
    private ILigneBonLivraisonService ligneBonLivraisonService = null;
    private ILigneDevisService ligneDevisService = null;
    private ILigneFactureAvoirService ligneFactureAvoirService = null;
    private IDevisService devisService = null;
    private IDirectionService directionService = null;
    private IEtatCommercialeService etatCommercialeService = null;
    private IEtatTableService etatTableService = null;
    private IEvolutionChiffreAffaireService evolutionChiffreAffaireService = null;
    private IFactureService factureService = null;
    private IFactureAvoirService factureAvoirService = null;
    private ILigneFactureService ligneFactureService = null;
    private IFamillePrestationService famillePrestationService = null;
    private IFonctionnaliteService fonctionnaliteService = null;
    private IInventaireService inventaireService = null;
    private ILigneInventaireService ligneInventaireService = null;
    private IModePaiementService modePaiementService = null;
    private IMouvementService mouvementService = null;
    private IOperationCaisseService operationCaisseService = null;
    private IPaiementService paiementService = null;
    private IPersonneService personneService = null;
    private IPieceAReglerService pieceAReglerService = null;
    private IPrestationService prestationService = null;
    private ILigneOperationCaisseService ligneOperationCaisseService = null;
    private IPrixUnitaireService prixUnitaireService = null;
    private IRoleService roleService = null;
    private IRoleFonctionnaliteService roleFonctionnaliteService = null;
    private ISocieteService societeService = null;
    private ITableRestaurantService tableRestaurantService = null;
    private ITierService tierService = null;
    private ITvaService tvaService = null;
    private ITypeCompteService typeCompteService = null;
    private ITypeMouvementService typeMouvementService = null;
    private IUnitesMesureService unitesMesureService = null;
    private IUserService userService = null;
    private IValeurStockService valeurStockService = null;
    private IParametreService parametreService = null;
    private ISynchronisationIOService synchronisationIOService = null;
    private IStatistiquesService statistiquesService = null;
    private ISequenceService sequenceService = null;
    /**
     * Typed with the concrete TypeTierService rather than an interface, unlike the other fields,
     * so callers of getTypeTierService depend on that class and its public methods.
     */
    private TypeTierService typeTierService = null;
    private IInteresseService interesseService = null;
    private ILigneInteresseService ligneInteresseService = null;
    private ILicenceService licenceService = null;
    private IEtatService etatService = null;
    private ITourneeService tourneeService = null;
    private ILigneTierTourneeService ligneTierTourneeService = null;
    private IChargementService chargementService = null;
    private ILigneChargementService ligneChargementService = null;
    private ITaskService taskService = null;
    private ICompaneService companeService = null;
    private ILigneCompaneService ligneCompaneService = null;
    private IChargeService chargeService = null;
    private ICategourieService categourieService = null;
    private ILigneCategourieChargeServic ligneCategourieChargeServic = null;
    private IStatistiquesTourneeService statistiquesTourneeService = null;
    private ILigneProduitLivraiseTourneeService ligneProduitLivraiseTourneeService = null;
    private IGpsCoordonneService gpsCoordonneService = null;
    private IContenuEmailService contenuEmailService = null;
    private IMultiprixService multiprixService = null;
    private ILigneMultiprixService ligneMultiprixService = null;
    private IQuestionService questionService = null;
    private IReponseService reponseService = null;
    private ILigneTierQuestionService ligneTierQuestionService = null;
    private INotificationService notificationService = null;
    private ISecteurService secteurService = null;
    private IDepotService depotService = null;

    /**
     * To ensure only one single instance of this class (Singleton)
     *
     * @return retouner l'objet existant (ou le crée s'il n'eiste pas)
     */
    public static FactoryService getInstance() {

        // First check runs without the lock, so once the factory exists every later call returns
        // at once without synchronizing.
        if (factoryService == null) {
            // Only the creation path locks, on the class object; threads that all saw null at the
            // outer check wait here one at a time.
            synchronized (FactoryService.class) {
                // Re-checked under the lock because another thread may have created the factory
                // while this one waited. Without it, two threads that both saw null would each
                // build a FactoryService, and the second assignment would replace the first,
                // splitting the cached services between two objects. Example: threads A and B both
                // see null outside; A enters, builds and assigns; B then enters, finds the field
                // set here and skips creation.
                if (factoryService == null) {
                    // The class declares no constructor, so this runs only the instance field
                    // initializers, all null; no service object exists until its getter is first
                    // called.
                    factoryService = new FactoryService();
                }
            }
        }

        // After the first creation every call returns this same object, so all callers share one
        // set of cached services.
        return factoryService;
    }

    // Getters => To get service instance ...

    public IGpsCoordonneService getGpsCoordonneService(Context context) {
        // Every getter in this class follows this pattern: the first call builds the
        // implementation with the context passed then and stores it, and every later call returns
        // that stored object and does not use its own context argument. Example:
        // getGpsCoordonneService(a) with the field null builds GpsCoordonneSevice(a); a later
        // getGpsCoordonneService(b) finds the field set and returns the same object, still built
        // from a.
        if (this.gpsCoordonneService == null) {
            // The implementing class is GpsCoordonneSevice, whose name differs from the interface
            // IGpsCoordonneService, so search for that exact name when tracing this service's
            // code.
            this.gpsCoordonneService = new GpsCoordonneSevice(context);
        }
        // Returns the stored reference itself, so it is identical (==) to what every earlier
        // caller of this getter received.
        return this.gpsCoordonneService;
    }

    /**
     * The only getter that returns a concrete class instead of an interface, so changing its
     * implementation also means changing the declared type wherever callers store the result.
     */
    public TypeTierService getTypeTierService(Context context) {
        if (this.typeTierService == null) {
            // The constructor receives only the context; nothing else from the factory, such as
            // another service, is passed in.
            this.typeTierService = new TypeTierService(context);
        }
        return this.typeTierService;
    }

    public IArticleChiffreAffaireService getArticleChiffreAffaireService(Context context) {
        // If the ArticleChiffreAffaireService constructor throws, the assignment never happens:
        // the field stays null, the exception reaches the caller, and the next call tries to build
        // the service again instead of returning a half-made object.
        if (this.articleChiffreAffaireService == null) {
            this.articleChiffreAffaireService = new ArticleChiffreAffaireService(context);
        }
        return this.articleChiffreAffaireService;
    }

    public IBonCommandeService getBonCommandeService(Context context) {
        // Caches in bonCommandeService only; getLigneBonCommandeService has its own field, so
        // obtaining one of the pair never builds the other.
        if (this.bonCommandeService == null) {
            this.bonCommandeService = new BonCommandeService(context);
        }
        // After the first successful call this returns one BonCommandeService for every caller, so
        // any state that object keeps in memory is shared by all code that gets it from the
        // factory.
        return this.bonCommandeService;
    }

    public ILigneBonCommandeService getLigneBonCommandeService(Context context) {
        if (this.ligneBonCommandeService == null) {
            this.ligneBonCommandeService = new LigneBonCommandeService(context);
        }
        return this.ligneBonCommandeService;
    }

    public IBonLivraisonService getBonLivraisonService(Context context) {
        // Callers only see IBonLivraisonService, so replacing BonLivraisonService with another
        // implementation needs only this new expression changed, as long as the new class
        // implements the interface and has a constructor taking a Context.
        if (this.bonLivraisonService == null) {
            this.bonLivraisonService = new BonLivraisonService(context);
        }
        return this.bonLivraisonService;
    }

    public IBonReceptionService getBonReceptionService(Context context) {
        // A null context on the first call goes straight into the BonReceptionService constructor;
        // what happens then is decided there, and later calls with a real context do not rebuild
        // the service because the field is already set.
        if (this.bonReceptionService == null) {
            this.bonReceptionService = new BonReceptionService(context);
        }
        return this.bonReceptionService;
    }

    public ILigneBonReceptionService getLigneBonReceptionService(Context context) {
        if (this.ligneBonReceptionService == null) {
            this.ligneBonReceptionService = new LigneBonReceptionService(context);
        }
        return this.ligneBonReceptionService;
    }

    public IBonRetourService getBonRetourService(Context context) {
        // The test is on the field, never on the argument, so this returns the cached
        // BonRetourService even when a different Context, or null, is passed on a later call.
        if (this.bonRetourService == null) {
            this.bonRetourService = new BonRetourService(context);
        }
        return this.bonRetourService;
    }

    public ILigneBonRetourService getLigneBonRetourService(Context context) {
        if (this.ligneBonRetourService == null) {
            this.ligneBonRetourService = new LigneBonRetourService(context);
        }
        return this.ligneBonRetourService;
    }

    public IBonSortieService getBonSortieService(Context context) {
        // The factory passes nothing but the context to BonSortieService, so no other service,
        // including the one from getLigneBonSortieService, is wired into it here.
        if (this.bonSortieService == null) {
            this.bonSortieService = new BonSortieService(context);
        }
        return this.bonSortieService;
    }

    public ILigneBonSortieService getLigneBonSortieService(Context context) {
        if (this.ligneBonSortieService == null) {
            this.ligneBonSortieService = new LigneBonSortieService(context);
        }
        return this.ligneBonSortieService;
    }

    public ICauseRetourService getCauseRetourService(Context context) {
        if (this.causeRetourService == null) {
            this.causeRetourService = new CauseRetourService(context);
        }
        return this.causeRetourService;
    }

    public ICiviliteService getCiviliteService(Context context) {
        if (this.civiliteService == null) {
            this.civiliteService = new CiviliteService(context);
        }
        return this.civiliteService;
    }

    public IClotureCaisseService getClotureCaisseService(Context context) {
        // Each call after the first is a single null check and a field read, so callers may fetch
        // the service every time they need it instead of keeping their own reference.
        if (this.clotureCaisseService == null) {
            this.clotureCaisseService = new ClotureCaisseService(context);
        }
        return this.clotureCaisseService;
    }

    public IColisService getColisService(Context context) {
        if (this.colisService == null) {
            this.colisService = new ColisService(context);
        }
        return this.colisService;
    }

    public ICompteService getCompteService(Context context) {
        if (this.compteService == null) {
            this.compteService = new CompteService(context);
        }
        return this.compteService;
    }

    public ICreanceClientsService getCreanceClientsService(Context context) {
        if (this.creanceClientsService == null) {
            this.creanceClientsService = new CreanceClientsService(context);
        }
        return this.creanceClientsService;
    }

    public IDepartementService getDepartementService(Context context) {
        if (this.departementService == null) {
            this.departementService = new DepartementService(context);
        }
        return this.departementService;
    }

    public IDetail_pfpService getDetail_pfpService(Context context) {
        if (this.detail_pfpService == null) {
            this.detail_pfpService = new Detail_pfpService(context);
        }
        return this.detail_pfpService;
    }

    public IDetail_prestationService getDetail_prestationService(Context context) {
        if (this.detail_prestationService == null) {
            this.detail_prestationService = new Detail_prestationService(context);
        }
        return this.detail_prestationService;
    }

    public IDetailPFAService getDetailPFAService(Context context) {
        // Detail_pfpService, Detail_prestationService and DetailPFAService are three separate
        // classes with three separate fields; the similar names share no cached object.
        if (this.detailPFAService == null) {
            this.detailPFAService = new DetailPFAService(context);
        }
        return this.detailPFAService;
    }

    public ILigneBonLivraisonService getLigneBonLivraisonService(Context context) {
        if (this.ligneBonLivraisonService == null) {
            this.ligneBonLivraisonService = new LigneBonLivraisonService(context);
        }
        return this.ligneBonLivraisonService;
    }

    public ILigneDevisService getLigneDevisService(Context context) {
        if (this.ligneDevisService == null) {
            this.ligneDevisService = new LigneDevisService(context);
        }
        return this.ligneDevisService;
    }

    public ILigneFactureAvoirService getLigneFactureAvoirService(Context context) {
        if (this.ligneFactureAvoirService == null) {
            this.ligneFactureAvoirService = new LigneFactureAvoirService(context);
        }
        return this.ligneFactureAvoirService;
    }

    public IDevisService getDevisService(Context context) {
        if (this.devisService == null) {
            this.devisService = new DevisService(context);
        }
        return this.devisService;
    }

    public IDirectionService getDirectionService(Context context) {
        if (this.directionService == null) {
            this.directionService = new DirectionService(context);
        }
        return this.directionService;
    }

    public IEtatCommercialeService getEtatCommercialeService(Context context) {
        if (this.etatCommercialeService == null) {
            this.etatCommercialeService = new EtatCommercialeService(context);
        }
        return this.etatCommercialeService;
    }

    public IEtatTableService getEtatTableService(Context context) {
        if (this.etatTableService == null) {
            this.etatTableService = new EtatTableService(context);
        }
        return this.etatTableService;
    }

    public IEvolutionChiffreAffaireService getEvolutionChiffreAffaireService(Context context) {
        if (this.evolutionChiffreAffaireService == null) {
            this.evolutionChiffreAffaireService = new EvolutionChiffreAffaireService(context);
        }
        return this.evolutionChiffreAffaireService;
    }

    public IFactureService getFactureService(Context context) {
        if (this.factureService == null) {
            // FactureService, FactureAvoirService and LigneFactureService are three independent
            // cached objects; requesting one never constructs the others, so a caller that wants
            // several gets each through its own getter.
            this.factureService = new FactureService(context);
        }
        return this.factureService;
    }

    public IFactureAvoirService getFactureAvoirService(Context context) {
        if (this.factureAvoirService == null) {
            this.factureAvoirService = new FactureAvoirService(context);
        }
        return this.factureAvoirService;
    }

    public ILigneFactureService getLigneFactureService(Context context) {
        if (this.ligneFactureService == null) {
            this.ligneFactureService = new LigneFactureService(context);
        }
        return this.ligneFactureService;
    }

    public IFamillePrestationService getFamillePrestationService(Context context) {
        if (this.famillePrestationService == null) {
            this.famillePrestationService = new FamillePrestationService(context);
        }
        return this.famillePrestationService;
    }

    public IFonctionnaliteService getFonctionnaliteService(Context context) {
        if (this.fonctionnaliteService == null) {
            this.fonctionnaliteService = new FonctionnaliteService(context);
        }
        return this.fonctionnaliteService;
    }

    public IInventaireService getInventaireService(Context context) {
        if (this.inventaireService == null) {
            this.inventaireService = new InventaireService(context);
        }
        return this.inventaireService;
    }

    public ILigneInventaireService getLigneInventaireService(Context context) {
        if (this.ligneInventaireService == null) {
            this.ligneInventaireService = new LigneInventaireService(context);
        }
        return this.ligneInventaireService;
    }

    public IModePaiementService getModePaiementService(Context context) {
        if (this.modePaiementService == null) {
            this.modePaiementService = new ModePaiementService(context);
        }
        return this.modePaiementService;
    }

    public IMouvementService getMouvementService(Context context) {
        if (this.mouvementService == null) {
            this.mouvementService = new MouvementService(context);
        }
        return this.mouvementService;
    }

    public IOperationCaisseService getOperationCaisseService(Context context) {
        // getOperationCaisseService, getLigneOperationCaisseService and getClotureCaisseService
        // each fill only their own field, so the order in which callers first request them does
        // not change what gets built.
        if (this.operationCaisseService == null) {
            this.operationCaisseService = new OperationCaisseService(context);
        }
        return this.operationCaisseService;
    }

    public IPaiementService getPaiementService(Context context) {
        if (this.paiementService == null) {
            this.paiementService = new PaiementService(context);
        }
        return this.paiementService;
    }

    public IPersonneService getPersonneService(Context context) {
        if (this.personneService == null) {
            this.personneService = new PersonneService(context);
        }
        return this.personneService;
    }

    public IPieceAReglerService getPieceAReglerService(Context context) {
        if (this.pieceAReglerService == null) {
            this.pieceAReglerService = new PieceAReglerService(context);
        }
        return this.pieceAReglerService;
    }

    public IPrestationService getPrestationService(Context context) {
        if (this.prestationService == null) {
            this.prestationService = new PrestationService(context);
        }
        return this.prestationService;
    }

    public ILigneOperationCaisseService getLigneOperationCaisseService(Context context) {
        if (this.ligneOperationCaisseService == null) {
            this.ligneOperationCaisseService = new LigneOperationCaisseService(context);
        }
        return this.ligneOperationCaisseService;
    }

    public IPrixUnitaireService getPrixUnitaireService(Context context) {
        if (this.prixUnitaireService == null) {
            this.prixUnitaireService = new PrixUnitaireService(context);
        }
        return this.prixUnitaireService;
    }

    public IRoleService getRoleService(Context context) {
        if (this.roleService == null) {
            this.roleService = new RoleService(context);
        }
        return this.roleService;
    }

    public IRoleFonctionnaliteService getRoleFonctionnaliteService(Context context) {
        if (this.roleFonctionnaliteService == null) {
            this.roleFonctionnaliteService = new RoleFonctionnaliteService(context);
        }
        return this.roleFonctionnaliteService;
    }

    public ISocieteService getSocieteService(Context context) {
        if (this.societeService == null) {
            this.societeService = new SocieteService(context);
        }
        return this.societeService;
    }

    public ITableRestaurantService getTableRestaurantService(Context context) {
        if (this.tableRestaurantService == null) {
            this.tableRestaurantService = new TableRestaurantService(context);
        }
        return this.tableRestaurantService;
    }

    public ITierService getTierService(Context context) {
        if (this.tierService == null) {
            this.tierService = new TierService(context);
        }
        return this.tierService;
    }

    public ITvaService getTvaService(Context context) {
        if (this.tvaService == null) {
            this.tvaService = new TvaService(context);
        }
        return this.tvaService;
    }

    public ITypeCompteService getTypeCompteService(Context context) {
        if (this.typeCompteService == null) {
            this.typeCompteService = new TypeCompteService(context);
        }
        return this.typeCompteService;
    }

    public ITypeMouvementService getTypeMouvementService(Context context) {
        if (this.typeMouvementService == null) {
            this.typeMouvementService = new TypeMouvementService(context);
        }
        return this.typeMouvementService;
    }

    public IUnitesMesureService getUnitesMesureService(Context context) {
        if (this.unitesMesureService == null) {
            this.unitesMesureService = new UnitesMesureService(context);
        }
        return this.unitesMesureService;
    }

    public IUserService getUserService(Context context) {
        if (this.userService == null) {
            this.userService = new UserService(context);
        }
        return this.userService;
    }

    public IValeurStockService getValeurStockService(Context context) {
        if (this.valeurStockService == null) {
            this.valeurStockService = new ValeurStockService(context);
        }
        return this.valeurStockService;
    }

    public IParametreService getParametreService(Context context) {
        if (this.parametreService == null) {
            this.parametreService = new ParametreService(context);
        }
        return this.parametreService;
    }

    public ISynchronisationIOService getSynchronisationIOService(Context context) {
        if (this.synchronisationIOService == null) {
            this.synchronisationIOService = new SynchronisationIOService(context);
        }
        return this.synchronisationIOService;
    }

    public IStatistiquesService getStatistiquesService(Context context) {
        if (this.statistiquesService == null) {
            // Built as StatistiquesStervice, whose name differs from the interface, so a search
            // for a class named after IStatistiquesService finds only the interface and this
            // field.
            this.statistiquesService = new StatistiquesStervice(context);
        }
        return this.statistiquesService;
    }

    public ISequenceService getSequenceService(Context context) {
        if (this.sequenceService == null) {
            this.sequenceService = new SequenceService(context);
        }
        return this.sequenceService;
    }

    public IInteresseService getInteresseService(Context context) {
        if (this.interesseService == null) {
            this.interesseService = new InteresseService(context);
        }
        return this.interesseService;
    }

    public ILigneInteresseService getLigneInteresseService(Context context) {
        if (this.ligneInteresseService == null) {
            this.ligneInteresseService = new LigneInteresseService(context);
        }
        return this.ligneInteresseService;
    }

    public ILicenceService getLicenceService(Context context) {
        if (this.licenceService == null) {
            this.licenceService = new LicenceService(context);
        }
        return this.licenceService;
    }

    public IEtatService getEtatService(Context context) {
        if (this.etatService == null) {
            // Built as EtatSevice; getEtatTableService and getEtatCommercialeService return
            // different services held in their own fields, not this one.
            this.etatService = new EtatSevice(context);
        }
        return this.etatService;
    }

    public ITourneeService getTourneeService(Context context) {
        if (this.tourneeService == null) {
            this.tourneeService = new TourneeService(context);
        }
        return this.tourneeService;
    }

    public ILigneTierTourneeService getLigneTierTourneeService(Context context) {
        if (this.ligneTierTourneeService == null) {
            this.ligneTierTourneeService = new LigneTierTourneeService(context);
        }
        return this.ligneTierTourneeService;
    }

    public IChargementService getChargementService(Context context) {
        if (this.chargementService == null) {
            this.chargementService = new ChargementService(context);
        }
        return this.chargementService;
    }

    public ILigneChargementService getLigneChargementService(Context context) {
        if (this.ligneChargementService == null) {
            this.ligneChargementService = new LigneChargementService(context);
        }
        return this.ligneChargementService;
    }

    public ITaskService getTaskService(Context context) {
        if (this.taskService == null) {
            this.taskService = new TaskService(context);
        }
        return this.taskService;
    }

    public ICompaneService getCompaneService(Context context) {
        if (this.companeService == null) {
            this.companeService = new CompaneService(context);
        }
        return this.companeService;
    }

    public ILigneCompaneService getLigneCompaneService(Context context) {
        if (this.ligneCompaneService == null) {
            this.ligneCompaneService = new LigneCompaneService(context);
        }
        return this.ligneCompaneService;
    }

    public IChargeService getChargeService(Context context) {
        if (this.chargeService == null) {
            this.chargeService = new ChargeService(context);
        }
        return this.chargeService;
    }

    public ICategourieService getCategourieService(Context context) {
        if (this.categourieService == null) {
            this.categourieService = new CategourieService(context);
        }
        return this.categourieService;
    }

    public ILigneCategourieChargeServic getLigneCategourieChargeServic(Context context) {
        if (this.ligneCategourieChargeServic == null) {
            // The interface ILigneCategourieChargeServic is implemented by
            // LigneCategourieChargeService, so the field and getter follow the interface's
            // spelling while the class built here ends in Service.
            this.ligneCategourieChargeServic = new LigneCategourieChargeService(context);
        }
        return this.ligneCategourieChargeServic;
    }

    public ILigneProduitLivraiseTourneeService getLigneProduitLivraiseTourneeService(Context context) {
        if (this.ligneProduitLivraiseTourneeService == null) {
            this.ligneProduitLivraiseTourneeService = new LigneProduitLivraiseTourneeService(context);
        }
        return this.ligneProduitLivraiseTourneeService;
    }

    public IStatistiquesTourneeService getStatistiquesTourneeService(Context context) {
        if (this.statistiquesTourneeService == null) {
            this.statistiquesTourneeService = new StatistiquesTourneeService(context);
        }
        return this.statistiquesTourneeService;
    }

    public IContenuEmailService getContenuEmailService(Context context) {
        if (this.contenuEmailService == null) {
            this.contenuEmailService = new ContenuEmailService(context);
        }
        return this.contenuEmailService;
    }

    public ILigneMultiprixService getLigneMultiprixService(Context context) {
        if (this.ligneMultiprixService == null) {
            // Building LigneMultiprixService does not build MultiprixService, even though its
            // getter comes first in the class; each getter constructs only its own class, so
            // either may be requested first.
            this.ligneMultiprixService= new LigneMultiprixService(context);
        }
        return this.ligneMultiprixService;
    }
    public IMultiprixService getMultiprixService(Context context) {
        if (this.multiprixService == null) {
            this.multiprixService= new MultiprixService(context);
        }
        return this.multiprixService;
    }

    public ILigneTierQuestionService getLigneTierQuestionService(Context context) {
        if (this.ligneTierQuestionService == null) {
            this.ligneTierQuestionService= new LigneTierQuestionService(context);
        }
        return this.ligneTierQuestionService;
    }
    public IReponseService getReponseService(Context context) {
        if (this.reponseService == null) {
            // getReponseService, getQuestionService and getLigneTierQuestionService each return
            // their own cached object, so a caller that uses all three triggers three separate
            // constructions on first use.
            this.reponseService= new ReponseService(context);
        }
        return this.reponseService;
    }
    public IQuestionService getQuestionService(Context context) {
        if (this.questionService == null) {
            this.questionService= new QuestionService(context);
        }
        return this.questionService;
    }
    public INotificationService getNotificationService(Context context) {
        if (this.notificationService == null) {
            this.notificationService= new NotificationService(context);
        }
        return this.notificationService;
    }
    public ISecteurService getSecteurService(Context context) {
        if (this.secteurService== null) {
            this.secteurService= new SecteurService(context);
        }
        return this.secteurService;
    }
    public IDepotService getDepotService(Context context) {
        // A new service is added in the same shape: a null-initialised field typed by its
        // interface, a getter that builds the implementation with the context when the field is
        // null and then returns the field, and imports for both the interface and the implementing
        // class.
        if (this.depotService== null) {
            this.depotService= new DepotService(context);
        }
        return this.depotService;
    }
}
