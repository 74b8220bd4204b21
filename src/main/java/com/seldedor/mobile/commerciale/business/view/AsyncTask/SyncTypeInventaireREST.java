/*
 * Pulls reference data from a REST server on a background thread and writes it into the local
 * store: the company record, then the user accounts, with each user's role created locally when
 * missing. Each constructor takes either a ProgressDialog or a RotateLoading, which onPreExecute
 * starts and onPostExecute stops, so the indicator spans the whole import. doInBackground runs
 * importSociete and then importUsers; each one returns early when the server answers null, so one
 * failed fetch does not block the other. The product and family routines reconcile server lists
 * with local rows by code, then store the last inserted id in a SynchronisationIO row.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Role;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.model.bo.User;
import com.seldedor.mobile.commerciale.business.model.dto.FamillePrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.PrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.RoleDTO;
import com.seldedor.mobile.commerciale.business.model.dto.SocieteDTO;
import com.seldedor.mobile.commerciale.business.model.dto.UserDTO;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.RestService.ConstantREST;
import com.seldedor.mobile.commerciale.business.view.RestService.RESTFactory;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.SynchronisationUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;

public class SyncTypeInventaireREST extends AsyncTask<String, String, String> {

    /**
     * Static, so it is shared by every instance. No method of this class assigns it, so each run
     * returns and logs "non".
     */
    private static String result = "non";
    private Context context;
    /**
     * Only one of the dialog and the loader is set, depending on the constructor used, which is
     * why every use checks for null.
     */
    private ProgressDialog dialog = null;
    private RotateLoading laoder = null;

    public SyncTypeInventaireREST(Context context, ProgressDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public SyncTypeInventaireREST(Context context, RotateLoading laoder) {
        this.context = context;
        this.laoder = laoder;
    }

    @Override
    protected String doInBackground(String... params) {

        // Companies are imported before users; the two are independent, and each returns on its
        // own when its server call yields null.
        importSociete();
        importUsers();
        return result;
    }

    @Override
    protected void onPreExecute() {
        if (dialog != null)
            dialog.show();
        if (laoder != null)
            laoder.start();
    }

    @Override
    protected void onPostExecute(String s) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (laoder != null && laoder.isStart()) {
            laoder.stop();
        }
        // The result is logged at error level even when the import succeeded.
        Log.e("REST : ", s);
    }


    private void importSociete() {
        ArrayList<Societe> societes = new ArrayList<>();
        // A null response is treated as no data: the method returns before the delete, so the
        // stored companies are kept.
        SocieteDTO[] list = RESTFactory.getInctance().getAbstractREST(context)
                .getObject(SocieteDTO[].class, "/societeServiceExtRest/list");
        if (list == null)
            return;
        // The table is cleared before mapping, so an empty array from the server wipes the local
        // companies and then saves nothing.
        SynchronisationUtiles.getUtils(context).deleteSociete();
        Societe societe;
        for (SocieteDTO s : list) {
            societe = new Societe();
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
        // only the first societe returned by the server is stored
        if (!societes.isEmpty()) {
            try {
                // If this save throws, the exception is only printed and the company table stays
                // empty, because the delete above has already run.
                FactoryService.getInstance().getSocieteService(context).save(societes.get(0));
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }

    }

    private void importUsers() {
        ArrayList<User> usersSave = new ArrayList<>();
        ArrayList<User> usersUpdate = new ArrayList<>();
        // Users are never deleted first, so local users that the server no longer lists remain in
        // the store.
        UserDTO[] list = RESTFactory.getInctance().getAbstractREST(context)
                .getObject(UserDTO[].class, ConstantREST.URL_LIST_USER);
        if (list == null)
            return;

        User user;
        for (UserDTO u : list) {
            user = new User();
            user.setIdUser(u.getIdUser());
            user.setLoginUser(u.getLoginUser());
            user.setNomPrenom(u.getNomPrenom());
            user.setPasswordUser(u.getPasswordUser());
            // mapRole may save a new role row here, so the role exists locally before the user
            // batches below are written.
            user.setRole(mapRole(u.getRole()));

            // This costs one findById query per user; a ServiceException during the lookup yields
            // null and sends the user to the create batch.
            User userexiste = getUserById(user.getIdUser());
            if (userexiste != null) {

                usersUpdate.add(user);
            } else {

                usersSave.add(user);
            }

        }
        // Both batch calls run even when their lists are empty; creates run before updates.
        FactoryService.getInstance().getUserService(context).createWithTransaction(usersSave);
        FactoryService.getInstance().getUserService(context).updateWithTransaction(usersUpdate);
    }

    /**
     * Returns null both when no user has this id and when the lookup throws a ServiceException.
     */
    private User getUserById(int id) {
        User u = null;
        try {
            u = FactoryService.getInstance().getUserService(context).findById(id);

        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return u;
    }

    private Role getRoleById(int id) {
        Role role = null;
        try {
            role = FactoryService.getInstance().getRoleService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return role;
    }

    /**
     * The server's codeRole string is parsed and used as the local role id, so codeRole "3" maps
     * to role id 3; a non-numeric code throws NumberFormatException, which this method does not
     * catch.
     */
    private Role mapRole(RoleDTO role) {
        Role r;
        if (getRoleById(Integer.parseInt(role.getCodeRole())) == null) {
            r = new Role();
            r.setIdRole(Integer.parseInt(role.getCodeRole()));
            r.setLibelle(role.getLibelle());
            try {

                FactoryService.getInstance().getRoleService(context).save(r);

            } catch (ServiceException e) {
                e.printStackTrace();
            }

        } else {
            // For an existing role the stored row is neither re-read nor updated; a fresh Role
            // carrying the server's libelle is returned instead.
            r = new Role();
            r.setIdRole(Integer.parseInt(role.getCodeRole()));
            r.setLibelle(role.getLibelle());
        }

        return r;
    }

    private void importProduits() {

        // The SynchronisationIO row keyed "pr" receives the last product id once both batches are
        // written.
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("pr");
        ArrayList<Prestation> prestations = null;
        ArrayList<Tva> tvas = null;
        ArrayList<FamillePrestation> famillePrestations = null;
        try {

            // The three lists load in order; if one call throws, it and any lists after it stay
            // null.
            prestations = (ArrayList) FactoryService.getInstance().getPrestationService(context).getAll();
            tvas = (ArrayList) FactoryService.getInstance().getTvaService(context).getAll();
            famillePrestations = (ArrayList) FactoryService.getInstance().getFamillePrestationService(context).getAll();

        } catch (ServiceException e) {
            e.printStackTrace();
        }

        ArrayList<Prestation> prestationsSave = new ArrayList<>();
        ArrayList<Prestation> prestationsUpdate = new ArrayList<>();
        PrestationDTO[] listDTO = RESTFactory.getInctance().getAbstractREST(context)
                .getObject(PrestationDTO[].class, ConstantREST.URL_LIST_PRODUIT);
        // Each DTO becomes a Prestation whose tva and family are resolved against the local lists
        // loaded above.
        for (PrestationDTO p : listDTO) {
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
            if (p.getTta() != null) {
                double valeurtva = p.getTta().getValeur();
                // Tva is matched by value, so a product with rate 19.0 links to an existing row
                // whose valeur is 19.0.
                Tva tva = VerificationObject.tvaExsist(valeurtva, tvas);
                if (tva != null) {
                    pr.setTva(tva);
                } else {
                    Tva t = new Tva();
                    t.setValeur(valeurtva);
                    try {

                        FactoryService.getInstance().getTvaService(context).save(t);

                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }
                    // The new Tva is read back through lastTva so the product links to the stored
                    // row with its generated id.
                    pr.setTva(LastAndNextObject.getObject(context).lastTva());

                }

            }
            if (p.getFamille() != null) {
                FamillePrestation famillePrestation = new FamillePrestation();
                famillePrestation.setCode(p.getFamille().getCode_famille());
                famillePrestation.setLibelle_famille(p.getFamille().getLibelle_famille());
                FamillePrestation fm = getFamillePrestationByCode(famillePrestation.getCode(), famillePrestations);
                if (fm == null) {
                    try {
                        FactoryService.getInstance().getFamillePrestationService(context).save(famillePrestation);
                        // The generated id is read back after the save; if the save throws, the
                        // product is left without a family.
                        famillePrestation.setIdFamillePrestation(LastAndNextObject.getObject(context).lastFamaille());
                        pr.setFamillePrestation(famillePrestation);

                    } catch (ServiceException e) {
                        e.printStackTrace();

                    }


                } else {
                    pr.setFamillePrestation(fm);
                }
            }
            // Products are matched by code; a match copies the local id onto pr, so the update
            // targets that row instead of inserting a duplicate.
            Prestation prestation = VerificationObject.verificationPrestation(pr.getCode(), prestations);
            if (prestation != null) {
                pr.setIdPrestation(prestation.getIdPrestation());

                prestationsUpdate.add(pr);
            } else {
                prestationsSave.add(pr);

            }

        }
        FactoryService.getInstance().getPrestationService(context).createWithTransaction(prestationsSave);
        FactoryService.getInstance().getPrestationService(context).updateWithTransaction(prestationsUpdate);

        try {
            // The last product id after both batches becomes the sync row's out value.
            int last = LastAndNextObject.getObject(context).lastProduit();
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);

        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }

    /**
     * Linear scan that returns the first family with an equal code, or null when none matches.
     */
    private FamillePrestation getFamillePrestationByCode(String code, ArrayList<FamillePrestation> famillePrestations) {
        FamillePrestation famillePrestation = null;
        for (FamillePrestation f : famillePrestations) {
            if (f.getCode().equals(code)) {
                famillePrestation = f;
                break;
            }
        }
        return famillePrestation;
    }

    private void importFamaille() {
        // The SynchronisationIO row keyed "famille" receives the last family id once the batch is
        // written.
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("famille");
        ArrayList<FamillePrestation> famillePrestations = new ArrayList<>();
        FamillePrestationDTO[] list = RESTFactory.getInctance().getAbstractREST(context)
                .getObject(FamillePrestationDTO[].class, ConstantREST.URL_LIST_FAMILLE);

        FamillePrestation fp = null;
        for (FamillePrestationDTO f : list) {
            fp = new FamillePrestation();
            fp.setCode(f.getCode_famille());
            fp.setLibelle_famille(f.getLibelle_famille());
            famillePrestations.add(fp);
        }
        // Every server family goes into the create batch, with no matching against rows already
        // stored.
        FactoryService.getInstance().getFamillePrestationService(context).createWithTransaction(famillePrestations);
        try {
            int last = LastAndNextObject.getObject(context).lastFamaille();
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);

        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }


}
