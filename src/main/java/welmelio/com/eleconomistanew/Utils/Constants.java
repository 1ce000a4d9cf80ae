/*
 * Shared string constants: the preferences file name, the endpoint addresses that responses are
 * fetched from, and the keys used to pass values between screens in bundles, intent extras,
 * fragment tags and fragment arguments. Bundle entries and extras are matched by exact key, so the
 * sender and the receiver must use the same constant and not a literal copy of it.
 */
package welmelio.com.eleconomistanew.Utils;

public class Constants {

    // KEYS SHARED PREFERENCES
    public static final String SHARED_PREFERENCES = "shared_preferences";

    // URLS
    public static final String URL_PORTADA = "http://iphone.news-portal.example/aplicacion/noticiasPortada_json.php";
    public static final String URL_ULTIMAS_NOTICIAS = "http://iphone.news-portal.example/aplicacion/ultimasNoticias_json.php";
    public static final String URL_PORTADA_ECODIARIO = "http://iphone.news-portal.example/aplicacion/noticiasPortada_Ecodiario_json.php";
    public static final String URL_PORTADA_ECOMOTOR = "http://iphone.news-portal.example/aplicacion/noticiasPortada_Ecomotor_json.php";
    public static final String URL_PORTADA_EVASION = "http://iphone.news-portal.example/aplicacion/noticiasPortada_Evasion_json.php";
    /**
     * Unlike the other addresses, this one is on the www host under an ecotrader path, and its
     * file name has no _json suffix.
     */
    public static final String URL_PORTADA_ECOTRADER = "http://www.news-portal.example/ecotrader/publico.php";
    public static final String URL_ECONOMIA = "http://iphone.news-portal.example/aplicacion/noticiasPortada_Economia_json.php";
    public static final String URL_EMPRESAS = "http://iphone.news-portal.example/aplicacion/noticiasPortada_Empresas_json.php";
    public static final String URL_MERCADOS = "http://iphone.news-portal.example/aplicacion/noticiasPortada_Mercados_json.php";
    public static final String URL_OPINION = "http://iphone.news-portal.example/aplicacion/noticiasPortada_Opinion_json.php";
    public static final String URL_GESTION = "http://iphone.news-portal.example/aplicacion/noticiasPortada_Gestion_json.php";
    public static final String URL_TECNOLOGIA = "http://iphone.news-portal.example/aplicacion/noticiasPortada_Tecnologia_json.php";
    public static final String URL_VIDEOS = "http://iphone.news-portal.example/aplicacion/videos_json.php";
    public static final String URL_IMAGENES = "http://iphone.news-portal.example/aplicacion/imagenes_json.php";
    public static final String URL_LISTADO_VALORES = "http://iphone.news-portal.example/aplicacion/listadoCotizaciones_json.php";
    public static final String URL_LISTADO_INDICES = "http://iphone.news-portal.example/aplicacion/listadoIndices_json.php";
    /**
     * Ends in an open lista= query parameter, so callers build the request by appending the
     * favourites value straight onto this string.
     */
    public static final String URL_FAVORITOS = "http://iphone.news-portal.example/aplicacion/favoritos_json.php?lista=";
    /**
     * Ends in an open id= parameter; appending an article id such as 123 gives a request ending in
     * ?id=123.
     */
    public static final String URL_DETALLE_NOTICIA = "http://iphone.news-portal.example/aplicacion/noticia_index_json.php?id=";
    /**
     * Follows the same open id= pattern, with the quote or index id appended.
     */
    public static final String URL_DETALLE_INDICE = "http://iphone.news-portal.example/aplicacion/cotizacion_json.php?id=";


    // BUNDLE KEYS
    public static final String PORTADAS = "portadas";
    /**
     * ID_INDICE and ID_VALOR are distinct keys, so a value stored under one is not found when read
     * back under the other.
     */
    public static final String ID_NOTICIA = "id_noticia";
    public static final String ID_INDICE = "id_indice";
    public static final String ID_VALOR = "id_valor";

    // EXTRAS

    public static final String VIDEO = "video";
    public static final String IMAGEN = "imagen";
    public static final String FAVORITOS = "favoritos";
    public static final String NOMBRE_INDICE = "nombre_indice";
    public static final String URL_GRAFICO = "url_grafico";
    public static final String IMAGEN_COMPLETA = "imagen_completa";

    // TAG FRAGMENTS
    public static final String TAG_VALOR = "tag_valor";
    /**
     * Fragment tags let a screen find an added fragment again by name, so each tag must differ
     * from the others used in the same container.
     */
    public static final String TAG_DESCRIPCION = "tag_descripcion";
    public static final String TAG_ESTADISTICAS = "tag_estadisticas";
    // ARGUMENTS

    public static final String VIENE_FAVORITOS = "viene_favoritos";
    public static final String ARG_SECTION_NUMBER = "section_number";
}
