/*
 * Sends a stored tour and its clients to a remote service on a background thread, creating or
 * updating it depending on the first execute argument. Both paths read the "depot" parameter,
 * fetch that depot from the server and query the local tour lines by tour id. They map each line's
 * client through mapClient into a set of line DTOs tied to one TourneeDTO, serialize it as the
 * task result and post it. Only the update path also sends the tour id, and the server reply is
 * not kept.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.model.dto.ClientDTO;
import com.seldedor.mobile.commerciale.business.model.dto.Depot;
import com.seldedor.mobile.commerciale.business.model.dto.LigneTourneeClientDTO;
import com.seldedor.mobile.commerciale.business.model.dto.TourneeDTO;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.RestService.RESTFactory;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PostTourneeREST extends AsyncTask<String, String, String> {
	private Context context;
	private ProgressDialog dialog = null;
	private Tournee tournee = null;
	/**
	 * Stays "nom" when the first argument is neither "save" nor "update", or when the line query
	 * fails before serialization.
	 */
	private String result = "nom";

	public PostTourneeREST(Context context, Tournee tournee, ProgressDialog d) {
		this.context = context;
		this.tournee = tournee;
		this.dialog = d;
	}

	@Override
	protected String doInBackground(String... params) {
		// Needs at least one argument: execute("save") creates, execute("update") updates, and any
		// other value sends nothing and returns "nom".
		if (params[0].equals("save")) {
			exportTourneeSave();
		} else if (params[0].equals("update")) {
			exportTourneeUpdate();
		}
		return result;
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
		Log.e("REST : ", success);
	}

	private void exportTourneeSave() {
		// The stored parameter value is appended to the lookup path; e.g. a value of 3 requests
		// /depotServiceExtService/findById/3.
		Parametre p = PresentationUtils.getParametre(context, "depot");

		// This fetch runs before the local query, so the depot is requested even when the query
		// then fails and nothing is posted.
		Depot depot = RESTFactory.getInctance().getAbstractREST(context)
				.getObject(Depot.class, "/depotServiceExtService/findById/" + p.getValeur());
		List<LigneTierTournee> lines = null;

		try {
			lines = FactoryService.getInstance().getLigneTierTourneeService(context).getQueryBuilder().where()
					.eq("tournee_id", tournee.getIdTournee()).query();
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		}

		// A HashSet, so client lines with equal DTOs collapse into one and their order is lost.
		Set<LigneTourneeClientDTO> linesDto = new HashSet<LigneTourneeClientDTO>();
		TourneeDTO dto = new TourneeDTO();
		dto.setLebelle(tournee.getLibelle());
		dto.setDepot(depot);
		for (LigneTierTournee l : lines) {
			LigneTourneeClientDTO lt = new LigneTourneeClientDTO();
			// Each line refers back to the parent DTO, which then holds the line set, so the two
			// reference each other.
			lt.setTournee(dto);
			lt.setClient(mapClient(l.getTier()));
			linesDto.add(lt);
		}
		dto.setLigneTourneeClient(linesDto);
		ObjectMapper mapper = new ObjectMapper();
		try {
			result = mapper.writeValueAsString(dto);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
		// Creation endpoint; no id is set on dto, and the returned object is discarded.
		RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(dto, TourneeDTO.class, "/tourneeServiceExtService/tourneeWithChild");

	}

	private void exportTourneeUpdate() {

		Parametre p = PresentationUtils.getParametre(context, "depot");

		Depot depot = RESTFactory.getInctance().getAbstractREST(context)
				.getObject(Depot.class, "/depotServiceExtService/findById/" + p.getValeur());
		List<LigneTierTournee> lines = null;

		try {
			lines = FactoryService.getInstance().getLigneTierTourneeService(context).getQueryBuilder().where()
					.eq("tournee_id", tournee.getIdTournee()).query();
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		}

		Set<LigneTourneeClientDTO> linesDto = new HashSet<LigneTourneeClientDTO>();
		TourneeDTO dto = new TourneeDTO();
		// The local tour id is converted to Long and sent; apart from the endpoint, this is the
		// only difference from exportTourneeSave.
		dto.setIdTournee(Long.valueOf(tournee.getIdTournee()));
		dto.setLebelle(tournee.getLibelle());
		dto.setDepot(depot);
		for (LigneTierTournee l : lines) {
			LigneTourneeClientDTO lt = new LigneTourneeClientDTO();
			lt.setTournee(dto);
			lt.setClient(mapClient(l.getTier()));
			linesDto.add(lt);
		}
		dto.setLigneTourneeClient(linesDto);
		ObjectMapper mapper = new ObjectMapper();
		try {
			result = mapper.writeValueAsString(dto);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
		RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(dto, TourneeDTO.class, "/tourneeServiceExtService/update");

	}

	/**
	 * Copies the contact, address, account and tax registration fields one to one, sending the
	 * tier's code as the client code; no id is copied.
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
		return f;
	}

}
