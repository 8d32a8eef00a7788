/*
 * Provides the common columns for middleware entities as a JPA mapped superclass: a generated key,
 * an optimistic-lock version, creation and modification timestamps, a line id, a branch id, a
 * delete flag, a note and a transient parent key. Fields carry MyBatis-Plus, JPA/Hibernate and
 * Spring Data annotations side by side, so one class serves several persistence layers. pk,
 * branchId and deleteFlag also carry Spring Data Redis Indexed, which builds secondary indexes so
 * Redis repositories can query by them. All defaults are assigned when the object is constructed.
 */
package jzt.erp.middleware.common.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.Version;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.jzt.wotu.data.annotation.ChangedIgnore;
import com.jzt.wotu.data.annotation.ModifyTime;
import com.jzt.wotu.data.annotation.SetParentId;
import com.jzt.wotu.middleware.validate.customanno.StrMaxLength;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.GeneratedValue;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import jzt.am.api.anntations.SubscribeRuleParam;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.UpdateTimestamp;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.Id;
import org.springframework.data.redis.core.index.Indexed;

@MappedSuperclass
public class MiddlewareBaseEntity implements Serializable {
    /**
     * Primitive long, so 0 marks an object that has not yet been given a generated key. Indexed
     * adds a Redis secondary index on this field.
     */
    @TableId(value = "PK")
    @Schema(title = "主键")
    @ChangedIgnore
    @Id
    @javax.persistence.Id
    @GenericGenerator(name = "custom_id", strategy = "com.jzt.wotu.data.jpa.IdGenerator")
    @GeneratedValue(generator = "custom_id")
    @Indexed
    private long pk = 0L;

    /**
     * Starts at 1 and is incremented on each successful update. An update carrying an older value
     * is rejected as a concurrent change.
     */
    @Version
    @javax.persistence.Version
    @Schema(title = "版本号")
    @ChangedIgnore
    private Integer version = 1;

    /**
     * Holds construction time until Hibernate's UpdateTimestamp replaces it on insert or update.
     */
    @Schema(title = "最后修改时间")
    @ModifyTime
    @JsonFormat(timezone = "GMT+8")
    @Temporal(TemporalType.TIMESTAMP)
    @UpdateTimestamp
    private Date lastModifyTime = new Date();

    @ChangedIgnore
    @JsonFormat(timezone = "GMT+8")
    @CreatedDate
    @Temporal(TemporalType.TIMESTAMP)
    @CreationTimestamp
    private Date createTime = new Date();

    /**
     * Defaults to 666 on every new object unless setLineId changes it.
     */
    @ChangedIgnore
    private Integer lineId = 666;

    /**
     * Defaults to "". The schema's three-character, required rule is documentation only and is not
     * checked here.
     */
    @Schema(title = "公司标识", maxLength = 3, minLength = 3, required = true)
    @Indexed
    @SubscribeRuleParam
    private String branchId = "";

    /**
     * Starts at 0. The Redis index lets repository queries filter on this value.
     */
    @Schema(title = "删除标识")
    @Indexed
    private Integer deleteFlag = 0;

    /**
     * The StrMaxLength validator rejects notes longer than 500 characters and reports the given
     * message.
     */
    @Schema(title = "备注")
    @StrMaxLength(value = 500, message = "[备注] 最大不能超过500")
    private String note;

    /**
     * Transient keeps JPA from mapping fk to a column, so its value exists only on the in-memory
     * object. It is a boxed Long defaulting to 0.
     */
    @Schema(title = "外键")
    @ChangedIgnore
    @Transient
    private Long fk = 0L;

    /**
     * The SetParentId annotation names fk as its target field, and this setter is the only code
     * path that assigns fk.
     */
    @SetParentId(FK = "fk")
    public void setFk(Long fk) {
        this.fk = fk;
    }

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

    public Integer getLineId() {
        return lineId;
    }

    public String getBranchId() {
        return branchId;
    }

    public Integer getDeleteFlag() {
        return deleteFlag;
    }

    public String getNote() {
        return note;
    }

    public Long getFk() {
        return fk;
    }

    public void setPk(long pk) {
        this.pk = pk;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Applies GMT+8 when Jackson reads a modification time in, matching the field's output format.
     */
    @JsonFormat(timezone = "GMT+8")
    public void setLastModifyTime(Date lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    @JsonFormat(timezone = "GMT+8")
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setLineId(Integer lineId) {
        this.lineId = lineId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setDeleteFlag(Integer deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
