/*
 * Plain mutable data holder that implements the AllBean marker. It holds two ints, four strings
 * and a Bitmap. Values come in either through the six-argument constructor or through setters, and
 * are read back through accessors whose names carry a Tgj suffix instead of the field names.
 */
package com.garmeren.coonnet.bean;

import android.graphics.Bitmap;

public class RabbitBulerBean implements AllBean{
    private int bgId;
    private int tx;
    private String address;
    private String name;
    private String detail;
    private String type;
   

    /**
     * Neither constructor sets it and toString leaves it out, so it stays null until
     * setBitmaptgjbg is called.
     */
    private Bitmap bitmap;

    public Bitmap getBitmaptgjbg() {
        return bitmap;
    }

    public void setBitmaptgjbg(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public RabbitBulerBean() {
    }

    /**
     * Positional order is bgId, tx, name, address, detail, type, so name comes before address even
     * though the fields are declared the other way round; callers must pass name third.
     */
    public RabbitBulerBean(int bgId, int tx, String name, String address, String detail, String type) {

        this.bgId = bgId;
        this.tx = tx;
        this.name = name;
        this.address = address;
        this.detail = detail;
        this.type = type;
    }

    public int getTgjbgid() {
        return bgId;
    }

    public void setTgjbgid(int bgId) {
        this.bgId = bgId;
    }

    public int getTgjtx() {
        return tx;
    }

    public void setTgjtx(int tx) {
        this.tx = tx;
    }

    public String getTgjaddress() {
        return address;
    }

    public void setTgjaddress(String address) {
        this.address = address;
    }

    public String getTgjname() {
        return name;
    }

    public void setTgjname(String name) {
        this.name = name;
    }

    public String getTgjdetail() {
        return detail;
    }

    public void setTgjdetail(String detail) {
        this.detail = detail;
    }

    public String getTgjtype() {
        return type;
    }

    public void setTgjtype(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Labels use the tgj accessor names rather than the field names, and the bitmap is
        // omitted; a null string prints as null inside the quotes.
        return "RabbitBulerBean{" +
                "tgjbgid=" + bgId +
                ", tgjtx=" + tx +
                ", tgjname='" + name + '\'' +
                ", tgjaddress='" + address + '\'' +
                ", tgjdetail='" + detail + '\'' +
                ", tgjtype='" + type + '\'' +
                '}';
    }

  
}
