/*
 * Holds a user profile parsed from one JSON object: personal and birth data, region, province and
 * city for several places, tax and bank details, notification settings and guardian details.
 * parseJson reads every key in a fixed order inside one try block. The first missing or mistyped
 * key therefore stops parsing without a signal, leaving that field and all later ones at their
 * previous values. Guardian strings turn a JSON null into an empty string, while every other
 * string field keeps whatever getString returns. No method other than parseJson writes a field.
 */
package com.minelor.castingup.model;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {
    /**
     * The int settings and flags keep the raw server numbers, and each of their getters returns an
     * int, not a boolean.
     */
    private int banner;
    private int acceptedFreeCasting;
    private int notifyEmail;
    private int notifyClosedCasting;
    private int notifyNews;
    private int subscriptionId;
    private int verified;
    private String avatar;
    private String firstName;
    private String lastName;
    private String email;
    private String acceptedRules;
    private String birthDate;
    private String fiscalCode;
    private String address;
    private String postalCode;
    private String phone;
    private String guardianFirstName;
    private String guardianLastName;
    private String guardianFiscalCode;
    private String guardianPhone;
    private String guardianDocument;
    private String guardianBirthDate;
    private String birthCity;
    private String birthProvince;
    private String birthRegion;
    private String birthPlace;
    private String enpalsNumber;
    private String residenceCity;
    private String residenceProvince;
    private String residenceRegion;
    private String vatNumber;
    private String companyName;
    private String headOfficeAddress;
    private String headOfficePostalCode;
    private String headOfficeCity;
    private String headOfficeProvince;
    private String headOfficeRegion;
    private String profession;
    private String bankName;
    private String iban;
    private String accountHolderFirstName;
    private String accountHolderLastName;
    private String region;
    private String province;
    private String city;


    public int getSubscriptionId() {
        return subscriptionId;
    }

    public String getAddress() { return address; }

    public String getHeadOfficeAddress() { return headOfficeAddress; }

    public String getEnpalsNumber() { return enpalsNumber; }

    public String getFirstName() { return firstName; }

    public String getGuardianFirstName() { return guardianFirstName; }

    public String getPhone() { return phone; }

    public String getGuardianPhone() { return guardianPhone; }

    public String getVatNumber() { return vatNumber; }

    public String getProfession() { return profession; }

    public String getProvince() { return province; }

    public String getHeadOfficeProvince() { return headOfficeProvince; }

    public String getBirthProvince() { return birthProvince; }

    public String getResidenceProvince() { return residenceProvince; }

    public String getCompanyName() { return companyName; }

    public String getRegion() { return region; }

    public String getHeadOfficeRegion() { return headOfficeRegion; }

    public String getBirthRegion() { return birthRegion; }

    public String getResidenceRegion() { return residenceRegion; }

    public int getVerified() {
        return verified;
    }

    /**
     * Can run again on the same object, but each field changes only when its key is reached. A
     * second payload that stops early therefore leaves new and old values mixed.
     */
    public void parseJson(JSONObject json){
        // optInt gives 0 for a missing or non-numeric id, so logging never throws; the getInt
        // below does.
        Log.i("PROFILOUTENTE", "Profilo utente: "+json.optInt("id"));
        try {
            // id is checked but not stored: without it, parsing stops before any field is set.
            json.getInt("id");
            banner = json.getInt("banner");
            subscriptionId = json.getInt("id_abbonamento");
            // Read with getString, so a numeric value arrives as its text; for example, 1 becomes
            // "1".
            acceptedRules = json.getString("accetta_regolamento_2");
            verified = json.getInt("verificato");
            avatar = json.getString("avatar");
            firstName = json.getString("nome");
            lastName = json.getString("cognome");
            email = json.getString("email");
            birthDate = json.getString("data_nascita");
            fiscalCode = json.getString("codice_fiscale");
            // Birth city is read from two keys, citta_di_nascita here and citta_nascita below, and
            // the two are kept apart as getBirthCity and getBirthPlace.
            birthCity = json.getString("citta_di_nascita");
            birthProvince = json.getString("provincia_di_nascita");
            birthRegion = json.getString("regione_di_nascita");
            birthPlace = json.getString("citta_nascita");
            // address and postalCode come from indirizzo and cap, separate from the head office
            // pair read a few keys later.
            address = json.getString("indirizzo");
            postalCode = json.getString("cap");
            phone = json.getString("phone");
            enpalsNumber = json.getString("matricola_enpals");
            vatNumber = json.getString("p_iva");
            companyName = json.getString("ragione_sociale");
            headOfficeAddress = json.getString("indirizzo_sede_legale");
            headOfficePostalCode = json.getString("cap_sede_legale");
            profession = json.getString("professione_abituale");
            // The bank name, iban and account holder names are stored as plain strings with no
            // format check.
            bankName = json.getString("banca_appoggio");
            iban = json.getString("iban");
            accountHolderFirstName = json.getString("banca_appoggio_nome_titolare");
            accountHolderLastName = json.getString("banca_appoggio_cognome_titolare");
            // The four settings below are read as ints and returned unchanged by their getters.
            acceptedFreeCasting = json.getInt("accettato_casting_gratuiti");
            notifyEmail = json.getInt("notifiche_email");
            notifyClosedCasting = json.getInt("notifiche_casting_chiuso");
            notifyNews = json.getInt("notifiche_news");
            // This region, province and city triple is separate from the head office and residence
            // triples read next, and each triple has its own getters.
            region = json.getString("regione");
            province = json.getString("provincia");
            city = json.getString("citta");
            headOfficeRegion = json.getString("regione_sede_legale");
            headOfficeProvince = json.getString("provincia_sede_legale");
            headOfficeCity = json.getString("citta_sede_legale");
            residenceRegion = json.getString("regione_residenza");
            residenceProvince = json.getString("provincia_residenza");
            residenceCity = json.getString("citta_residenza");
            // Each guardian key is read twice: once to compare with "null", the text getString
            // returns for a JSON null, and once to keep the value. For example, null gives "" and
            // "ABC" gives "ABC".
            guardianFirstName = !json.getString("nome_genitore").equals("null")
                    ? json.getString("nome_genitore") : "";
            guardianLastName = !json.getString("cognome_genitore").equals("null")
                    ? json.getString("cognome_genitore") : "";
            guardianFiscalCode = !json.getString("codice_fiscale_genitore").equals("null")
                    ? json.getString("codice_fiscale_genitore") : "";
            guardianPhone = !json.getString("phone_genitore").equals("null")
                    ? json.getString("phone_genitore") : "";
            guardianDocument = !json.getString("documento_genitore").equals("null")
                    ? json.getString("documento_genitore") : "";
            // Because the guardian keys come last, any earlier missing key leaves all six guardian
            // fields null on a fresh object rather than empty.
            guardianBirthDate = !json.getString("data_nascita_genitore").equals("null")
                    ? json.getString("data_nascita_genitore") : "";


        } catch (JSONException e) {
        }
    }

    public String getAcceptedRules() {
        return acceptedRules;
    }

    public int getAcceptedFreeCasting() { return acceptedFreeCasting; }

    public int getNotifyClosedCasting() { return notifyClosedCasting; }

    public int getNotifyEmail() { return notifyEmail; }

    public int getNotifyNews() { return notifyNews; }

    public String getAvatar() { return avatar; }

    public String getBankName() { return bankName; }

    public String getAccountHolderLastName() { return accountHolderLastName; }

    public String getAccountHolderFirstName() { return accountHolderFirstName; }

    public int getBanner() { return banner; }

    public String getPostalCode() { return postalCode; }

    public String getHeadOfficePostalCode() { return headOfficePostalCode; }

    public String getCity() { return city; }

    public String getHeadOfficeCity() { return headOfficeCity; }

    public String getBirthCity() { return birthCity; }

    public String getBirthPlace() { return birthPlace; }

    public String getResidenceCity() { return residenceCity; }

    public String getFiscalCode() { return fiscalCode; }

    public String getGuardianFiscalCode() { return guardianFiscalCode; }

    public String getLastName() { return lastName; }

    public String getGuardianLastName() { return guardianLastName; }

    public String getBirthDate() { return birthDate; }

    public String getGuardianBirthDate() { return guardianBirthDate; }

    public String getGuardianDocument() { return guardianDocument; }

    public String getEmail() { return email; }

    public String getIban() { return iban; }
}
