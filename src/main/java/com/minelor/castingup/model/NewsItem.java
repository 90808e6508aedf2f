/*
 * Holds one news post parsed from JSON, along with state the app changes afterwards: the liked
 * flag, the like count and the comments. parseJson reads keys in order and prints the stack trace
 * on the first missing or mistyped one, leaving later fields unset. addComment puts a comment at
 * the front of the parsed commenti array and raises commentCount, so it works only after parseJson
 * has reached commenti.
 */
package com.minelor.castingup.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsItem  {
    private int id;
    private int liked;
    private String email;
    private int newsTypeId;
    private int likeNumber;
    private int commentCount;
    private int commentsEnabled;
    private int castingInfoEnabled;
    private String title;
    private String text;
    private String incipit;
    private String image;
    private String video;
    private String externalLink;
    private String pdfLink;
    private JSONArray gallery;
    private JSONArray comments;

    /**
     * Inserts at index 0 so the newest comment comes first, moving the others down by one; throws
     * NullPointerException if parseJson never set comments.
     */
    public void addComment(JSONObject comment){

        try{
            // Copies from the end downwards so that nothing is overwritten before it moves. For
            // example, [a,b] becomes [a,a,b] via put(2,b) then put(1,a), and index 0 is then
            // replaced.
            for (int i = comments.length(); i > 0; i--) comments.put(i, comments.get(i - 1));
            comments.put(0,comment);
            // commentCount starts from commenti_number, not from the array length, and only grows
            // here.
            commentCount++;
        }catch (JSONException e){e.printStackTrace();}

    }
    public int getCommentsEnabled() {return commentsEnabled;}
    public int getCastingInfoEnabled() {return castingInfoEnabled;}
    public JSONArray getComments() {return comments;}
    public int getCommentCount() {return commentCount;}
    public String getEmail() {return email;}
    public JSONArray getGallery() {return gallery;}

    public int getId() {return id;}

    public int getNewsTypeId() {return newsTypeId;}

    public String getImage() { return image; }
    public String getIncipit() { return incipit; }

    public int getLiked() { return liked; }

    public int getLikeNumber() {return likeNumber;}
    public String getExternalLink() {return externalLink;}
    public String getPdfLink() {return pdfLink;}
    public String getText() { return text; }
    public String getTitle() { return title; }
    public String getVideo() {return video;}

    /**
     * Sets only the flag; likeNumber is not adjusted, so callers update it with setLikeNumber.
     */
    public void setLiked(int liked){
        this.liked = liked;
    }
    public void setLikeNumber(int likeNumber){
        this.likeNumber = likeNumber;
    }

    public void parseJson(JSONObject json) {
        try {
            id = json.getInt("id");
            liked = json.getInt("is_liked");
            email = json.getString("email");
            newsTypeId = json.getInt("id_news_tipologia");
            likeNumber = json.getInt("like_number");
            commentCount = json.getInt("commenti_number");
            title = json.getString("titolo");
            text = json.getString("testo");
            incipit = json.getString("incipit");
            image = json.getString("immagine");
            video = json.getString("video");
            externalLink = json.getString("link_esterno");
            pdfLink = json.getString("link_pdf");
            gallery = json.getJSONArray("gallery");
            comments = json.getJSONArray("commenti");
            // data_pubblicazione and mostra_dettaglio are only checked for presence and type;
            // their values are dropped.
            json.getString("data_pubblicazione");
            json.getInt("mostra_dettaglio");
            // A JSON null reads back as the text "null" and maps to 0; any other value must parse
            // as an int.
            commentsEnabled = json.getString("abilita_commenti").equals("null") ? 0: json.getInt("abilita_commenti");
            castingInfoEnabled = json.getInt("abilita_info_casting");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
