// Stand-in for the castingup app's backend: in-memory state and the logic of every endpoint the app
// calls. BackendServer does the HTTP side; this class only sees paths and JSON.
package backend;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Backend {

    /** A business failure, answered as HTTP 200 {status:false, data:{error_code, message}}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Text fields of the UserProfile model ("" when unset). */
    static final String[] TEXT_KEYS = {"nome", "cognome", "email", "data_nascita", "codice_fiscale",
            "citta_di_nascita", "provincia_di_nascita", "regione_di_nascita", "citta_nascita", "indirizzo", "cap",
            "phone", "matricola_enpals", "p_iva", "ragione_sociale", "indirizzo_sede_legale", "cap_sede_legale",
            "professione_abituale", "banca_appoggio", "iban", "banca_appoggio_nome_titolare",
            "banca_appoggio_cognome_titolare", "regione", "provincia", "citta", "regione_sede_legale",
            "provincia_sede_legale", "citta_sede_legale", "regione_residenza", "provincia_residenza",
            "citta_residenza", "nome_genitore", "cognome_genitore", "codice_fiscale_genitore", "phone_genitore",
            "documento_genitore", "data_nascita_genitore"};
    /** 0/1 flags the user edits. */
    static final String[] FLAG_KEYS = {"accettato_casting_gratuiti", "notifiche_email", "notifiche_casting_chiuso",
            "notifiche_news"};
    /** Account values only the backend sets. */
    static final String[] ACCOUNT_KEYS = {"banner", "id_abbonamento", "verificato"};
    /** Fields a user must have filled to apply to or withdraw from a casting (ok_obbligatori). */
    static final String[] REQUIRED_KEYS = {"nome", "cognome", "email", "data_nascita", "codice_fiscale", "phone",
            "indirizzo", "cap"};
    static final String[] USER_PATHS = {"logout", "profile", "profile/update", "profile/filtri", "profile/terminato",
            "profile/rimuovi", "casting/list", "casting/singolo", "casting/iscrizione", "casting/ritiro",
            "notifiche", "notifiche/non_lette", "news/list", "news/singola", "news/like", "news/commenti",
            "news/commenti/aggiungi", "news/composit", "media/allmymedia", "media/upload", "media/elimina",
            "supporto/tipologie", "supporto"};
    static final Pattern FILTRI_UPDATE = Pattern.compile("profile/filtri/(\\d+)/update");
    static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|shorts/|v/)|youtu\\.be/)([A-Za-z0-9_-]{11})");
    static final DateTimeFormatter PLAIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'.000Z'");
    static final int COMMENTS_PAGE = 20, COMMENTS_IN_CARD = 3;

    private final String base;
    private final Path uploads;
    private final String appToken;
    private final JSONArray users, castings, iscrizioni, news, comments, notifications, media, fields, tipologie;
    private final JSONArray regioni, province, comuni;
    private final JSONArray supportRequests = new JSONArray();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 10000;

    /**
     * @param base     "http://127.0.0.1:port", put in front of the server-relative paths handed out
     * @param appToken the value X-App-Token must carry, or null to accept any non-empty value
     */
    Backend(JSONObject seed, String base, Path uploads, String appToken) throws JSONException {
        this.base = base;
        this.uploads = uploads;
        this.appToken = appToken;
        users = seed.getJSONArray("users");
        castings = seed.getJSONArray("castings");
        iscrizioni = seed.getJSONArray("iscrizioni");
        news = seed.getJSONArray("news");
        comments = seed.getJSONArray("commenti");
        notifications = seed.getJSONArray("notifiche");
        media = seed.getJSONArray("media");
        fields = seed.getJSONArray("filtri");
        tipologie = seed.getJSONArray("supporto_tipologie");
        regioni = seed.getJSONArray("regioni");
        province = seed.getJSONArray("province");
        comuni = seed.getJSONArray("comuni");
        for (int i = 0; i < users.length(); i++) normalize(users.getJSONObject(i));
    }

    // ---- entry point -------------------------------------------------------------------------

    /** Answers one call; returns null for an unknown path. */
    synchronized JSONObject call(String path, String bearer, String appHeader, JSONObject body) throws JSONException {
        boolean known = Arrays.asList(USER_PATHS).contains(path) || FILTRI_UPDATE.matcher(path).matches()
                || path.equals("config") || path.equals("login") || path.equals("password/restore")
                || path.equals("iscrizione/conferma");
        if (!known) return null;
        try {
            Object data = dispatch(path, bearer, appHeader, body);
            return new JSONObject().put("status", true).put("data", data == null ? new JSONObject() : data);
        } catch (Fail f) {
            return failure(path, f.code, f.getMessage());
        } catch (JSONException e) {
            return failure(path, "DATI_NON_VALIDI", e.getMessage());
        }
    }

    private JSONObject failure(String path, String code, String message) throws JSONException {
        JSONObject error = new JSONObject().put("error_code", code).put("message", message);
        JSONObject reply = new JSONObject().put("status", false).put("data", error);
        // The comments screen reads data as an array without looking at status.
        if (path.equals("news/commenti")) reply.put("data", new JSONArray()).put("error", error);
        return reply;
    }

    private Object dispatch(String path, String bearer, String appHeader, JSONObject b) throws JSONException {
        switch (path) {
            case "config": checkAppToken(appHeader);
                return new JSONObject().put("regioni", regioni).put("province", province).put("comuni", comuni);
            case "login": checkAppToken(appHeader); return login(b);
            case "password/restore": checkAppToken(appHeader); return restore(b);
            case "iscrizione/conferma": return register(b);
            default: break;
        }
        String token = bearer != null && !bearer.isEmpty() ? bearer : b.optString("token", "");
        Integer userId = tokens.get(token);
        JSONObject u = userId == null ? null : userById(userId);
        if (u == null) throw new Fail("TOKEN_NON_VALIDO", "Sessione non valida, effettua di nuovo l'accesso");
        Matcher m = FILTRI_UPDATE.matcher(path);
        if (m.matches()) return updateFilters(u, Integer.parseInt(m.group(1)), b);
        switch (path) {
            case "logout": tokens.remove(token); return null;
            case "profile": return profileJson(u);
            case "profile/update": return updateProfile(u, b);
            case "profile/filtri": return filters(u);
            case "profile/terminato": u.put("step_iscrizione", 4); return null;
            case "profile/rimuovi": removeUser(u); return null;
            case "casting/list": return castingList(u, b.getInt("tipo_lista"));
            case "casting/singolo": return castingDetail(u, casting(b.getInt("id_casting")));
            case "casting/iscrizione": return apply(u, casting(b.getInt("id_casting")), b.optString("risposta", ""));
            case "casting/ritiro": return withdraw(u, casting(b.getInt("id_casting")), b.optString("risposta", ""));
            case "notifiche": return notifications(u, b.getInt("id_notification_group"));
            case "notifiche/non_lette": return unread(u);
            case "news/list": return newsList(u, b);
            case "news/singola": return newsItem(u, newsById(b.getInt("id_news")));
            case "news/like": return toggleLike(u, newsById(b.getInt("id_news")));
            case "news/commenti": return commentPage(newsById(b.getInt("id_news")), b.optInt("offset", 0));
            case "news/commenti/aggiungi": return addComment(u, newsById(b.getInt("id_news")), b);
            case "news/composit": return composit(u);
            case "media/allmymedia": return allMyMedia(u, b.getInt("type"));
            case "media/upload": return upload(u, b);
            case "media/elimina": return deleteMedia(u, b.getInt("id_media"));
            case "supporto/tipologie": return tipologie;
            case "supporto": return support(u, b);
            default: throw new IllegalStateException(path);
        }
    }

    // ---- account -----------------------------------------------------------------------------

    private void checkAppToken(String header) {
        if (header == null || header.isEmpty() || (appToken != null && !appToken.equals(header)))
            throw new Fail("TOKEN_NON_VALIDO", "Token applicazione non valido");
    }

    private JSONObject login(JSONObject b) throws JSONException {
        JSONObject u = userByEmail(b.getString("email"));
        if (u == null || !u.getString("password").equalsIgnoreCase(b.getString("password")))
            throw new Fail("ERRORE_LOGIN", "Email o password non corretti");
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte x : bytes) token.append(String.format("%02x", x));
        tokens.put(token.toString(), u.getInt("id"));
        return new JSONObject().put("token", token.toString()).put("user_id", u.getInt("id"));
    }

    private JSONObject restore(JSONObject b) throws JSONException {
        JSONObject u = userByEmail(b.getString("email"));
        if (u == null) throw new Fail("ERRORE_RECUPERO_PASSWORD", "Nessun account registrato con questa email");
        System.out.println("[backend] password reset mail sent to " + u.getString("email"));
        return new JSONObject().put("message", "Ti abbiamo inviato una email per reimpostare la password");
    }

    private JSONObject register(JSONObject b) throws JSONException {
        String email = b.getString("email").trim();
        if (!email.contains("@")) throw new Fail("EMAIL_NON_VALIDA", "Indirizzo email non valido");
        if (userByEmail(email) != null) throw new Fail("EMAIL_GIA_REGISTRATA", "Email già registrata");
        String password = b.getString("password");
        if (password.isEmpty()) throw new Fail("PASSWORD_NON_VALIDA", "Password mancante");
        int id = 1;
        for (int i = 0; i < users.length(); i++) id = Math.max(id, users.getJSONObject(i).getInt("id") + 1);
        JSONObject u = new JSONObject().put("id", id).put("email", email).put("password", password.toLowerCase())
                .put("data_nascita", b.getString("data_nascita")).put("codice_fiscale", b.getString("codice_fiscale"))
                .put("codice_agenzia", b.optString("codice_agenzia", "")).put("banner", 1);
        for (String k : new String[] {"nome", "cognome", "nome_genitore", "cognome_genitore",
                "codice_fiscale_genitore", "phone_genitore", "documento_genitore", "data_nascita_genitore"})
            u.put(k, b.optString(k, ""));
        normalize(u);
        if (!b.optString("avatar", "").isEmpty())
            u.put("avatar", saveUpload(b.getString("avatar"), b.optString("extension", ".jpg"), "avatar_" + id));
        users.put(u);
        return new JSONObject().put("user_id", id);
    }

    /** Fills every profile key a stored user lacks with its default. */
    private static void normalize(JSONObject u) throws JSONException {
        for (String k : TEXT_KEYS) if (u.isNull(k)) u.put(k, "");
        for (String k : ACCOUNT_KEYS) if (!u.has(k)) u.put(k, 0);
        for (String k : FLAG_KEYS) if (!u.has(k)) u.put(k, k.startsWith("notifiche") ? 1 : 0);
        if (!u.has("accetta_regolamento_2")) u.put("accetta_regolamento_2", JSONObject.NULL);
        if (u.isNull("avatar")) u.put("avatar", "");
        if (!u.has("step_iscrizione")) u.put("step_iscrizione", 0);
        if (!u.has("filtri")) u.put("filtri", new JSONObject());
    }

    private void removeUser(JSONObject u) throws JSONException {
        int id = u.getInt("id");
        tokens.values().removeIf(v -> v == id);
        for (int i = media.length() - 1; i >= 0; i--)
            if (media.getJSONObject(i).getInt("user_id") == id) deleteMedia(u, media.getJSONObject(i).getInt("id"));
        removeWhere(iscrizioni, "user_id", id);
        removeWhere(notifications, "user_id", id);
        removeWhere(users, "id", id);
        for (int i = 0; i < news.length(); i++) removeValue(news.getJSONObject(i).getJSONArray("likes"), id);
    }

    // ---- profile -----------------------------------------------------------------------------

    private JSONObject profileJson(JSONObject u) throws JSONException {
        JSONObject p = new JSONObject().put("id", u.getInt("id"));
        for (String k : ACCOUNT_KEYS) p.put(k, u.getInt(k));
        p.put("accetta_regolamento_2", u.get("accetta_regolamento_2")).put("avatar", url(u.getString("avatar")));
        for (String k : TEXT_KEYS) p.put(k, u.getString(k));
        for (String k : FLAG_KEYS) p.put(k, u.getInt(k));
        return p.put("step_iscrizione", u.getInt("step_iscrizione"));
    }

    /** Merges only the keys sent; saving the anagrafica (it always sends "nome") completes step 1. */
    private JSONObject updateProfile(JSONObject u, JSONObject b) throws JSONException {
        if (b.has("email")) {
            JSONObject other = userByEmail(b.getString("email"));
            if (other != null && other != u) throw new Fail("EMAIL_GIA_REGISTRATA", "Email già registrata");
            b.put("email", b.getString("email").trim());
        }
        if (!b.optString("avatar", "").isEmpty())   // saved first: a bad file leaves the profile untouched
            u.put("avatar", saveUpload(b.getString("avatar"), b.optString("extension", ".jpg"),
                    "avatar_" + u.getInt("id") + "_" + (nextId++)));
        for (String k : TEXT_KEYS) if (b.has(k)) u.put(k, b.isNull(k) ? "" : b.get(k).toString());
        for (String k : FLAG_KEYS) if (b.has(k)) u.put(k, b.getInt(k));
        if (b.has("accetta_regolamento_2"))
            u.put("accetta_regolamento_2", b.isNull("accetta_regolamento_2") ? JSONObject.NULL
                    : b.getString("accetta_regolamento_2"));
        if (!b.optString("password", "").isEmpty()) u.put("password", b.getString("password").toLowerCase());
        if (b.has("nome")) u.put("step_iscrizione", Math.max(u.getInt("step_iscrizione"), 1));
        return profileJson(u);
    }

    private JSONArray filters(JSONObject u) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < fields.length(); i++) {
            JSONObject f = new JSONObject(fields.getJSONObject(i).toString());
            String[] range = f.getString("range_ammesso").split(":");
            if (f.getInt("id_tipologia") == 2 && !f.has("opzioni") && range.length == 2) {
                JSONArray options = new JSONArray();
                for (int n = Integer.parseInt(range[0]); n <= Integer.parseInt(range[1]); n++)
                    options.put(new JSONObject().put("id", n).put("valore", String.valueOf(n)));
                f.put("opzioni", options);
            }
            out.put(f.put("valore_utente", filterValue(u, f.getString("chiave"))));
        }
        return out;
    }

    /** The user's value for a filter; "eta" falls back on data_nascita, "eta_scenica" on eta ± 15. */
    private String filterValue(JSONObject u, String key) throws JSONException {
        String v = u.getJSONObject("filtri").optString(key, "");
        if (key.equals("eta") && v.isEmpty()) {
            int age = age(u.getString("data_nascita"));
            return age < 0 ? "" : String.valueOf(age);
        }
        if (key.equals("eta_scenica") && !v.matches("\\d+:\\d+")) {
            String eta = filterValue(u, "eta");
            if (eta.isEmpty()) return "0:120";
            int age = Integer.parseInt(eta);
            return Math.max(0, age - 15) + ":" + Math.min(120, age + 15);
        }
        return v;
    }

    private JSONObject updateFilters(JSONObject u, int step, JSONObject b) throws JSONException {
        if (step < 2 || step > 4) throw new Fail("STEP_NON_VALIDO", "Step non valido: " + step);
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < fields.length(); i++) {
            JSONObject f = fields.getJSONObject(i);
            String key = f.getString("chiave");
            if (!b.has(key)) continue;
            String v = b.isNull(key) ? "" : b.get(key).toString().trim();
            int type = f.getInt("id_tipologia");
            if ((type == 5 && !v.matches("\\d+:\\d+")) || (type <= 3 && !v.matches("(\\d+(,\\d+)*)?")))
                throw new Fail("VALORE_NON_VALIDO", "Valore non valido per " + f.getString("valore"));
            values.put(key, v);
        }
        for (Map.Entry<String, String> e : values.entrySet()) u.getJSONObject("filtri").put(e.getKey(), e.getValue());
        if (step <= 3) u.put("step_iscrizione", Math.max(u.getInt("step_iscrizione"), step));
        return null;
    }

    // ---- castings ----------------------------------------------------------------------------

    private JSONObject casting(int id) throws JSONException {
        JSONObject c = find(castings, "id", id);
        if (c == null) throw new Fail("CASTING_NON_TROVATO", "Casting non trovato");
        return c;
    }

    private JSONObject registration(JSONObject u, JSONObject c) throws JSONException {
        for (int i = 0; i < iscrizioni.length(); i++) {
            JSONObject r = iscrizioni.getJSONObject(i);
            if (r.getInt("user_id") == u.getInt("id") && r.getInt("id_casting") == c.getInt("id")) return r;
        }
        return null;
    }

    /** -1 not applied, 0/1 candidate, 2 confirmed, 3 rejected, 4 withdrawn, 5 closed. */
    private int state(JSONObject u, JSONObject c) throws JSONException {
        if (c.optInt("chiuso") == 1) return 5;
        JSONObject r = registration(u, c);
        return r == null ? -1 : r.getInt("stato");
    }

    /** 1 when the user's filter values meet every requisito of the casting, else 0. */
    private int compatible(JSONObject u, JSONObject c) throws JSONException {
        JSONObject req = c.optJSONObject("requisiti");
        if (req == null) return 1;
        for (Iterator<String> it = req.keys(); it.hasNext(); ) {
            String key = it.next();
            String value = filterValue(u, key);
            JSONArray accepted = req.optJSONArray(key);
            boolean ok = false;
            if (accepted != null) {
                for (String v : value.split(","))
                    for (int i = 0; i < accepted.length(); i++) ok |= v.equals(accepted.getString(i));
            } else if (value.matches("\\d+")) {
                String[] range = req.getString(key).split(":");
                int n = Integer.parseInt(value);
                ok = n >= Integer.parseInt(range[0]) && n <= Integer.parseInt(range[1]);
            }
            if (!ok) return 0;
        }
        return 1;
    }

    private boolean requiredFilled(JSONObject u) throws JSONException {
        for (String k : REQUIRED_KEYS) if (u.getString(k).trim().isEmpty()) return false;
        return true;
    }

    private int photoCount(JSONObject u) throws JSONException {
        int n = 0;
        for (int i = 0; i < media.length(); i++) {
            JSONObject m = media.getJSONObject(i);
            if (m.getInt("user_id") == u.getInt("id") && m.getInt("type_id") == 1) n++;
        }
        return n;
    }

    private JSONObject castingItem(JSONObject u, JSONObject c) throws JSONException {
        return new JSONObject().put("id", c.getInt("id")).put("nome", c.getString("nome"))
                .put("descrizione", c.getString("descrizione")).put("codice", c.getString("codice"))
                .put("immagine", url(c.getString("immagine"))).put("stato_iscrizione", state(u, c))
                .put("luogo_completo", c.getString("luogo_completo")).put("data_completa", c.getString("data_completa"))
                .put("valore_compenso", c.getString("valore_compenso"))
                .put("pagamento_anticipato", c.getInt("pagamento_anticipato"));
    }

    private JSONObject castingDetail(JSONObject u, JSONObject c) throws JSONException {
        JSONObject r = registration(u, c);
        return castingItem(u, c).put("puo_iscriversi", compatible(u, c))
                .put("ok_obbligatori", requiredFilled(u) ? 1 : 0).put("numero_immagini", photoCount(u))
                .put("data", new JSONObject().put("ora_inizio", c.getString("ora_inizio"))
                        .put("ora_fine", c.getString("ora_fine")))
                .put("testo_conferma_candidatura", c.getString("testo_conferma_candidatura"))
                .put("agenzia", c.getJSONObject("agenzia")).put("risposta_obbligatoria", c.getInt("risposta_obbligatoria"))
                .put("domanda", c.get("domanda")).put("caratteristiche", c.getJSONArray("caratteristiche"))
                .put("competenze", c.getJSONArray("competenze")).put("risposta", r == null ? "" : r.getString("risposta"));
    }

    /** tipo_lista 1 = all, 2 = compatible and open, 3 = the ones the user applied to (not withdrawn). */
    private JSONArray castingList(JSONObject u, int type) throws JSONException {
        if (type < 1 || type > 3) throw new Fail("TIPO_LISTA_NON_VALIDO", "Tipo di lista non valido");
        JSONArray out = new JSONArray();
        for (int i = 0; i < castings.length(); i++) {
            JSONObject c = castings.getJSONObject(i);
            JSONObject r = registration(u, c);
            boolean in = type == 1
                    || (type == 2 && compatible(u, c) > 0 && c.optInt("chiuso") != 1)
                    || (type == 3 && r != null && r.getInt("stato") != 4);
            if (in) out.put(castingItem(u, c));
        }
        return out;
    }

    private JSONObject apply(JSONObject u, JSONObject c, String answer) throws JSONException {
        int state = state(u, c);
        if (state == 5) throw new Fail("CASTING_CHIUSO", "Le candidature per questo casting sono chiuse");
        if (state >= 0 && state <= 3) throw new Fail("GIA_ISCRITTO", "Sei già candidato a questo casting");
        if (!requiredFilled(u)) throw new Fail("DATI_OBBLIGATORI_MANCANTI", "Completa i dati obbligatori del profilo");
        if (photoCount(u) < 3) throw new Fail("MEDIA_INSUFFICIENTI", "Carica almeno 3 fotografie");
        if (compatible(u, c) <= 0) throw new Fail("PROFILO_NON_COMPATIBILE", "Il tuo profilo non è compatibile");
        String question = c.isNull("domanda") ? "" : c.getString("domanda");
        if (!question.isEmpty() && c.getInt("risposta_obbligatoria") != 0 && answer.trim().isEmpty())
            throw new Fail("RISPOSTA_OBBLIGATORIA", "La risposta è obbligatoria");
        setState(u, c, 0, answer);
        return new JSONObject().put("stato_iscrizione", 0);
    }

    private JSONObject withdraw(JSONObject u, JSONObject c, String answer) throws JSONException {
        int state = state(u, c);
        if (state < 0 || state > 2) throw new Fail("NON_ISCRITTO", "Non puoi ritirarti da questo casting");
        if (!requiredFilled(u)) throw new Fail("DATI_OBBLIGATORI_MANCANTI", "Completa i dati obbligatori del profilo");
        setState(u, c, 4, answer);
        return new JSONObject().put("stato_iscrizione", 4);
    }

    private void setState(JSONObject u, JSONObject c, int state, String answer) throws JSONException {
        JSONObject r = registration(u, c);
        if (r == null) iscrizioni.put(r = new JSONObject().put("user_id", u.getInt("id")).put("id_casting", c.getInt("id")));
        r.put("stato", state).put("risposta", answer).put("data", now());
    }

    // ---- notifications -----------------------------------------------------------------------

    /** The group's notifications, newest first, as they were; then they are marked read. */
    private JSONArray notifications(JSONObject u, int group) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < notifications.length(); i++) {
            JSONObject n = notifications.getJSONObject(i);
            if (n.getInt("user_id") == u.getInt("id") && n.getInt("id_notification_group") == group) list.add(n);
        }
        list.sort((a, b) -> b.optString("datetime").compareTo(a.optString("datetime")));
        JSONArray out = new JSONArray();
        for (JSONObject n : list) {
            out.put(new JSONObject().put("id", n.getInt("id")).put("icon", url(n.getString("icon")))
                    .put("datetime", n.getString("datetime")).put("titolo", n.getString("titolo"))
                    .put("testo", n.getString("testo")).put("data", n.get("data"))
                    .put("visualizzata", n.getInt("visualizzata")));
            n.put("visualizzata", 1);
        }
        return out;
    }

    private JSONObject unread(JSONObject u) throws JSONException {
        int count = 0;
        for (int i = 0; i < notifications.length(); i++) {
            JSONObject n = notifications.getJSONObject(i);
            if (n.getInt("user_id") == u.getInt("id") && n.getInt("visualizzata") == 0) count++;
        }
        return new JSONObject().put("notifiche", count);
    }

    // ---- news --------------------------------------------------------------------------------

    private JSONObject newsById(int id) throws JSONException {
        JSONObject n = find(news, "id", id);
        if (n == null) throw new Fail("NEWS_NON_TROVATA", "News non trovata");
        return n;
    }

    private JSONArray newsList(JSONObject u, JSONObject b) throws JSONException {
        boolean byRegion = b.has("id_regione") && !b.isNull("id_regione");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < news.length(); i++) {
            JSONObject n = news.getJSONObject(i);
            if (!byRegion || n.optInt("id_regione", 0) == b.getInt("id_regione")) list.add(n);
        }
        list.sort((x, y) -> y.optString("data_pubblicazione").compareTo(x.optString("data_pubblicazione")));
        JSONArray out = new JSONArray();
        for (JSONObject n : list) out.put(newsItem(u, n));
        return out;
    }

    private JSONObject newsItem(JSONObject u, JSONObject n) throws JSONException {
        JSONArray gallery = new JSONArray(), paths = n.getJSONArray("gallery");
        for (int i = 0; i < paths.length(); i++) gallery.put(new JSONObject().put("path", url(paths.getString(i))));
        List<JSONObject> all = commentsOf(n);
        JSONArray latest = new JSONArray();
        for (int i = 0; i < Math.min(COMMENTS_IN_CARD, all.size()); i++) latest.put(commentJson(all.get(i)));
        JSONArray likes = n.getJSONArray("likes");
        return new JSONObject().put("id", n.getInt("id")).put("is_liked", indexOf(likes, u.getInt("id")) >= 0 ? 1 : 0)
                .put("email", n.opt("email") == null ? JSONObject.NULL : n.get("email"))
                .put("id_news_tipologia", n.getInt("id_news_tipologia")).put("like_number", likes.length())
                .put("commenti_number", all.size()).put("titolo", n.getString("titolo")).put("testo", n.getString("testo"))
                .put("incipit", n.getString("incipit")).put("immagine", url(n.optString("immagine", "")))
                .put("video", nullable(n, "video")).put("link_esterno", n.optString("link_esterno", ""))
                .put("link_pdf", nullable(n, "link_pdf")).put("gallery", gallery).put("commenti", latest)
                .put("data_pubblicazione", n.getString("data_pubblicazione"))
                .put("mostra_dettaglio", n.optInt("mostra_dettaglio", 1))
                .put("abilita_commenti", nullable(n, "abilita_commenti"))
                .put("abilita_info_casting", n.optInt("abilita_info_casting", 0));
    }

    private JSONObject toggleLike(JSONObject u, JSONObject n) throws JSONException {
        JSONArray likes = n.getJSONArray("likes");
        boolean liked = indexOf(likes, u.getInt("id")) >= 0;
        if (liked) removeValue(likes, u.getInt("id"));
        else likes.put(u.getInt("id"));
        return new JSONObject().put("is_liked", liked ? 0 : 1).put("like_number", likes.length());
    }

    /** The news' comments, newest first. */
    private List<JSONObject> commentsOf(JSONObject n) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < comments.length(); i++)
            if (comments.getJSONObject(i).getInt("id_news") == n.getInt("id")) list.add(comments.getJSONObject(i));
        list.sort((a, b) -> {
            int c = b.optString("created_at").compareTo(a.optString("created_at"));
            return c != 0 ? c : Integer.compare(b.optInt("id"), a.optInt("id"));
        });
        return list;
    }

    private JSONArray commentPage(JSONObject n, int offset) throws JSONException {
        List<JSONObject> all = commentsOf(n);
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, offset); i < Math.min(all.size(), offset + COMMENTS_PAGE); i++)
            out.put(commentJson(all.get(i)));
        return out;
    }

    /** NewsComment JSON; reply_to is the replied comment's author, or null. */
    private JSONObject commentJson(JSONObject c) throws JSONException {
        JSONObject replied = c.isNull("id_reply_to") ? null : find(comments, "id", c.getInt("id_reply_to"));
        return new JSONObject().put("id", c.getInt("id")).put("id_news", c.getInt("id_news"))
                .put("nome_utente", c.getString("nome_utente")).put("avatar", url(c.getString("avatar")))
                .put("verificato", c.getInt("verificato")).put("commento", c.getString("commento"))
                .put("reply_to", replied == null ? JSONObject.NULL : replied.getString("nome_utente"))
                .put("created_at", c.getString("created_at")).put("now_iso", LocalDateTime.now().format(ISO));
    }

    private JSONObject addComment(JSONObject u, JSONObject n, JSONObject b) throws JSONException {
        String text = b.getString("commento").trim();
        if (text.isEmpty()) throw new Fail("COMMENTO_VUOTO", "Scrivi un commento");
        if (n.optInt("abilita_commenti", 0) == 0) throw new Fail("COMMENTI_DISABILITATI", "Commenti non abilitati");
        String name = (u.getString("nome") + " " + u.getString("cognome")).trim();
        JSONObject c = new JSONObject().put("id", nextId++).put("id_news", n.getInt("id")).put("user_id", u.getInt("id"))
                .put("nome_utente", name.isEmpty() ? u.getString("email").replaceAll("@.*", "") : name)
                .put("avatar", u.getString("avatar")).put("verificato", u.getInt("verificato")).put("commento", text)
                .put("id_reply_to", b.has("id_reply_to") ? b.get("id_reply_to") : JSONObject.NULL)
                .put("created_at", now());
        comments.put(c);
        return commentJson(c);
    }

    /** Material for the "apply by mail" button: phone, a photo link and the presentation video. */
    private JSONObject composit(JSONObject u) throws JSONException {
        Object photo = JSONObject.NULL, video = JSONObject.NULL;
        for (int type : new int[] {4, 2, 1}) {
            for (int i = 0; i < media.length(); i++) {
                JSONObject m = media.getJSONObject(i);
                if (m.getInt("user_id") != u.getInt("id") || m.getInt("type_id") != type) continue;
                if (type == 1 && photo == JSONObject.NULL) photo = attachment(m).getString("url_open");
                if (type != 1 && video == JSONObject.NULL) video = m.getString("link");
            }
        }
        String phone = u.getString("phone");
        return new JSONObject().put("telefono", phone.isEmpty() ? JSONObject.NULL : phone)
                .put("parlaci_di_te", u.has("parlaci_di_te") ? u.get("parlaci_di_te") : JSONObject.NULL)
                .put("esperienze_lavorative", u.has("esperienze_lavorative") ? u.get("esperienze_lavorative") : JSONObject.NULL)
                .put("file", photo).put("video", video);
    }

    // ---- media -------------------------------------------------------------------------------

    /** Attachment JSON: photos get a "?w=300" size token (the app swaps its last 3 chars for "800"). */
    private JSONObject attachment(JSONObject m) throws JSONException {
        JSONObject a = new JSONObject().put("id", m.getInt("id")).put("titolo", m.getString("titolo"));
        if (m.has("link")) {
            a.put("url", m.getString("link") + "#preview").put("url_open", m.getString("link"));
        } else {
            a.put("url", url(m.getString("path")) + "?w=300").put("url_open", url(m.getString("path")));
        }
        a.put("type_id", m.getInt("type_id")).put("extension", m.getString("extension"));
        return m.has("id_video") ? a.put("id_video", m.getString("id_video")) : a;
    }

    private JSONArray allMyMedia(JSONObject u, int type) throws JSONException {
        if (type < 1 || type > 3) throw new Fail("TIPO_NON_VALIDO", "Tipo di media non valido");
        JSONArray groups = new JSONArray();
        int[] types = type == 2 ? new int[] {4, 2} : new int[] {type};
        String[] titles = {"", "Fotografie", "Video", "Documenti", "Video di presentazione"};
        for (int t : types) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < media.length(); i++) {
                JSONObject m = media.getJSONObject(i);
                if (m.getInt("user_id") == u.getInt("id") && m.getInt("type_id") == t) list.put(attachment(m));
            }
            groups.put(new JSONObject().put("type", t).put("titolo", titles[t]).put("list", list));
        }
        return groups;
    }

    /** Stores a photo/document (base64) or a YouTube link (extension ".link"). */
    private JSONObject upload(JSONObject u, JSONObject b) throws JSONException {
        int type = b.getInt("type");
        String ext = b.getString("extension").toLowerCase().replaceAll("[^a-z0-9]", "");
        String payload = b.getString("base64").trim();
        int id = nextId++;
        JSONObject m = new JSONObject().put("id", id).put("user_id", u.getInt("id"))
                .put("titolo", b.optString("titolo", ""));
        if (ext.equals("link") || type == 2) {
            Matcher yt = YOUTUBE_ID.matcher(payload);
            if (!yt.find()) throw new Fail("LINK_NON_VALIDO", "Link YouTube non valido");
            String link = payload.matches("(?i)https?://.*") ? payload : "https://" + payload;
            m.put("type_id", 2).put("extension", "link").put("link", link).put("id_video", yt.group(1));
        } else {
            if (type != 1 && type != 3) throw new Fail("TIPO_NON_VALIDO", "Tipo di media non valido");
            if (ext.isEmpty()) throw new Fail("FILE_NON_VALIDO", "Estensione mancante");
            m.put("type_id", type).put("extension", ext)
                    .put("path", saveUpload(payload, ext, "media_" + u.getInt("id") + "_" + id));
        }
        media.put(m);
        return attachment(m);
    }

    private JSONObject deleteMedia(JSONObject u, int id) throws JSONException {
        for (int i = 0; i < media.length(); i++) {
            JSONObject m = media.getJSONObject(i);
            if (m.getInt("id") != id || m.getInt("user_id") != u.getInt("id")) continue;
            media.remove(i);
            if (m.optString("path").startsWith("/uploads/")) {
                try {
                    Files.deleteIfExists(uploads.resolve(m.getString("path").substring("/uploads/".length())));
                } catch (IOException e) {
                    System.out.println("[backend] could not delete " + m.getString("path") + ": " + e);
                }
            }
            return new JSONObject().put("id_media", id);
        }
        throw new Fail("MEDIA_NON_TROVATO", "Media non trovato");
    }

    /** Decodes base64 (line breaks allowed) into the uploads dir; returns "/uploads/<name>". */
    private String saveUpload(String base64, String extension, String name) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64.replaceFirst("^data:[^,]*,", ""));
        } catch (IllegalArgumentException e) {
            throw new Fail("FILE_NON_VALIDO", "File non valido");
        }
        if (bytes.length == 0) throw new Fail("FILE_NON_VALIDO", "File vuoto");
        String ext = extension.toLowerCase().replaceAll("[^a-z0-9]", "");
        String file = name + "." + (ext.isEmpty() ? "bin" : ext);
        try {
            Files.write(uploads.resolve(file), bytes);
        } catch (IOException e) {
            throw new Fail("ERRORE_SALVATAGGIO", "Impossibile salvare il file");
        }
        return "/uploads/" + file;
    }

    // ---- support -----------------------------------------------------------------------------

    private JSONObject support(JSONObject u, JSONObject b) throws JSONException {
        String subject = b.get("oggetto").toString();
        JSONObject category = null;
        for (int i = 0; i < tipologie.length(); i++)
            if (tipologie.getJSONObject(i).get("id").toString().equals(subject)) category = tipologie.getJSONObject(i);
        if (category == null) throw new Fail("OGGETTO_NON_VALIDO", "Scegli un argomento");
        String text = b.getString("richiesta").trim();
        if (text.isEmpty()) throw new Fail("RICHIESTA_VUOTA", "Scrivi la tua richiesta");
        int id = nextId++;
        supportRequests.put(new JSONObject().put("id", id).put("user_id", u.getInt("id"))
                .put("email", u.getString("email")).put("oggetto", subject)
                .put("tipologia", category.getString("valore")).put("richiesta", text).put("data", now()));
        System.out.println("[backend] support request " + id + " from " + u.getString("email") + ": " + text);
        return new JSONObject().put("id", id);
    }

    // ---- accessors for tests -----------------------------------------------------------------

    synchronized JSONObject userCopy(String email) throws JSONException {
        JSONObject u = userByEmail(email);
        return u == null ? null : new JSONObject(u.toString());
    }

    synchronized JSONArray supportRequestsCopy() throws JSONException {
        return new JSONArray(supportRequests.toString());
    }

    // ---- helpers -----------------------------------------------------------------------------

    private JSONObject userByEmail(String email) throws JSONException {
        for (int i = 0; i < users.length(); i++)
            if (users.getJSONObject(i).getString("email").equalsIgnoreCase(email.trim())) return users.getJSONObject(i);
        return null;
    }

    private JSONObject userById(int id) throws JSONException {
        return find(users, "id", id);
    }

    private static JSONObject find(JSONArray array, String key, int value) throws JSONException {
        for (int i = 0; i < array.length(); i++)
            if (array.getJSONObject(i).optInt(key, Integer.MIN_VALUE) == value) return array.getJSONObject(i);
        return null;
    }

    private static void removeWhere(JSONArray array, String key, int value) throws JSONException {
        for (int i = array.length() - 1; i >= 0; i--) if (array.getJSONObject(i).getInt(key) == value) array.remove(i);
    }

    private static int indexOf(JSONArray array, int value) throws JSONException {
        for (int i = 0; i < array.length(); i++) if (array.getInt(i) == value) return i;
        return -1;
    }

    private static void removeValue(JSONArray array, int value) throws JSONException {
        for (int i; (i = indexOf(array, value)) >= 0; ) array.remove(i);
    }

    private static Object nullable(JSONObject o, String key) {
        return o.isNull(key) ? JSONObject.NULL : o.opt(key);
    }

    /** Server-relative paths ("/images/x.png") become absolute URLs on this server. */
    private String url(String path) {
        return path.startsWith("/") ? base + path : path;
    }

    private static String now() {
        return LocalDateTime.now().format(PLAIN);
    }

    private static int age(String birthDate) {
        try {
            return Period.between(LocalDate.parse(birthDate), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
