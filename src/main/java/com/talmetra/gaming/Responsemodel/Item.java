/*
 * Serializable model of one entry in a Category's item list. It keeps id, quantity, amount and
 * points as strings under their @JsonKey names, so any numeric use must parse them first.
 */
package com.talmetra.gaming.Responsemodel;

import java.io.Serializable;

import json.JsonKey;

public class Item implements Serializable {

    @JsonKey("id")
    private final String id;

    @JsonKey("quantity")
    private final String quantity;

    @JsonKey("amount")
    private final String amount;

    @JsonKey("points")
    private final String points;

    /**
     * This is the only non-final field, so setImage can replace it after construction.
     */
    @JsonKey("image")
    private String image;

    public Item(String id, String quantity, String amount, String points, String image) {
        this.id = id;
        this.quantity = quantity;
        this.amount = amount;
        this.points = points;
        this.image = image;
    }

    public String getAmount() {
        return amount;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getPoints() {
        return points;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
