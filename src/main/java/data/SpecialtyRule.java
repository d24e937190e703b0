/*
 * Holds one specialty's rules as parallel arrays, where index i of type, specialtyCode,
 * hospitalCode, ruleOrder, content and actionButton together form rule i. The setters store the
 * caller's arrays as they are, and nothing checks that their lengths match, so callers must keep
 * them aligned.
 */
package data;

import java.io.Serializable;

/**
 * The rules of one specialty from GET_DATA specialtyrules, in parallel arrays (one entry a rule):
 * type, specialty and hospital codes, order, message and action button.
 */
public class SpecialtyRule implements Serializable
{
    private String key;
    private String[] type;
    private String[] specialtyCode;
    private String[] hospitalCode;
    /**
     * The order values are text, so a string comparison would put "10" before "2".
     */
    private String[] ruleOrder;
    private String[] content;
    private String[] actionButton;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String[] getType() { return type; }
    public void setType(String[] type) { this.type = type; }
    public String[] getSpecialtyCode() { return specialtyCode; }
    public void setSpecialtyCode(String[] specialtyCode) { this.specialtyCode = specialtyCode; }
    public String[] getHospitalCode() { return hospitalCode; }
    public void setHospitalCode(String[] hospitalCode) { this.hospitalCode = hospitalCode; }
    public String[] getRuleOrder() { return ruleOrder; }
    public void setRuleOrder(String[] ruleOrder) { this.ruleOrder = ruleOrder; }
    public String[] getContent() { return content; }
    public void setContent(String[] content) { this.content = content; }
    public String[] getActionButton() { return actionButton; }
    public void setActionButton(String[] actionButton) { this.actionButton = actionButton; }
}
