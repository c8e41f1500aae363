/*
 * Gson binds one home entry from the JSON keys "title" and "image", the image read as an integer.
 */
package app.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeItem {

    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("image")
    public int image;

}
