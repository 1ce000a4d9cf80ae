/*
 * Empty class with no fields or methods, so it carries no data.
 */
package welmelio.com.eleconomistanew.Model;

public class UltimasNoticias {
}
