/*
 * Holds the full detail of one casting, which fromJson fills and the getters read back. Unlike the
 * other parsers in this package, fromJson passes JSONException to its caller instead of catching
 * it, so a half-filled object survives only if the caller keeps it after the throw. Some getters
 * derive flags from the raw ints: hasDomanda, isRispostaObbligatoria and
 * isCampiObbligatoriCompilati.
 */
package com.minelor.castingup.model;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CastingDetail {
    private int status;
    private String image;
    private String name;
    private String description;
    private String code;
    private String location;
    private String date;
    private String startTime;
    private String endTime;
    private String compensation;
    private int imageCount;
    private int requiredOk;
    private String agencyName;
    private String confirmationText;
    private int castingId;
    private int answerRequired;
    private String question;
    private JSONArray features;
    private String firstCompetence;
    private int canApply;
    private int earlyPayment;

    /**
     * Non-null after a successful fromJson, though the array may be empty.
     */
    public JSONArray getCaratteristiche(){return features;}

    public String getCodice() { return code;}

    public String getData() {return date;}

    public String getDettagli() {return description;}

    public String getDomanda() {return question;}

    public int getId() {return castingId;}

    public String getImmagineCover() { return image; }

    /**
     * The literal text "null" is treated as no question, as is an empty string or none read.
     */
    public boolean hasDomanda(){
        return (question != null && question.length()>0 && !question.equals("null"));
    }

    /**
     * Any nonzero value counts, so 2 or -1 also return true.
     */
    public boolean isRispostaObbligatoria(){
        return answerRequired != 0;
    }

    public String getLuogoCompleto() { return location; }

    public String getNome() { return name; }

    public String getOrganizzatore() { return agencyName;}

    public int getMediaUtente() { return imageCount; }

    /**
     * Only exactly 1 counts, so 2 returns false, unlike isRispostaObbligatoria.
     */
    public boolean isCampiObbligatoriCompilati() { return requiredOk == 1; }

    public String getOraFine(){return endTime;}

    public String getOraInizio(){return startTime;}

    public int getPagamentoAnticipato(){return earlyPayment;}

    public String getProfiloRichiesto() {return firstCompetence;}

    public int getCompatibilita() {return canApply;}

    public int getStatoIscrizione() {return status;}

    public String getTestoConfermaIscrizione() {return confirmationText;}

    public String getCompenso() {return compensation;}

    /**
     * Keys are read in order and the first missing or mistyped one ends parsing with a
     * JSONException for the caller; later fields keep null or 0.
     */
    public void fromJson(JSONObject json) throws JSONException {
        // Logs the whole payload at info level before any key is checked.
        Log.i("CASTINGCOMPLETO", "Casting Completo: "+json);

            castingId = json.getInt("id");
            name = json.getString("nome");
            description = json.getString("descrizione");
            code = json.getString("codice");
            image = json.getString("immagine");
            canApply = json.getInt("puo_iscriversi");
            requiredOk = json.getInt("ok_obbligatori");
            status = json.getInt("stato_iscrizione");
            location = json.getString("luogo_completo");
            date = json.getString("data_completa");
            imageCount = json.getInt("numero_immagini");
            // Both times come from the nested data object, so a missing data key throws here after
            // the flat fields are already set.
            endTime = json.getJSONObject("data").getString("ora_fine");
            startTime = json.getJSONObject("data").getString("ora_inizio");
            compensation = json.getString("valore_compenso");
            confirmationText = json.getString("testo_conferma_candidatura");
            agencyName = json.getJSONObject("agenzia").getString("nome");
            answerRequired = json.getInt("risposta_obbligatoria");
            question = json.getString("domanda");
            earlyPayment = json.getInt("pagamento_anticipato");
            // Both branches leave features non-null; a missing caratteristiche key throws instead
            // of giving an empty array.
            if(json.getJSONArray("caratteristiche").length()==0){
                features = new JSONArray();
            }
            else features = json.getJSONArray("caratteristiche");
            // Keeps only valore of the first competenze entry: [{"valore":"x"},{"valore":"y"}]
            // gives "x", and [] gives the empty string.
            if(json.getJSONArray("competenze").length()==0){
                firstCompetence = "";
            }
            else firstCompetence = json.getJSONArray("competenze").getJSONObject(0).getString("valore");

    }
}
