package com.seldedor.mobile.commerciale.business.service.laoder;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.FreshDatabase;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Secteur;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Issues 4 and 6: the model classes saved and read back through FactoryService as the screens do. */
@RunWith(RobolectricTestRunner.class)
public class FactoryServiceTest {

    private Context context;
    private FactoryService services;

    @Before
    public void setUp() {
        context = FreshDatabase.context();
        services = FactoryService.getInstance();
    }

    @Test
    public void clientWithSecteurIsSavedAndListedAsAClient() throws Exception {
        Secteur secteur = new Secteur();
        secteur.setLibelle("Nord");
        secteur.setEtat(true);
        services.getSecteurService(context).save(secteur);

        TypeTier client = new TypeTier();
        client.setIdType(1);
        Tier tier = new Tier();
        tier.setNom_prenom("Client A");
        tier.setTypeTier(client);
        tier.setActivate(true);
        tier.setSecteur(secteur);
        services.getTierService(context).save(tier);

        // the query of ClientFragment
        List<Tier> clients = services.getTierService(context).getQueryBuilder()
                .where().eq("typetier", 1).and().eq("activate", true).query();
        assertEquals(1, clients.size());
        assertEquals("Client A", clients.get(0).getNom_prenom());
        assertEquals("client", clients.get(0).getTypeTier().getLibelle());
        assertEquals("Nord", clients.get(0).getSecteur().getLibelle());
    }

    @Test
    public void prestationIsSavedAndReadBackAsAddProduitFragmentDoes() throws Exception {
        FamillePrestation famille = new FamillePrestation();
        famille.setLibelle_famille("Boissons");
        services.getFamillePrestationService(context).save(famille);
        Tva tva = services.getTvaService(context).findById(1);

        Prestation prestation = new Prestation();
        prestation.setLibelle("Eau 1L");
        prestation.setPrix_unitaire_ht(35.0);
        prestation.setFamillePrestation(famille);
        prestation.setTva(tva);
        services.getPrestationService(context).save(prestation);

        Prestation read = services.getPrestationService(context).maxOfFieldItem("idPrestation");
        assertEquals("Eau 1L", read.getLibelle());
        assertEquals(35.0, read.getPrix_unitaire_ht(), 0.0);
        assertEquals("Boissons", read.getFamillePrestation().getLibelle_famille());
        assertEquals(0.0, read.getTva().getValeur(), 0.0);
    }

    @Test
    public void parametreUpdatedIsReadAgainByItsKey() throws Exception {
        Parametre menu = byKey("menu").get(0);
        assertEquals("livraisonlight", menu.getValeur());

        menu.setValeur("vente");
        assertEquals(1, services.getParametreService(context).update(menu));

        List<Parametre> again = byKey("menu");
        assertEquals(1, again.size());
        assertEquals("vente", again.get(0).getValeur());
    }

    private List<Parametre> byKey(String cle) throws Exception {
        return services.getParametreService(context).getQueryBuilder().where().eq("cle", cle).query();
    }
}
