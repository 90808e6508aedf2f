/*
 * Holds one attachment read from a JSON object. parseJson keeps the object as source, copies its
 * fields in key order, and reads id_video only for type 2 or 4.
 */
package com.minelor.castingup.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Attachment {
    private JSONObject source;
    private int id;
    private String title;
    private int typeId;
    private String videoId;
    private String url;
    private String openUrl;
    private String extension;

    public JSONObject getSource() {return source;}

    public String getExtension() {
        return extension;
    }

    public int getId() {
        return id;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getUrl() {
        return url;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void parseJson(JSONObject json){
        this.source = json;
        // A missing or mistyped key stops parsing, and no error reaches the caller. source is
        // already set by then, but that field and every later one keep their previous values.
        try {
            id = json.getInt("id");
            title = json.getString("titolo");
            url = json.getString("url");
            openUrl = json.getString("url_open");
            typeId = json.getInt("type_id");
            extension = json.getString("extension");
            // Other types get an empty videoId, never null, once parsing reaches this point.
            if((typeId == 2) || (typeId ==4)){
                videoId = json.getString("id_video");
            }
            else videoId = "";
        } catch (JSONException e) {
        }
    }
}
