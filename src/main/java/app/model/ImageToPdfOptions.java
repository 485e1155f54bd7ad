package app.model;

import java.util.ArrayList;

/** What the images-to-PDF job writes: the images, the file name and the page options. */
public class ImageToPdfOptions {
    public ArrayList<String> imagePaths = new ArrayList<>();
    public String fileName;
    public String pageSize = "A4";
    public boolean encrypt;
    public String userPassword;
    public String ownerPassword;
    /** JPEG quality 0..100 as typed; blank means 30. */
    public String quality;
    public int borderWidth;
    public int marginLeft, marginTop, marginRight, marginBottom;
    public String scaleMode = "maintain_aspect_ratio";
    /** pg_num_style_page_x_of_n, pg_num_style_x_of_n, pg_num_style_x or null for none. */
    public String pageNumberStyle;
    public int pageColor = 0xFFFFFFFF;
}
