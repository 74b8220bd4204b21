/*
 * Custom Jackson serializer that writes a LigneInventaireDTO as one JSON object with thirteen
 * fields in a fixed order. libelle and observation are written as strings, nine quantities and
 * prices as doubles, and the nested prestation and inventaire are handed to Jackson's own
 * serializers.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

public class InventaireSerializer  extends StdSerializer<LigneInventaireDTO> {

    /**
     * Passes a null handled type to StdSerializer; this no-argument form lets Jackson create the
     * serializer reflectively.
     */
    protected InventaireSerializer() {
        this(null);
    }

    protected InventaireSerializer(Class<LigneInventaireDTO> t) {
        super(t);
    }

    @Override
    public void serialize(
        LigneInventaireDTO value, JsonGenerator jgen, SerializerProvider provider)
        throws IOException, JsonGenerationException {

        jgen.writeStartObject();
        jgen.writeStringField("libelle", value.getLibelle());
        // Each numeric getter is unboxed with doubleValue, so all nine must return non-null, and
        // each is written as a double whatever its boxed type.
        jgen.writeNumberField("quantiteStortie", value.getQuantiteStortie().doubleValue());
        jgen.writeNumberField("quantiteEntree", value.getQuantiteEntree().doubleValue());
        jgen.writeNumberField("quantiteStock", value.getQuantiteStock().doubleValue());
        jgen.writeNumberField("quantiteLivree", value.getQuantiteLivree().doubleValue());
        jgen.writeNumberField("quantiteVebduCaisse", value.getQuantiteVebduCaisse().doubleValue());
        jgen.writeNumberField("quantiteStockReelle", value.getQuantiteStockReelle().doubleValue());
        jgen.writeNumberField("ecart", value.getEcart().doubleValue());
        jgen.writeStringField("observation", value.getObservation());
        jgen.writeNumberField("pamp", value.getPamp().doubleValue());
        jgen.writeNumberField("valeurAuPamp", value.getValeurAuPamp().doubleValue());
        // writeObjectField serializes through the provider, so a null value yields JSON null and
        // nested objects use their own serializers.
        jgen.writeObjectField("prestation", value.getPrestation());
        jgen.writeObjectField("inventaire", value.getInventaire());
        jgen.writeEndObject();
    }
}
