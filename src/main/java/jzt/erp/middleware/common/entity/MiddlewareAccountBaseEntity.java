/*
 * Supplies the columns shared by account entities as a JPA mapped superclass: a generated primary
 * key, an optimistic-lock version, creation and modification timestamps, a branch id and a note.
 * Each persistence field carries both MyBatis-Plus annotations (TableId, Version) and
 * JPA/Hibernate annotations, so the same class maps under either framework. Spring Data's Id and
 * CreatedDate are also present. Fields get starting values when the object is constructed, and
 * Hibernate overwrites the timestamps at insert and update. Jackson writes the dates in the GMT+8
 * time zone.
 */
package jzt.erp.middleware.common.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.Version;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.jzt.wotu.data.annotation.ChangedIgnore;
import com.jzt.wotu.data.annotation.ModifyTime;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.GeneratedValue;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import jzt.am.api.anntations.SubscribeRuleParam;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.UpdateTimestamp;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.Id;

@MappedSuperclass
public class MiddlewareAccountBaseEntity implements Serializable {
    /**
     * pk is a primitive long, so an unsaved object holds 0 rather than null. On persist, JPA asks
     * the custom_id generator, backed by the named IdGenerator class, for the key.
     */
    @TableId(value = "PK")
    @Schema(title = "主键")
    @ChangedIgnore
    @Id
    @javax.persistence.Id
    @GenericGenerator(name = "custom_id", strategy = "com.jzt.wotu.data.jpa.IdGenerator")
    @GeneratedValue(generator = "custom_id")
    private long pk = 0L;

    /**
     * Starts at 1. Both Version annotations make this an optimistic-lock counter: an update
     * matches on the current value and increments it, so a stale copy fails to update.
     */
    @Version
    @javax.persistence.Version
    @Schema(title = "版本号")
    @ChangedIgnore
    private Integer version = 1;

    /**
     * Set to construction time so that an unsaved object already has a value. Hibernate's
     * UpdateTimestamp replaces it whenever the row is inserted or updated.
     */
    @Schema(title = "最后修改时间")
    @ModifyTime
    @JsonFormat(timezone = "GMT+8")
    @Temporal(TemporalType.TIMESTAMP)
    @UpdateTimestamp
    private Date lastModifyTime = new Date();

    /**
     * CreationTimestamp fills this on insert only. The construction-time default covers objects
     * that are never persisted.
     */
    @ChangedIgnore
    @JsonFormat(timezone = "GMT+8")
    @CreatedDate
    @Temporal(TemporalType.TIMESTAMP)
    @CreationTimestamp
    private Date createTime = new Date();

    /**
     * Defaults to an empty string rather than null, so code reading it before setBranchId is
     * called gets "".
     */
    @Schema(title = "公司标识")
    @SubscribeRuleParam
    private String branchId = "";

    @Schema(title = "备注")
    private String note;

    public long getPk() {
        return pk;
    }

    public Integer getVersion() {
        return version;
    }

    public Date getLastModifyTime() {
        return lastModifyTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getNote() {
        return note;
    }

    public void setPk(long pk) {
        this.pk = pk;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * The annotation repeats the field's GMT+8 setting, so Jackson reads incoming dates in that
     * time zone as well as writing them.
     */
    @JsonFormat(timezone = "GMT+8")
    public void setLastModifyTime(Date lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    @JsonFormat(timezone = "GMT+8")
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
