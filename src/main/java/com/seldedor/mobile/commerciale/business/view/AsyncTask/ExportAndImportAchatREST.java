/*
 * Synchronises local commercial data with a remote REST server from an Android AsyncTask. Import
 * routines fetch companies, users with their roles, product families, products, suppliers and
 * clients, and merge them into local storage. Export routines turn local tiers, products,
 * families, inventories and business documents into DTOs and post them one request at a time.
 * doInBackground runs the client export and hands the static result string to onPostExecute, which
 * stops the progress widget and logs the string. Several routines share per-entity
 * SynchronisationIO rows whose out value is an id watermark: exports send ids above it up to a
 * bound from LastAndNextObject and then store that bound, and imports store the bound after
 * writing so their rows are not posted back.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Role;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.model.bo.User;
import com.seldedor.mobile.commerciale.business.model.dto.BonCommandeDTO;
import com.seldedor.mobile.commerciale.business.model.dto.BonCommandePrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.BonLivraisonDTO;
import com.seldedor.mobile.commerciale.business.model.dto.BonReceptionDTO;
import com.seldedor.mobile.commerciale.business.model.dto.BonReceptionPrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.BonRetourDTO;
import com.seldedor.mobile.commerciale.business.model.dto.BonRetourPrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.ClientDTO;
import com.seldedor.mobile.commerciale.business.model.dto.DetailPrestationBonLivraisonDTO;
import com.seldedor.mobile.commerciale.business.model.dto.DetailPrestationDevisDTO;
import com.seldedor.mobile.commerciale.business.model.dto.DevisDTO;
import com.seldedor.mobile.commerciale.business.model.dto.FactureDTO;
import com.seldedor.mobile.commerciale.business.model.dto.FamillePrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.FournisseurDTO;
import com.seldedor.mobile.commerciale.business.model.dto.InventaireDTO;
import com.seldedor.mobile.commerciale.business.model.dto.LigneInventaireDTO;
import com.seldedor.mobile.commerciale.business.model.dto.PrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.PrestationFactureDTO;
import com.seldedor.mobile.commerciale.business.model.dto.RoleDTO;
import com.seldedor.mobile.commerciale.business.model.dto.SocieteDTO;
import com.seldedor.mobile.commerciale.business.model.dto.Tta;
import com.seldedor.mobile.commerciale.business.model.dto.UnitesMesure;
import com.seldedor.mobile.commerciale.business.model.dto.UserDTO;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.RestService.ConstantREST;
import com.seldedor.mobile.commerciale.business.view.RestService.RESTFactory;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.SynchronisationUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.victor.loading.rotate.RotateLoading;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Background job that reaches the REST layer through RESTFactory and local storage through
 * FactoryService, SynchronisationUtiles and LastAndNextObject, all resolved from the held Context.
 * The String arguments given to execute are never read, no progress is published, and the String
 * passed to onPostExecute is the static result field.
 */
public class ExportAndImportAchatREST extends AsyncTask<String,String,String> {
    private Context context;
    private ProgressDialog dialog = null;
    private RotateLoading laoder = null;
    private StringBuilder data = new StringBuilder();
    /**
     * Static, so one value is shared by every instance of this task and outlives each run. It
     * starts as "non", and several exports overwrite it once per posted document, so the last
     * document sent decides its value.
     */
    private static String result="non";
    /**
     * Use this constructor to drive a ProgressDialog. laoder stays null, which is why both
     * lifecycle callbacks check each widget for null before using it.
     */
    public ExportAndImportAchatREST(Context context, ProgressDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }
    /**
     * Same as the other constructor but for a RotateLoading spinner; dialog stays null here.
     */
    public ExportAndImportAchatREST(Context context, RotateLoading dialog) {
        this.context = context;
        this.laoder = dialog;
    }
    /**
     * Runs on the AsyncTask worker thread, so the network posts and database queries stay off the
     * UI thread. It runs the client export alone and returns the shared result, which exportClient
     * never writes, so the value is "non" unless another export set it earlier in the same
     * process.
     */
    @Override
    protected String doInBackground(String... strings) {
        exportClient();
        return result;
    }
    /**
     * Runs on the UI thread before doInBackground, showing or starting whichever progress widget
     * the constructor received.
     */
    @Override
    protected void onPreExecute() {
        if(dialog != null){
            dialog.show();
        }
        if(laoder!=null){
            laoder.start();
        }
    }
    /**
     * Runs on the UI thread with the value doInBackground returned. Each widget is stopped only if
     * it was supplied and is still active, so a dialog that is no longer showing is not dismissed
     * again.
     */
    @Override
    protected void onPostExecute(String s) {
        if(dialog!=null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
        if(laoder!=null){
            if(laoder.isStart()){
                laoder.stop();
            }
        }
        Log.e("REST : ",s);

    }

    private void exportData(){
    }
    /**
     * Imports families before products so that importProduits, which loads the local family list
     * when it starts, finds those families by code and links to them instead of saving new ones.
     * Clients come last and depend on neither.
     */
    private void importData(){
        importFamaille();
        importProduits();
        importClient();
    }
    /**
     * Replaces the local company record with the first company the server lists under the literal
     * path below.
     */
    private void importSociete(){
        // Existing companies are deleted before the fetch, so an empty array from the server
        // leaves the device with no company row.
        SynchronisationUtiles.getUtils(context).deleteSociete();
        ArrayList<Societe> societes = new ArrayList<>();
        SocieteDTO[] list = RESTFactory.getInctance().getAbstractREST(context).
                getObject(SocieteDTO[].class, "/societeServiceExtRest/list");
        // Every field is copied one to one from the DTO. The list may hold several companies, but
        // only the first is persisted below.
        for (SocieteDTO s : list){
            Societe societe = new Societe();
            societe.setActvite(s.getActvite());
            societe.setAdresse(s.getAdresse());
            societe.setArticleImposition(s.getArticleImposition());
            societe.setCapitaleSociale(s.getCapitaleSociale());
            societe.setCompteBancaire(s.getCompteBancaire());
            societe.setDenomination(s.getDenomination());
            societe.setEmail(s.getEmail());
            societe.setFax(s.getFax());
            societe.setNif(s.getNif());
            societe.setPortable(s.getPortable());
            societe.setNis(s.getNis());
            societe.setRegistreCommerce(s.getRegistreCommerce());
            societe.setRib(s.getRib());
            societe.setSiteInternet(s.getSiteInternet());
            societe.setVille(s.getVille());
            societes.add(societe);
        }
        try {
            if(!societes.isEmpty()) FactoryService.getInstance().getSocieteService(context).save(societes.get(0));
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches every user from the server and splits them into new and existing by idUser, which is
     * kept as the local id. Each group is then written with one batch call.
     */
    private void importUsers(){
        ArrayList<User> usersSave = new ArrayList<>();
        ArrayList<User> usersUpdate = new ArrayList<>();
        UserDTO[] list = RESTFactory.getInctance().getAbstractREST(context).
                    getObject(UserDTO[].class, ConstantREST.URL_LIST_USER);
        for (UserDTO u : list){
            User user = new User();
            user.setIdUser(u.getIdUser());
            user.setLoginUser(u.getLoginUser());
            user.setNomPrenom(u.getNomPrenom());
            user.setPasswordUser(u.getPasswordUser());
            // mapRole saves a missing role before the user is stored, so the role row already
            // exists when the user batch refers to it.
            user.setRole(mapRole(u.getRole()));
            // A local user with the same id makes the record an update. getUserById returns null
            // both when no user exists and when the lookup throws, so a failed lookup sends the
            // user to the insert batch.
            User userexiste = getUserById(user.getIdUser());
            if(userexiste !=null){
                usersUpdate.add(user);
            }else{
                usersSave.add(user);
            }
        }
        // Inserts run before updates. Either list may be empty, and the service is still called
        // with it.
        FactoryService.getInstance().getUserService(context).createWithTransaction(usersSave);
        FactoryService.getInstance().getUserService(context).updateWithTransaction(usersUpdate);
    }
    /**
     * Returns the local user with this id, or null when the service throws. The exception is only
     * printed.
     */
    private User getUserById(int id){
        User u= null;
        try {
            u= FactoryService.getInstance().getUserService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return u;
    }
    /**
     * Same lookup pattern as getUserById, applied to roles.
     */
    private Role getRoleById(int id){
        Role role = null;
        try {
            role = FactoryService.getInstance().getRoleService(context)
                    .findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return role;
    }
    /**
     * Converts a server role into a Role whose id is the numeric value of codeRole, saving it
     * first if no local role has that id. For example, codeRole "3" yields a Role with id 3,
     * inserted only when findById(3) returns null. An existing role keeps its stored label, though
     * the returned object carries the server label. A codeRole that is not a decimal integer makes
     * Integer.parseInt throw NumberFormatException, which is not caught here.
     */
    private Role mapRole(RoleDTO role){
        Role r;
        if(getRoleById(Integer.parseInt(role.getCodeRole())) == null){
            r = new Role();
            r.setIdRole(Integer.parseInt(role.getCodeRole()));
            r.setLibelle(role.getLibelle());
            try {
                FactoryService.getInstance().getRoleService(context).save(r);
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }else {
            r = new Role();
            r.setIdRole(Integer.parseInt(role.getCodeRole()));
            r.setLibelle(role.getLibelle());
        }
        return r;
    }
    /**
     * Merges the server product list into local products. Each product's TVA and family are
     * resolved against lists loaded once at the start and extended as new rows are saved, so two
     * products with the same new rate or family code create one row. Products are matched to local
     * ones by code: a match keeps the local id and is updated, and anything else is inserted.
     */
    private void importProduits(){
        // The "pr" watermark row is shared with exportProduit. It is read first and moved at the
        // end so imported products are not posted back.
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("pr");
        ArrayList<Prestation> prestations = null;
        ArrayList<Tva> tvas = null;
        ArrayList<FamillePrestation> famillePrestations = null;
        try {
             // The casts require the services to return ArrayList instances. These lists serve as
             // in-memory caches for the loop below.
             prestations = (ArrayList<Prestation>) FactoryService.getInstance().getPrestationService(context).getAll();
             tvas = (ArrayList<Tva>) FactoryService.getInstance().getTvaService(context).getAll();
             famillePrestations = (ArrayList<FamillePrestation>) FactoryService.getInstance().getFamillePrestationService(context).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        ArrayList<Prestation> prestationsSave = new ArrayList<>();
        ArrayList<Prestation> prestationsUpdate = new ArrayList<>();
        PrestationDTO[] listDTO = RESTFactory.getInctance().getAbstractREST(context).
                    getObject(PrestationDTO[].class, ConstantREST.URL_LIST_PRODUIT);
        for(PrestationDTO p : listDTO){
            Prestation pr = new Prestation();
            pr.setPrix_achat(p.getPrixAchat());
            pr.setQuantiteMin(p.getQuantiteMin());
            pr.setCode(p.getCode_formation());
            pr.setQuantiteStock(p.getQuantiteStock());
            pr.setCodeBare(p.getCodeBare());
            pr.setDate_debut(p.getDate_debut());
            pr.setDate_fin(p.getDate_fin());
            pr.setPrix_unitaire_ht(p.getPrix_unitaire_ht());
            pr.setLibelle(p.getLibelle());
            // A product without a Tta gets no TVA. Otherwise the rate is matched by value, for
            // example a DTO rate of 19.0 reuses a local Tva whose valeur is 19.0.
            if(p.getTta()!=null){
                double valeurtva = p.getTta().getValeur();
                Tva tva = VerificationObject.tvaExsist(valeurtva,tvas);
                if(tva != null){
                    pr.setTva(tva);
                }else {
                    Tva t = new Tva();
                    t.setValeur(valeurtva);
                    try {
                        FactoryService.getInstance().getTvaService(context).save(t);
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }
                    // The new Tva's id is not read from save. The row is taken back as the most
                    // recent Tva from LastAndNextObject and cached, so later products with the
                    // same rate find it through tvaExsist.
                    Tva saved = LastAndNextObject.getObject(context).lastTva();
                    pr.setTva(saved);
                    tvas.add(saved);
                }
            }
            // Families are matched by code only. The label from the server is used only when the
            // family is new.
            if(p.getFamille()!=null){
                FamillePrestation famillePrestation = new FamillePrestation();
                famillePrestation.setCode(p.getFamille().getCode_famille());
                famillePrestation.setLibelle_famille(p.getFamille().getLibelle_famille());

                FamillePrestation fm = getFamillePrestationByCode(famillePrestation.getCode(),famillePrestations);
                if(fm == null){
                    try {
                        // save returns the generated id, which is copied onto the object before
                        // caching it so the product links to a persisted family. If save throws,
                        // the product is left without a family.
                        int id = FactoryService.getInstance().getFamillePrestationService(context).save(famillePrestation);
                        famillePrestation.setIdFamillePrestation(id);
                        famillePrestations.add(famillePrestation);
                        pr.setFamillePrestation(famillePrestation);
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }
                }else{
                    pr.setFamillePrestation(fm);
                }
            }

            // The code is matched against the snapshot taken before the loop, and inserted
            // products are not added to it. Two server products that share a new code are
            // therefore both queued for insertion.
            Prestation prestation = VerificationObject.verificationPrestation(pr.getCode(),prestations);
            if(prestation!=null){
                pr.setIdPrestation(prestation.getIdPrestation());
                prestationsUpdate.add(pr);
            }else{
                prestationsSave.add(pr);
            }

        }
        // Inserts and updates are written in two batch calls only after every DTO has been mapped.
        FactoryService.getInstance().getPrestationService(context).createWithTransaction(prestationsSave);
        FactoryService.getInstance().getPrestationService(context).updateWithTransaction(prestationsUpdate);
        try {
            // Moves the "pr" watermark to the latest product bound, which now covers the rows just
            // written, so the next exportProduit starts above them.
            int last = LastAndNextObject.getObject(context).lastProduit();
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }
    /**
     * Same merge as importClient but for suppliers. These tiers get type id 2 and keep the
     * server's supplier id in idServeur, which mapFournisseur later sends back as idFournisseur.
     */
    private void importFournisseurs(){
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("fr");
        ArrayList<Tier> tiers = new ArrayList<>();
        ArrayList<Tier> tiersUpdate = new ArrayList<>();
        FournisseurDTO[] list = RESTFactory.getInctance().getAbstractREST(context).
                getObject(FournisseurDTO[].class, ConstantREST.URL_LIST_FOURNISSEUR);
        for (FournisseurDTO f : list){
            Tier t = new Tier();
            TypeTier typeTier = new TypeTier();
            // Type id 2 marks suppliers. The supplier export filters the typetier column on the
            // same value.
            typeTier.setIdType(2);
            t.setSelected(false);
            t.setIdServeur(f.getIdFournisseur());
            t.setTypeTier(typeTier);
            t.setNom_prenom(f.getNomPrenom());
            t.setAdresse(f.getAdresse());
            t.setCode(f.getCodeFournisseur());
            t.setEmail(f.getEmail());
            t.setFax(f.getFax());
            t.setNumeroFiscale(f.getNumFiscale());
            t.setNumeroRegistre(f.getNumRegistreCommerce());
            t.setNumero_compte(f.getNumeroCompte());
            t.setPortable(f.getPortable());
            t.setRaison_sociale(f.getRaisonSociale());
            t.setTelephone(f.getTelephone());
            t.setVille(f.getVille());
            // Looks up an existing tier by code through VerificationObject. A match lends its
            // local idTier, so the update overwrites that row instead of adding another.
            Tier tier = VerificationObject.verificationTier(t.getCode(),context);
            if(tier!=null){
                t.setIdTier(tier.getIdTier());
                tiersUpdate.add(t);
            }else{
                tiers.add(t);
            }
        }
        FactoryService.getInstance().getTierService(context).createWithTransaction(tiers);
        FactoryService.getInstance().getTierService(context).updateWithTransaction(tiersUpdate);
        try {
            // Moves the "fr" watermark, the same row exportFournisseur reads.
            int last = LastAndNextObject.getObject(context).lastTier(2);
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }
    /**
     * Client counterpart of importFournisseurs, using type id 1 and the "cl" watermark. No server
     * id is stored for clients.
     */
    private void importClient(){
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("cl");
        ArrayList<Tier> tiersSave = new ArrayList<>();
        ArrayList<Tier> tiersUpdate= new ArrayList<>();
        ClientDTO[] list = RESTFactory.getInctance().getAbstractREST(context).
                getObject(ClientDTO[].class, ConstantREST.URL_LIST_CLIENT);
        for (ClientDTO f : list){
            Tier t = new Tier();
            TypeTier typeTier = new TypeTier();
            typeTier.setIdType(1);
            t.setSelected(false);
            t.setTypeTier(typeTier);
            t.setNom_prenom(f.getNom_prenom());
            t.setAdresse(f.getAdresse());
            t.setCode(f.getCode_client());
            t.setEmail(f.getEmail());
            t.setFax(f.getFax());
            t.setNumeroFiscale(f.getNumeroFiscale());
            t.setNumeroRegistre(f.getNumeroRegistre());
            t.setNumero_compte(f.getNumero_compte());
            t.setPortable(f.getPortable());
            t.setRaison_sociale(f.getRaison_sociale());
            t.setTelephone(f.getTelephone());
            t.setVille(f.getVille());
            Tier tier = VerificationObject.verificationTier(t.getCode(),context);
            if(tier!=null){
                t.setIdTier(tier.getIdTier());
                tiersUpdate.add(t);
            }else{
                tiersSave.add(t);
            }
        }
        FactoryService.getInstance().getTierService(context).createWithTransaction(tiersSave);
        FactoryService.getInstance().getTierService(context).updateWithTransaction(tiersUpdate);
        try {
            // Setting out to lastTier(1) after the inserts means the next exportClient range
            // begins above the clients just imported.
            int last = LastAndNextObject.getObject(context).lastTier(1);
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }
    /**
     * Every family from the server is queued for insertion as received, with no code lookup
     * against local rows. The "famille" watermark then moves to the latest family bound.
     */
    private void importFamaille(){
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("famille");

        ArrayList<FamillePrestation> famillePrestations = new ArrayList<>();
        FamillePrestationDTO[] list = RESTFactory.getInctance().getAbstractREST(context).
                    getObject(FamillePrestationDTO[].class, ConstantREST.URL_LIST_FAMILLE);
        for (FamillePrestationDTO f : list){
            FamillePrestation fp = new FamillePrestation();
            fp.setCode(f.getCode_famille());
            fp.setLibelle_famille(f.getLibelle_famille());
            famillePrestations.add(fp);
        }
        FactoryService.getInstance().getFamillePrestationService(context).createWithTransaction(famillePrestations);
        try {
            int last = LastAndNextObject.getObject(context).lastFamaille();
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts local product families to the server with one request per family. The "famille"
     * watermark limits the set to families added since the last export or import.
     */
    private void exportFamillePrestation(){
        // last is read before the rows are queried and becomes the new watermark, so the range and
        // the stored watermark share one bound.
        int last = LastAndNextObject.getObject(context).lastFamaille();
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("famille");
        List<FamillePrestation> prestations = null;

        // out == 0: nothing exported yet, send everything; otherwise only the ids added since
        if(io.getOut().intValue() == 0){
            try {
                prestations = FactoryService.getInstance().getFamillePrestationService(context).getAll();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }else{
            try {
                // between is inclusive at both ends. With out 12 and last 15 it selects ids 13, 14
                // and 15; with out 15 and last 15 the range 16 to 15 selects nothing.
                prestations = FactoryService.getInstance().
                        getFamillePrestationService(context).getQueryBuilder().where().
                        between("idFamillePrestation", io.getOut().intValue()+1, last).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        for (FamillePrestation f : prestations){
            FamillePrestationDTO dto = new FamillePrestationDTO();
            // Both image fields get new 10-byte arrays, which Java fills with zeros. No image data
            // is read from the local family.
            dto.setImageGrande(new byte[10]);
            dto.setImagePetite(new byte[10]);
            dto.setLibelle_famille(f.getLibelle_famille());
            dto.setCode_famille(f.getCode());
            RESTFactory.getInctance().getAbstractREST(context).
                    postObject(dto,FamillePrestationDTO.class,ConstantREST.URL_POST_FAMILLE);
        }
        try {
            // The watermark moves to last whatever the posts returned, because their replies are
            // not inspected here.
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }


    }
    /**
     * Supplier export with the same shape as exportClient, but with type id 2, the "fr" watermark
     * and no all-sent check: out moves to last once the loop ends.
     */
    private void exportFournisseur(){
        int last = LastAndNextObject.getObject(context).lastTier(2);
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("fr");
        List<Tier> fourniseurs = null;
        if(io.getOut().intValue()==0){
            try {
                // When nothing has been exported yet, every supplier is sent. Later runs add the
                // id range to the type filter with and().
                fourniseurs = FactoryService.getInstance().getTierService(context).
                    getQueryBuilder()
                    .where()
                    .eq("typetier", 2).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }else{
            try {
                fourniseurs = FactoryService.getInstance().getTierService(context).
                        getQueryBuilder()
                        .where()
                        .eq("typetier", 2).and().between("idTier", io.getOut().intValue()+1, last).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }



        // Builds and posts one FournisseurDTO per tier. Unlike mapFournisseur, this copy does not
        // set idFournisseur.
        for (Tier t : fourniseurs){
            FournisseurDTO f = new FournisseurDTO();
            f.setNomPrenom(t.getNom_prenom());
            f.setAdresse(t.getAdresse());
            f.setArticleImposition(t.getArticleImposition());
            f.setCivilite(t.getCivilite());
            f.setCodeFournisseur(t.getCode());
            f.setCodePostale(t.getCode_postale());
            f.setEmail(t.getEmail());
            f.setFax(t.getFax());
            f.setNumeroCompte(t.getNumero_compte());
            f.setNumFiscale(t.getNumeroFiscale());
            f.setNumRegistreCommerce(t.getNumeroRegistre());
            f.setPays(t.getPays());
            f.setPortable(t.getPortable());
            f.setRaisonSociale(t.getRaison_sociale());
            f.setTelephone(t.getTelephone());
            f.setVille(t.getVille());
            RESTFactory.getInctance().getAbstractREST(context).
                    postObject(f,FournisseurDTO.class, ConstantREST.URL_POST_FOURNISSEUR);
        }
        try {
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends clients (type id 1) created since the "cl" watermark, one POST each, and moves the
     * watermark only when every post got a non-null reply.
     */
    private void exportClient(){
        // last is fixed before the query, so the range sent and the value later stored as the
        // watermark use the same bound.
        int last = LastAndNextObject.getObject(context).lastTier(1);
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("cl");
        List<Tier> tiers = null ;
        // A watermark of 0 selects every client; otherwise only ids from out+1 to last are
        // selected.
        if(io.getOut().intValue()==0){
            try {
                tiers = FactoryService.getInstance().getTierService(context).
                        getQueryBuilder()
                        .where()
                        .eq("typetier", 1).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }else {
            try {
                tiers = FactoryService.getInstance().getTierService(context).
                        getQueryBuilder()
                        .where()
                        .eq("typetier", 1).and().between("idTier", io.getOut().intValue() + 1, last).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Starts true so that an empty selection counts as fully sent and still stores last.
        boolean sent = true;
        for (Tier t : tiers){
            ClientDTO f = new ClientDTO();
            f.setNom_prenom(t.getNom_prenom());
            f.setAdresse(t.getAdresse());
            f.setArticleImposition(t.getArticleImposition());
            f.setCivilite(t.getCivilite());
            f.setCode_client(t.getCode());
            f.setCode_postale(t.getCode_postale());
            f.setEmail(t.getEmail());
            f.setFax(t.getFax());
            f.setNumero_compte(t.getNumero_compte());
            f.setNumeroFiscale(t.getNumeroFiscale());
            f.setNumeroRegistre(t.getNumeroRegistre());
            f.setPays(t.getPays());
            f.setPortable(t.getPortable());
            f.setRaison_sociale(t.getRaison_sociale());
            f.setTelephone(t.getTelephone());
            f.setVille(t.getVille());
            // &= on booleans does not short-circuit, so every client is still posted after a
            // failure, and sent only records that one failed. With three clients where the second
            // reply is null, sent goes true, false, false.
            sent &= RESTFactory.getInctance().getAbstractREST(context).
                    postObject(f,ClientDTO.class, ConstantREST.URL_POST_CLIENT) != null;
        }
        // The watermark moves only once the server has taken every client; else they go again next time.
        if(!sent) return;
        try {
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts every local inventory with all its lines on each call. There is no watermark, so
     * earlier inventories are sent again every time.
     */
    private void exportInventaire(){
        ArrayList<Inventaire> listInventaires = null;
        try {
            listInventaires = (ArrayList<Inventaire>) FactoryService.getInstance().getInventaireService(context).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        ArrayList<LigneInventaire> ligneInventaires = null;
        for(Inventaire i : listInventaires){
            try {
                // Lines are fetched for each inventory by the inventaire_id column.
                ligneInventaires = (ArrayList<LigneInventaire>) FactoryService.getInstance().getLigneInventaireService(context)
                        .getQueryBuilder().where().eq("inventaire_id",i.getIdInventaire()).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            InventaireDTO idto = new InventaireDTO();
            idto.setDateInventaire(i.getDateInventaire());
            ArrayList<LigneInventaireDTO> ligneInventaireDTOs = new ArrayList<LigneInventaireDTO>();
            LigneInventaireDTO ligneInventaireDTO;
            for(LigneInventaire l : ligneInventaires){
                ligneInventaireDTO = new LigneInventaireDTO();
                ligneInventaireDTO.setPrestation(mapPrestation(l.getPrestation()));
                ligneInventaireDTO.setQuantiteVebduCaisse(l.getQuantiteVebduCaisse());
                ligneInventaireDTO.setQuantiteStortie(l.getQuantiteStortie());
                ligneInventaireDTO.setQuantiteStockReelle(l.getQuantiteStockReelle());
                ligneInventaireDTO.setQuantiteStock(l.getQuantiteStock());
                ligneInventaireDTO.setEcart(l.getEcart());
                // Each line DTO points back at its parent, and the parent receives the lines
                // below, so the two objects reference each other.
                ligneInventaireDTO.setInventaire(idto);
                ligneInventaireDTO.setLibelle(l.getLibelle());
                ligneInventaireDTO.setObservation(l.getObservation());
                ligneInventaireDTO.setPamp(l.getPamp());
                ligneInventaireDTO.setValeurAuPamp(l.getValeurAuPamp());
                ligneInventaireDTOs.add(ligneInventaireDTO);
            }
            // The lines go into a HashSet, so their order is not kept, and lines that
            // LigneInventaireDTO.equals treats as equal collapse into one.
            idto.setLigneInventaire(new HashSet<LigneInventaireDTO>(ligneInventaireDTOs));
            // The Boolean reply is not read.
            RESTFactory.getInctance().getAbstractREST(context).
                    postObjectReturn(idto,Boolean.class,ConstantREST.URL_POST_INVENTAIRE);
        }

    }
    /**
     * Posts goods receipts added since the "br" watermark, each with its lines, supplier and user,
     * and stores the server's Boolean reply for the last one in result.
     */
    private void exportBonReception(){
        int last = LastAndNextObject.getObject(context).lastIdBondereception();
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("br");
        List<BonReception> bonReceptions = null;
        if(io.getOut().intValue() == 0){
            try {
                bonReceptions = FactoryService.getInstance().getBonReceptionService(context).getAll();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }else{
            try {
                bonReceptions = FactoryService.getInstance().getBonReceptionService(context).getQueryBuilder().
                        where().between("idBonReception", io.getOut().intValue()+1, last).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        ArrayList<LigneBonReception> ligneBonReceptions = null;
        for (BonReception b : bonReceptions){
            try {
                // Lines are fetched for each receipt by the bonReception_id column.
                ligneBonReceptions = (ArrayList<LigneBonReception>) FactoryService.getInstance().getLigneBonReceptionService(context).getQueryBuilder()
                        .where().eq("bonReception_id",b.getIdBonReception()).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            BonReceptionDTO dto = new BonReceptionDTO();
            dto.setDate(b.getDate());
            dto.setCode(b.getCode());
            dto.setExtension("");
            // mapFournisseur includes the tier's idServeur as idFournisseur.
            dto.setFournisseur(mapFournisseur(b.getFournisseur()));
            dto.setMontantHt(b.getMontantHt());
            dto.setMontantTotal(b.getMontantTotal());
            dto.setMontantTva(b.getMontantTva());
            // mapUser is called once per receipt and reads the user table each time.
            dto.setUser(mapUser());
            ArrayList<BonReceptionPrestationDTO> lines = new ArrayList<BonReceptionPrestationDTO>();
            BonReceptionPrestationDTO lp;
            for (LigneBonReception l : ligneBonReceptions){
                lp = new BonReceptionPrestationDTO();
                lp.setDesignation(l.getDesignation());
                lp.setPrestation(mapPrestation(l.getPrestation()));
                lp.setPrixUnitaire(l.getPrixUnitaire());
                lp.setPrixVente(l.getPrixVente());
                lp.setQuantiteRec(l.getQuantiteRec());
                lp.setTva(l.getTva());
                lp.setBonReception(dto);
                lines.add(lp);
            }
            dto.setBonReceptionPrestation(lines);
            Boolean br = RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(dto,Boolean.class,
                    ConstantREST.URL_POST_BONRECEPTION);
            // result is overwritten for each receipt, so after the loop it holds "true" or "false"
            // for the last one only. With no receipts it keeps its earlier value.
            result = br.toString();
        }
        try {
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }
    /**
     * Purchase orders have no watermark: every local order is posted on each call, and the reply
     * is not stored.
     */
    private void exportBonCommande(){
        ArrayList<BonCommande> bonCommandes = null;
        try {
            bonCommandes = (ArrayList<BonCommande>) FactoryService.getInstance().getBonCommandeService(context).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        ArrayList<LigneBonCommande> ligneBonCommandes = null;
        for (BonCommande b : bonCommandes){
            try {
                ligneBonCommandes = (ArrayList<LigneBonCommande>) FactoryService.getInstance().getLigneBonCommandeService(context).getQueryBuilder()
                        .where().eq("bonCommande_id",b.getIdBonCommande()).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            BonCommandeDTO dto = new BonCommandeDTO();
            dto.setDateBonCmd(b.getDateBonCmd());
            dto.setDateLivraison(b.getDateBonCmd());
            dto.setCode(b.getCode());
            dto.setExtension("");
            // mapClient copies the tier's descriptive fields only; no server id is included.
            dto.setClient(mapClient(b.getTier()));
            dto.setMontantHt(b.getMontantHt());
            dto.setMontantTtc(b.getMontantTtc());
            dto.setMontantTva(b.getMontantTva());
            dto.setUser(mapUser());
            ArrayList<BonCommandePrestationDTO> lines = new ArrayList<BonCommandePrestationDTO>();
            BonCommandePrestationDTO lp;
            for (LigneBonCommande l : ligneBonCommandes){
                lp = new BonCommandePrestationDTO();
                lp.setDesignation(l.getDesignation());
                lp.setPrestation(mapPrestation(l.getPrestation()));
                lp.setPrixUnitaire(l.getPrixUnitaire());
                lp.setQuantiteCmd(l.getQuantiteCmd());
                lp.setTva(l.getTva());
                lp.setBonCommande(dto);
                lines.add(lp);
            }
            dto.setBonCommandePrestation(lines);
            RESTFactory.getInctance().getAbstractREST(context).postObject(dto,BonCommandeDTO.class,
                    ConstantREST.URL_POST_BONCOMMANDE);
        }
    }
    /**
     * Posts every local invoice with its lines and client on each call. result is left holding the
     * Integer the server returned for the last invoice.
     */
    private void exportFacture(){
        ArrayList<Facture> factures = null;
        try {
            factures = (ArrayList<Facture>) FactoryService.getInstance().getFactureService(context).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        ArrayList<LigneFacture> ligneFactures = null;
        for (Facture f : factures){
            try {
                ligneFactures = (ArrayList<LigneFacture>) FactoryService.getInstance().getLigneFactureService(context).getQueryBuilder()
                .where().eq("facture_id",f.getIdFacture()).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            FactureDTO dto = new FactureDTO();
            dto.setCode(f.getCode());
            dto.setAvis_facturation(f.getAvis_facturation());
            dto.setCentre_budgetaire(f.getCentre_budgetaire());
            dto.setClient(mapClient(f.getTier()));
            dto.setDate_echeance(f.getDate_echeance());
            dto.setDate_facture(f.getDate_facture());
            dto.setEtat(f.getEtat());
            dto.setExtension("");
            dto.setImmatriculation(f.getImmatriculation());
            dto.setCentre_budgetaire(f.getCentre_budgetaire());
            dto.setLib_departement(f.getLib_departement());
            dto.setLib_direction(f.getLib_direction());
            dto.setMode_paiement(f.getMode_paiement());
            dto.setMontant_facture(f.getMontant_facture());
            dto.setMontant_non_regle(f.getMontant_non_regle());
            dto.setMontant_payer(f.getMontant_payer());
            dto.setMontant_regle(f.getMontant_regle());
            dto.setMontant_remise(f.getMontant_remise());
            dto.setMontant_ttc(f.getMontant_ttc());
            dto.setMontantLettre(f.getMontantLettre());
            dto.setMontantTva(f.getMontantTva());
            dto.setMontant_facture(f.getMontant_facture());
            dto.setNom_client(f.getNom());
            dto.setNumeroChassi(f.getNumeroChassi());
            dto.setRemise(f.getRemise());
            dto.setTimbre(f.getTimbre());
            dto.setTypeVoiture(f.getTypeVoiture());
            dto.setUser(mapUser());
            ArrayList<PrestationFactureDTO> lines = new ArrayList<PrestationFactureDTO>();
            PrestationFactureDTO lp;
            for (LigneFacture l : ligneFactures){
                lp = new PrestationFactureDTO();
                lp.setDetail_prestation(l.getDetail_prestation());
                lp.setPrestation(mapPrestation(l.getPrestation()));
                lp.setPrixUnitaire(l.getPrixUnitaire());
                lp.setQuantite(l.getQuantite());
                lp.setValeurTva(l.getValeurTva());
                lp.setBenificeDernierPrixAchat(l.getBenificeDernierPrixAchat());
                lp.setBenificePAMP(l.getBenificePAMP());
                lp.setMontantRemise(l.getRemise());
                lp.setPacke(l.getPacke());
                lp.setFacture(dto);
                lines.add(lp);
            }
            dto.setPrestationFacture(lines);
            // The Integer reply is unboxed to int. For example, replies 41 then 42 leave result as
            // "42".
            int id  = RESTFactory.getInctance().getAbstractREST(context).
                    postObjectReturn(dto,Integer.class, ConstantREST.URL_POST_FACTURE);
            result = String.valueOf(id);
        }
    }
    /**
     * Uses the same mapping as exportFacture, except that the invoice's tier is sent as a supplier
     * through mapFournisseur instead of as a client. It posts to the same URL and reads every
     * invoice without a type filter.
     */
    private void exportFactureAcha(){
        ArrayList<Facture> factures = null;
        try {
            factures = (ArrayList<Facture>) FactoryService.getInstance().getFactureService(context).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        ArrayList<LigneFacture> ligneFactures = null;
        for (Facture f : factures){
            try {
                ligneFactures = (ArrayList<LigneFacture>) FactoryService.getInstance().getLigneFactureService(context).getQueryBuilder()
                        .where().eq("facture_id",f.getIdFacture()).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            FactureDTO dto = new FactureDTO();
            dto.setCode(f.getCode());
            dto.setAvis_facturation(f.getAvis_facturation());
            dto.setCentre_budgetaire(f.getCentre_budgetaire());
            dto.setFournisseur(mapFournisseur(f.getTier()));
            dto.setDate_echeance(f.getDate_echeance());
            dto.setDate_facture(f.getDate_facture());
            dto.setEtat(f.getEtat());
            dto.setExtension("");
            dto.setImmatriculation(f.getImmatriculation());
            dto.setCentre_budgetaire(f.getCentre_budgetaire());
            dto.setLib_departement(f.getLib_departement());
            dto.setLib_direction(f.getLib_direction());
            dto.setMode_paiement(f.getMode_paiement());
            dto.setMontant_facture(f.getMontant_facture());
            dto.setMontant_non_regle(f.getMontant_non_regle());
            dto.setMontant_payer(f.getMontant_payer());
            dto.setMontant_regle(f.getMontant_regle());
            dto.setMontant_remise(f.getMontant_remise());
            dto.setMontant_ttc(f.getMontant_ttc());
            dto.setMontantLettre(f.getMontantLettre());
            dto.setMontantTva(f.getMontantTva());
            dto.setMontant_facture(f.getMontant_facture());
            dto.setNom_client(f.getNom());
            dto.setNumeroChassi(f.getNumeroChassi());
            dto.setRemise(f.getRemise());
            dto.setTimbre(f.getTimbre());
            dto.setTypeVoiture(f.getTypeVoiture());
            dto.setUser(mapUser());
            ArrayList<PrestationFactureDTO> lines = new ArrayList<PrestationFactureDTO>();
            PrestationFactureDTO lp;
            for (LigneFacture l : ligneFactures){
                lp = new PrestationFactureDTO();
                lp.setDetail_prestation(l.getDetail_prestation());
                lp.setPrestation(mapPrestation(l.getPrestation()));
                lp.setPrixUnitaire(l.getPrixUnitaire());
                lp.setQuantite(l.getQuantite());
                lp.setValeurTva(l.getValeurTva());
                lp.setBenificeDernierPrixAchat(l.getBenificeDernierPrixAchat());
                lp.setBenificePAMP(l.getBenificePAMP());
                lp.setMontantRemise(l.getRemise());
                lp.setPacke(l.getPacke());
                lp.setFacture(dto);
                lines.add(lp);
            }
            dto.setPrestationFacture(lines);
            int id  = RESTFactory.getInctance().getAbstractREST(context).
                    postObjectReturn(dto,Integer.class, ConstantREST.URL_POST_FACTURE);
            result = String.valueOf(id);

        }
    }
    /**
     * Delivery-note export limited by the "bl" watermark. Each note is sent with its client and
     * lines.
     */
    private void exportBonLivraison(){
        int last = LastAndNextObject.getObject(context).lastBondelivraison();
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("bl");
        List<BonLivraison> bonLivraisons = null;
        if(io.getOut().intValue() == 0){
            try {
                bonLivraisons = FactoryService.getInstance().getBonLivraisonService(context).getAll();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }else{
            try {
                bonLivraisons = FactoryService.getInstance().getBonLivraisonService(context).getQueryBuilder()
                        .where().between("idBonLivraison", io.getOut().intValue()+1, last).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        ArrayList<LigneBonLivraison> ligneBonLivraisons = null;
        for(BonLivraison b : bonLivraisons){
            try {
                // Lines are fetched for each note by the bonLivraison_id column.
                ligneBonLivraisons = (ArrayList<LigneBonLivraison>) FactoryService.getInstance().getLigneBonLivraisonService(context).getQueryBuilder()
                        .where().eq("bonLivraison_id",b.getIdBonLivraison()).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            BonLivraisonDTO dto = new BonLivraisonDTO();
            dto.setDateBonLivraison(b.getDateBonLivraison());
            dto.setClient(mapClient(b.getTier()));
            dto.setMontantBonLivraison(b.getMontantBonLivraison());
            dto.setMontantRestARegler(b.getMontant_non_regle());
            ArrayList<DetailPrestationBonLivraisonDTO> lines = new ArrayList<DetailPrestationBonLivraisonDTO>();
            DetailPrestationBonLivraisonDTO lp;
            for(LigneBonLivraison l : ligneBonLivraisons){
                lp = new DetailPrestationBonLivraisonDTO();
                lp.setDetail_prestation(l.getDetail_prestation());
                lp.setPrestation(mapPrestation(l.getPrestation()));
                lp.setPrix_unitaire(l.getPrix_unitaire());
                lp.setMontantRemise(l.getRemise());
                lp.setQuantite(l.getQuantite());
                lp.setValeurTva(l.getValeurTva());
                lp.setBonLivraison(dto);
                lines.add(lp);
            }
            dto.setDetailPrestationBonLivraison(lines);
            RESTFactory.getInctance().getAbstractREST(context).
                    postObjectReturn(dto,Boolean.class, ConstantREST.URL_POST_BONLIVRAISON);
            // result takes the number from the DTO built here, not from the server's Boolean
            // reply, which is not read.
            result= String.valueOf(dto.getNumeroBonLivraison());
        }
        try {
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts every local return note to the literal path below on each call. The date from the
     * server's reply is kept as result.
     */
    private void exportBonRetour(){
        ArrayList<BonRetour> bonRetours = null;
        try {
            bonRetours = (ArrayList<BonRetour>) FactoryService.getInstance().getBonRetourService(context).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        ArrayList<LigneBonRetour> ligneBonRetours = null;
        for(BonRetour b : bonRetours){
            try {
                ligneBonRetours = (ArrayList<LigneBonRetour>) FactoryService.getInstance().getLigneBonRetourService(context)
                        .getQueryBuilder().where().eq("bonRetour_id",b.getIdBonRetour()).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            BonRetourDTO dto = new BonRetourDTO();
            dto.setDateBonRetour(b.getDateBonRetour());
            dto.setExtension("");
            dto.setDesignation(b.getDesignation());
            dto.setClient(mapClient(b.getTier()));
            ArrayList<BonRetourPrestationDTO> lines = new ArrayList<BonRetourPrestationDTO>();
            BonRetourPrestationDTO lp;
            for (LigneBonRetour l : ligneBonRetours){
                lp = new BonRetourPrestationDTO();
                // The local line's description fills the DTO's designation field.
                lp.setDesignation(l.getDescription());
                lp.setPrestation(mapPrestation(l.getPrestation()));
                lp.setUnitee(l.getUnitee());
                lp.setPrixUnitaire(l.getPrixUnitaire());
                lp.setBonRetour(dto);
                lines.add(lp);
            }
            dto.setBonRetourPrestation(lines);
            BonRetourDTO brt = RESTFactory.getInctance().getAbstractREST(context).
                    postObject(dto,BonRetourDTO.class,"/bonRetourServiceExtRest/persistEntity");
            result = String.valueOf(brt.getDateBonRetour().toString());
        }
    }
    /**
     * Posts every local quote with its lines on each call. result ends as the quote number from
     * the server's reply to the last one.
     */
    private void exportDevis(){
        ArrayList<Devis> devises = null;
        try {
            devises = (ArrayList<Devis>) FactoryService.getInstance().getDevisService(context).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        ArrayList<LigneDevis> ligneDevises = null;
        for(Devis b : devises){
            try {
                ligneDevises = (ArrayList<LigneDevis>) FactoryService.getInstance().getLigneDevisService(context).getQueryBuilder()
                .where().eq("devis_id",b.getIdDevis()).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            DevisDTO dto = new DevisDTO();
            dto.setDate_devis(b.getDate_devis());
            dto.setCode(b.getCode());
            dto.setExtension("");
            dto.setClient(mapClient(b.getTier()));
            dto.setMontant_ttc(b.getMontant_ttc());
            dto.setUser(mapUser());
            ArrayList<DetailPrestationDevisDTO> lines = new ArrayList<DetailPrestationDevisDTO>();
            DetailPrestationDevisDTO lp;
            for (LigneDevis l : ligneDevises){
                lp = new DetailPrestationDevisDTO();
                lp.setDetail_prestation(l.getDetail_prestation());
                lp.setPrestation(mapPrestation(l.getPrestation()));
                lp.setPrix_unitaire(l.getPrix_unitaire());
                lp.setMontantRemise(l.getRemise());
                lp.setQuantite(l.getQuantite());
                lp.setValeurTva(l.getValeurTva());
                lp.setDevis(dto);
                lines.add(lp);
            }
            dto.setDetail_prestation_fp(lines);
            DevisDTO dto1 = RESTFactory.getInctance().getAbstractREST(context).
                    postObject(dto,DevisDTO.class, ConstantREST.URL_POST_DEVIS);
            result = String.valueOf(dto1.getNumero_devis());
        }
    }
    /**
     * Product export limited by the "pr" watermark, which importProduits also moves. Fields held
     * by the local Prestation are copied, and the other DTO fields get the fixed literals below,
     * the same set mapPrestation uses, plus an empty UnitesMesure.
     */
    private void exportProduit(){
        int last = LastAndNextObject.getObject(context).lastProduit();
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("pr");
        List<Prestation> prestations = null;
        if(io.getOut().intValue() == 0){
            try {
                prestations = FactoryService.getInstance().getPrestationService(context).getAll();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }else {
            try {
                prestations = FactoryService.getInstance().getPrestationService(context).getQueryBuilder().
                        where().between("idPrestation", io.getOut().intValue()+1, last).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        for(Prestation p : prestations){
            PrestationDTO pr = new PrestationDTO();
            pr.setPrixAchat(p.getPrix_achat());
            pr.setQuantiteMin(p.getQuantiteMin());
            pr.setCode_formation(p.getCode());
            pr.setQuantiteStock(p.getQuantiteStock());
            pr.setCodeBare(p.getCodeBare());
            pr.setDate_debut(p.getDate_debut());
            pr.setDate_fin(p.getDate_fin());
            pr.setPrix_unitaire_ht(p.getPrix_unitaire_ht());
            pr.setLibelle(p.getLibelle());
            pr.setComposable(true);
            pr.setType("hhh");
            pr.setDernierPrixAchat(0.0);
            pr.setDescription("juruir");
            pr.setImprimante("fffff");
            pr.setNumeroArticle(Long.valueOf(0L));
            pr.setPamp(4.5);
            pr.setPoidUnitaire(50.2);
            pr.setPrestation(false);
            pr.setNombreJourPreemption(0.0);
            pr.setPrixAchatMax(0.0);
            pr.setPrixAchatMin(0.0);
            pr.setPrixModifiable(false);
            pr.setPrixParticulier(0.0);
            pr.setPrixRevendeur(0.0);
            pr.setPrixVenteMax(0.0);
            pr.setPrixVenteMin(0.0);
            pr.setQuantiteInitiale(0.0);
            pr.setQuantiteMax(0.0);
            pr.setQuantiteProportionnelle(0.0);
            pr.setRaccourci("rrtr00");
            pr.setReference("kgjffd");
            pr.setShowPos(false);
            pr.setTaxeVehicule(0.0);
            pr.setType("ddrdfdf");
            pr.setVoulumeUnitaire(0.0);
            pr.setUnitesMesure(new UnitesMesure());
            // Every product is sent with the same Tta, id 1 and value 17.0, not with the TVA
            // linked locally.
            Tta tta = new Tta();
            tta.setId_tta(1);
            tta.setValeur(17.0);
            pr.setTta(tta);
            // The family is nested only when the product has one; otherwise the field is null.
            pr.setFamille(p.getFamillePrestation() != null ? mapFamille(p.getFamillePrestation()) : null);
            // The String reply is not read.
            RESTFactory.getInctance().getAbstractREST(context).
                    postObjectReturn(pr,String.class, ConstantREST.URL_POST_PRODUIRT);
        }
        try {
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the database for families with this code and returns the first match, or null when
     * there is none.
     */
    private FamillePrestation getFamillePrestationByCode(String code) throws SQLException {
        return FactoryService.getInstance().getFamillePrestationService(context).getQueryBuilder().where()
                .eq("code", code).queryForFirst();
    }
    /**
     * In-memory lookup on a cached list that returns the first family whose code equals the
     * argument, or null. A null argument never matches, because String.equals(null) is false.
     */
    private FamillePrestation getFamillePrestationByCode(String code,ArrayList<FamillePrestation> famillePrestations){
        FamillePrestation famillePrestation = null;
        for (FamillePrestation f : famillePrestations){
            if(f.getCode().equals(code)){
               famillePrestation = f;
               break;
           }
        }
        return famillePrestation;
    }
    /**
     * Builds the nested product DTO used by the line mappings of the document exports. It uses the
     * same fixed values as exportProduit but sets no UnitesMesure.
     */
    private PrestationDTO mapPrestation(Prestation p){
        PrestationDTO pr = new PrestationDTO();
        pr.setPrixAchat(p.getPrix_achat());
        pr.setQuantiteMin(p.getQuantiteMin());
        pr.setCode_formation(p.getCode());
        pr.setQuantiteStock(p.getQuantiteStock());
        pr.setCodeBare(p.getCodeBare());
        pr.setDate_debut(p.getDate_debut());
        pr.setDate_fin(p.getDate_fin());
        pr.setPrix_unitaire_ht(p.getPrix_unitaire_ht());
        pr.setLibelle(p.getLibelle());
        pr.setComposable(true);
        pr.setType("hhh");
        pr.setDernierPrixAchat(0.0);
        pr.setDescription("juruir");
        pr.setImprimante("fffff");
        pr.setNumeroArticle(Long.valueOf(0L));
        pr.setPamp(4.5);
        pr.setPoidUnitaire(50.2);
        pr.setPrestation(false);
        pr.setNombreJourPreemption(0.0);
        pr.setPrixAchatMax(0.0);
        pr.setPrixAchatMin(0.0);
        pr.setPrixModifiable(false);
        pr.setPrixParticulier(0.0);
        pr.setPrixRevendeur(0.0);
        pr.setPrixVenteMax(0.0);
        pr.setPrixVenteMin(0.0);
        pr.setQuantiteInitiale(0.0);
        pr.setQuantiteMax(0.0);
        pr.setQuantiteProportionnelle(0.0);
        pr.setRaccourci("rrtr00");
        pr.setReference("kgjffd");
        pr.setShowPos(false);
        pr.setTaxeVehicule(0.0);
        pr.setType("ddrdfdf");
        pr.setVoulumeUnitaire(0.0);
        Tta tta = new Tta();
        tta.setId_tta(1);
        tta.setValeur(17.0);
        pr.setTta(tta);
        pr.setFamille(p.getFamillePrestation() != null ? mapFamille(p.getFamillePrestation()) : null);
        return pr;
    }
    /**
     * Only the label and code are sent; the local family id is not.
     */
    private FamillePrestationDTO mapFamille(FamillePrestation f){
        FamillePrestationDTO dto = new FamillePrestationDTO();
        dto.setLibelle_famille(f.getLibelle_famille());
        dto.setCode_famille(f.getCode());
        return dto;
    }
    /**
     * Unlike mapClient, this copies the server id kept in idServeur. importFournisseurs sets that
     * id from idFournisseur, so suppliers pulled from the server are sent back with it.
     */
    private FournisseurDTO mapFournisseur(Tier t){
        FournisseurDTO f = new FournisseurDTO();
        f.setIdFournisseur(t.getIdServeur());
        f.setNomPrenom(t.getNom_prenom());
        f.setAdresse(t.getAdresse());
        f.setArticleImposition(t.getArticleImposition());
        f.setCivilite(t.getCivilite());
        f.setCodeFournisseur(t.getCode());
        f.setCodePostale(t.getCode_postale());
        f.setEmail(t.getEmail());
        f.setFax(t.getFax());
        f.setNumeroCompte(t.getNumero_compte());
        f.setNumFiscale(t.getNumeroFiscale());
        f.setNumRegistreCommerce(t.getNumeroRegistre());
        f.setPays(t.getPays());
        f.setPortable(t.getPortable());
        f.setRaisonSociale(t.getRaison_sociale());
        f.setTelephone(t.getTelephone());
        f.setVille(t.getVille());
        return f;
    }
    /**
     * Client mapping with the same descriptive fields as mapFournisseur but no server id.
     */
    private ClientDTO mapClient(Tier t){
        ClientDTO f = new ClientDTO();
        f.setNom_prenom(t.getNom_prenom());
        f.setAdresse(t.getAdresse());
        f.setArticleImposition(t.getArticleImposition());
        f.setCivilite(t.getCivilite());
        f.setCode_client(t.getCode());
        f.setCode_postale(t.getCode_postale());
        f.setEmail(t.getEmail());
        f.setFax(t.getFax());
        f.setNumero_compte(t.getNumero_compte());
        f.setNumeroFiscale(t.getNumeroFiscale());
        f.setNumeroRegistre(t.getNumeroRegistre());
        f.setPays(t.getPays());
        f.setPortable(t.getPortable());
        f.setRaison_sociale(t.getRaison_sociale());
        f.setTelephone(t.getTelephone());
        f.setVille(t.getVille());
        return f;
    }

    /**
     * Sends the first user in the local table as the author of each document. The role is fixed to
     * code "1" with label "administrateur" rather than taken from the user's stored role.
     */
    private UserDTO mapUser(){
        User u = null;
        try {
            // Requires at least one local user, because get(0) on an empty list throws
            // IndexOutOfBoundsException.
            u = FactoryService.getInstance().getUserService(context).getAll().get(0);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        UserDTO dto = new UserDTO();
        dto.setIdUser(u.getIdUser());
        dto.setLoginUser(u.getLoginUser());
        dto.setNomPrenom(u.getNomPrenom());
        // The stored password is copied into the DTO along with the login.
        dto.setPasswordUser(u.getPasswordUser());
        RoleDTO role = new RoleDTO();
        role.setLibelle("administrateur");
        role.setCodeRole("1");
        dto.setRole(role);
        return dto;
    }
}
