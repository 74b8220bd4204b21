/*
 * Writes a list of inventory lines as a JSON array in which each line is wrapped in its own object
 * under the key ligneInventaire, giving [{"ligneInventaire":{...}}, ...]. Each line's body is
 * written by the serializer the provider finds for LigneInventaireDTO.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.ArrayList;

public class LigneInventaireSerializer extends JsonSerializer<ArrayList<LigneInventaireDTO>> {

	@Override
	public void serialize(ArrayList<LigneInventaireDTO> value, JsonGenerator jgen, SerializerProvider provider)
			throws IOException, JsonProcessingException {
		jgen.writeStartArray();
		// An empty list produces [], and the wrapping objects keep the list's order.
		for (LigneInventaireDTO l : value) {
			jgen.writeStartObject();
			jgen.writeObjectField("ligneInventaire", l);
			jgen.writeEndObject();
		}
		jgen.writeEndArray();

	}
}
