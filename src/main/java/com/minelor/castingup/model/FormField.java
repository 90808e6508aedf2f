/*
 * Holds one form field parsed from JSON together with the user's answer, which starts as
 * valore_utente and can be replaced by setUserValue. The parsed object is kept as source.
 */
package com.minelor.castingup.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormField {
    private JSONObject source;
    private String key;
    private String value;
    private int sectionId;
    private String userValue;
    private int optional;
    private JSONArray options;
    private int typeId;


    public JSONObject getSource(){return source;}
    public String getKey() {return key;}

    public int getSectionId() {return sectionId;}

    public int getTypeId() {return typeId;}

    public int getOptional() {return optional;}
    public JSONArray getOptions() {return options;}

    public String getValue() {return value;}

    public String getUserValue() {return userValue;}

    public void parseJson(JSONObject json){
        this.source = json;
        try {
            this.key = json.getString("chiave");
            this.value = json.getString("valore");
            // range_ammesso, id and ordinamento are read but not stored; their only effect is to
            // stop parsing if absent or mistyped.
            json.getString("range_ammesso");
            this.userValue = json.getString("valore_utente");
            json.getInt("id");
            this.typeId = json.getInt("id_tipologia");
            this.sectionId = json.getInt("id_sezione");
            json.getInt("ordinamento");
            this.optional = json.getInt("is_opzionale");

            // options is an empty array when opzioni is absent, but stays null if an earlier key
            // stopped parsing.
            if(json.has("opzioni")) options = json.getJSONArray("opzioni");
            else this.options = new JSONArray();

        } catch (JSONException e) {
        }
    }

    public void setUserValue(String userValue){
        this.userValue = userValue;
    }
}
