/*
 * Carries one exclusive code together with the branch, product and ioId values it belongs to, as a
 * plain serializable holder. Callers either build it in one step with the four-argument
 * constructor or start empty and fill it through setters. Nothing is validated, so any field may
 * stay null.
 */
package jzt.erp.middleware.common.dto.prod;

import java.io.Serializable;

public class ExclusiveCodeFill implements Serializable {

    private String branchId;

    private String prodId;

    private String ioId;

    private String exclusiveCode;

    public String getBranchId() {
        return branchId;
    }

    public String getProdId() {
        return prodId;
    }

    public String getIoId() {
        return ioId;
    }

    public String getExclusiveCode() {
        return exclusiveCode;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setIoId(String ioId) {
        this.ioId = ioId;
    }

    public void setExclusiveCode(String exclusiveCode) {
        this.exclusiveCode = exclusiveCode;
    }

    /**
     * Leaves all four fields null until the setters run.
     */
    public ExclusiveCodeFill() {
    }

    /**
     * The order is branchId, prodId, ioId, exclusiveCode. All four are strings, so swapped
     * arguments compile without error and are only caught by the data itself.
     */
    public ExclusiveCodeFill(String branchId, String prodId, String ioId, String exclusiveCode) {
        this.branchId = branchId;
        this.prodId = prodId;
        this.ioId = ioId;
        this.exclusiveCode = exclusiveCode;
    }
}
