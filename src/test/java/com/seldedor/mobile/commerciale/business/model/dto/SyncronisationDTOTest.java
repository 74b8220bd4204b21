package com.seldedor.mobile.commerciale.business.model.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

/** Issue 4: the sync payload as the REST code exchanges it with a plain ObjectMapper. */
public class SyncronisationDTOTest {

    @Test
    public void clientAndMultiprixRoundTripThroughJackson() throws Exception {
        MultiprixDTO gros = new MultiprixDTO();
        gros.setIdMultiprix(2);
        gros.setLibelle("Gros");
        SecteurDTO nord = new SecteurDTO();
        nord.setIdSecteur(7);
        nord.setLibelle("Nord");
        ClientDTO client = new ClientDTO();
        client.setCode_client("CL12");
        client.setNom_prenom("Client A");
        client.setEtat(true);
        client.setLat(36.75);
        client.setMultiprix(gros);
        client.setSecteur(nord);
        SyncronisationDTO dto = new SyncronisationDTO();
        dto.setListClient(new ArrayList<ClientDTO>(Collections.singletonList(client)));
        dto.setListMultiprix(new ArrayList<MultiprixDTO>(Collections.singletonList(gros)));

        ObjectMapper mapper = new ObjectMapper();
        String json = mapper.writeValueAsString(dto);
        assertTrue(json, json.contains("\"code_client\":\"CL12\""));

        SyncronisationDTO back = mapper.readValue(json, SyncronisationDTO.class);
        ClientDTO c = back.getListClient().get(0);
        assertEquals("CL12", c.getCode_client());
        assertTrue(c.isEtat());
        assertEquals(36.75, c.getLat(), 0.0);
        assertEquals(Integer.valueOf(2), c.getMultiprix().getIdMultiprix());
        assertEquals("Nord", c.getSecteur().getLibelle());
        assertEquals("Gros", back.getListMultiprix().get(0).getLibelle());
    }
}
