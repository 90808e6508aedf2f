/*
 * Holds one notification parsed from JSON, whose data key holds another JSON object as text.
 * parseJson spots casting or news links by a substring search on that text, then parses it again
 * to read the ids. It also builds a preview for long text.
 */
package com.minelor.castingup.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Notification {

    private String icon;
    private String title;
    private String text;
    private String shortText;
    private String datetime;
    private Boolean truncatedFlag;
    private Boolean castingFlag;
    private Boolean newsFlag;
    private Boolean visualizedFlag;
    private int castingId = 0;
    private int newsId = 0;
    /**
     * Stays 20 unless data holds id_news, which is the only case where notification_type is read.
     */
    private int notificationType = 20; // 20 by default


    public String getDatetime() { return datetime; }
    public String getIcon() { return icon; }
    public int getCastingId() { return castingId; }
    public int getNewsId() { return newsId; }
    public Boolean getCastingFlag() { return castingFlag; }
    public Boolean getNewsFlag() { return newsFlag; }
    public Boolean getTruncatedFlag() { return truncatedFlag; }
    public Boolean getVisualizedFlag() { return visualizedFlag; }
    public int getNotificationType(){return notificationType;}
    public String getText() { return text; }
    public String getShortText() { return shortText; }
    public String getTitle() { return title; }

    public void parseJson(JSONObject json){
        try {
            icon = json.getString("icon");
            datetime= json.getString("datetime");
            title = json.getString("titolo");
            text = json.getString("testo");
            // Matches the key name anywhere in the raw data text, not only where it appears as a
            // key.
            castingFlag = json.getString("data").contains("id_casting");
            newsFlag = json.getString("data").contains("id_news");
            visualizedFlag = (json.getInt("visualizzata") ==1);
            // Text of 160 characters or more is cut to its first 160 plus " ...altro", so 200
            // characters give a 169-character preview. Shorter text leaves shortText empty rather
            // than a copy of the text.
            if(text.length() > 159){
                truncatedFlag=true;
                shortText = text.substring(0,160)+" ...altro";
            }
            else {
                truncatedFlag=false;
                shortText = "";
            }
            if (castingFlag) castingId = (new JSONObject(json.getString("data"))).getInt("id_casting");
            // If data lacks notification_type, newsId is already set but notificationType stays
            // 20.
            if (newsFlag) {
                JSONObject data = new JSONObject(json.getString("data"));
                newsId =  data.getInt("id_news");
                notificationType = data.getInt("notification_type");
            }
        } catch (JSONException ignored) {
        }
    }

}
