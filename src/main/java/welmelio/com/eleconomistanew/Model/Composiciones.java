/*
 * Plain Gson data holder: each of its 18 String fields is filled from the JSON key named in its
 * @SerializedName, and the getters and setters only read and write those fields. Gson writes the
 * fields directly, so the setters play no part in parsing and no value is checked or converted. A
 * key missing from the JSON leaves its field null.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

public class Composiciones {

    /**
     * Field names match their JSON keys here, but Gson matches on the annotation, so renaming a
     * field is harmless while editing the quoted key changes what gets read.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("nombre")
    private String nombre;
    @SerializedName("url")
    private String url;
    @SerializedName("fin")
    private String fin;
    /**
     * Values like this one stay text; any arithmetic or sorting by value needs parsing by the
     * caller first, and a null or non-numeric string has to be handled there.
     */
    @SerializedName("precio")
    private String precio;
    @SerializedName("dif")
    private String dif;
    @SerializedName("pdif")
    private String pdif;
    @SerializedName("hora")
    private String hora;
    /**
     * Accessor names copy the field names including underscores, so callers use
     * getMaximo_52_semanas and similar rather than camel case.
     */
    @SerializedName("maximo_52_semanas")
    private String maximo_52_semanas;
    @SerializedName("minimo_52_semanas")
    private String minimo_52_semanas;
    @SerializedName("per_y0")
    private String per_y0;
    @SerializedName("per_y1")
    private String per_y1;
    @SerializedName("bpa")
    private String bpa;
    @SerializedName("rentabilidad_dividendo")
    private String rentabilidad_dividendo;
    @SerializedName("ultimo_dividendo")
    private String ultimo_dividendo;
    @SerializedName("ebitda")
    private String ebitda;
    @SerializedName("precio_objetivo")
    private String precio_objetivo;
    @SerializedName("sem")
    private String sem;

    /**
     * Getters return whatever Gson or a setter stored last, including null; there is no default
     * value.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters accept any value, null included, and change no other field.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFin() {
        return fin;
    }

    public void setFin(String fin) {
        this.fin = fin;
    }

    public String getPrecio() {
        return precio;
    }

    public void setPrecio(String precio) {
        this.precio = precio;
    }

    public String getDif() {
        return dif;
    }

    public void setDif(String dif) {
        this.dif = dif;
    }

    public String getPdif() {
        return pdif;
    }

    public void setPdif(String pdif) {
        this.pdif = pdif;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getMaximo_52_semanas() {
        return maximo_52_semanas;
    }

    public void setMaximo_52_semanas(String maximo_52_semanas) {
        this.maximo_52_semanas = maximo_52_semanas;
    }

    public String getMinimo_52_semanas() {
        return minimo_52_semanas;
    }

    public void setMinimo_52_semanas(String minimo_52_semanas) {
        this.minimo_52_semanas = minimo_52_semanas;
    }

    public String getPer_y0() {
        return per_y0;
    }

    public void setPer_y0(String per_y0) {
        this.per_y0 = per_y0;
    }

    public String getPer_y1() {
        return per_y1;
    }

    public void setPer_y1(String per_y1) {
        this.per_y1 = per_y1;
    }

    public String getBpa() {
        return bpa;
    }

    public void setBpa(String bpa) {
        this.bpa = bpa;
    }

    public String getRentabilidad_dividendo() {
        return rentabilidad_dividendo;
    }

    public void setRentabilidad_dividendo(String rentabilidad_dividendo) {
        this.rentabilidad_dividendo = rentabilidad_dividendo;
    }

    public String getUltimo_dividendo() {
        return ultimo_dividendo;
    }

    public void setUltimo_dividendo(String ultimo_dividendo) {
        this.ultimo_dividendo = ultimo_dividendo;
    }

    public String getEbitda() {
        return ebitda;
    }

    public void setEbitda(String ebitda) {
        this.ebitda = ebitda;
    }

    public String getPrecio_objetivo() {
        return precio_objetivo;
    }

    public void setPrecio_objetivo(String precio_objetivo) {
        this.precio_objetivo = precio_objetivo;
    }

    public String getSem() {
        return sem;
    }

    public void setSem(String sem) {
        this.sem = sem;
    }
}
