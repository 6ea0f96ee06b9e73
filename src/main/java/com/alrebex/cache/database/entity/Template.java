package com.alrebex.cache.database.entity;

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo;
import com.alrebex.rcommonlib.freeza.annotation.Entity;
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey;

/**
 * The display template of a unit: its id, ad type, orientation, call-to-action and when it was
 * fetched.
 */
@Entity(tableName = "rx_template")
public class Template {
    @PrimaryKey @ColumnInfo(name = "unit_id") private String unitId = "";
    @ColumnInfo(name = "template_id") private int templateId;
    @ColumnInfo(name = "template_ad_type") private int templateAdType;
    @ColumnInfo(name = "template_orientation") private int templateOrientation;
    @ColumnInfo(name = "template_cta") private String templateCta = "";
    @ColumnInfo(name = "template_time") private long templateTime;

    public String getUnitId() { return unitId; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public int getTemplateId() { return templateId; }
    public void setTemplateId(int templateId) { this.templateId = templateId; }
    public int getTemplateAdType() { return templateAdType; }
    public void setTemplateAdType(int templateAdType) { this.templateAdType = templateAdType; }
    public int getTemplateOrientation() { return templateOrientation; }
    public void setTemplateOrientation(int templateOrientation) { this.templateOrientation = templateOrientation; }
    public String getTemplateCta() { return templateCta; }
    public void setTemplateCta(String templateCta) { this.templateCta = templateCta; }
    public long getTemplateTime() { return templateTime; }
    public void setTemplateTime(long templateTime) { this.templateTime = templateTime; }
}
