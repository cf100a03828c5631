/*
 * One plant's state: id, name, growth status, asset id, current and needed energy, fertilize text,
 * plant and seed image URLs, its worm list, and a show flag with text. Only wormList has a setter.
 */
package com.gartelor.android.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * One plant, the payload of /plant/get and part of PlantNextRsp.Data. The id is boxed because
 * callers compare it with equals.
 */
public class PlantInfo implements Serializable {
    /**
     * With a boxed id, == compares object identity and can fail for values outside -128..127 even
     * when they are equal, which is why equals is needed.
     */
    private Integer id;
    private String plantName;
    //"GROWING" while growing, anything else once grown up
    private String status;
    //empty while waiting to be planted
    private String assetId;
    /**
     * BigDecimal equals also compares scale, so 1.0 and 1.00 are not equal; compareTo compares
     * numeric value only.
     */
    private BigDecimal currentEnergy;
    private BigDecimal needEnergy;
    //每次施肥增加的能量，只用于显示
    private String fertilizeEnergy;
    private String imgUrl;
    private String seedImgUrl;
    private List<Worm> wormList;
    private boolean showFlag;
    private String showText;

    public Integer getId() {
        return id;
    }

    public String getPlantName() {
        return plantName;
    }

    public String getStatus() {
        return status;
    }

    public String getAssetId() {
        return assetId;
    }

    public BigDecimal getCurrentEnergy() {
        return currentEnergy;
    }

    public BigDecimal getNeedEnergy() {
        return needEnergy;
    }

    public String getFertilizeEnergy() {
        return fertilizeEnergy;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSeedImgUrl() {
        return seedImgUrl;
    }

    public List<Worm> getWormList() {
        return wormList;
    }

    /**
     * The only mutable field: a holder can swap the worm list on an existing PlantInfo.
     */
    public void setWormList(List<Worm> wormList) {
        this.wormList = wormList;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public String getShowText() {
        return showText;
    }
}
