package welmelio.com.eleconomistanew.Model;

/**
 * Has no fields, so Gson maps any JSON object to an empty instance; DetalleNoticia's list holds
 * one for each related item.
 */
public class Relacionados {
}
