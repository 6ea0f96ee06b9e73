/*
 * Serializable model of one category read from JSON: a name, an image, an input description, an
 * integer input type and the category's Item list, each bound to its JSON key by @JsonKey. Because
 * it is Serializable, a whole Category, items included, can be passed as an Intent extra.
 */
package com.talmetra.gaming.Responsemodel;

import java.io.Serializable;
import java.util.List;

import json.JsonKey;

public class Category implements Serializable {

    @JsonKey("name")
    private final String name;

    @JsonKey("image")
    private final String image;

    @JsonKey("items")
    private final List<Item> items;

    @JsonKey("input_desc")
    private final String input_desc;

    @JsonKey("input_type")
    private final int input_type;

    /**
     * The argument order differs from the field order: items comes last, after input_desc and
     * input_type.
     */
    public Category(String name, String image, String input_desc, int input_type, List<Item> items) {
        this.name = name;
        this.image = image;
        this.items = items;
        this.input_desc = input_desc;
        this.input_type = input_type;
    }

    public String getImage() {
        return image;
    }

    public String getInput_desc() {
        return input_desc;
    }

    public int getInput_type() {
        return input_type;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }
}
