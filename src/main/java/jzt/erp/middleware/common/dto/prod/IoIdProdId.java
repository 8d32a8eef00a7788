/*
 * Pairs an ioId with a prodId as one serializable value. OpenAPI schema annotations describe both
 * fields as required: the inventory organisation internal code and the product internal code.
 */
package jzt.erp.middleware.common.dto.prod;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

@Schema(description = "库存组织内码+商品内码")
public class IoIdProdId implements Serializable {

    @Schema(name = "ioId", title = "库存组织内码", description = "库存组织内码", required = true, maxLength = 50)
    private String ioId;

    /**
     * The schema limits, such as exactly 11 characters, only document the API contract. setProdId
     * and the constructor accept any length, including null.
     */
    @Schema(name = "prodId", title = "商品内码", description = "商品内码", required = true, minLength = 11, maxLength = 11)
    private String prodId;

    public String getIoId() {
        return ioId;
    }

    public String getProdId() {
        return prodId;
    }

    public void setIoId(String ioId) {
        this.ioId = ioId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public IoIdProdId() {
    }

    /**
     * Takes ioId first and prodId second, which is the reverse of the prodId-then-ioId order in
     * ExclusiveCodeFill's constructor.
     */
    public IoIdProdId(String ioId, String prodId) {
        this.ioId = ioId;
        this.prodId = prodId;
    }
}
