/*
 * Holds the endpoint paths of the back-office REST services, each built as a service root plus an
 * operation name, along with shared credential fields. The paths are relative: a caller prefixes
 * the server base URL, as SyncAdapter does with PresentationUtils.getURL(context) +
 * URL_LIST_CLIENT, giving the base followed by "/clientServiceExtRest/list". A path ending in "/"
 * expects a value appended after it. The two licence URLs at the end are absolute instead.
 */
package com.seldedor.mobile.commerciale.business.view.RestService;

import android.content.Context;

public class ConstantREST {

    /**
     * Non-final, so these credentials can be reassigned at runtime and later reads see the new
     * value.
     */
    public static String USER = "YOUR_USER";
    public static String PASSWORD = "YOUR_PASSWORD";


    private Context context;

    // ********* PAIEMENT ************//
    public static String URL_PAIEMENT = "/paiementServiceExtRest/";
    /**
     * Derived paths are concatenated once, when the class is initialised; reassigning the
     * non-final root URL_PAIEMENT later leaves URL_POST_PAIEMENT unchanged, and the same holds for
     * every root-plus-suffix pair in this class.
     */
    public static String URL_POST_PAIEMENT = URL_PAIEMENT + "savePaiement";

    // ********* PRODUIT ************//
    public static String URL_PRODUIT = "/prestationServiceExtRest/";
    public static String URL_LIST_PRODUIT = URL_PRODUIT + "list";
    public static String URL_POST_PRODUIRT = URL_PRODUIT + "savePrestation";
    /**
     * Ends in "/" so a code can be appended, e.g. URL_IMAGE_PRODUIRT + code gives
     * "/prestationServiceExtRest/imageByCode/" followed by that code.
     */
    public static String URL_IMAGE_PRODUIRT = URL_PRODUIT + "imageByCode/";

    // Societe
    public static final String URL_SOCIETE = "/societeServiceExtRest/";
    public static final String URL_LIST_SOCIETE = URL_SOCIETE + "list";

    // Fournisseur
    public static String URL_FOURNISSEUR = "/fournisseurServiceExtRest/";
    public static String URL_LIST_FOURNISSEUR = URL_FOURNISSEUR + "list";
    public static String URL_POST_FOURNISSEUR = URL_FOURNISSEUR + "persistEntity";

    // ********* Famille de produit ************//
    public static String URL_FAMILLE = "/famillePrestationExtRest/";
    public static String URL_LIST_FAMILLE = URL_FAMILLE + "list";
    public static String URL_POST_FAMILLE = URL_FAMILLE + "saveFamillePrestation";
    /**
     * The trailing "/" lets an id be appended: URL_FAMILLEBYID + 5 yields
     * "/famillePrestationExtRest/findById/5".
     */
    public static String URL_FAMILLEBYID = URL_FAMILLE + "findById/";

    // ********* Client ************//
    public static String URL_CLIENT = "/clientServiceExtRest/";
    public static String URL_LIST_CLIENT = URL_CLIENT + "list";
    public static String URL_POST_CLIENT = URL_CLIENT + "persistEntity";
    /**
     * The update and image paths take a value appended after the "/", while the list and persist
     * paths are complete as they stand.
     */
    public static String URL_UPDATE_CLIENT = URL_CLIENT + "updateClient/";
    public static String URL_POST_IMAGECLIENT = URL_CLIENT + "saveImage/";
    public static String URL_GET_IMAGECLIENT = URL_CLIENT + "imageByCode/";

    // ********* TOURNNEE ************//
    public static final String URL_TOURNNE = "/tourneeServiceExtService/";
    public static final String URL_LIST_TOURNNE = URL_TOURNNE + "list";
    public static final String URL_LIST_TOURNNETBYDEPOT = URL_TOURNNE + "tourneeByDepot";
    public static final String URL_TERMINER_TOURNNE = URL_TOURNNE + "terminerTournee";
    public static final String URL_POST_TOURNNE = URL_TOURNNE + "tourneeWithChild";
    public static final String URL_UPDATE_TOURNNE = URL_TOURNNE + "update";
    /**
     * The syncronisation paths ending in "/" take a trailing parameter; syncronisationPost,
     * syncronisationPostStoke and syncronisationPT have none and are complete as they stand.
     */
    public static final String URL_SYNC_DATA = URL_TOURNNE + "syncronisation/";
    public static final String URL_SYNC_STOCKDATA = URL_TOURNNE + "syncronisationStock/";
    public static final String URL_POST_DATA = URL_TOURNNE + "syncronisationPost";
    public static final String URL_POST_STOCKDATA = URL_TOURNNE + "syncronisationPostStoke";
    public static final String URL_POST_STOCKPT = URL_TOURNNE + "syncronisationPT";

    // ********* LigneTOURNNEE ************//
    public static final String URL_LIGNETOURNNE = "/ligneTourneeClientServiceExtService/";
    public static final String URL_POST_LIGNETOURNNE = URL_LIGNETOURNNE + "persistEntityList";
    public static final String URL_UPDATE_LIGNETOURNNE = URL_LIGNETOURNNE + "updateList";
    /**
     * Unlike the two paths above it, this one ends in "/" for a value appended after it.
     */
    public static final String URL_UPDATE_LIGNES = URL_LIGNETOURNNE + "allLigneTourneeClient/";

    // ********* GPS ************//
    public static final String URL_GPS = "/gPSServiceExtImplService/";
    public static final String URL_POST_GPS = URL_GPS + "persistEntityList";

    // ********* DEPOT ************//
    public static final String URL_DEPOT = "/depotServiceExtService/";
    public static final String URL_LIST_DEPOT = URL_DEPOT + "list";
    /**
     * Has no trailing "/", unlike URL_FAMILLEBYID, so URL_DEPOT_BYID + 5 would give
     * "/depotServiceExtService/findById5".
     */
    public static final String URL_DEPOT_BYID = URL_DEPOT + "findById";


    // ********* MULTIPRIX ************//
    public static final String URL_MULTIPRIX = "/multiPrixserviceExtRest/";
    public static final String URL_LIST_MULTIPRIX = URL_MULTIPRIX + "list";

    // ********* CHARGEMENT ************//
    public static final String URL_CHARGEMENT = "/chargementDechargementServiceExtService/";
    public static final String URL_LIST_CHARGEMENT = URL_CHARGEMENT + "list";
    /**
     * The split concatenation still yields one path:
     * "/chargementDechargementServiceExtService/chargementDechargementFindByDepot".
     */
    public static final String URL_LIST_CHARGEMENTBYDEPOT = URL_CHARGEMENT
            + "chargementDechargementFindByDepot";
    public static final String URL_POST_CHARGEMENT = URL_CHARGEMENT
            + "chargementWithChild";

    // ********* LIGNE MULTIPRIX ************//
    public static final String URL_LIGNEMULTIPRIX = "/ligneMultiprixserviceExtService/";
    public static final String URL_LIST_LIGNEMULTIPRIX = URL_LIGNEMULTIPRIX
            + "list";

    // ********* LIGNE Depot************//
    public static final String URL_LIGNEDEPOT = "/ligneDepotPrestationServiceExtService/";
    /**
     * listById/ takes its value appended after the slash.
     */
    public static final String URL_LIST_LIGNEDEPOT = URL_LIGNEDEPOT + "listById/";

    // ********* BON DE RETOUR ************//
    public static final String URL_BONRETOUR = "/bonRetourServiceExtRest/";
    public static final String URL_LIST_BONRETOUR = URL_BONRETOUR + "list";
    public static final String URL_POST_BONRETOUR = URL_BONRETOUR + "persistEntity";

    // ********* INVENTAIRE ************//
    public static String URL_INVENTAIRE = "/InventaireServiceExtRest/";
    public static String URL_LIST_INVENTAIRE = URL_INVENTAIRE + "list";
    public static String URL_POST_INVENTAIRE = URL_INVENTAIRE + "persist";

    // ********* BON DE RECPTION ************//
    public static String URL_BONRECEPTION = "/bonReceptionServiceExtRest/";
    public static String URL_LIST_BONRECEPTION = URL_BONRECEPTION + "list";
    public static String URL_POST_BONRECEPTION = URL_BONRECEPTION + "persist";

    // ********* FACTURE ************//
    public static String URL_FACTURE = "/factureServiceExtRest/";
    public static String URL_LIST_FACTURE = URL_FACTURE + "list";
    public static String URL_POST_FACTURE = URL_FACTURE + "save";

    // ********* secteurS************//
    public static String URL_SECTEUR = "/SecteurServiceExtRest/";
    public static String URL_LIST_SECTEUR = URL_SECTEUR + "list";

    // ********* BON DE LIVRAISON ************//

    public static String URL_BONLIVRAISON = "/bonLivraisonServiceExtService/";
    public static String URL_LIST_BONLIVRAISON = URL_BONLIVRAISON + "list";
    public static String URL_LIST_BLBYCLIENT = URL_BONLIVRAISON + "allBLWithiDClient/";
    public static String URL_LIST_BLBYTOURNNE = URL_BONLIVRAISON + "allBLWithiDTournee/";

    /**
     * The BR queries share the bon livraison service root with the BL queries and differ only in
     * operation name.
     */
    public static String URL_LIST_BRBYTOURNNE = URL_BONLIVRAISON + "allBRWithiDTournee/";
    public static String URL_LIST_BRBYCLIENT = URL_BONLIVRAISON + "allBRWithiDClient/";
    public static String URL_POST_BONLIVRAISON = URL_BONLIVRAISON + "persistEntityBoolean";
    public static String URL_POST_BLWITHPAIEMENT = URL_BONLIVRAISON + "saveResteList/";
    public static String URL_POST_BRWITHPAIEMENT = URL_BONLIVRAISON + "saveRetourReste";
    /**
     * Distinct from URL_POST_BONCOMMANDE: this operation lives under the bon livraison service
     * root, the other under the bon commande root.
     */
    public static String URL_POST_BONCOMMANDE2 = URL_BONLIVRAISON + "saveBonCommandRest";
    public static String URL_POST_AVARIE = URL_BONLIVRAISON + "saveAvarieReste/";
    public static String URL_POST_PERTE = URL_BONLIVRAISON + "savePerteRestList/";
    /**
     * Each getLast path ends in "/" for a trailing parameter.
     */
    public static String URL_GET_LASTBL = URL_BONLIVRAISON + "getLastBLbyDepot/";
    public static String URL_GET_LASTBC = URL_BONLIVRAISON + "getLastBonCommandbyDepot/";
    public static String URL_GET_LASTBRT = URL_BONLIVRAISON + "getLastBRbyDepot/";
    public static String URL_GET_LASTAVR = URL_BONLIVRAISON + "getLastAvarieDepot/";

    /**
     * The connection-test path also hangs off the bon livraison service root.
     */
    public static String URL_TESTCONNEXION = URL_BONLIVRAISON + "testConnection";

    // ********* DEVIS ************//
    public static String URL_DEVIS = "/devisServiceExtRest/";
    public static String URL_LIST_DEVIS = URL_DEVIS + "list";
    public static String URL_POST_DEVIS = URL_DEVIS + "persistEntityWithPrestation";

    // ********* BON DE commande ************//
    public static String URL_BONCOMMANDE = "/bonCommandeServiceExtRest/";
    public static String URL_LIST_BONCOMMANDE = URL_BONCOMMANDE + "list";
    public static String URL_POST_BONCOMMANDE = URL_BONCOMMANDE + "persistEntity";


    // ********* USER ************//
    public static String URL_USER = "/userServiceExtRest/";
    public static String URL_LIST_USER = URL_USER + "list";

    // ********* ROLE ************//
    public static String URL_ROLE = "/RoleServiceExtRest/";
    public static String URL_LIST_ROLE = URL_ROLE + "list";

    // ********* Inscription Appareil et licence ************//
    public static final String URL_INCRIPTION = System.getProperty("licence.url", "http://203.0.113.10:8280") + "/licence-web/service/licenceRestServices/saveDevice";
    /**
     * Same host rule as URL_INCRIPTION, read separately; the trailing "/" takes a value appended
     * after it.
     */
    public static final String URL_LICENCE = System.getProperty("licence.url", "http://203.0.113.10:8280") + "/licence-web/service/licenceRestServices/licence/";


}
