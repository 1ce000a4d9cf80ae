/*
 * Gson-mapped holder for one record of 26 String fields, each filled from the JSON key in its
 * @SerializedName and otherwise left null. Nothing is parsed or converted, and the setters store
 * whatever they are given. Gson writes the fields directly, so the setters only matter to code
 * that builds or edits an instance by hand.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

public class Estadisticas {

    /**
     * idQuote and idClaseQuote are Strings, unlike the int ids in CotizacionFavoritos and
     * CotizacionValores, so comparing ids across these classes needs a conversion.
     */
    @SerializedName("idQuote")
    private String idQuote;
    @SerializedName("estado")
    private String estado;
    @SerializedName("idClaseQuote")
    private String idClaseQuote;
    @SerializedName("nombreCorto")
    private String nombreCorto;
    @SerializedName("nombreUrl")
    private String nombreUrl;
    /**
     * Keys in this class mix camel case and underscores; Gson compares keys case-sensitively, so
     * each annotation must match the JSON spelling exactly.
     */
    @SerializedName("url_mail")
    private String url_mail;
    @SerializedName("fin")
    private String fin;
    @SerializedName("mercadoNombre")
    private String mercadoNombre;
    @SerializedName("variacion_puntos")
    private String variacion_puntos;
    @SerializedName("variacion_porcentual")
    private String variacion_porcentual;
    @SerializedName("divisa_nombre")
    private String divisa_nombre;
    @SerializedName("divisa_codigo")
    private String divisa_codigo;
    /**
     * The precio_sesion_, precio_anterior_ and precio_enero_ groups share one naming pattern; a
     * field added to a group should keep its annotation key, field name and accessor names in line
     * with it.
     */
    @SerializedName("precio_sesion_valor")
    private String precio_sesion_valor;
    @SerializedName("precio_sesion_hora")
    private String precio_sesion_hora;
    @SerializedName("precio_sesion_max")
    private String precio_sesion_max;
    @SerializedName("precio_sesion_min")
    private String precio_sesion_min;
    @SerializedName("precio_anterior_valor")
    private String precio_anterior_valor;
    @SerializedName("precio_anterior_fecha")
    private String precio_anterior_fecha;
    @SerializedName("precio_anterior_max")
    private String precio_anterior_max;
    @SerializedName("precio_anterior_min")
    private String precio_anterior_min;
    @SerializedName("precio_enero_max")
    private String precio_enero_max;
    @SerializedName("precio_enero_min")
    private String precio_enero_min;
    /**
     * volumen_titulos and volumen_efectivo are separate keys; both stay text, so totals or
     * comparisons need parsing by the caller, with null and non-numeric input handled there.
     */
    @SerializedName("volumen_titulos")
    private String volumen_titulos;
    @SerializedName("volumen_efectivo")
    private String volumen_efectivo;
    @SerializedName("capitalizacion")
    private String capitalizacion;
    /**
     * Composiciones reads a key of the same name; each class holds its own copy, and nothing links
     * the two.
     */
    @SerializedName("sem")
    private String sem;


    /**
     * Getters return the stored reference as-is, null included, with no fallback value.
     */
    public String getIdQuote()
    {
        return idQuote;
    }

    /**
     * Setters take any value and change only their own field; no other field is derived from them.
     */
    public void setIdQuote(String idQuote){
        this.idQuote=idQuote;
    }

    public String getEstado(){
        return estado;
    }

    public void setEstado(String estado){
        this.estado=estado;
    }

    public String getIdClaseQuote(){
        return idClaseQuote;
    }
    public void setIdClaseQuote(String idClaseQuote){
        this.idClaseQuote=idClaseQuote;
    }

    public String getNombreCorto(){
        return nombreCorto;
    }

    public void setNombreCorto(String nombreCorto){
        this.nombreCorto=nombreCorto;
    }

    public String getNombreUrl(){
        return nombreUrl;
    }

    public void setNombreUrl(String nombreUrl){
        this.nombreUrl=nombreUrl;
    }

    public String getUrl_mail(){
        return url_mail;
    }

    public void setUrl_mail(String url_mail){
        this.url_mail=url_mail;
    }

    public String getFin(){
        return fin;
    }

    public void setFin(String fin){
        this.fin=fin;
    }

    public String getMercadoNombre(){
        return mercadoNombre;
    }

    public void setMercadoNombre(String mercadoNombre){
        this.mercadoNombre=mercadoNombre;
    }

    public String getVariacion_puntos(){
        return variacion_puntos;
    }

    public void setVariacion_puntos(String variacion_puntos){
        this.variacion_puntos=variacion_puntos;
    }

    public String getVariacion_porcentual(){
        return variacion_porcentual;
    }

    public void setVariacion_porcentual(String variacion_porcentual){
        this.variacion_porcentual=variacion_porcentual;
    }

    public String getDivisa_nombre(){
        return divisa_nombre;
    }

    public void setDivisa_nombre(String divisa_nombre){
        this.divisa_nombre=divisa_nombre;
    }

    public String getDivisa_codigo(){
        return divisa_codigo;
    }

    public void setDivisa_codigo(String divisa_codigo){
        this.divisa_codigo=divisa_codigo;
    }

    public String getPrecio_sesion_valor(){
        return precio_sesion_valor;
    }

    public void setPrecio_sesion_valor(String precio_sesion_valor){
        this.precio_sesion_valor=precio_sesion_valor;
    }

    public String getPrecio_sesion_hora(){
        return precio_sesion_hora;
    }

    public void setPrecio_sesion_hora(String precio_sesion_hora){
        this.precio_sesion_hora=precio_sesion_hora;
    }

    public String getPrecio_sesion_max(){
        return precio_sesion_max;
    }

    public void setPrecio_sesion_max(String precio_sesion_max){
        this.precio_sesion_max=precio_sesion_max;
    }

    public String getPrecio_sesion_min(){
        return precio_sesion_min;
    }

    public void setPrecio_sesion_min(String precio_sesion_min){
        this.precio_sesion_min=precio_sesion_min;
    }

    public String getPrecio_anterior_valor(){
        return precio_anterior_valor;
    }

    public void setPrecio_anterior_valor(String precio_anterior_valor){
        this.precio_anterior_valor=precio_anterior_valor;
    }

    public String getPrecio_anterior_fecha(){
        return precio_anterior_fecha;
    }

    public void setPrecio_anterior_fecha(String precio_anterior_fecha){
        this.precio_anterior_fecha=precio_anterior_fecha;
    }

    public String getPrecio_anterior_max(){
        return precio_anterior_max;
    }

    public void setPrecio_anterior_max(String precio_anterior_max){
        this.precio_anterior_max=precio_anterior_max;
    }

    public String getPrecio_anterior_min(){
        return precio_anterior_min;
    }

    public void setPrecio_anterior_min(String precio_anterior_min){
        this.precio_anterior_min=precio_anterior_min;
    }

    public String getPrecio_enero_max() {
        return precio_enero_max;
    }

    public void setPrecio_enero_max(String precio_enero_max) {
        this.precio_enero_max = precio_enero_max;
    }

    public String getPrecio_enero_min() {
        return precio_enero_min;
    }

    public void setPrecio_enero_min(String precio_enero_min) {
        this.precio_enero_min = precio_enero_min;
    }

    public String getVolumen_titulos() {
        return volumen_titulos;
    }

    public void setVolumen_titulos(String volumen_titulos) {
        this.volumen_titulos = volumen_titulos;
    }

    public String getVolumen_efectivo() {
        return volumen_efectivo;
    }

    public void setVolumen_efectivo(String volumen_efectivo) {
        this.volumen_efectivo = volumen_efectivo;
    }

    public String getCapitalizacion() {
        return capitalizacion;
    }

    public void setCapitalizacion(String capitalizacion) {
        this.capitalizacion = capitalizacion;
    }

    public String getSem() {
        return sem;
    }

    public void setSem(String sem) {
        this.sem = sem;
    }
}
