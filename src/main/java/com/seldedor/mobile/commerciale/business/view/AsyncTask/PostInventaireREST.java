/*
 * Exports one stored inventory and all its lines to a remote service on a background thread.
 * exportInventaire queries the local lines by inventory id and copies each into a DTO that points
 * back to a shared InventaireDTO, mapping its product through mapPrestation and mapFamille. It
 * then serializes the result to JSON for the task result and posts the DTO to the inventory
 * endpoint. The server's reply is not kept, so what onPostExecute logs is the JSON that was built,
 * or null.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.dto.FamillePrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.InventaireDTO;
import com.seldedor.mobile.commerciale.business.model.dto.LigneInventaireDTO;
import com.seldedor.mobile.commerciale.business.model.dto.PrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.Tta;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.RestService.ConstantREST;
import com.seldedor.mobile.commerciale.business.view.RestService.RESTFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PostInventaireREST extends AsyncTask<String, String, String> {

	private Context context;
	private ProgressDialog dialog = null;
	/**
	 * JSON text of the exported inventory; stays null if the line query fails or serialization
	 * throws.
	 */
	private String result;
	private Inventaire inventaire = null;

	public PostInventaireREST(Context context, Inventaire i, ProgressDialog d) {
		this.context = context;
		this.inventaire = i;
		this.dialog = d;
	}

	@Override
	protected String doInBackground(String... params) {
		exportInventaire();
		return result;
	}

	private void exportInventaire() {
		ArrayList<LigneInventaire> ligneInventaires = null;
		try {
			// Selects lines whose inventaire_id column equals this inventory's id; on SQLException
			// nothing is sent and result stays null.
			ligneInventaires = (ArrayList<LigneInventaire>) FactoryService.getInstance().getLigneInventaireService(context).getQueryBuilder().where()
					.eq("inventaire_id", inventaire.getIdInventaire()).query();
		} catch (SQLException e1) {
			e1.printStackTrace();
			return;
		}
		// Only the date is copied to the header DTO; the local inventory id is not set on it.
		InventaireDTO idto = new InventaireDTO();

		idto.setDateInventaire(inventaire.getDateInventaire());

		// A HashSet, so line DTOs that are equal under LigneInventaireDTO's equals collapse into
		// one, and their order is not kept.
		Set<LigneInventaireDTO> ligneInventaireDTOs = new HashSet<LigneInventaireDTO>();
		for (LigneInventaire l : ligneInventaires) {
			LigneInventaireDTO ligneInventaireDTO = new LigneInventaireDTO();
			ligneInventaireDTO.setPrestation(mapPrestation(l.getPrestation()));
			ligneInventaireDTO.setQuantiteVebduCaisse(l.getQuantiteVebduCaisse());
			ligneInventaireDTO.setQuantiteStortie(l.getQuantiteStortie());
			ligneInventaireDTO.setQuantiteStockReelle(l.getQuantiteStockReelle());
			ligneInventaireDTO.setQuantiteStock(l.getQuantiteStock());
			ligneInventaireDTO.setEcart(l.getEcart());
			// Every line points back to the same header DTO, which then holds the set of lines, so
			// the two reference each other.
			ligneInventaireDTO.setInventaire(idto);
			ligneInventaireDTO.setLibelle(l.getLibelle());
			ligneInventaireDTO.setObservation(l.getObservation());
			ligneInventaireDTO.setPamp(l.getPamp());
			ligneInventaireDTO.setValeurAuPamp(l.getValeurAuPamp());

			ligneInventaireDTOs.add(ligneInventaireDTO);
		}
		idto.setLigneInventaire(ligneInventaireDTOs);

		ObjectMapper mapper = new ObjectMapper();

		try {
			// result holds this JSON text, not the server's reply; a serialization failure leaves
			// it null, but the post below still runs.
			result = mapper.writeValueAsString(idto);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
		// The object returned by the post is discarded.
		RESTFactory.getInctance().getAbstractREST(context)
				.postObjectReturn(idto, InventaireDTO.class, ConstantREST.URL_POST_INVENTAIRE);

	}

	/**
	 * Only price, minimum quantity, stock, code, barcode, dates and label come from the product.
	 * The remaining fields get fixed values.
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
		pr.setDernierPrixAchat(0.0D);
		pr.setDescription("juruir");
		pr.setImprimante("fffff");
		pr.setNumeroArticle(Long.valueOf("0"));
		pr.setPamp(4.50D);
		pr.setPoidUnitaire(50.20D);
		pr.setPrestation(false);
		pr.setNombreJourPreemption(0D);
		pr.setPrixAchatMax(0D);
		pr.setPrixAchatMin(0D);
		pr.setPrixModifiable(false);
		pr.setPrixParticulier(0D);
		pr.setPrixRevendeur(0D);
		pr.setPrixVenteMax(0D);
		pr.setPrixVenteMin(0D);
		pr.setQuantiteInitiale(0D);
		pr.setQuantiteMax(0D);
		pr.setQuantiteProportionnelle(0D);
		pr.setRaccourci("rrtr00");
		pr.setReference("kgjffd");
		pr.setShowPos(false);
		pr.setTaxeVehicule(0D);

		pr.setType("ddrdfdf");
		pr.setVoulumeUnitaire(0D);
		Tta tta = new Tta();
		tta.setId_tta(1);
		tta.setValeur(17d);
		pr.setTta(tta);
		// The family is mapped only when the product has one; otherwise the DTO's family is left
		// null.
		pr.setFamille(p.getFamillePrestation() != null ? mapFamille(p.getFamillePrestation()) : null);
		return pr;
	}

	/**
	 * Copies only the family label and code; the other family fields keep their DTO defaults.
	 */
	private FamillePrestationDTO mapFamille(FamillePrestation f) {
		FamillePrestationDTO dto = new FamillePrestationDTO();
		dto.setLibelle_famille(f.getLibelle_famille());
		dto.setCode_famille(f.getCode());
		return dto;
	}

	@Override
	protected void onPreExecute() {
		if (dialog != null) {
			dialog.show();
		}
	}

	@Override
	protected void onPostExecute(final String success) {

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// String.valueOf turns a null result into the text "null", so the log call receives a
		// non-null message.
		Log.e("REST : ", String.valueOf(success));
	}
}
