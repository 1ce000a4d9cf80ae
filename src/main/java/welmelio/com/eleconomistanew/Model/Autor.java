package welmelio.com.eleconomistanew.Model;

/**
 * Read from the feed; no screen shows its fields.
 */
public class Autor {
}
