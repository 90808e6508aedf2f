package com.minelor.castingup.model;

import org.json.JSONObject;

/**
 * A city of the chooser, built from the "comuni" and "province" lists. The foreign-city entry has
 * only an id and a name, so its province stays null.
 */
public class Citta {
    private int id;
    private String name;
    private int idProvincia;
    private String province;
    private int idRegione;

    public int getId() { return id; }
    public String getName() { return name; }
    public int getIdProvincia() { return idProvincia; }
    public String getProvince() { return province; }
    public int getIdRegione() { return idRegione; }

    /**
     * Missing keys leave their field at 0 or null, except the name, which is "" then.
     * id_regione may be a number or a numeric string.
     */
    public void fromJson(JSONObject json) {
        // optInt gives 0 for a missing or non-numeric value, so 0 also stands for none.
        id = json.optInt("id_citta");
        name = json.optString("nome_citta");
        idProvincia = json.optInt("id_provincia");
        // The has check keeps province null, not "", when the key is absent.
        province = json.has("nome_provincia") ? json.optString("nome_provincia") : null;
        idRegione = json.optInt("id_regione");
    }
}
