/*
 * Forum parameter set that holds eight rating categories, each as a pair of string fields: a base
 * field and a companion whose name adds Num, for example power and powerNum, or comfortability and
 * comfortabilityNum. Unlike most beans beside it, the class does not implement Serializable, so it
 * cannot be put into an Intent or Bundle as a Serializable. All sixteen fields start null and pass
 * through plain accessors with no parsing, so callers decide what the numeric-looking values mean.
 */
package net.nordetec.tulecar2.bean;

/**
 * <p>Desc : 论坛参数</p>
 */
public class ForumPointModel {

    /**
     * First pair: power and its companion powerNum. The seven pairs below follow the same shape.
     */
    private String power;
    private String powerNum;
    private String space;
    private String spaceNum;
    private String control;
    private String controlNum;
    /**
     * Here the base field already ends in Num, so its companion is oilWearNumNum. Keep both names
     * exactly as written when mapping data onto them.
     */
    private String oilWearNum;
    private String oilWearNumNum;
    private String comfortability;//舒适度
    private String comfortabilityNum;
    private String appearance;//外形
    private String appearanceNum;
    private String interior;//内饰
    private String interiorNum;
    private String costPerformance;//性价比
    private String costPerformanceNum;

    /**
     * The accessors do not follow field order; space comes before power. Each getter and setter
     * touches only its own field.
     */
    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public String getSpaceNum() {
        return spaceNum;
    }

    public void setSpaceNum(String spaceNum) {
        this.spaceNum = spaceNum;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPowerNum() {
        return powerNum;
    }

    public void setPowerNum(String powerNum) {
        this.powerNum = powerNum;
    }

    public String getControl() {
        return control;
    }

    public void setControl(String control) {
        this.control = control;
    }

    public String getControlNum() {
        return controlNum;
    }

    public void setControlNum(String controlNum) {
        this.controlNum = controlNum;
    }

    public String getOilWearNum() {
        return oilWearNum;
    }

    public void setOilWearNum(String oilWearNum) {
        this.oilWearNum = oilWearNum;
    }

    public String getOilWearNumNum() {
        return oilWearNumNum;
    }

    public void setOilWearNumNum(String oilWearNumNum) {
        this.oilWearNumNum = oilWearNumNum;
    }

    public String getComfortability() {
        return comfortability;
    }

    public void setComfortability(String comfortability) {
        this.comfortability = comfortability;
    }

    public String getComfortabilityNum() {
        return comfortabilityNum;
    }

    public void setComfortabilityNum(String comfortabilityNum) {
        this.comfortabilityNum = comfortabilityNum;
    }

    public String getAppearance() {
        return appearance;
    }

    public void setAppearance(String appearance) {
        this.appearance = appearance;
    }

    public String getAppearanceNum() {
        return appearanceNum;
    }

    public void setAppearanceNum(String appearanceNum) {
        this.appearanceNum = appearanceNum;
    }

    public String getInterior() {
        return interior;
    }

    public void setInterior(String interior) {
        this.interior = interior;
    }

    public String getInteriorNum() {
        return interiorNum;
    }

    public void setInteriorNum(String interiorNum) {
        this.interiorNum = interiorNum;
    }

    public String getCostPerformance() {
        return costPerformance;
    }

    public void setCostPerformance(String costPerformance) {
        this.costPerformance = costPerformance;
    }

    public String getCostPerformanceNum() {
        return costPerformanceNum;
    }

    public void setCostPerformanceNum(String costPerformanceNum) {
        this.costPerformanceNum = costPerformanceNum;
    }
}
