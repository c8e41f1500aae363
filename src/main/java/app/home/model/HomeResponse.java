/*
 * Gson binds the top-level JSON array under the key "Home" to a list of home entries.
 */
package app.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeResponse {

    @Expose
    @SerializedName("Home")
    public List<HomeItem> home = null;

}
