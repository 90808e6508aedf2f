package com.minelor.castingup.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One required feature of a casting ("caratteristiche"), shown as "label: value".
 */
public class Caratteristica {
    private String label;
    private String value;

    public String getLabel() { return label; }
    public String getValue() { return value; }

    /**
     * getString throws JSONException when "nome" or "valore" is missing; if only "valore" is
     * missing, label is already set when it throws.
     */
    public void fromJson(JSONObject json) throws JSONException {
        label = json.getString("nome");
        value = json.getString("valore");
    }
}
