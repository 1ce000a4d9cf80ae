package welmelio.com.eleconomistanew.Model;

/**
 * Has no fields, so Gson maps any JSON object to an empty instance. The list of these in
 * DetalleNoticia is transient and is not filled from JSON.
 */
public class Relacionados {
}
