/*
 * Holds one row of a casting list parsed from JSON, where a row may be a placeholder instead of a
 * casting. parseJson chooses by the presence of placeholder_type: a placeholder sets only its type
 * and flag, and a casting sets every other field. Parse errors are caught and dropped.
 */
package com.minelor.castingup.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model for all the data contained into a casting entry
 */
public class CastingItem {
    private String image;
    private String location;
    private String fullDate;
    private String name;
    private String compensation;
    private String code;
    private String description;
    private int placeholderType;
    private int castingId;
    private int earlyPayment;
    private int registrationStatus;
    /**
     * Boxed Boolean that stays null until parseJson runs, so a caller that unboxes it earlier gets
     * a NullPointerException.
     */
    private Boolean placeholder;

    public String getCode() { return code;}
    public String getFullDate() {return fullDate;}
    public String getDescription() {return description;}
    public int getCastingId() {return castingId;}
    public String getImage() { return image; }
    public String getLocation() { return location; }
    public String getName() { return name; }
    public int getEarlyPayment(){return earlyPayment;}
    public int getPlaceholderType() { return placeholderType; }
    public int getRegistrationStatus() {return registrationStatus;}
    public String getCompensation() {return compensation;}

    public Boolean getPlaceholder() { return placeholder; }

    /**
     * This method fill up this object with the data from the json object
     * @param json JSONObject containing casting data
     */

    public void parseJson(JSONObject json){
        try {
            // placeholder_type wins even when id and the casting keys are also present; those keys
            // are then not read.
            if(json.has("placeholder_type")){
                placeholderType = json.getInt("placeholder_type");
                placeholder = true;
            }
            else {
                // Set before any key is read, so it stays false even when a later key is missing
                // and parsing stops.
                placeholder = false;
                castingId = json.getInt("id");
                name = json.getString("nome");
                description = json.getString("descrizione");
                code = json.getString("codice");
                image = json.getString("immagine");
                registrationStatus = json.getInt("stato_iscrizione");
                location = json.getString("luogo_completo");
                fullDate = json.getString("data_completa");
                compensation = json.getString("valore_compenso");
                earlyPayment = json.getInt("pagamento_anticipato");
            }
        } catch (JSONException e) {

        }
    }
}
