/*
 * Gson-mapped holder for four String values read from the keys pequeno, mediano, grande and
 * supergrande; each getter returns its field unchanged, or null when the key is absent.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

public class GraficosIndices {

    /**
     * The four fields are independent; nothing picks one of them or falls back to another when one
     * is null, so that choice is left to the caller.
     */
    @SerializedName("pequeno")
    private String pequeno;
    @SerializedName("mediano")
    private String mediano;
    @SerializedName("grande")
    private String grande;
    @SerializedName("supergrande")
    private String supergrande;

    public String getPequeno() {
        return pequeno;
    }

    public void setPequeno(String pequeno) {
        this.pequeno = pequeno;
    }

    public String getMediano() {
        return mediano;
    }

    public void setMediano(String mediano) {
        this.mediano = mediano;
    }

    public String getGrande() {
        return grande;
    }

    public void setGrande(String grande) {
        this.grande = grande;
    }

    public String getSupergrande() {
        return supergrande;
    }

    public void setSupergrande(String supergrande) {
        this.supergrande = supergrande;
    }
}
