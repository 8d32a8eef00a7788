/*
 * Checks that two product DTOs in this package keep each value in its own field after both Java
 * serialization and a Jackson JSON round trip. It also checks that the OpenAPI schema Swagger
 * derives for IoIdProdId carries its required fields, titles, descriptions and length limits.
 */
package jzt.erp.middleware.common.dto.prod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.swagger.v3.core.converter.ModelConverters;
import io.swagger.v3.oas.models.media.Schema;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DtoTest {
    private final ObjectMapper json = new ObjectMapper();

    /** The value after Java serialization, then the value after Jackson JSON. */
    @SuppressWarnings("unchecked")
    private <T> List<T> copies(T value) throws Exception {
        // The value must be Serializable, and Jackson must be able to rebuild it from its own JSON
        // by its runtime class, or this throws.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        T serialized = (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The serialized copy comes first, so a failing assertion in a loop below points at Java
        // serialization on its first pass and at Jackson on its second.
        return List.of(serialized, (T) json.readValue(json.writeValueAsString(value), value.getClass()));
    }

    @Test
    void exclusiveCodeFillKeepsEachValueInItsField() throws Exception {
        // All four inputs differ, so a copy that moved a value into another field fails the
        // comparison.
        for (ExclusiveCodeFill copy : copies(new ExclusiveCodeFill("ZB1", "PRD00000001", "IO1", "EX1"))) {
            assertEquals(List.of("ZB1", "PRD00000001", "IO1", "EX1"),
                    List.of(copy.getBranchId(), copy.getProdId(), copy.getIoId(), copy.getExclusiveCode()));
        }
    }

    @Test
    void ioIdProdIdKeepsEachValueInItsField() throws Exception {
        for (IoIdProdId copy : copies(new IoIdProdId("IO1", "PRD00000001"))) {
            assertEquals(List.of("IO1", "PRD00000001"), List.of(copy.getIoId(), copy.getProdId()));
        }
    }

    @Test
    void ioIdProdIdSchemaCarriesItsLimits() {
        Schema<?> schema = ModelConverters.getInstance().read(IoIdProdId.class).get("IoIdProdId");
        Map<String, Schema> properties = schema.getProperties();
        Schema<?> ioId = properties.get("ioId");
        Schema<?> prodId = properties.get("prodId");
        // The comparison is against a list, so the required names must come out in this exact
        // order.
        assertEquals(List.of("ioId", "prodId"), schema.getRequired());
        assertEquals(List.of("库存组织内码", "库存组织内码", 50), List.of(ioId.getTitle(), ioId.getDescription(), ioId.getMaxLength()));
        // The minimum and maximum are both 11, so a product id must be exactly 11 characters long,
        // as "PRD00000001" is.
        assertEquals(List.of("商品内码", "商品内码", 11, 11),
                List.of(prodId.getTitle(), prodId.getDescription(), prodId.getMinLength(), prodId.getMaxLength()));
    }
}
