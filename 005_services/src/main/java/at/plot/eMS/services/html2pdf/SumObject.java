/*
 * Holds one printed table row as plain string columns in four groups (hb1 to hb6, hc1 to hc6, hd1
 * to hd5, ht1 to ht4) plus hza. The row is filled through the setters and read back through the
 * getters. The class formats, checks and combines nothing, so whatever text is set is exactly what
 * gets printed.
 */
package at.plot.eMS.services.html2pdf;

import java.io.Serializable;

/**
 * One row of a table in a printed form. The columns hold text only; hza says what kind of row it is (for example TH for a header row).
 */
public class SumObject implements Serializable {

    /**
     * A fixed id, so a serialized row still reads back after changes to this class that keep the
     * fields compatible.
     */
    private static final long serialVersionUID = -8321285501510799975L;

    /**
     * Every column starts null and stays null until its setter is called; a printed cell for an
     * unset column is whatever the reader makes of null.
     */
    private String hb1;
    private String hb2;
    private String hb3;
    private String hb4;
    private String hb5;
    private String hb6;
    /**
     * The hc group has six columns, the same number as hb.
     */
    private String hc1;
    private String hc2;
    private String hc3;
    private String hc4;
    private String hc5;
    private String hc6;
    /**
     * The hd group has only five columns, one fewer than hb and hc, so there is no hd6 for a sixth
     * value.
     */
    private String hd1;
    private String hd2;
    private String hd3;
    private String hd4;
    private String hd5;
    /**
     * The ht group has four columns; a row needing more must be split or use another group.
     */
    private String ht1;
    private String ht2;
    private String ht3;
    private String ht4;
    /**
     * Free text rather than an enum, so any value is accepted and nothing here restricts it to
     * known row kinds.
     */
    private String hza;

    public String getHb1() {
        return hb1;
    }

    /**
     * Stores the reference as given; passing null clears the column, and every setter below works
     * the same way.
     */
    public void setHb1(final String hb1) {
        this.hb1 = hb1;
    }

    public String getHb2() {
        return hb2;
    }

    public void setHb2(final String hb2) {
        this.hb2 = hb2;
    }

    public String getHb3() {
        return hb3;
    }

    public void setHb3(final String hb3) {
        this.hb3 = hb3;
    }

    public String getHb4() {
        return hb4;
    }

    public void setHb4(final String hb4) {
        this.hb4 = hb4;
    }

    public String getHb5() {
        return hb5;
    }

    public void setHb5(final String hb5) {
        this.hb5 = hb5;
    }

    public String getHb6() {
        return hb6;
    }

    public void setHb6(final String hb6) {
        this.hb6 = hb6;
    }

    public String getHc1() {
        return hc1;
    }

    public void setHc1(final String hc1) {
        this.hc1 = hc1;
    }

    public String getHc2() {
        return hc2;
    }

    public void setHc2(final String hc2) {
        this.hc2 = hc2;
    }

    public String getHc3() {
        return hc3;
    }

    public void setHc3(final String hc3) {
        this.hc3 = hc3;
    }

    public String getHc4() {
        return hc4;
    }

    public void setHc4(final String hc4) {
        this.hc4 = hc4;
    }

    public String getHc5() {
        return hc5;
    }

    public void setHc5(final String hc5) {
        this.hc5 = hc5;
    }

    public String getHc6() {
        return hc6;
    }

    public void setHc6(final String hc6) {
        this.hc6 = hc6;
    }

    public String getHd1() {
        return hd1;
    }

    public void setHd1(final String hd1) {
        this.hd1 = hd1;
    }

    public String getHd2() {
        return hd2;
    }

    public void setHd2(final String hd2) {
        this.hd2 = hd2;
    }

    public String getHd3() {
        return hd3;
    }

    public void setHd3(final String hd3) {
        this.hd3 = hd3;
    }

    public String getHd4() {
        return hd4;
    }

    public void setHd4(final String hd4) {
        this.hd4 = hd4;
    }

    public String getHd5() {
        return hd5;
    }

    public void setHd5(final String hd5) {
        this.hd5 = hd5;
    }

    public String getHt1() {
        return ht1;
    }

    public void setHt1(final String ht1) {
        this.ht1 = ht1;
    }

    public String getHt2() {
        return ht2;
    }

    public void setHt2(final String ht2) {
        this.ht2 = ht2;
    }

    public String getHt3() {
        return ht3;
    }

    public void setHt3(final String ht3) {
        this.ht3 = ht3;
    }

    public String getHt4() {
        return ht4;
    }

    public void setHt4(final String ht4) {
        this.ht4 = ht4;
    }

    /**
     * Returns null until setHza is called, because the implicit constructor sets no default row
     * kind.
     */
    public String getHza() {
        return hza;
    }

    public void setHza(final String hza) {
        this.hza = hza;
    }
}
