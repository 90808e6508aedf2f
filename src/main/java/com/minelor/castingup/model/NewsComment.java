package com.minelor.castingup.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A comment on a news item: an element of "commenti" or of the news/commenti reply.
 */
public class NewsComment {
    private String userName;
    private String avatar = "";
    private int verified;
    private String text;
    // The text "null" when the comment is not a reply.
    private String replyTo = "null";
    // "yyyy-MM-dd HH:mm:ss", when the comment was written.
    private String createdAt;
    // The server's current time in ISO form, e.g. "2024-03-01T10:00:00.000Z".
    private String isoDate;

    public String getUserName() { return userName; }
    public String getAvatar() { return avatar; }
    public int getVerified() { return verified; }
    public String getText() { return text; }
    public String getReplyTo() { return replyTo; }
    public String getCreatedAt() { return createdAt; }
    public String getIsoDate() { return isoDate; }

    /**
     * nome_utente, commento, created_at and now_iso are required and throw JSONException when
     * missing; avatar, verificato and reply_to fall back to "", 0 and "null".
     */
    public void parseJson(JSONObject json) throws JSONException {
        userName = json.getString("nome_utente");
        avatar = json.optString("avatar", "");
        verified = json.optInt("verificato");
        text = json.getString("commento");
        // A missing key reads as "null", the same text that marks a comment that is not a reply.
        replyTo = json.optString("reply_to", "null");
        createdAt = json.getString("created_at");
        isoDate = json.getString("now_iso");
    }
}
