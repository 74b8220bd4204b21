/*
 * Uploads recent delivery notes and non-damaged returns to a REST server. doInBackground takes a
 * base URL, blocks SingletonTask and checks connectivity. Only when the check returns the exact
 * string "true" does it call postSyncronisationData, which reads the depot parameter and then
 * builds both DTO lists from the first tournees in sorted order, via getTournees, mapClient,
 * mapPrestation and mapFamille. The server's MessageDTO value is kept in msg and the outcome
 * string in the static result field. onPostExecute releases the SingletonTask lock and stops the
 * spinner whatever the outcome.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.model.dto.BonLivraisonDTO;
import com.seldedor.mobile.commerciale.business.model.dto.BonLivraisonRestDto;
import com.seldedor.mobile.commerciale.business.model.dto.ClientDTO;
import com.seldedor.mobile.commerciale.business.model.dto.Depot;
import com.seldedor.mobile.commerciale.business.model.dto.DetailPrestationBonLivraisonDTO;
import com.seldedor.mobile.commerciale.business.model.dto.FamillePrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.MessageDTO;
import com.seldedor.mobile.commerciale.business.model.dto.MultiprixDTO;
import com.seldedor.mobile.commerciale.business.model.dto.PrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.SecteurDTO;
import com.seldedor.mobile.commerciale.business.model.dto.SyncronisationPostDTO;
import com.seldedor.mobile.commerciale.business.model.dto.TourneeDTO;
import com.seldedor.mobile.commerciale.business.model.dto.Tta;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.RestService.ConstantREST;
import com.seldedor.mobile.commerciale.business.view.RestService.RESTFactory;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SingletonTask;
import com.victor.loading.rotate.RotateLoading;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SyncBLPostREST extends AsyncTask<String, String, String> {

    private Context context;
    private RotateLoading loading;
    /**
     * Static, so a single value is shared by every instance; each path through doInBackground
     * assigns it before returning.
     */
    private static String result = "non";
    /**
     * Depot parameter assigned at the start of postSyncronisationData; both list builders parse
     * its value as the depot id, so it must be set before they run.
     */
    private Parametre pd = null;
    /**
     * Server reply text; it stays null when the connection check fails and the upload never runs.
     */
    private String msg = null;

    public SyncBLPostREST(Context context, RotateLoading loading) {
        this.context = context;
        this.loading = loading;
    }

    @Override
    protected String doInBackground(String... params) {

        // The lock taken here is released in onPostExecute on both outcomes.
        SingletonTask.getInstance().bloque();
        String url = params[0];

        StringBuilder builder = new StringBuilder();
        builder.append(url).append(ConstantREST.URL_TESTCONNEXION);

        try {
            // Any exception from the check or from the upload, including a number parse failure or
            // a null server reply, is caught below and reported as notconnected.
            String test = RESTFactory.getInctance().getAbstractREST(context).getObjectString(builder.toString(), ConstantREST.USER, ConstantREST.PASSWORD);
            if (test != null) {
                // Only the exact text true counts; any other reply, including a different case or
                // extra whitespace, is treated as not connected.
                if (test.equals("true")) {
                    postSyncronisationData(url);
                    result = "connected";


                } else {
                    result = "notconnected";
                }

            } else {
                result = "notconnected";

            }

        } catch (Exception e) {
            result = "notconnected";
        }

        return result;

    }

    public String postSyncronisationData(String url) {

        // Assigned first because listBonLivraison and listBonRetour both dereference pd while
        // building depot ids.
        pd = PresentationUtils.getParametre(context, "depot");

        StringBuilder builder = new StringBuilder();
        builder.append(url).append("/tourneeServiceExtService/syncronisationPost");

        SyncronisationPostDTO postDTO = new SyncronisationPostDTO();
        // Each list builder calls getTournees on its own, so the tournees are loaded and sorted
        // twice.
        postDTO.setListBonLivraison(listBonLivraison());
        postDTO.setListBonRetour(listBonRetour());

        // If the server returns no MessageDTO, getValue throws NullPointerException and
        // doInBackground reports notconnected.
        MessageDTO messageDTO = RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(postDTO, MessageDTO.class, builder.toString(), ConstantREST.USER, ConstantREST.PASSWORD);
        msg = messageDTO.getValue();

        return msg;

    }

    /**
     * The cast requires getAll to return an ArrayList. A ServiceException yields an empty list, so
     * nothing is sent. Sorting uses Tournee's natural order, which decides which tournees the
     * callers keep.
     */
    private ArrayList<Tournee> getTournees() {
        ArrayList<Tournee> list = null;
        try {
            list = (ArrayList<Tournee>) FactoryService.getInstance().getTourneeService(context).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
            list = new ArrayList<Tournee>();
        }

        Collections.sort(list);

        return list;
    }


    /**
     * Builds one DTO for each modifiable delivery note of the first jours tournees. The
     * joursvirification parameter must parse as an int, and a negative value makes subList throw.
     * Example: ten sorted tournees with jours 3 keep indexes 0 to 2, and only those three are
     * queried.
     */
    private ArrayList<BonLivraisonRestDto> listBonLivraison() {
        Parametre joursvirification = PresentationUtils.getParametre(context, "joursvirification");
        String nombre = joursvirification.getValeur();
        int jours = Integer.parseInt(nombre);
        ArrayList<BonLivraisonRestDto> listDto = new ArrayList<BonLivraisonRestDto>();

        ArrayList<Tournee> tournees = getTournees();

        // keep only the first 'jours' tournees
        if (tournees.size() > jours) {
            tournees.subList(jours, tournees.size()).clear();
        }

        List<BonLivraison> bonLivraisons = new ArrayList<BonLivraison>();
        for (Tournee t : tournees
                ) {
            try {
                // A query failure for one tournee only drops that tournee's notes; the others are
                // still collected.
                bonLivraisons.addAll(FactoryService.getInstance().getBonLivraisonService(context).getQueryBuilder().where().eq("tournee_id", t.getIdTournee()).query());
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }

        ArrayList<LigneBonLivraison> ligneBonLivraisons = null;

        if (bonLivraisons.size() > 0) {

            for (BonLivraison b : bonLivraisons
                    ) {
                // Notes that are not modifiable are left out of the upload.
                if (b.isModifiable()) {

                    try {
                        // A failing line query skips this note entirely rather than sending it
                        // without lines.
                        ligneBonLivraisons = (ArrayList) FactoryService.getInstance().getLigneBonLivraisonService(context).getQueryBuilder().where().eq("bonLivraison_id", b.getIdBonLivraison()).query();
                    } catch (SQLException e) {
                        e.printStackTrace();
                        continue;
                    }

                    BonLivraisonRestDto restDto = new BonLivraisonRestDto();
                    BonLivraisonDTO dto = new BonLivraisonDTO();
                    dto.setDateBonLivraison(b.getDateBonLivraison());
                    dto.setClient(mapClient(b.getTier()));
                    dto.setCode(b.getCode());

                    dto.setMontantBonLivraison(b.getMontant_ttc());
                    dto.setMontantRestARegler(b.getMontant_non_regle());

                    TourneeDTO tourneeDTO = new TourneeDTO();
                    // The tournee DTO takes its id and date from the note's own tournee and its
                    // depot from the shared parameter, so every note carries the same depot id.
                    tourneeDTO.setIdTournee(new Long(b.getTournee().getIdTournee()));
                    tourneeDTO.setDate(b.getTournee().getDate());

                    Depot depot = new Depot();
                    depot.setIdDepot(Integer.parseInt(pd.getValeur()));

                    tourneeDTO.setDepot(depot);
                    restDto.setTournee(tourneeDTO);

                    ArrayList<DetailPrestationBonLivraisonDTO> lines = new ArrayList<DetailPrestationBonLivraisonDTO>();

                    for (LigneBonLivraison l : ligneBonLivraisons
                            ) {
                        DetailPrestationBonLivraisonDTO lp = new DetailPrestationBonLivraisonDTO();

                        lp.setDetail_prestation(l.getDetail_prestation());
                        lp.setPrestation(mapPrestation(l.getPrestation()));
                        // prix_unitaire receives the product's purchase price, while prixVente
                        // receives the line's selling price; the TVA value is copied from the line
                        // unchanged.
                        lp.setPrix_unitaire(l.getPrestation().getPrix_achat());
                        lp.setPrixVente(l.getPrix_unitaire());
                        lp.setMontantRemise(l.getRemise());
                        lp.setQuantite(l.getQuantite());
                        lp.setValeurTva(l.getValeurTva());


                        // Each line refers back to its parent DTO, and the parent receives the
                        // full line list just after the loop.
                        lp.setBonLivraison(dto);

                        lines.add(lp);

                    }

                    dto.setDetailPrestationBonLivraison(lines);

                    restDto.setBonLivraison(dto);
                    // Payment mode and both balances are fixed values; the payment sent is the
                    // amount already settled on the note.
                    restDto.setModePaiemen("espece");
                    restDto.setAncienSolde(new Double(0));
                    restDto.setNouveauSolde(new Double(0));
                    restDto.setVersement(b.getMontant_regle());

                    listDto.add(restDto);
                }

            }

        }

        return listDto;

    }


    /**
     * Same pipeline as listBonLivraison, but over returns with avarie false, each sent in the
     * delivery-note DTO shape with negated amounts.
     */
    private ArrayList<BonLivraisonRestDto> listBonRetour() {
        Parametre joursvirification = PresentationUtils.getParametre(context, "joursvirification");
        String nombre = joursvirification.getValeur();
        int jours = Integer.parseInt(nombre);
        ArrayList<BonLivraisonRestDto> listDto = new ArrayList<BonLivraisonRestDto>();

        ArrayList<Tournee> tournees = getTournees();

        // keep only the first 'jours' tournees
        if (tournees.size() > jours) {
            tournees.subList(jours, tournees.size()).clear();
        }

        List<BonRetour> bonRetours = new ArrayList<BonRetour>();

        for (Tournee t : tournees
                ) {
            try {
                // Both conditions must hold: the return belongs to this tournee and is not marked
                // as damaged.
                bonRetours.addAll(FactoryService.getInstance().getBonRetourService(context).getQueryBuilder().where().eq("tournee_id", t.getIdTournee()).and().eq("avarie", false).query());
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }

        ArrayList<LigneBonRetour> ligneBonRetours = null;


        if (bonRetours.size() > 0) {

            for (BonRetour b : bonRetours
                    ) {
                if (b.isModifiable()) {

                    try {
                        ligneBonRetours = (ArrayList) FactoryService.getInstance().getLigneBonRetourService(context).getQueryBuilder().where().eq("bonRetour_id", b.getIdBonRetour()).query();
                    } catch (SQLException e) {
                        e.printStackTrace();
                        continue;
                    }

                    // returns are sent as delivery notes with negated amounts
                    BonLivraisonRestDto restDto = new BonLivraisonRestDto();
                    BonLivraisonDTO dto = new BonLivraisonDTO();
                    dto.setDateBonLivraison(b.getDateBonRetour());
                    dto.setClient(mapClient(b.getTier()));
                    dto.setCode(b.getCode());

                    // Example: a return with TTC 250 and 80 unsettled is sent with montant -250
                    // and reste a regler -80.
                    dto.setMontantBonLivraison(-b.getMontantTtc());
                    dto.setMontantRestARegler(-b.getMontant_non_regle());

                    TourneeDTO tourneeDTO = new TourneeDTO();
                    tourneeDTO.setIdTournee(new Long(b.getTournee().getIdTournee()));
                    tourneeDTO.setDate(b.getTournee().getDate());

                    Depot depot = new Depot();
                    depot.setIdDepot(Integer.parseInt(pd.getValeur()));

                    tourneeDTO.setDepot(depot);
                    restDto.setTournee(tourneeDTO);

                    ArrayList<DetailPrestationBonLivraisonDTO> lines = new ArrayList<DetailPrestationBonLivraisonDTO>();

                    for (LigneBonRetour l : ligneBonRetours
                            ) {
                        DetailPrestationBonLivraisonDTO lp = new DetailPrestationBonLivraisonDTO();

                        lp.setDetail_prestation(l.getPrestation().getLibelle());
                        lp.setPrestation(mapPrestation(l.getPrestation()));
                        // Purchase price and quantity are negated while prixVente is not; TVA is
                        // the product's rate divided by 100, so 19 becomes 0.19, whereas delivery
                        // lines send the line's stored value.
                        lp.setPrix_unitaire(-l.getPrestation().getPrix_achat());
                        lp.setQuantite(-l.getUnitee());
                        lp.setValeurTva(l.getPrestation().getTva().getValeur() / 100.0);
                        lp.setPrixVente(l.getPrixUnitaire());

                        lp.setBonLivraison(dto);

                        lines.add(lp);

                    }

                    dto.setDetailPrestationBonLivraison(lines);

                    restDto.setBonLivraison(dto);
                    restDto.setModePaiemen("espece");
                    restDto.setAncienSolde(new Double(0));
                    restDto.setNouveauSolde(new Double(0));
                    // The payment is the negated full TTC amount, not the settled amount used for
                    // delivery notes, so a return of 250 sends versement -250.
                    restDto.setVersement(-b.getMontantTtc());

                    listDto.add(restDto);
                }

            }

        }

        return listDto;

    }

    /**
     * Copies the tier field by field, so t must not be null; the client type is fixed at 1 and
     * etat follows isActivate.
     */
    private ClientDTO mapClient(Tier t) {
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
        f.setCreance(t.getCreance());
        f.setCreanceInitial(t.getSoldeinitial());
        f.setIntTypeTier(new Integer(1));
        f.setEtat(t.isActivate());
        f.setLat(t.getLatitude());
        f.setLng(t.getLongtitude());

        // A multiprix is attached only when present, with its etat always sent as true.
        if(t.getMultiprix()!=null)
        {
            MultiprixDTO multiprixDTO = new MultiprixDTO();
            multiprixDTO.setIdMultiprix(t.getMultiprix().getIdMultiprix());
            multiprixDTO.setLibelle(t.getMultiprix().getLibelle());
            multiprixDTO.setEtat(true);

            f.setMultiprix(multiprixDTO);
        }

        // A sector labelled exactly NON, case-sensitive, is treated as no sector and left unset.
        if(t.getSecteur()!=null && !"NON".equals(t.getSecteur().getLibelle()))
        {
            SecteurDTO secteurDTO = new SecteurDTO();
            secteurDTO.setIdSecteur(t.getSecteur().getIdSecteur());
            secteurDTO.setCodeSecteur(t.getSecteur().getCodeSecteur());
            secteurDTO.setLibelle(t.getSecteur().getLibelle());

            f.setSecteur(secteurDTO);
        }


        return f;
    }

    /**
     * Requires the product to have a TVA and a family; both are dereferenced. Price, minimum
     * quantity, stock, code, barcode, dates, HT price, label, TVA and family come from the product.
     * Every other field is a fixed value.
     */
    private PrestationDTO mapPrestation(Prestation p) {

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
        pr.setNumeroArticle(Long.valueOf(0));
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
        // The second setType call replaces the first.
        pr.setQuantiteProportionnelle(0.0);
        pr.setRaccourci("rrtr00");
        pr.setReference("kgjffd");
        pr.setShowPos(false);
        pr.setTaxeVehicule(0.0);
        pr.setType("ddrdfdf");
        pr.setVoulumeUnitaire(0d);

        // The Tta carries the product's TVA id and value; a product without TVA throws
        // NullPointerException here.
        Tta tta = new Tta();
        tta.setId_tta(p.getTva().getIdTva());
        tta.setValeur(p.getTva().getValeur());
        pr.setTta(tta);
        // A missing family yields a null famille rather than an exception, so only the TVA has to
        // be present.
        pr.setFamille(p.getFamillePrestation() != null ? mapFamille(p.getFamillePrestation()) : null);

        return pr;
    }

    /**
     * Only the label and the code are copied, and no family id is sent.
     */
    private FamillePrestationDTO mapFamille(FamillePrestation f) {
        FamillePrestationDTO dto = new FamillePrestationDTO();

        dto.setLibelle_famille(f.getLibelle_famille());
        dto.setCode_famille(f.getCode());
        return dto;

    }


    @Override
    protected void onPostExecute(String s) {
        // Both branches release the lock taken in doInBackground, so a later sync can start after
        // either outcome.
        if ("connected".equals(s)) {
            if ("success".equals(msg)) {

            }
            SingletonTask.getInstance().debloque();
        } else {
            SingletonTask.getInstance().debloque();
        }
        loading.stop();
        // Logs the outcome, then the server message, which prints as null whenever the upload did
        // not run.
        Log.e("REST : ", s);
        Log.e("MSG", "" + msg);
    }

    /**
     * Runs on the UI thread before doInBackground, so the spinner shows for the whole connection
     * check and upload.
     */
    @Override
    protected void onPreExecute() {
        loading.start();

    }
}
