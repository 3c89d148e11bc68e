/*
 * Holds one hotel entry from a list result (id, name, address, lowest price, star, thumbnail and
 * commercial text) as Strings that all start empty.
 */
package com.drabevo.frtravel.model.hotel;

public class HotelInfo {
    /**
     * Starting every field at "" makes a getter return "" rather than null until it is set. The
     * setters store their argument unchanged, so passing null does make the getter return null.
     */
    private String id = "", name = "", address = "", lowestPrice = "", star = "";
    private String thumbImage = "";
    private String commercial = "";

    public String getId() { return id; }
    public String getName() { return name; }
    public String getAddress() { return address; }
    public String getLowestPrice() { return lowestPrice; }
    public String getStar() { return star; }

    public void setId(String id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setAddress(String address) { this.address = address; }
    public void setLowestPrice(String lowestPrice) { this.lowestPrice = lowestPrice; }
    public void setStar(String star) { this.star = star; }
    public String getThumbImage() { return thumbImage; }
    public void setThumbImage(String thumbImage) { this.thumbImage = thumbImage; }
    public String getCommercial() { return commercial; }
    public void setCommercial(String commercial) { this.commercial = commercial; }
}
