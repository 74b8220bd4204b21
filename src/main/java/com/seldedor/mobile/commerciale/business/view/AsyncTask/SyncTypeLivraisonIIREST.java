/*
 * Runs one background synchronisation against a REST server whose base URL is the task's first
 * argument. A connection test must answer "true" before anything else is sent. After that, local
 * GPS points, payments, order notes, delivery notes, new clients, tour lines, return notes, damage
 * notes, loss inventories and finished tours are pushed, and the server's client list is then
 * pulled into the local tier table. Six exports keep a SynchronisationIO cursor per kind, whose
 * out value is the highest local id already handled. A cursor of 0 sends everything; otherwise
 * only ids from cursor+1 to the current last id are sent, and the cursor then moves forward.
 * Entities become server DTOs through mapClient, mapUser, mapPrestation and mapFamille, and
 * SingletonTask's state flag is raised once the test passes and cleared in onPostExecute.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.GpsCoordonne;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Multiprix;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Secteur;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.model.bo.User;
import com.seldedor.mobile.commerciale.business.model.dto.BonLivraisonDTO;
import com.seldedor.mobile.commerciale.business.model.dto.BonLivraisonRestDto;
import com.seldedor.mobile.commerciale.business.model.dto.ClientDTO;
import com.seldedor.mobile.commerciale.business.model.dto.Depot;
import com.seldedor.mobile.commerciale.business.model.dto.DetailPrestationBonLivraisonDTO;
import com.seldedor.mobile.commerciale.business.model.dto.FamillePrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.GpsDTO;
import com.seldedor.mobile.commerciale.business.model.dto.LigneTourneeClientDTO;
import com.seldedor.mobile.commerciale.business.model.dto.MultiprixDTO;
import com.seldedor.mobile.commerciale.business.model.dto.PaiementDTO;
import com.seldedor.mobile.commerciale.business.model.dto.PrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.RoleDTO;
import com.seldedor.mobile.commerciale.business.model.dto.SecteurDTO;
import com.seldedor.mobile.commerciale.business.model.dto.TourneeDTO;
import com.seldedor.mobile.commerciale.business.model.dto.Tta;
import com.seldedor.mobile.commerciale.business.model.dto.UserDTO;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.RestService.ConstantREST;
import com.seldedor.mobile.commerciale.business.view.RestService.RESTFactory;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SingletonTask;
import com.seldedor.mobile.commerciale.business.view.Utiles.SynchronisationUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SyncTypeLivraisonIIREST extends AsyncTask<String, String, String> {
    private Context context;
    /**
     * Static, so one value is shared by every instance of this task. It holds the outcome of the
     * most recent run, which is returned to onPostExecute.
     */
    private static String result = "non";

    /**
     * The context is kept for the whole run because every service, parameter and REST call below
     * needs it.
     */
    public SyncTypeLivraisonIIREST(Context con) {
        context = con;
    }

    /**
     * args[0] must be the base URL, and every endpoint is built by appending a path to it. The
     * steps run in a fixed order. Delivery, order and return notes post their own new clients
     * first and clear those clients' nouveau flag, so exportClient afterwards only sends new tiers
     * that no note referenced. importClient runs last, so that the server codes written back by
     * the exports already sit on the local tiers it matches by code.
     */
    protected String doInBackground(String... args) {
        String url = args[0];
        StringBuilder builder = new StringBuilder();
        // The connection test is a GET on the base URL plus the test path, sent with the fixed
        // credentials from ConstantREST.
        builder.append(url).append(ConstantREST.URL_TESTCONNEXION);
        String test = null;
        try {
            test = RESTFactory.getInctance().getAbstractREST(context).getObjectString(builder.toString(), ConstantREST.USER, ConstantREST.PASSWORD);
            if (test != null) {
                // Only the exact string "true" counts as connected. A null reply, any other text,
                // or an exception all give "notconnected" with nothing exported.
                if (test.equals("true")) {
                    // Raised before the first export, and lowered again in onPostExecute whatever
                    // the outcome.
                    SingletonTask.getInstance().setEtat(true);
                    exportGPS(url);


                    exportPaiement(url);
                    exportBonCommande(url);
                    exportBonLivraison(url);
                    exportClient(url);
                    exportClientTournee(url);
                    exportBonRetour(url);
                    exportAvarie(url);
                    exportPerte(url);
                    exportTourneeTerminer(url);
                    importClient(url);
                    // Reached only when no export threw out of its own method. Most exports catch
                    // and print their own checked exceptions, so a failure inside one of them can
                    // still end in "connected".
                    result = "connected";
                } else {
                    result = "notconnected";
                }
            } else {
                result = "notconnected";
            }
        } catch (Exception e) {
            // Any exception that escapes an export lands here, for example a runtime error from a
            // REST call or a failed integer parse of the depot parameter. It skips every later
            // export and the client import, and the run reports "notconnected".
            Log.e("REST : ", "synchronisation failed", e);
            result = "notconnected";
        }
        return result;

    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Runs on the UI thread with the value that doInBackground returned, and clears the running
     * flag on both outcomes.
     */
    protected void onPostExecute(String result) {
        SingletonTask.getInstance().setEtat(false);
        Log.e("REST : ", result);
    }

    /**
     * Parameter "trtr" holds finished tour ids joined by "-". For example, "12-15" posts two
     * TourneeDTO objects with ids 12 and 15, and the value is then emptied so that they are not
     * posted again. If a parse or a post throws, the catch skips the reset, so the whole list is
     * posted again on the next run, including ids that already went through. With an empty value,
     * split gives one empty string, Long.valueOf throws NumberFormatException, and nothing is
     * posted.
     */
    private void exportTourneeTerminer(String url) {
        Parametre p = PresentationUtils.getParametre(context, "trtr");
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("/tourneeServiceExtService/terminerTournee");
        try {
            String[] tab = p.getValeur().split("-");
            for (String s : tab) {
                TourneeDTO t = new TourneeDTO();
                t.setIdTournee(Long.valueOf(s));
                RESTFactory.getInctance().getAbstractREST(context).postObject(t, TourneeDTO.class, builder.toString());
            }
            // Cleared only after every id was posted, and saved through the parameter service so
            // that the next run starts from an empty list.
            p.setValeur("");
            FactoryService.getInstance().getParametreService(context).update(p);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends every stored GPS point in one list, then deletes exactly those points locally by id.
     * Points recorded after getAll are not in the list, so they stay for the next run. The reply
     * value is not checked, so the delete follows any post that returns without throwing
     * ServiceException.
     */
    private void exportGPS(String url) {

        StringBuilder builder = new StringBuilder();
        builder.append(url).append("/gPSServiceExtImplService/persistEntityList");

        try {
            List<GpsCoordonne> list = FactoryService.getInstance().getGpsCoordonneService(context).getAll();
            Depot depot = new Depot();
            // The depot id is parsed from the "depot" parameter. A non-numeric value throws
            // NumberFormatException, which is not caught here and ends the run in doInBackground.
            depot.setIdDepot(Integer.parseInt(PresentationUtils.getParametre(context, "depot").getValeur()));
            ArrayList<GpsDTO> dtos = new ArrayList<>();
            for (GpsCoordonne gps : list) {
                GpsDTO gpsDTO = new GpsDTO();
                // A null id lets the server assign its own key. Every point is sent with etat set
                // to true.
                gpsDTO.setIdGPS(null);
                gpsDTO.setEtat(true);
                gpsDTO.setDepot(depot);
                gpsDTO.setLng(gps.getLongitude());
                gpsDTO.setLat(gps.getLatitude());
                gpsDTO.setDate(gps.getDate());
                dtos.add(gpsDTO);
            }
            RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(dtos, Integer.class, builder.toString());

            List<Integer> idGps = new ArrayList<>();
            for (GpsCoordonne gps : list) {
                idGps.add(gps.getId());
            }
            FactoryService.getInstance().getGpsCoordonneService(context).deleteWithTransaction(idGps);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cursor "bl" against the highest local delivery-note id. For example, with out=40 and last=45
     * the query covers ids 41 to 45. Only modifiable notes go into the list, and the whole list is
     * sent in one post. The cursor still moves to last past the non-modifiable notes, so those are
     * never picked up by a later run.
     */
    private void exportBonLivraison(String url) {
        Parametre pr = PresentationUtils.getParametre(context, "depot");
        int last = LastAndNextObject.getObject(context).lastBondelivraison();
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("bl");
        StringBuilder sbcl = new StringBuilder();
        sbcl.append(url).append(ConstantREST.URL_POST_CLIENT);
        StringBuilder sbbl = new StringBuilder();
        sbbl.append(url).append(ConstantREST.URL_POST_BLWITHPAIEMENT);
        List<BonLivraison> bonLivraisons = null;
        // A cursor of 0 means nothing was exported yet, so every note is loaded without an id
        // range.
        if (io.getOut() == 0) {
            try {
                bonLivraisons = FactoryService.getInstance().getBonLivraisonService(context).getAll();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        } else {

            try {
                bonLivraisons = FactoryService.getInstance().getBonLivraisonService(context).getQueryBuilder()
                        .where().between("idBonLivraison", io.getOut() + 1, last).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        ArrayList<BonLivraisonRestDto> listDto = new ArrayList<>();
        ArrayList<LigneBonLivraison> ligneBonLivraisons = null;
        // With no notes in range, the post is skipped and the code goes straight to the cursor
        // update, which still sets out to last.
        if (bonLivraisons.size() > 0) {

            for (BonLivraison b : bonLivraisons) {
                if (b.isModifiable()) {

                    try {
                        // Lines are fetched by the foreign key bonLivraison_id of the current
                        // note.
                        ligneBonLivraisons = (ArrayList<LigneBonLivraison>) FactoryService.getInstance()
                                .getLigneBonLivraisonService(context).getQueryBuilder().where()
                                .eq("bonLivraison_id", b.getIdBonLivraison()).query();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    BonLivraisonRestDto restDto = new BonLivraisonRestDto();
                    BonLivraisonDTO dto = new BonLivraisonDTO();
                    dto.setDateBonLivraison(b.getDateBonLivraison());
                    // A tier created on the device has no server code yet. It is posted first, and
                    // the reply, which carries the server's code, is used as the note's client.
                    if (b.getTier().isNouveau()) {
                        ClientDTO clientDTO = mapClient(b.getTier());
                        // The code is cleared so that the server assigns one. The assigned code is
                        // written back to the local tier at the next step, along with
                        // nouveau=false and activate=true, so later steps treat it as a known
                        // client.
                        clientDTO.setCode_client(null);
                        clientDTO.setEtat(true);
                        ClientDTO c = RESTFactory.getInctance().getAbstractREST(context).postObject(clientDTO, ClientDTO.class,
                                sbcl.toString());
                        Tier t = b.getTier();
                        t.setCode(c.getCode_client());
                        t.setNouveau(false);
                        t.setActivate(true);
                        try {
                            FactoryService.getInstance().getTierService(context).update(t);
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }


                        dto.setClient(c);
                    } else {
                        dto.setClient(mapClient(b.getTier()));
                    }

                    dto.setCode(b.getCode());
                    dto.setMontantBonLivraison(b.getMontant_ttc());
                    dto.setMontantRestARegler(b.getMontant_non_regle());
                    dto.setUser(mapUser(b.getUser()));
                    TourneeDTO tourneeDTO = new TourneeDTO();
                    // The tour id is widened to long for TourneeDTO. Each note's tour carries the
                    // depot parsed from the "depot" parameter.
                    tourneeDTO.setIdTournee((long) b.getTournee().getIdTournee());
                    tourneeDTO.setDate(b.getTournee().getDate());
                    Depot d = new Depot();
                    d.setIdDepot(Integer.parseInt(pr.getValeur()));
                    tourneeDTO.setDepot(d);
                    restDto.setTournee(tourneeDTO);
                    ArrayList<DetailPrestationBonLivraisonDTO> lines = new ArrayList<>();
                    for (LigneBonLivraison l : ligneBonLivraisons) {
                        DetailPrestationBonLivraisonDTO lp = new DetailPrestationBonLivraisonDTO();
                        lp.setDetail_prestation(l.getDetail_prestation());
                        lp.setPrestation(mapPrestation(l.getPrestation()));
                        // prix_unitaire takes the item's purchase price, while prixVente takes the
                        // line's own unit price.
                        lp.setPrix_unitaire(l.getPrestation().getPrix_achat());
                        lp.setPrixVente(l.getPrix_unitaire());
                        lp.setMontantRemise(l.getRemise());
                        lp.setQuantite(l.getQuantite());
                        lp.setValeurTva(l.getValeurTva());
                        // Each line points back to the same note DTO that holds the line list.
                        lp.setBonLivraison(dto);
                        lines.add(lp);
                    }
                    dto.setDetailPrestationBonLivraison(lines);
                    restDto.setBonLivraison(dto);
                    // Payment mode and both balances are fixed values. The paid amount travels as
                    // versement, so there is no separate payment export for these notes.
                    restDto.setModePaiemen("espece");
                    restDto.setAncienSolde(0.00);
                    restDto.setNouveauSolde(0.00);
                    restDto.setVersement(b.getMontant_regle());
                    listDto.add(restDto);
                }

            }

            try {
                // A failed post (null reply) leaves the cursor where it was.
                if (RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(listDto, ArrayList.class, sbbl.toString()) == null)
                    return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            // Reached when no note was in range or the single post returned a non-null reply. The
            // cursor then jumps to last.
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cursor "bc" against the highest local order id. Orders are sent one at a time in the
     * delivery-note DTO shape, with no modifiable filter. The reply is ignored, so the cursor
     * moves to last after the loop even when some posts fail.
     */
    private void exportBonCommande(String url) {
        StringBuilder sbcl = new StringBuilder();
        sbcl.append(url).append(ConstantREST.URL_POST_CLIENT);
        StringBuilder sbbc = new StringBuilder();
        sbbc.append(url).append(ConstantREST.URL_POST_BONCOMMANDE2);
        Parametre pr = PresentationUtils.getParametre(context, "depot");
        int last = LastAndNextObject.getObject(context).lastIdBondecommande();
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("bc");
        ArrayList<BonCommande> bonCommandes = null;
        if (io.getOut() == 0) {
            try {
                bonCommandes = (ArrayList<BonCommande>) FactoryService.getInstance().getBonCommandeService(context).getAll();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        } else {

            try {
                bonCommandes = (ArrayList<BonCommande>) FactoryService.getInstance().getBonCommandeService(context)
                        .getQueryBuilder().where().between("idBonCommande", io.getOut() + 1, last).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        ArrayList<LigneBonCommande> ligneBonCommandes = null;

        // No size check here. An empty list skips the loop, and the cursor still moves to last.
        for (BonCommande b : bonCommandes) {

            try {
                ligneBonCommandes = (ArrayList<LigneBonCommande>) FactoryService.getInstance()
                        .getLigneBonCommandeService(context).getQueryBuilder().where()
                        .eq("bonCommande_id", b.getIdBonCommande()).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            BonLivraisonRestDto restDto = new BonLivraisonRestDto();
            BonLivraisonDTO dto = new BonLivraisonDTO();
            dto.setDateBonLivraison(b.getDateBonCmd());
            dto.setCode(b.getCode());
            TourneeDTO tourneeDTO = new TourneeDTO();
            tourneeDTO.setIdTournee((long) b.getTournee().getIdTournee());
            tourneeDTO.setDate(b.getTournee().getDate());
            Depot d = new Depot();
            d.setIdDepot(Integer.parseInt(pr.getValeur()));
            tourneeDTO.setDepot(d);
            restDto.setTournee(tourneeDTO);


            // New clients are posted as in exportBonLivraison, but here the client DTO keeps the
            // tier's own etat and the tier's activate flag is not changed.
            if (b.getTier().isNouveau()) {
                ClientDTO clientDTO = mapClient(b.getTier());
                clientDTO.setCode_client(null);
                ClientDTO c = RESTFactory.getInctance().getAbstractREST(context).postObject(clientDTO, ClientDTO.class,
                        sbcl.toString());
                Tier t = b.getTier();
                t.setCode(c.getCode_client());
                t.setNouveau(false);
                try {
                    FactoryService.getInstance().getTierService(context).update(t);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                dto.setClient(c);
            } else {
                dto.setClient(mapClient(b.getTier()));
            }

            // Only the total is set. No remaining amount is sent for orders.
            dto.setMontantBonLivraison(b.getMontantTtc());
            dto.setUser(mapUser(b.getUser()));
            restDto.setTournee(tourneeDTO);
            ArrayList<DetailPrestationBonLivraisonDTO> lines = new ArrayList<>();
            for (LigneBonCommande l : ligneBonCommandes) {
                DetailPrestationBonLivraisonDTO lp = new DetailPrestationBonLivraisonDTO();
                // The line detail text is the item's label, and no discount is sent for order
                // lines.
                lp.setDetail_prestation(l.getPrestation().getLibelle());
                lp.setPrestation(mapPrestation(l.getPrestation()));
                lp.setPrix_unitaire(l.getPrestation().getPrix_achat());
                lp.setPrixVente(l.getPrixUnitaire());
                lp.setQuantite(l.getQuantiteCmd());
                lp.setValeurTva(l.getTva());
                lp.setBonLivraison(dto);
                lines.add(lp);
            }
            dto.setDetailPrestationBonLivraison(lines);
            restDto.setBonLivraison(dto);
            restDto.setModePaiemen("espece");
            restDto.setAncienSolde(0.00);
            restDto.setNouveauSolde(0.00);
            // The order's advance amount is sent as the payment, with the same fixed mode and zero
            // balances as delivery notes.
            restDto.setVersement(b.getMontantAvance());
            RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(restDto, BonLivraisonRestDto.class, sbbc.toString());

        }
        try {
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cursor "prt" against the highest local inventory id. Only inventories tied to a tour
     * (tournee_id not null) are sent, each as a delivery-note DTO, all together in one post.
     */
    private void exportPerte(String url) {
        Parametre pr = PresentationUtils.getParametre(context, "depot");
        int last = LastAndNextObject.getObject(context).lastInventaire();
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("prt");
        StringBuilder sbbl = new StringBuilder();
        sbbl.append(url).append(ConstantREST.URL_POST_PERTE);
        List<Inventaire> inventaires = null;
        if (io.getOut() == 0) {
            try {
                inventaires = FactoryService.getInstance().getInventaireService(context).getQueryBuilder().where()
                        .isNotNull("tournee_id").query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {

            try {
                inventaires = FactoryService.getInstance().getInventaireService(context).getQueryBuilder().where()
                        .isNotNull("tournee_id").and().between("idInventaire", io.getOut() + 1, last).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        ArrayList<BonLivraisonRestDto> listDto = new ArrayList<>();
        ArrayList<LigneInventaire> ligneInventaires = null;
        if (inventaires.size() > 0) {

            for (Inventaire b : inventaires) {

                try {
                    ligneInventaires = (ArrayList<LigneInventaire>) FactoryService.getInstance()
                            .getLigneInventaireService(context).getQueryBuilder().where()
                            .eq("inventaire_id", b.getIdInventaire()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                BonLivraisonRestDto restDto = new BonLivraisonRestDto();
                BonLivraisonDTO dto = new BonLivraisonDTO();
                dto.setDateBonLivraison(b.getDateInventaire());
                // The code is built from the inventory id and the depot value. For example,
                // inventory 7 in depot 3 gives "PRT7/3/" followed by DateUtiles.annee().
                dto.setCode("PRT" + b.getIdInventaire() + "/" + pr.getValeur() + "/" + DateUtiles.annee());
                TourneeDTO tourneeDTO = new TourneeDTO();
                tourneeDTO.setIdTournee((long) b.getTournee().getIdTournee());
                tourneeDTO.setDate(b.getTournee().getDate());
                Depot d = new Depot();
                d.setIdDepot(Integer.parseInt(pr.getValeur()));
                tourneeDTO.setDepot(d);
                restDto.setTournee(tourneeDTO);
                ArrayList<DetailPrestationBonLivraisonDTO> lines = new ArrayList<>();
                double total = 0;
                for (LigneInventaire l : ligneInventaires) {
                    DetailPrestationBonLivraisonDTO lp = new DetailPrestationBonLivraisonDTO();
                    lp.setDetail_prestation(l.getLibelle());
                    lp.setPrestation(mapPrestation(l.getPrestation()));
                    lp.setPrix_unitaire(l.getPrestation().getPrix_achat());
                    // The sent quantity is the line's gap (ecart), not a counted stock.
                    lp.setQuantite(l.getEcart());
                    lp.setBonLivraison(dto);
                    lines.add(lp);
                    // The total adds gap times purchase price per line. For example, gaps 2 at
                    // 10.0 and 3 at 4.0 give 20.0 + 12.0 = 32.0, which becomes the note amount.
                    total = total + (lp.getQuantite() * lp.getPrix_unitaire());
                }
                dto.setMontantBonLivraison(total);
                dto.setDetailPrestationBonLivraison(lines);
                restDto.setBonLivraison(dto);
                listDto.add(restDto);
            }
            try {
                // A failed post (null reply) leaves the cursor where it was.
                if (RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(listDto, ArrayList.class, sbbl.toString()) == null)
                    return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // As in exportBonLivraison, this is reached when nothing was in range or the post replied
        // non-null.
        try {
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts, one by one, each tier with typetier 1 that is still flagged nouveau. Tiers already
     * posted by the note exports have nouveau=false at this point and are not sent again.
     */
    private void exportClient(String url) {


        StringBuilder sbcl = new StringBuilder();
        sbcl.append(url).append(ConstantREST.URL_POST_CLIENT);
        List<Tier> list = null;
        try {
            list = FactoryService.getInstance().getTierService(context).getQueryBuilder().where()
                    .eq("typetier", 1).and().eq("nouveau", true).query();
        } catch (SQLException e) {
            //Do nothing
        }
        // list stays null if the query threw. Otherwise an empty list skips the loop.
        if (list.size() > 0) {
            for (Tier tier : list) {
                ClientDTO clientDTO = mapClient(tier);
                clientDTO.setCode_client(null);
                clientDTO.setEtat(true);
                ClientDTO c = RESTFactory.getInctance().getAbstractREST(context).postObject(clientDTO, ClientDTO.class,
                        sbcl.toString());

                // The server-assigned code replaces the local one, and the tier is saved as active
                // and no longer new, so a later run does not post it again.
                tier.setCode(c.getCode_client());
                tier.setActivate(true);
                tier.setNouveau(false);

                try {
                    FactoryService.getInstance().getTierService(context).update(tier);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the tier's contact, fiscal, balance and position fields into a ClientDTO. Callers
     * that create a client on the server clear the code afterwards, and some also force etat to
     * true.
     */
    private ClientDTO mapClient(Tier t) {
        ClientDTO f = new ClientDTO();
        f.setNom_prenom(t.getNom_prenom());
        f.setAdresse(t.getAdresse());
        f.setArticleImposition(t.getArticleImposition());
        f.setCivilite(t.getCivilite());
        // For an existing client this code is how the server identifies it.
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
        // The local initial balance (soldeinitial) is sent as the initial credit.
        f.setCreanceInitial(t.getSoldeinitial());
        //type client insitution
        f.setIntTypeTier(new Integer(1));
        f.setEtat(t.isActivate());
        //coordonnée client
        f.setLat(t.getLatitude());
        f.setLng(t.getLongtitude());


        // Only the price list's id and label are sent, always with etat set to true.
        if (t.getMultiprix() != null) {
            MultiprixDTO multiprixDTO = new MultiprixDTO();
            multiprixDTO.setIdMultiprix(t.getMultiprix().getIdMultiprix());
            multiprixDTO.setLibelle(t.getMultiprix().getLibelle());
            multiprixDTO.setEtat(true);
            f.setMultiprix(multiprixDTO);
        }

        if (t.getSecteur() != null) {
            // A sector labelled "NON" is left out of the DTO. Because the literal is on the left,
            // a null label does not throw and the sector is included.
            if (!"NON".equals(t.getSecteur().getLibelle())) {
                SecteurDTO secteurDTO = new SecteurDTO();
                secteurDTO.setIdSecteur(t.getSecteur().getIdSecteur());
                secteurDTO.setCodeSecteur(t.getSecteur().getCodeSecteur());
                secteurDTO.setLibelle(t.getSecteur().getLibelle());
                f.setSecteur(secteurDTO);
            }
        }
        return f;
    }

    /**
     * Copies the login, password, display name and id. The role is carried only by its label, and
     * a user with no role would throw on getRole().getLibelle().
     */
    private UserDTO mapUser(User user) {
        UserDTO dto = new UserDTO();
        dto.setPasswordUser(user.getPasswordUser());
        dto.setNomPrenom(user.getNomPrenom());
        dto.setLoginUser(user.getLoginUser());
        dto.setIdUser(user.getIdUser());
        RoleDTO roleDTO = new RoleDTO();
        roleDTO.setLibelle(user.getRole().getLibelle());
        dto.setRole(roleDTO);
        return dto;
    }

    /**
     * Copies price, stock, code, barcode, validity dates and label from the local item. The other
     * server fields get fixed constant values that do not depend on the item.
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
        pr.setNumeroArticle(0L);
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
        // This second setType call replaces the value set earlier, so only this one is sent.
        pr.setType("ddrdfdf");
        pr.setVoulumeUnitaire(0.0);

        // The item's VAT is sent as a Tta holding its id and value.
        Tta tta = new Tta();
        tta.setId_tta(p.getTva().getIdTva());
        tta.setValeur(p.getTva().getValeur());
        pr.setTta(tta);

        // The family is mapped only when present. Otherwise it is sent as null.
        pr.setFamille(p.getFamillePrestation() != null ? mapFamille(p.getFamillePrestation()) : null);
        return pr;
    }

    /**
     * Only the family label and code are sent, with no id.
     */
    private FamillePrestationDTO mapFamille(FamillePrestation f) {
        FamillePrestationDTO dto = new FamillePrestationDTO();
        dto.setLibelle_famille(f.getLibelle_famille());
        dto.setCode_famille(f.getCode());
        return dto;
    }

    /**
     * Returns the payments linked to the given delivery-note id, or null if the query throws.
     */
    private List<Paiement> getPaiementByBL(int id) {
        List<Paiement> p = null;
        try {
            p = FactoryService.getInstance().getPaiementService(context).getQueryBuilder().where().eq("bonLivraison_id", id)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return p;
    }

    /**
     * Works in two passes over tour-client lines. Known lines (nouveau=false) that are not yet
     * synchronised and whose etat id is not 2 are sent to updateList with their server id. New
     * lines are sent to persistEntityList. Local flags are saved after each post without checking
     * its reply.
     */
    private void exportClientTournee(String url) {
        StringBuilder builderSave = new StringBuilder();
        builderSave.append(url).append("/ligneTourneeClientServiceExtService/persistEntityList");
        StringBuilder builderUpdate = new StringBuilder();
        builderUpdate.append(url).append("/ligneTourneeClientServiceExtService/updateList");
        List<LigneTierTournee> list = null;
        try {
            list = FactoryService.getInstance().getLigneTierTourneeService(context).getQueryBuilder().where().eq("nouveau", false)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        List<LigneTierTournee> listUpdate = new ArrayList<>();
        ArrayList<LigneTourneeClientDTO> dtosUpdate = new ArrayList<>();
        // If every line is filtered out, an empty list is still posted.
        if (list.size() > 0) {
            for (LigneTierTournee l : list) {
                if (l.getEtat().getIdEtat() != 2 && !l.isSynchronise()) {
                    LigneTourneeClientDTO dto = new LigneTourneeClientDTO();

                    // The server id links this update to the row the server already holds.
                    dto.setIdLigneTourneeClient(l.getIdServeur());

                    dto.setClient(mapClient(l.getTier()));
                    dto.setNouveauClient(l.isNouveau());
                    dto.setEtat(l.getEtat().getIdEtat());
                    dto.setSignee(l.isSignature());
                    TourneeDTO tourneeDTO = new TourneeDTO();
                    tourneeDTO.setIdTournee((long) l.getTournee().getIdTournee());
                    dto.setTournee(tourneeDTO);
                    dto.setRefIdTournee(l.getTournee().getIdTournee());
                    dtosUpdate.add(dto);
                    // Marked synchronised so that the next run's filter skips it.
                    l.setSynchronise(true);
                    listUpdate.add(l);
                }

            }
            RESTFactory.getInctance().getAbstractREST(context).postObject(dtosUpdate, ArrayList.class, builderUpdate.toString());
            FactoryService.getInstance().getLigneTierTourneeService(context).updateWithTransaction(listUpdate);

        }
        List<LigneTierTournee> list2 = null;
        try {
            list2 = FactoryService.getInstance().getLigneTierTourneeService(context).getQueryBuilder().where().eq("nouveau", true)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The second pass sends no server id, so the server creates the rows.
        List<LigneTierTournee> listUpdate2 = new ArrayList<>();
        ArrayList<LigneTourneeClientDTO> dtosSave = new ArrayList<>();
        if (list2.size() > 0) {
            for (LigneTierTournee l : list2) {
                LigneTourneeClientDTO dto = new LigneTourneeClientDTO();
                dto.setClient(mapClient(l.getTier()));
                dto.setNouveauClient(l.isNouveau());
                dto.setEtat(l.getEtat().getIdEtat());
                dto.setSignee(l.isSignature());
                TourneeDTO tourneeDTO = new TourneeDTO();
                tourneeDTO.setIdTournee((long) l.getTournee().getIdTournee());

                dto.setTournee(tourneeDTO);
                dto.setRefIdTournee(l.getTournee().getIdTournee());
                dtosSave.add(dto);
                // Once saved with nouveau=false, these lines match the first query on the next
                // run. They are then sent through updateList unless their etat id is 2, because
                // this pass does not set the synchronised flag.
                l.setNouveau(false);
                listUpdate2.add(l);
            }
            RESTFactory.getInctance().getAbstractREST(context).postObject(dtosSave, ArrayList.class, builderSave.toString());
            FactoryService.getInstance().getLigneTierTourneeService(context).updateWithTransaction(listUpdate2);
        }
    }

    /**
     * Cursor "brt" against lastBonderetour(false), for return notes without damage (avarie false).
     * Notes are posted one at a time, and a failed post stops the loop.
     */
    private void exportBonRetour(String url) {
        Parametre pr = PresentationUtils.getParametre(context, "depot");
        int last = LastAndNextObject.getObject(context).lastBonderetour(false);
        // sent starts at last, so a run where every post succeeds moves the cursor to last.
        int sent = last;
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("brt");
        StringBuilder buildercl = new StringBuilder();
        buildercl.append(url).append(ConstantREST.URL_POST_CLIENT);
        StringBuilder builderbr = new StringBuilder();
        builderbr.append(url).append(ConstantREST.URL_POST_BRWITHPAIEMENT);
        List<BonRetour> bonRetours = null;
        if (io.getOut() == 0) {
            try {
                bonRetours = FactoryService.getInstance().getBonRetourService(context).getQueryBuilder().where()
                        .eq("avarie", false).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {

            try {
                bonRetours = FactoryService.getInstance().getBonRetourService(context).getQueryBuilder().where()
                        .between("idBonRetour", io.getOut() + 1, last).and().eq("avarie", false).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        ArrayList<LigneBonRetour> ligneBonRetours = null;
        if (bonRetours.size() > 0) {
            for (BonRetour b : bonRetours) {
                if (b.isModifiable()) {

                    try {
                        ligneBonRetours = (ArrayList<LigneBonRetour>) FactoryService.getInstance().getLigneBonRetourService(context)
                                .getQueryBuilder().where().eq("bonRetour_id", b.getIdBonRetour()).query();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    BonLivraisonRestDto restDto = new BonLivraisonRestDto();
                    BonLivraisonDTO dto = new BonLivraisonDTO();
                    dto.setDateBonLivraison(b.getDateBonRetour());
                    if (b.getTier().isNouveau()) {
                        ClientDTO clientDTO = mapClient(b.getTier());
                        clientDTO.setCode_client(null);
                        ClientDTO c = RESTFactory.getInctance().getAbstractREST(context).postObject(clientDTO, ClientDTO.class,
                                buildercl.toString());
                        Tier t = b.getTier();
                        t.setCode(c.getCode_client());
                        t.setNouveau(false);
                        try {
                            FactoryService.getInstance().getTierService(context).update(t);
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }
                        dto.setClient(c);
                    } else {
                        dto.setClient(mapClient(b.getTier()));
                    }

                    dto.setCode(b.getCode());
                    // Amounts are negated so that the return posts as a negative delivery. For
                    // example, a total of 120.0 is sent as -120.0, and so is the payment at
                    // versement.
                    dto.setMontantBonLivraison(-b.getMontantTtc());
                    dto.setMontantRestARegler(-b.getMontant_non_regle());
                    dto.setUser(mapUser(b.getUser()));
                    TourneeDTO tourneeDTO = new TourneeDTO();
                    tourneeDTO.setIdTournee((long) b.getTournee().getIdTournee());
                    tourneeDTO.setDate(b.getTournee().getDate());
                    Depot d = new Depot();
                    d.setIdDepot(Integer.parseInt(pr.getValeur()));
                    tourneeDTO.setDepot(d);
                    restDto.setTournee(tourneeDTO);
                    ArrayList<DetailPrestationBonLivraisonDTO> lines = new ArrayList<>();
                    for (LigneBonRetour l : ligneBonRetours) {
                        DetailPrestationBonLivraisonDTO lp = new DetailPrestationBonLivraisonDTO();
                        lp.setDetail_prestation(l.getPrestation().getLibelle());
                        lp.setPrestation(mapPrestation(l.getPrestation()));
                        // The purchase price and the quantity are negated, while the sale price
                        // stays positive.
                        lp.setPrix_unitaire(-l.getPrestation().getPrix_achat());

                        lp.setQuantite(-l.getUnitee());
                        // The VAT percentage becomes a fraction. For example, 20 is sent as 0.2.
                        lp.setValeurTva(l.getPrestation().getTva().getValeur() / 100.0);
                        lp.setPrixVente(l.getPrixUnitaire());
                        lp.setBonLivraison(dto);
                        lines.add(lp);

                    }

                    dto.setDetailPrestationBonLivraison(lines);
                    restDto.setBonLivraison(dto);
                    restDto.setModePaiemen("espece");
                    restDto.setAncienSolde(0.00);
                    restDto.setNouveauSolde(0.00);
                    restDto.setVersement(-b.getMontantTtc());
                    BonLivraisonRestDto reply = null;
                    try {
                        reply = RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(restDto, BonLivraisonRestDto.class,
                                builderbr.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A failed post (null reply) stops the loop, and the cursor stays just before this note.
                    if (reply == null) {
                        // For example, with cursor 10 and notes 11 to 14, a failure on note 13
                        // sets sent to 12, and the next run resumes from 13.
                        sent = b.getIdBonRetour() - 1;
                        break;
                    }
                }
            }
        }
        try {
            // Saved on both outcomes. Either it is last after a full pass, or it sits one before
            // the first failed note.
            io.setOut(sent);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles damage returns (avarie true) with cursor "avr" and lastBonderetour(true), posting to
     * the damage endpoint. Negation, VAT scaling and stop-on-failure work as in exportBonRetour.
     */
    private void exportAvarie(String url) {
        Parametre pr = PresentationUtils.getParametre(context, "depot");
        int last = LastAndNextObject.getObject(context).lastBonderetour(true);
        int sent = last;
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("avr");
        StringBuilder buildercl = new StringBuilder();
        buildercl.append(url).append(ConstantREST.URL_POST_CLIENT);
        StringBuilder builderbr = new StringBuilder();
        builderbr.append(url).append(ConstantREST.URL_POST_AVARIE);
        List<BonRetour> bonRetours = null;
        if (io.getOut() == 0) {
            try {
                bonRetours = FactoryService.getInstance().getBonRetourService(context).getQueryBuilder().where()
                        .eq("avarie", true).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {

            try {
                bonRetours = FactoryService.getInstance().getBonRetourService(context).getQueryBuilder().where()
                        .between("idBonRetour", io.getOut() + 1, last).and().eq("avarie", true).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        ArrayList<LigneBonRetour> ligneBonRetours = null;
        if (bonRetours.size() > 0) {
            for (BonRetour b : bonRetours) {
                if (b.isModifiable()) {

                    try {
                        ligneBonRetours = (ArrayList<LigneBonRetour>) FactoryService.getInstance().getLigneBonRetourService(context)
                                .getQueryBuilder().where().eq("bonRetour_id", b.getIdBonRetour()).query();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    BonLivraisonRestDto restDto = new BonLivraisonRestDto();
                    BonLivraisonDTO dto = new BonLivraisonDTO();
                    dto.setDateBonLivraison(b.getDateBonRetour());
                    // A damage note may have no tier. The DTO is then sent without a client.
                    if (b.getTier() != null) {
                        if (b.getTier().isNouveau()) {
                            ClientDTO clientDTO = mapClient(b.getTier());
                            clientDTO.setCode_client(null);
                            ClientDTO c = RESTFactory.getInctance().getAbstractREST(context).postObject(clientDTO, ClientDTO.class,
                                    buildercl.toString());
                            Tier t = b.getTier();
                            t.setCode(c.getCode_client());
                            t.setNouveau(false);
                            try {
                                FactoryService.getInstance().getTierService(context).update(t);
                            } catch (ServiceException e) {
                                e.printStackTrace();
                            }
                            dto.setClient(c);
                        } else {
                            dto.setClient(mapClient(b.getTier()));
                        }
                    }

                    dto.setCode(b.getCode());
                    dto.setMontantBonLivraison(-b.getMontantTtc());
                    dto.setMontantRestARegler(-b.getMontant_non_regle());
                    dto.setUser(mapUser(b.getUser()));
                    TourneeDTO tourneeDTO = new TourneeDTO();
                    tourneeDTO.setIdTournee((long) b.getTournee().getIdTournee());
                    tourneeDTO.setDate(b.getTournee().getDate());
                    Depot d = new Depot();
                    d.setIdDepot(Integer.parseInt(pr.getValeur()));
                    tourneeDTO.setDepot(d);
                    restDto.setTournee(tourneeDTO);
                    ArrayList<DetailPrestationBonLivraisonDTO> lines = new ArrayList<>();
                    for (LigneBonRetour l : ligneBonRetours) {
                        DetailPrestationBonLivraisonDTO lp = new DetailPrestationBonLivraisonDTO();
                        lp.setDetail_prestation(l.getPrestation().getLibelle());
                        lp.setPrestation(mapPrestation(l.getPrestation()));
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
                    restDto.setAncienSolde(0.00);
                    restDto.setNouveauSolde(0.00);
                    restDto.setVersement(-b.getMontantTtc());
                    BonLivraisonRestDto reply = null;
                    try {
                        reply = RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(restDto, BonLivraisonRestDto.class,
                                builderbr.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A failed post (null reply) stops the loop, and the cursor stays just before this note.
                    if (reply == null) {
                        // As in exportBonRetour, the cursor stops one before the first note whose
                        // post returned null or threw.
                        sent = b.getIdBonRetour() - 1;
                        break;
                    }
                }
            }
        }

        try {
            io.setOut(sent);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }

    /**
     * Cursor "pm" against the highest local payment id. Only payments not linked to a delivery
     * note (bonLivraison_id null) are sent here, each in its own post. Replies are ignored, so the
     * cursor moves to last after the loop.
     */
    private void exportPaiement(String url) {

        StringBuilder builder = new StringBuilder();
        builder.append(url).append(ConstantREST.URL_POST_PAIEMENT);
        int last = LastAndNextObject.getObject(context).lastPaiment();
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("pm");
        List<Paiement> paiements = null;
        if (io.getOut() == 0) {
            try {
                paiements = FactoryService.getInstance().getPaiementService(context).getQueryBuilder().where().isNull("bonLivraison_id")
                        .query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {

            try {
                paiements = FactoryService.getInstance().getPaiementService(context).getQueryBuilder().where()
                        .isNull("bonLivraison_id").and().between("idPaiement", io.getOut() + 1, last).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (paiements.size() > 0) {
            for (Paiement p : paiements) {
                PaiementDTO dto = new PaiementDTO();

                dto.setDate_paiement(p.getDate_paiement());
                // The payment's tier is mapped without a null check, while the tour and the user
                // are added only when present.
                dto.setClient(mapClient(p.getTier()));
                dto.setMontant(p.getMontant());
                dto.setPiece(p.getNumero());
                if (p.getTournee() != null) {
                    TourneeDTO tourneeDTO = new TourneeDTO();
                    tourneeDTO.setIdTournee((long) p.getTournee().getIdTournee());
                    tourneeDTO.setDate(p.getTournee().getDate());
                    dto.setTournee(tourneeDTO);
                }
                if (p.getUser() != null) {
                    dto.setUser(mapUser(p.getUser()));
                }
                RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(dto, Long.class, builder.toString());
            }
        }
        try {
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the client list from the server and writes it into local tiers of type 1. New codes
     * are batch-created and known codes batch-updated. The "cl" cursor's in value is then set to
     * lastTier(1), even when the list was null or empty.
     */
    private void importClient(String url) {
        StringBuilder builder = new StringBuilder();
        builder.append(url).append(ConstantREST.URL_LIST_CLIENT);
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("cl");
        ArrayList<Tier> tiersSave = new ArrayList<>();
        ArrayList<Tier> tiersUpdate = new ArrayList<>();

        // A null reply skips straight to the cursor update.
        ClientDTO[] list = RESTFactory.getInctance().getAbstractREST(context).getObject(ClientDTO[].class, builder.toString());

        if (list != null && list.length > 0) {

            for (ClientDTO f : list) {

                Tier t = new Tier();
                TypeTier typeTier=new TypeTier();
                typeTier.setIdType(1);
                // Imported tiers are never flagged new, so exportClient will not post them back.
                t.setSelected(false);
                t.setNouveau(false);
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
                t.setPhotopath("");
                t.setCreance(f.getCreance());
                t.setSoldeinitial(f.getCreanceInitial());
                t.setLatitude(f.getLat());
                t.setLongtitude(f.getLng());
                t.setActivate(f.isEtat());
                if (f.getMultiprix() != null) {
                    // The price list is looked up locally by the server's id. It becomes null if
                    // the lookup throws.
                    t.setMultiprix(getMultiprixById(f.getMultiprix().getIdMultiprix()));
                }
                if (f.getSecteur() != null) {
                    t.setSecteur(getSecteurById(f.getSecteur().getIdSecteur()));
                } else {
                    // A client without a sector falls back to the local sector with id 1000.
                    t.setSecteur(getSecteurById(1000));
                }


                // Matching is by code. A local tier with the same code keeps its local id and is
                // updated, and any other tier is created.
                Tier tier = VerificationObject.verificationTier(t.getCode(), context);
                if (tier != null) {
                    t.setIdTier(tier.getIdTier());
                    tiersUpdate.add(t);
                } else {
                    tiersSave.add(t);
                }

            }
            // Creation runs before the update, each batch in its own transaction call.
            FactoryService.getInstance().getTierService(context).createWithTransaction(tiersSave);
            FactoryService.getInstance().getTierService(context).updateWithTransaction(tiersUpdate);
        }
        try {
            int last = LastAndNextObject.getObject(context).lastTier(1);
            io.setIn(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the local sector with this id, or null when the service throws ServiceException.
     */
    private Secteur getSecteurById(int id) {
        Secteur secteur = null;
        try {
            secteur = FactoryService.getInstance().getSecteurService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return secteur;
    }

    /**
     * Returns the local price list with this id, or null when the service throws ServiceException.
     */
    private Multiprix getMultiprixById(int id) {
        Multiprix multiprix = null;
        try {
            multiprix = FactoryService.getInstance().getMultiprixService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return multiprix;
    }
}
